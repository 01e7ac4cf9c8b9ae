/*
 * Lists chat rooms in a RecyclerView, newest first, with each row showing the room name, type
 * detail, id, picture URL, a thumbnail and the formatted time. The list passed to the constructor
 * is used directly, so addmensaje adds to the same list object the caller holds. As in the message
 * adapter, creating a view holder reads the first local user's id, although binding here does not
 * use it.
 */
package ruok.ddr.com.appruok;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Adapterchatemer extends RecyclerView.Adapter<Holderchat> {

    private Context context;
    /**
     * Shared with the caller rather than copied, so changes made to it elsewhere need a notify
     * call before the view shows them.
     */
    private List<chat_rooms> listMensaje;
    SQLiteDatabase bd;
    AdminSQLiteUser admin;
    int idchatemer;
    String idd;

    public void addmensaje(chat_rooms m){
        listMensaje.add(m);
        // newest rooms first
        Collections.sort(listMensaje, new Comparator<chat_rooms>() {
            @Override
            public int compare(chat_rooms m1, chat_rooms a1) {
                // The arguments are swapped to sort descending, and the comparison is on the
                // timestamps' string form; for 1699 and 1700, the room with 1700 comes first.
                return String.valueOf(a1.getTimestamp()).compareTo(String.valueOf(m1.getTimestamp()));
            }
        });
        // Reports the post-sort position of the added room, which is 0 when it is the newest.
        notifyItemInserted(listMensaje.indexOf(m));
    }

    public Adapterchatemer(Context context, List<chat_rooms> listMensaje) {
        this.context = context;
        this.listMensaje = listMensaje;

    }

    @Override
    public Holderchat onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.entrada,parent,false);
        admin = new AdminSQLiteUser(v.getContext(), "adminuser", null, 1);
        bd = admin.getWritableDatabase();
        // Reads the first stored user, so the local store must hold a user before rooms are shown.
        idd=admin.recuperaruser().get(0).getId();
        return new Holderchat(v);
    }

    @Override
    public void onBindViewHolder(Holderchat holder, int position) {

                holder.linearchat.setVisibility(View.VISIBLE);

                holder.titlechat.setText(listMensaje.get(position).getName());
                holder.descripchat.setText(listMensaje.get(position).getType_detail());
                // The room id and picture URL are also placed in text views of the row, next to
                // the visible fields.
                holder.textViewnew.setText(listMensaje.get(position).getId());
                holder.txturlfoto.setText(listMensaje.get(position).getRoom_picture());

            holder.fotochat.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(listMensaje.get(position).getRoom_picture())
                    .resize(200,200)
                    .into(holder.getFotochat(), new Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() { }
                    });


            Long tsLong = listMensaje.get(position).getTimestamp();
            Date d = new Date(tsLong);
            // Same 12-hour day/month/year format as the message adapter, rendered in the device's
            // time zone.
            SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            String dateString = formateador.format(d);

            holder.horachat.setText(dateString);

        }


    @Override
    public int getItemCount() {
        return listMensaje.size();
    }
}
