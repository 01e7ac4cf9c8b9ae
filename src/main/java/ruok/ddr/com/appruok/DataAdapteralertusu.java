/*
 * Binds alert records to RecyclerView rows. Each row shows the sender's name and avatar, the alert
 * type, a formatted time, the description, the title, the confidentiality text and two
 * recommendation texts. Callers fill the list through addalertnew, which re-sorts it newest-first
 * by timestamp, and can empty it with alertclear, which also resets ax. During binding, ax and
 * alertReply carry state from row to row, so the reply area stays with the first ALERT id that
 * claims it. Images load through Picasso: a static map of the first location point and the alert's
 * picture. Tapping the picture opens a zoomable dialog; tapping the map opens a map activity.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import ruok.ddr.com.appruok.Clases.alertnew;

public class DataAdapteralertusu extends RecyclerView.Adapter<DataAdapteralertusu.ViewHolder> {
    private Context context;
    /**
     * The list passed to the constructor is held by reference. addalertnew keeps it sorted
     * newest-first. alertclear replaces it with a new empty list instead of emptying the caller's
     * list.
     */
    private ArrayList<alertnew> android_alert;
    /**
     * The id passed to the constructor. An ALERT row with this id can still claim the reply slot,
     * but its reply area stays hidden.
     */
    String aux="";
    /**
     * Stays 0 until an ALERT row has claimed the reply area; alertclear sets it back to 0 so the
     * next bound ALERT can claim it.
     */
    int ax=0;
    /** The id of the alert that claimed the reply area. */
    String alertReply;

    SQLiteDatabase bd;
    ArrayList<String> llav;
    boolean llave=false;
    public DataAdapteralertusu(Context context, ArrayList<alertnew> android_alert,String id) {
        this.context = context;
        this.android_alert = android_alert;
        this.aux=id;
    }

    /**
     * Sends no change notification, so the caller has to refresh the RecyclerView after this.
     * alertReply keeps its old id, so that alert would still get the reply area if it came back.
     */
    public void alertclear(){
        this.android_alert = new ArrayList<alertnew>();
        ax=0;
    }

    public void alertllave(ArrayList<String> lla){
        this.llav=lla;
    }

    /**
     * Appends the alert, re-sorts the whole list and then reports one insert at the alert's new
     * index, so only that row animates in.
     */
    public void addalertnew(alertnew ch){
        android_alert.add(ch);
        Collections.sort(android_alert, new Comparator<alertnew>()   {
            @Override
            public int compare(alertnew emp1, alertnew emp2) {
                // Timestamps are compared as decimal strings in reverse order, so for two values
                // with the same digit count the larger comes first; for example, 1700 sorts before
                // 1600.
                String aux1=String.valueOf(emp1.getTimestamp());
                String aux2=String.valueOf(emp2.getTimestamp());
                return aux2.compareTo(aux1);
            }
        });
        // indexOf runs after the sort, so the insert is reported where the alert now sits, not at
        // the end of the list.
        notifyItemInserted(android_alert.indexOf(ch));
    }

    @Override
    public DataAdapteralertusu.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradaalertusu, parent, false);
        // Every row shares the one click listener held statically in Tabalertusu.
        view.setOnClickListener(Tabalertusu.myOnClickListener);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(DataAdapteralertusu.ViewHolder holder, final int position) {

        holder.textViewidalertusu.setText(android_alert.get(position).getId());
        holder.textViewidadminalertusu.setText(android_alert.get(position).getAdmin_id());

        holder.textViewNamealertusu.setText(android_alert.get(position).getAdmin_name());
        // The type is upper-cased both for display and for the ALERT test below, so a stored type
        // of "alert" also matches.
        holder.textViewalertnewusu.setText(android_alert.get(position).getType().toUpperCase());
        // A recycled row may come from another alert: its reply area, map and picture start
        // hidden, as in the layout.
        holder.linearrepusu.setVisibility(View.GONE);
        holder.imapicturemapusu.setVisibility(View.GONE);
        holder.imapictureusu.setVisibility(View.GONE);
        //Reply: shown once, for the first ALERT whose id differs from aux
        if(android_alert.get(position).getType().toUpperCase().toString().equals("ALERT") && (ax==0 || android_alert.get(position).getId().equals(alertReply))){
            if(!aux.equals(android_alert.get(position).getId())){
                holder.linearrepusu.setVisibility(View.VISIBLE);
            }
            ax=1;
            // That alert keeps the reply area when it is bound again.
            alertReply=android_alert.get(position).getId();
        }
        // The timestamp is read as milliseconds since the epoch.
        Long dateofic = android_alert.get(position).getTimestamp();
        Date date33 = new Date(dateofic);
        // Uses a 12-hour clock with an AM/PM marker in the device's default locale and time zone;
        // for example, 1000 ms in UTC formats as 01/01/1970 12:00:01 AM.
        SimpleDateFormat format33 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        holder.textViewdatealertusu.setText(format33.format(date33));
        holder.textViewdescriptionalertusu.setText(android_alert.get(position).getText());
        // The avatar is resized to 120x120, and both callbacks are empty.
        Picasso.with(context).load(android_alert.get(position).getAdmin_picture()).resize(120,120).into(holder.imageViewadminalertusu,new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {
            }
        });

        // Alerta tiene location y o picture
        // DE ACA PARA ABAJO REALIZA DESCARGAR LAS IMAGENES
        if(android_alert.get(position).getLocation().size()>0){
            // The map size depends on whether a picture exists: 300x300 with one, 400x200 without.
            // Both maps use zoom 17 and put a red marker labelled L on the same point.
            if(android_alert.get(position).getPicture()!=null){
                    // The base URL comes from the maps_api shared preference, with the default
                    // passed to getString used when it is unset.
                    Picasso.with(context)
                            .load(PreferenceManager.getDefaultSharedPreferences(context).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center=" + android_alert.get(position).getLocation().get(0).latitude + "," + android_alert.get(position).getLocation().get(0).longitude + "&zoom=17&size=300x300&maptype=roadmap&markers=color:red%7Clabel:L%7C" + android_alert.get(position).getLocation().get(0).latitude + "," + android_alert.get(position).getLocation().get(0).longitude + "&key=YOUR_API_KEY")
                            .resize(300, 300).into(holder.imapicturemapusu, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() {}
                    });

            }else{
                    Picasso.with(context)
                            .load(PreferenceManager.getDefaultSharedPreferences(context).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center=" + android_alert.get(position).getLocation().get(0).latitude + "," + android_alert.get(position).getLocation().get(0).longitude + "&zoom=17&size=400x200&maptype=roadmap&markers=color:red%7Clabel:L%7C" + android_alert.get(position).getLocation().get(0).latitude + "," + android_alert.get(position).getLocation().get(0).longitude + "&key=YOUR_API_KEY")
                            .resize(400, 200).into(holder.imapicturemapusu, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() {}
                    });
            }
            // The map view is shown before its image arrives. The picture view stays hidden until
            // its own load succeeds.
            holder.imapicturemapusu.setVisibility(View.VISIBLE);
            // The picture view is revealed only in the success callback, so a failed load leaves
            // it hidden.
            Picasso.with(context).load(android_alert.get(position).getPicture()).resize(300,300).into(holder.imapictureusu, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    holder.imapictureusu.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError() {}
            });
        }else{
            // Without a location, the picture loads at its own size, with no resize.
            Picasso.with(context).load(android_alert.get(position).getPicture()).into(holder.imapictureusu, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    holder.imapictureusu.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError() {
                }
            });

        }

        // The dialog's PhotoView gets whatever drawable the row's picture view holds at tap time,
        // so it shows the image as already loaded.
        holder.imapictureusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View Lview = layoutInflater.inflate(R.layout.dialog_custom_layout,null);
                PhotoView imgphoto = Lview.findViewById(R.id.imageViewd);
                imgphoto.setImageDrawable(holder.imapictureusu.getDrawable());
                alerta.setView(Lview);
                AlertDialog dialogo = alerta.create();
                dialogo.show();
            }
        });

       // Reads getAdapterPosition at click time, not the bound position, so a row moved by a later
       // sorted insert still opens its own alert; the title goes in as "name" and the whole
       // location list as "array".
       holder.imapicturemapusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MapsActivityalert.class);
                i.putExtra("name",android_alert.get(holder.getAdapterPosition()).getTitle());
                i.putExtra("array",android_alert.get(holder.getAdapterPosition()).getLocation());
                context.startActivity(i);
            }
        });
        //NUEVOS DATOS
        holder.textViewtitlea2.setText(android_alert.get(position).getTitle());
        // The same confidentiality text goes into two views.
        holder.textViewconfi2.setText(android_alert.get(position).getConfidentiality());
        holder.textViewconfidea2.setText(android_alert.get(position).getConfidentiality());
        holder.textViewdos2.setText(android_alert.get(position).getRecommendations1());
        holder.textViewdonots2.setText(android_alert.get(position).getRecommendations2());
    }

    @Override
    public int getItemCount() {
        return android_alert.size();
    }


    /**
     * Looks up the row views once per inflated layout, so binding only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView textViewNamealertusu;

        TextView textViewalertnewusu;
        TextView textViewdatealertusu;
        CircleImageView imageViewadminalertusu;
        TextView textViewdescriptionalertusu;
    
        ImageView imapictureusu;
        ImageView imapicturemapusu;

        TextView textViewidalertusu;
        TextView textViewidadminalertusu;

        LinearLayout linearmaster;

        //CONFI2
        LinearLayout linegreen;
        LinearLayout lineyellow;
        LinearLayout linered;

        //NUEVO
        TextView textViewtitlea2;
        TextView textViewconfi2;
        TextView textViewconfidea2;
        TextView textViewdos2;
        TextView textViewdonots2;

        LinearLayout linearrepusu;

        public ViewHolder(View view) {
            super(view);
            textViewNamealertusu = (TextView) view.findViewById(R.id.textViewnamealertusu);

            textViewalertnewusu = (TextView) view.findViewById(R.id.textViewalertnewusu);
            textViewdatealertusu = (TextView) view.findViewById(R.id.textViewdatealertusu);
            imageViewadminalertusu = (CircleImageView) view.findViewById(R.id.circleimageperfilalertusu);
            textViewdescriptionalertusu = (TextView) view.findViewById(R.id.textViewdescriptionalert2);
      
            imapictureusu = (ImageView) view.findViewById(R.id.imageViewalertusu);
            imapicturemapusu = (ImageView) view.findViewById(R.id.imageViewmapalertusu);
            
            textViewidalertusu = (TextView) view.findViewById(R.id.textViewidalertusu);
            textViewidadminalertusu = (TextView) view.findViewById(R.id.textViewidadminalertusu);

            linearmaster = (LinearLayout) view.findViewById(R.id.linearmaster);
            linegreen = (LinearLayout) view.findViewById(R.id.linergreen);
            lineyellow = (LinearLayout) view.findViewById(R.id.lineryellow);
            linered = (LinearLayout) view.findViewById(R.id.linerred);

            textViewtitlea2 = (TextView) view.findViewById(R.id.textViewtitleale2);
            textViewconfi2 = (TextView) view.findViewById(R.id.textViewconfide2);
            textViewconfidea2 = (TextView) view.findViewById(R.id.textViewconfidea2);
            textViewdos2 = (TextView) view.findViewById(R.id.textViewdosr2);
            textViewdonots2 = (TextView) view.findViewById(R.id.textViewdonots2);
            // A TextView has to be selected for a marquee to scroll, if the layout gives the title
            // one.
            textViewtitlea2.setSelected(true);
            
            linearrepusu = (LinearLayout) view.findViewById(R.id.linearreplyusu);
        }
    }

    /**
     * Repeats ViewHolder's lookups against the same view ids, without selecting the title.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNamealertusu;
        TextView textViewalertnewusu;
        TextView textViewdatealertusu;
        CircleImageView imageViewadminalertusu;
        TextView textViewdescriptionalertusu;
    
        ImageView imapictureusu;
        ImageView imapicturemapusu;
        
        TextView textViewidalertusu;
        TextView textViewidadminalertusu;
        LinearLayout linearmaster;

        LinearLayout linegreen;
        LinearLayout lineyellow;
        LinearLayout linered;
        //NUEVO
        TextView textViewtitlea2;
        TextView textViewconfi2;
        TextView textViewconfidea2;
        TextView textViewdos2;
        TextView textViewdonots2;

        LinearLayout linearrepusu;

        public MyViewHolder(View view) {
            super(view);


            textViewNamealertusu = (TextView) view.findViewById(R.id.textViewnamealertusu);
            textViewalertnewusu = (TextView) view.findViewById(R.id.textViewalertnewusu);
            textViewdatealertusu = (TextView) view.findViewById(R.id.textViewdatealertusu);
            imageViewadminalertusu = (CircleImageView) view.findViewById(R.id.circleimageperfilalertusu);
            textViewdescriptionalertusu = (TextView) view.findViewById(R.id.textViewdescriptionalert2);
         
            imapictureusu = (ImageView) view.findViewById(R.id.imageViewalertusu);
            imapicturemapusu = (ImageView) view.findViewById(R.id.imageViewmapalertusu);
            
            textViewidalertusu = (TextView) view.findViewById(R.id.textViewidalertusu);
            textViewidadminalertusu = (TextView) view.findViewById(R.id.textViewidadminalertusu);

            linearmaster = (LinearLayout) view.findViewById(R.id.linearmaster);
            linegreen = (LinearLayout) view.findViewById(R.id.linergreen);
            lineyellow = (LinearLayout) view.findViewById(R.id.lineryellow);
            linered = (LinearLayout) view.findViewById(R.id.linerred);

            // Nuevo parte de los textviews, confidenciales
            linearrepusu = (LinearLayout) view.findViewById(R.id.linearreplyusu);       
            textViewtitlea2 = (TextView) view.findViewById(R.id.textViewtitleale2);
            textViewconfi2 = (TextView) view.findViewById(R.id.textViewconfide2);
            textViewconfidea2 = (TextView) view.findViewById(R.id.textViewconfidea2);
            textViewdos2 = (TextView) view.findViewById(R.id.textViewdosr2);
            textViewdonots2 = (TextView) view.findViewById(R.id.textViewdonots2);
           }
    }
}
