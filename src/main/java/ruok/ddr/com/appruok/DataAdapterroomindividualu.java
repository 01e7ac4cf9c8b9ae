/*
 * Feeds a RecyclerView with one row per chat_rooms_individual in the list passed to the
 * constructor. onCreateViewHolder inflates the entradachatusu layout, attaches the shared click
 * listener from Tabchatusu and wraps the row in the inner ViewHolder, which looks up its views
 * once. onBindViewHolder then copies the item at the given position into those views, loads its
 * picture with Picasso, formats its timestamp and shows or hides the badge. The list is held by
 * reference, not copied, so changes to it reach the screen only after the adapter's notify methods
 * are called.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ruok.ddr.com.appruok.Clases.chat_rooms_individual;

public class DataAdapterroomindividualu extends RecyclerView.Adapter<DataAdapterroomindividualu.ViewHolder> {

    private Context context;
    private ArrayList<chat_rooms_individual> android_cri;


    /**
     * Both getItemCount and onBindViewHolder read this same list, so the positions RecyclerView
     * passes in index straight into it.
     */
    public DataAdapterroomindividualu(Context context, ArrayList<chat_rooms_individual> android_versions) {
        this.context = context;
        this.android_cri = android_versions;
    }

    @Override
    public DataAdapterroomindividualu.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still lets the layout's own width and height parameters apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entradachatusu,viewGroup,false);

        // Every row shares the one listener held in the static Tabchatusu.myOnClickListen. The
        // field is read at inflation time, so a listener assigned there later reaches only rows
        // inflated afterwards, and the listener has to work out from the clicked view which room
        // was tapped.
        v.setOnClickListener(Tabchatusu.myOnClickListen);



        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataAdapterroomindividualu.ViewHolder viewHolder, int i) {


        viewHolder.textViewidadmin.setText(android_cri.get(i).getAdmin_id());
        viewHolder.textViewAsuntou.setText(android_cri.get(i).getName());
        viewHolder.textViewDescripu.setText(android_cri.get(i).getLast_message());

        // Besides being loaded as an image, the URL is kept as text in textViewurlu, so it can be
        // read back from the row's views.
        viewHolder.textViewurlu.setText(android_cri.get(i).getPicture());
        // Picasso scales the image to 120 by 120 pixels before setting it on the circle view; the
        // callback reacts to neither success nor error.
        Picasso.with(context).load(android_cri.get(i).getPicture()).resize(120,120)
               .into(viewHolder.imageViewIconu, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });


        // getTimestamp must return a non-null value in milliseconds since the epoch, since it is
        // unboxed into the Date constructor.
        Long timestamp = android_cri.get(i).getTimestamp();

        Date date = new Date(timestamp);
        // hh is the 12-hour clock and the pattern has no AM/PM marker, so 14:05 and 02:05 print
        // alike. For example, timestamp 0 in a UTC default zone formats as 01/01/1970 12:00; the
        // device's default zone and locale are used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
        viewHolder.textViewdateu.setText(dateFormat.format(date));

        // Both branches set the visibility because row views are recycled. Without the else, a
        // badge shown for one room would stay on a row later bound to a room without one; GONE
        // also frees the badge's space.
        if(android_cri.get(i).badge){

            viewHolder.textViewbadge.setVisibility(View.VISIBLE);

        }else{
            viewHolder.textViewbadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return android_cri.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewAsuntou;
        TextView textViewDescripu;
        CircleImageView imageViewIconu;
        TextView textViewurlu;
        TextView textViewdateu;
        ProgressBar progressBar;
        CardView cardView;
        TextView textViewidadmin;
        TextView textViewbadge;


        public ViewHolder(View view) {
            super(view);

            textViewAsuntou = (TextView)view.findViewById(R.id.textView_asunto_chatu);
            textViewDescripu = (TextView)view.findViewById(R.id.textView_descripcion_chatu);
            textViewurlu = (TextView)view.findViewById(R.id.textViewfotourl_chatu);
            textViewdateu = (TextView)view.findViewById(R.id.textView1FECH_chatu);
            imageViewIconu = (CircleImageView)view.findViewById(R.id.circle_image_chatu);
            textViewidadmin =(TextView)view.findViewById(R.id.textViewidadmin);
            textViewbadge =(TextView)view.findViewById(R.id.textViewnewsmsindi);
        }
    }

    /**
     * Static holder that finds the same views as ViewHolder, except that its badge comes from
     * textViewnewsmsindiusu and the admin id view is stored as textViewid.
     */
    public static  class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textViewAsuntou;
        TextView textViewDescripu;
        CircleImageView imageViewIconu;
        TextView textViewurlu;
        TextView textViewdateu;
        TextView textViewid;
        TextView textViewbadge;
        public MyViewHolder(View view) {
            super(view);
            textViewAsuntou = (TextView)view.findViewById(R.id.textView_asunto_chatu);
            textViewDescripu = (TextView)view.findViewById(R.id.textView_descripcion_chatu);
            textViewurlu = (TextView)view.findViewById(R.id.textViewfotourl_chatu);
            textViewdateu = (TextView)view.findViewById(R.id.textView1FECH_chatu);
            imageViewIconu = (CircleImageView)view.findViewById(R.id.circle_image_chatu);
            textViewid = (TextView)view.findViewById(R.id.textViewidadmin);
            textViewbadge = (TextView)view.findViewById(R.id.textViewnewsmsindiusu);
        }
    }
}
