/*
 * Fills a RecyclerView with users objects, one entradacont row each. Each row shows the name, the
 * email, the id, the picture address and the picture itself, which Picasso loads, plus an "Admin"
 * label when role equals "admin". The adapter keeps the caller's list by reference, so changes to
 * that list appear after the adapter is notified. Every row uses the static
 * Maininfogroup.myOnClickListener, so clicks are handled there.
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

import java.util.ArrayList;

import ruok.ddr.com.appruok.Clases.users;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private ArrayList<users> android_produ;
    private Context context;

    public DataAdapter(Context context, ArrayList<users> android_produ) {
        this.android_produ = android_produ;
        this.context = context;
    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradacont, parent, false);
        // Read from a static field when each row is created, so the listener must be assigned
        // before the list is shown; if the field is still null, rows get no click handler.
        view.setOnClickListener(Maininfogroup.myOnClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataAdapter.ViewHolder viewHolder, int i) {

        viewHolder.textViewName.setText(android_produ.get(i).getName());
        viewHolder.textViewemail.setText(android_produ.get(i).getEmail());
        // The id and the picture address are also written into text views of the row, where code
        // holding only the row view can read them.
        viewHolder.textViewidad.setText(android_produ.get(i).getId());
        viewHolder.textViewurlpr.setText(android_produ.get(i).getPicture());
         // Both callbacks are empty, so a failed load leaves whatever image the recycled view
         // showed before.
         Picasso.with(context).load(android_produ.get(i).getPicture())
                .into(viewHolder.img_android, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {

                    }
                });
        // role must not be null here. Any value other than "admin" clears the label, which a
        // recycled row needs so it does not keep an earlier "Admin".
        if (android_produ.get(i).role.equals("admin")){
            viewHolder.textViewadmincontact.setText("Admin");
        } else {
            viewHolder.textViewadmincontact.setText("");
        }
    }

    //  Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Gives the list size, so the list must not be null.
        return android_produ.size();
    }

    /**
     * Looks up the row's views once per created row, so binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewemail, textViewidad, textViewurlpr, textViewadmincontact;
        CircleImageView img_android;
        CardView cardView;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textView_namecont);
            textViewemail = (TextView) view.findViewById(R.id.textView_estadocont);
            textViewurlpr = (TextView) view.findViewById(R.id.textViewfotourlcon);
            img_android = (CircleImageView) view.findViewById(R.id.circle_imagecon);
            textViewadmincontact = (TextView) view.findViewById(R.id.textViewadmincont);
            textViewidad = (TextView) view.findViewById(R.id.textViewidadad);
        }
    }

    /**
     * Looks up the same view ids as ViewHolder under different field names.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewemail, textViewurlp, textViewdmincontac, textViewidad;
        CircleImageView imageViewIcon;

        public MyViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textView_namecont);
            textViewemail = (TextView) view.findViewById(R.id.textView_estadocont);
            imageViewIcon = (CircleImageView) view.findViewById(R.id.circle_imagecon);
            textViewurlp = (TextView) view.findViewById(R.id.textViewfotourlcon);
            textViewdmincontac = (TextView) view.findViewById(R.id.textViewadmincont);
            textViewidad = (TextView) view.findViewById(R.id.textViewidadad);

        }
    }
}
