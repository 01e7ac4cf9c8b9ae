/*
 * Shows a list of users as RecyclerView rows: full name, email, id, the picture URL as text, a
 * 120x120 avatar loaded with Picasso, and an "admin" label on users whose role is admin. Every row
 * shares the click listener held statically in Listadoparachat. The list passed to the constructor
 * is the live data source, so the caller's changes appear once the adapter is notified.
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

import java.util.ArrayList;

import ruok.ddr.com.appruok.Clases.users;

public class DataAdapterlistad extends RecyclerView.Adapter<DataAdapterlistad.ViewHolder> {

    private Context context;

    /**
     * Held by reference from the constructor; this adapter only reads it.
     */
    private ArrayList<users> android_produ;

    public DataAdapterlistad(Context context, ArrayList<users> android_produ) {
        this.context = context;
        this.android_produ=android_produ;
    }

    @Override
    public DataAdapterlistad.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradacontalert, parent, false);
        view.setOnClickListener(Listadoparachat.myOnClickListener);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DataAdapterlistad.ViewHolder holder,  final int position) {
        // First and last name are joined with one space; a null part shows as the text "null", as
        // Java string concatenation does.
        holder.textViewName.setText(android_produ.get(position).getName()+" "+android_produ.get(position).getLast_name());
        holder.textViewemail.setText(android_produ.get(position).getEmail());
        holder.textViewidad.setText(android_produ.get(position).getId());
        // The picture URL is also written out as row text, next to the loaded image.
        holder.textViewurlpr.setText(android_produ.get(position).getPicture());
        // The avatar is resized to 120x120, and both callbacks are empty.
        Picasso.with(context).load(android_produ.get(position).getPicture()).resize(120,120).into(holder.img_android,new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {
            }
        });
        // Only the exact lowercase role "admin" sets the label. Every other role writes an empty
        // string, which clears text a recycled row may still hold.
        if (android_produ.get(position).role.equals("admin")) {
            holder.textViewadmincontact.setText("admin");
        } else {
            holder.textViewadmincontact.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return android_produ.size();
    }


    /**
     * Finds the six row views by id once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textViewName;
        TextView textViewemail;
        TextView textViewurlpr;
        CircleImageView img_android;
        ProgressBar progressBar;

        TextView textViewadmincontact;
        TextView textViewidad;

        public ViewHolder(View view) {
            super(view);

            textViewName=(TextView)view.findViewById(R.id.textView_namecontalert);
            textViewemail=(TextView)view.findViewById(R.id.textView_estadocontalert);
            textViewurlpr=(TextView)view.findViewById(R.id.textViewfotourlconalert);
            img_android=(CircleImageView)view.findViewById(R.id.circle_imageconalert);
            textViewadmincontact=(TextView)view.findViewById(R.id.textViewadmincontalert);
            textViewidad=(TextView)view.findViewById(R.id.textViewidadadalert);
        }
    }

    /**
     * Looks up the same view ids as ViewHolder under other field names.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewemail;
        CircleImageView imageViewIcon;
        TextView textViewurlp;

        TextView textViewdmincontac;
        TextView textViewidad;

        public MyViewHolder(View view) {
            super(view);


            textViewName = (TextView) view.findViewById(R.id.textView_namecontalert);
            textViewemail = (TextView) view.findViewById(R.id.textView_estadocontalert);
            imageViewIcon = (CircleImageView) view.findViewById(R.id.circle_imageconalert);
            textViewurlp = (TextView) view.findViewById(R.id.textViewfotourlconalert);

            textViewdmincontac = (TextView) view.findViewById(R.id.textViewadmincontalert);

            textViewidad = (TextView) view.findViewById(R.id.textViewidadadalert);

        }
    }
}
