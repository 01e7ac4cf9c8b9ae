/*
 * Shows a list of users as RecyclerView rows with first name, last name and id in separate text
 * views and a 120x120 avatar loaded through Picasso. Every row shares the click listener held
 * statically in Maininfogroup. The list given to the constructor is read directly at bind time, so
 * its current contents decide what each row shows.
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

public class DataAdapterreq extends RecyclerView.Adapter<DataAdapterreq.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor and only read here.
     */
    private ArrayList<users> android_req;



    public DataAdapterreq(Context context, ArrayList<users> android_req){
        this.context=context;
        this.android_req=android_req;
    }


    @Override
    public DataAdapterreq.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradareq, parent, false);
        // One listener instance serves every row, so it has to tell rows apart from the row view
        // it is handed.
        view.setOnClickListener(Maininfogroup.myOnClickListenere);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataAdapterreq.ViewHolder holder, final int position) {
        // Name, last name and id each go to their own view; the last name is written into the view
        // whose id is textView_estadoreq.
        holder.textViewName.setText(android_req.get(position).getName());
        holder.textViewlastname.setText(android_req.get(position).getLast_name());
        holder.textViewreqid.setText(android_req.get(position).getId());
      // The avatar is resized to 120x120 before display, and both callbacks are empty.
      Picasso.with(context).load(android_req.get(position).getPicture()).resize(120,120).into(holder.img_android,new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so users added to the caller's list show up
        // after a notify call.
        return android_req.size();
    }


    /**
     * Finds the six row views by id once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textViewName;
        TextView textViewlastname;
        TextView textViewurlpr;
        CircleImageView img_android;
        ProgressBar progressBar;

        TextView textViewadmincontact;
        TextView textViewreqid;

        public ViewHolder(View view) {
            super(view);

            textViewName=(TextView)view.findViewById(R.id.textView_namereq);
            textViewlastname=(TextView)view.findViewById(R.id.textView_estadoreq);
            textViewurlpr=(TextView)view.findViewById(R.id.textViewfotourlreq);
            img_android=(CircleImageView)view.findViewById(R.id.circle_imagereq);
            textViewadmincontact=(TextView)view.findViewById(R.id.textViewnreq);
            textViewreqid=(TextView)view.findViewById(R.id.textViewreqid);
        }
    }

    /**
     * Looks up the same view ids as ViewHolder under other field names.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewlastname;
        CircleImageView imageViewIcon;
        TextView textViewurlp;

        TextView textViewdmincontac;
        TextView textViewreqid;

        public MyViewHolder(View view) {
            super(view);


            textViewName = (TextView) view.findViewById(R.id.textView_namereq);
            textViewlastname = (TextView) view.findViewById(R.id.textView_estadoreq);
            imageViewIcon = (CircleImageView) view.findViewById(R.id.circle_imagereq);
            textViewurlp = (TextView) view.findViewById(R.id.textViewfotourlreq);

            textViewdmincontac = (TextView) view.findViewById(R.id.textViewnreq);

           textViewreqid = (TextView) view.findViewById(R.id.textViewreqid);

        }
    }
}
