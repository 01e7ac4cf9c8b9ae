/*
 * Displays a chat conversation in a RecyclerView, keeping messages sorted oldest first by
 * timestamp as each one is added. When a view holder is created, the adapter opens the local
 * SQLite user store and takes the first stored user's id. Binding compares each message's sender
 * id with that id to show the message in either the sent layout or the received layout. Within
 * each layout the message type decides whether the image view is shown and whether it loads a
 * picture URL or a static map of the message's coordinates. The timestamp is then rendered as a
 * date string.
 */
package ruok.ddr.com.appruok;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ruok.ddr.com.appruok.Clases.MensajeRecibir;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class AdapterMensajes extends RecyclerView.Adapter<HolderMensajes> {
    /**
     * Kept in ascending timestamp order by addmensaje; the positions used in binding index into
     * this list.
     */
    private List<MensajeRecibir> listMensaje = new ArrayList<>();
    private Context c;
    SQLiteDatabase bd;
    /**
     * Id of the local user, set in onCreateViewHolder, so it is already available when any binding
     * runs.
     */
    String idd;
    AdminSQLiteUser admin;

    public AdapterMensajes(Context c) {
        this.c = c;
    }
    /**
     * Appends, re-sorts the whole list, then reports the new item's position after sorting so the
     * RecyclerView inserts it where it lands; with timestamps 10 and 30 already shown, adding 20
     * reports position 1.
     */
    public void addmensaje(MensajeRecibir m){
        listMensaje.add(m);
        Collections.sort(listMensaje, new Comparator<MensajeRecibir>() {
            @Override
            public int compare(MensajeRecibir m1, MensajeRecibir a1) {
                // Ascending order: an earlier timestamp compares lower and is placed first.
                return m1.getTimestamp().compareTo(a1.getTimestamp());
            }
        });
        notifyItemInserted(listMensaje.indexOf(m));
    }

    @Override
    public HolderMensajes onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.card_view_mensajesr,parent,false);
        // The store is reopened and the user re-read for every holder created; the id is the same
        // each time as long as the first stored user does not change.
        admin = new AdminSQLiteUser(v.getContext(), "adminuser", null, 1);
        bd = admin.getWritableDatabase();
        // Takes the first row returned, so the store must hold at least one user before the
        // conversation is shown.
        idd=admin.recuperaruser().get(0).getId();
        return new HolderMensajes(v);
    }

    @Override
    public void onBindViewHolder(HolderMensajes holder, int position) {

        // Messages whose sender id equals the local id use the views ending in e; all other
        // messages use the unsuffixed views.
        if (listMensaje.get(position).getUser_id().equals(idd)){
            holder.lineare.setVisibility(View.VISIBLE);
            holder.linearr.setVisibility(View.GONE);


            holder.mensajee.setText(listMensaje.get(position).getText());
            // Picture messages show both the caption text and the image loaded from the message's
            // picture URL; the load callback does nothing on either outcome.
            if (listMensaje.get(position).getType().equals("picture")){
                    holder.fotoMensajee.setVisibility(View.VISIBLE);
                    holder.mensajee.setVisibility(View.VISIBLE);
                    Picasso.with(c)
                            .load(listMensaje.get(position).getPicture())
                            .into(holder.getFotoMensajee(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }
                                @Override
                                public void onError() { }
                            });
            }
            else if (listMensaje.get(position).getType().equals("text")){
                    holder.fotoMensajee.setVisibility(View.GONE);
                    holder.mensajee.setVisibility(View.VISIBLE);
            }else if (listMensaje.get(position).getType().equals("location")){
                holder.fotoMensajee.setVisibility(View.VISIBLE);
                holder.mensajee.setVisibility(View.VISIBLE);
                // The map base address comes from shared preferences under maps_api, falling back
                // to a built-in default. The request centres on lat,lng at zoom 18 and asks for a
                // 400x200 roadmap with a red marker labelled L at the same point, and the image is
                // resized to that same size.
                Picasso.with(c)
                        .load(PreferenceManager.getDefaultSharedPreferences(c).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center="+listMensaje.get(position).getLat().toString()+","+listMensaje.get(position).getLng().toString()+"&zoom=18&size=400x200&maptype=roadmap&markers=color:red%7Clabel:L%7C"+listMensaje.get(position).getLat().toString()+","+listMensaje.get(position).getLng().toString()+"&key=YOUR_MAPS_API_KEY")
                        .resize(400,200)
                        .into(holder.getFotoMensajee(), new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

            Long tsLong = listMensaje.get(position).getTimestamp();
            Date d = new Date(tsLong);
            // hh with a gives a 12-hour clock with an AM or PM marker; in UTC a timestamp of 1000
            // ms formats as 01/01/1970 12:00:01 AM, while the device's time zone decides the
            // actual output.
            SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            String dateString = formateador.format(d);

            holder.horae.setText(dateString);

        }
        else{
            // Mirror of the branch above, for messages from other users.
            holder.lineare.setVisibility(View.GONE);
            holder.linearr.setVisibility(View.VISIBLE);


            holder.mensaje.setText(listMensaje.get(position).getText());
            if (listMensaje.get(position).getType().equals("picture")){
                holder.fotoMensaje.setVisibility(View.VISIBLE);
                holder.mensaje.setVisibility(View.VISIBLE);
                Picasso.with(c)
                        .load(listMensaje.get(position).getPicture())
                        .into(holder.getFotoMensaje(), new Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onError() { }
                        });
            }
            else if (listMensaje.get(position).getType().equals("text")){
                holder.fotoMensaje.setVisibility(View.GONE);
                holder.mensaje.setVisibility(View.VISIBLE);
            }else if (listMensaje.get(position).getType().equals("location")){
                holder.fotoMensaje.setVisibility(View.VISIBLE);
                holder.mensaje.setVisibility(View.VISIBLE);

                Picasso.with(c)
                        .load(PreferenceManager.getDefaultSharedPreferences(c).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center="+listMensaje.get(position).getLat().toString()+","+listMensaje.get(position).getLng().toString()+"&zoom=18&size=400x200&maptype=roadmap&markers=color:red%7Clabel:L%7C"+listMensaje.get(position).getLat().toString()+","+listMensaje.get(position).getLng().toString()+"&key=YOUR_MAPS_API_KEY")
                        .resize(400,200)
                        .into(holder.getFotoMensaje(), new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

            Long tsLong = listMensaje.get(position).getTimestamp();
            Date d = new Date(tsLong);
            SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            String dateString = formateador.format(d);

            holder.hora.setText(dateString);

        }

        // Type, picture URL and coordinates are kept on the holder whichever layout was chosen.
        holder.type.setText(listMensaje.get(position).getType());
        holder.picturestr=listMensaje.get(position).getPicture();
        holder.lati=listMensaje.get(position).getLat();
        holder.longi=listMensaje.get(position).getLng();
    }

    @Override
    public int getItemCount() {
        return listMensaje.size();
    }


}
