/*
 * Lists individual chat rooms as RecyclerView rows. Each row shows the user id, the room name, the
 * last message, the picture URL as text, a 120x120 avatar, a 12-hour formatted timestamp and a
 * badge that depends on the room's badge flag. Every row shares the click listener held statically
 * in Tabchatadmin. The list passed to the constructor is read at each bind, so rows reflect its
 * current contents.
 */
package ruok.ddr.com.appruok;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ruok.ddr.com.appruok.Clases.chat_rooms_individual;

public class DataAdapterroomindividual extends RecyclerView.Adapter<DataAdapterroomindividual.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; this adapter only reads it.
     */
    private ArrayList<chat_rooms_individual> android_cri;

    public DataAdapterroomindividual(Context context, ArrayList<chat_rooms_individual> android_cri){
        this.context=context;
        this.android_cri=android_cri;
    }

    @Override
    public DataAdapterroomindividual.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradachatadmin, parent, false);
        // One listener instance serves every row, so it has to tell rows apart from the row view
        // it is handed.
        view.setOnClickListener(Tabchatadmin.myOnClickListener);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataAdapterroomindividual.ViewHolder holder, final int position) {
         //ASIGNACION DE DATOS
        holder.textViewiduser.setText(android_cri.get(position).getUser_id());
        holder.textViewAsuntoa.setText(android_cri.get(position).getName());
        holder.textViewDescripa.setText(android_cri.get(position).getLast_message());
        // The picture URL is kept as row text, besides being loaded into the avatar.
        holder.textViewurla.setText(android_cri.get(position).getPicture());
        // The avatar is resized to 120x120, and both callbacks are empty.
        Picasso.with(context).load(android_cri.get(position).getPicture()).resize(120,120).into(holder.imageViewIcona,new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError() {
            }
        });
        // The timestamp is read as milliseconds since the epoch.
        Long date22a = android_cri.get(position).getTimestamp();
        Date date22ac = new Date(date22a);
        // Uses the device's default locale and time zone; for example, 86,400,000 ms in UTC
        // formats as 02/01/1970 12:00:00 AM.
        SimpleDateFormat format22a = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        holder.textViewdatea.setText(format22a.format(date22ac));
        //BADGE
        if(android_cri.get(position).badge==true) {
            // Both branches set visibility because rows are recycled: a row reused from a room
            // with a badge would otherwise keep showing it.
            holder.textViewbadge.setVisibility(View.VISIBLE);
        }
        else{
            holder.textViewbadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return android_cri.size();
    }


    /**
     * Looks up the row views once, including the badge view that binding shows or hides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textViewAsuntoa;
        TextView textViewDescripa;
        TextView textViewurla;
        TextView textViewdatea;
        CircleImageView imageViewIcona;
        ProgressBar progressBar;

        TextView textViewiduser;
        //Badget
        TextView textViewbadge;

        public ViewHolder(View view) {
            super(view);

            textViewAsuntoa=(TextView)view.findViewById(R.id.textView_asunto_chata);
            textViewDescripa=(TextView)view.findViewById(R.id.textView_descripcion_chata);
            textViewurla=(TextView)view.findViewById(R.id.textViewfotourl_chata);
            textViewdatea=(TextView)view.findViewById(R.id.textView1FECH_chata);
            imageViewIcona=(CircleImageView)view.findViewById(R.id.circle_image_chata);

            textViewiduser=(TextView)view.findViewById(R.id.textViewiduser);
            textViewbadge=(TextView)view.findViewById(R.id.textViewnewsmsindi);
        }
    }

    /**
     * Looks up the same view ids as ViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewAsuntoa;
        TextView textViewDescripa;
        TextView textViewurla;
        TextView textViewdatea;
        CircleImageView imageViewIcona;

        TextView textViewiduser;
        //Badget
        TextView textViewbadge;
        public MyViewHolder(View view) {
            super(view);
            textViewAsuntoa=(TextView)view.findViewById(R.id.textView_asunto_chata);
            textViewDescripa=(TextView)view.findViewById(R.id.textView_descripcion_chata);
            textViewurla=(TextView)view.findViewById(R.id.textViewfotourl_chata);
            textViewdatea=(TextView)view.findViewById(R.id.textView1FECH_chata);
            imageViewIcona=(CircleImageView)view.findViewById(R.id.circle_image_chata);

            textViewiduser=(TextView)view.findViewById(R.id.textViewiduser);
            textViewbadge = (TextView)view.findViewById(R.id.textViewnewsmsindi);
         }
    }
}
