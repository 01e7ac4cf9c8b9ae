/*
 * Binds a list of alert records to RecyclerView rows built from the entradaemergenc layout. Each
 * row shows the sender, type, date, text, confidentiality, two recommendation texts, an optional
 * picture and an optional static map of the alert's first location. addalertnew inserts into the
 * shared list, sorts it newest first and notifies only the inserted position. onCreateViewHolder
 * opens the local user store, which onBindViewHolder then reads to tell the signed-in user's own
 * alerts from others'. Binding resets each recycled row, uses adapter-wide state to decide whether
 * the row shows the reply area, and starts Picasso loads whose callbacks reveal the picture; taps
 * open a zoomable picture dialog or the map screen.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import ruok.ddr.com.appruok.Clases.alertnew;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * The list is held by reference, so the caller and addalertnew edit the same ArrayList. aux is an
 * alert id whose reply area stays hidden even when that alert claims the reply slot.
 */
public class DataAdapteralertadmin extends RecyclerView.Adapter<DataAdapteralertadmin.ViewHolder>{
    private Context context;
    private ArrayList<alertnew> android_alert;
    private String aux;
    /**
     * Adapter-wide flag. Once set to 1 it is never reset, so the reply check below runs at most
     * until one alert has claimed it; that alert keeps it when it is bound again.
     */
    private  int alertShown=0;
    /** The id of the alert that claimed the reply area. */
    private String alertReply;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView calls before any bind, and replaced with
     * a new helper each time a row view is created.
     */
    AdminSQLiteUser admin;
    public DataAdapteralertadmin(Context context, ArrayList<alertnew> android_alert,String aux)
    {
       this.context=context;
        this.android_alert=android_alert;
        this.aux=aux;
    }
    /**
     * Adds one alert, re-sorts the whole list and animates only that insertion.
     */
    public void addalertnew (alertnew nuevanotificacion){

        android_alert.add(nuevanotificacion);
        // Sorts newest first by comparing timestamps as decimal strings, so "1700000000000" sorts
        // before "1600000000000". With equal digit counts this matches numeric order.
        Collections.sort(android_alert, new Comparator<alertnew>(){
            public int compare(alertnew obj1, alertnew obj2) {
                return String.valueOf(obj2.getTimestamp() ).compareTo(String.valueOf( obj1.getTimestamp()));
            }});
        // Uses the index after the sort, so the insert animation targets where the alert landed
        // rather than the end of the list. Other rows are not rebound, which is why the click
        // handlers look up positions at click time.
        notifyItemInserted(android_alert.indexOf(nuevanotificacion));
    }

    /**
     * Looks up the same row views by id as ViewHolder below, but does not select the title;
     * onCreateViewHolder builds ViewHolder instead.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView textViewNamealert,textViewalertnew;
        TextView textViewdatealert;
        CircleImageView imageViewadminalert;
        TextView textViewdescriptionalert;
        ImageView imapicture,imapicturemap;
        TextView textViewidalert;
        TextView textViewtitlea,textViewconfi,textViewconfidea,textViewdos,textViewdonots;
        LinearLayout linearmaster,linegreen,lineyellow,linered,linearreply;
        TextView textreply;
        ImageView imadelet;
        TextView textVinametypealert;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewidalert = (TextView) itemView.findViewById(R.id.textViewidalert);
            this.textViewNamealert =  (TextView) itemView.findViewById(R.id.textViewnamealert);
            this.textViewalertnew =  (TextView) itemView.findViewById(R.id.textViewalertnew);

            this.textViewdatealert = (TextView) itemView.findViewById(R.id.textViewdatealert);
            this.imageViewadminalert = (CircleImageView) itemView.findViewById(R.id.circleimageperfilalert);
            this.textViewdescriptionalert =  (TextView) itemView.findViewById(R.id.textViewdescriptionalert);
            this.imapicture =  (ImageView) itemView.findViewById(R.id.imageViewalert);
            this.imapicturemap =  (ImageView) itemView.findViewById(R.id.imageViewmapalert);
            this.textViewtitlea =(TextView) itemView.findViewById(R.id.textViewtitleale);
            this.textViewconfi=(TextView) itemView.findViewById(R.id.textViewconfide);
            this.textViewdos=(TextView)itemView.findViewById(R.id.textViewdosr);
            this.textViewdonots=(TextView)itemView.findViewById(R.id.textViewdonots);
            this.textViewconfidea=(TextView)itemView.findViewById(R.id.textViewconfidea);
            this.linearmaster=(LinearLayout)itemView.findViewById(R.id.linearmasterale);
            this.linegreen=(LinearLayout) itemView.findViewById(R.id.linergreenale);
            this.lineyellow=(LinearLayout) itemView.findViewById(R.id.lineryellowale);
            this.linered=(LinearLayout) itemView.findViewById(R.id.linerredale);
            this.linearreply=itemView.findViewById(R.id.linearreply);
            this.textreply=itemView.findViewById(R.id.textreply);
            this.imadelet=itemView.findViewById(R.id.imageViewdelalert);
            this.textVinametypealert=(TextView)itemView.findViewById(R.id.textVinametypealert);

        }
    }



    @Override
    public DataAdapteralertadmin.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {  View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.entradaemergenc, parent, false);
        // Every row shares one static listener owned by Tabalert, set once per created view rather
        // than on each bind.
        itemView.setOnClickListener(Tabalert.myOnClickListener);

        admin= new AdminSQLiteUser(context,"adminuser",null,1);
        return new DataAdapteralertadmin.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i)
    {
        viewHolder.textViewidalert.setText(android_alert.get(i).getId());
        viewHolder.textViewNamealert.setText(android_alert.get(i).getAdmin_name());
        viewHolder.textViewalertnew.setText(android_alert.get(i).getType().toUpperCase());
        // A recycled holder may come from another alert: its reply area, map and picture start
        // hidden, as in the layout.
        viewHolder.linearreply.setVisibility(View.GONE);
        viewHolder.imapicturemap.setVisibility(View.GONE);
        viewHolder.imapicture.setVisibility(View.GONE);
        // Only the first alert from another admin shows the reply area
        if (android_alert.get(i).getType().toUpperCase().toString().equals("ALERT")){
            // alertShown being 0 means no alert has claimed the reply area yet. "First" is in bind
            // order, which follows what scrolls into view, not list position.
            if(alertShown==0) {
                // The own-alert test compares against the id of the first locally stored user, so
                // the store must hold at least one user. Own alerts neither show the area nor
                // claim it.
                if (android_alert.get(i).getAdmin_id().equals(admin.recuperaruser().get(0).getId())) {

                } else {
                    // Example: with aux equal to "X", alert "X" claims the slot but stays hidden,
                    // and the flag then blocks every other alert.
                    if (aux.equals(android_alert.get(i).getId())) {

                    } else {
                        viewHolder.linearreply.setVisibility(View.VISIBLE);
                    }
                    alertShown = 1;
                    alertReply = android_alert.get(i).getId();
                }
            } else if (android_alert.get(i).getId().equals(alertReply) && !aux.equals(alertReply)) {
                // The alert that claimed it, bound again.
                viewHolder.linearreply.setVisibility(View.VISIBLE);
            }
        }


        // Date reads the timestamp as epoch milliseconds. It is formatted in the device's default
        // time zone and locale, on a 12-hour clock with an AM/PM marker.
        Long tsLong = android_alert.get(i).getTimestamp();
        Date d = new Date(tsLong);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        String dateString = sdf.format(d);
      viewHolder.textViewdatealert.setText(dateString);
        viewHolder.textViewdescriptionalert.setText(android_alert.get(i).getText());

        // Scales the sender avatar to 120x120; both callbacks are empty, so nothing is done on
        // success or failure.
        Picasso.with(context).load(android_alert.get(i).getAdmin_picture()).resize(120, 120).into(viewHolder.imageViewadminalert, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
            }

        });
        // The map appears only when the alert has at least one location, and only the first point
        // is used, as both the map centre and a red marker labelled L. %7C is the URL-encoded |
        // that separates marker options. The base URL comes from the maps_api preference and falls
        // back to the Maps web API root.
        if(android_alert.get(i).location.size()>0){
            // With a picture present, the map is a 300x300 square; without one, it is requested at
            // 400x200 and resized to match.
            if(android_alert.get(i).getPicture()!=null){
                Picasso.with(context).load(PreferenceManager.getDefaultSharedPreferences(context).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center="+android_alert.get(i).location.get(0).latitude+","+android_alert.get(i).location.get(0).longitude+"&zoom=17&size=300x300&maptype=roadmap&markers=color:red%7Clabel:L%7C"+android_alert.get(i).location.get(0).latitude+","+android_alert.get(i).location.get(0).longitude+"&key=YOUR_GOOGLE_MAPS_API_KEY").resize(300, 300).into(viewHolder.imapicturemap, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }

                });

            }else{
                Picasso.with(context).load(PreferenceManager.getDefaultSharedPreferences(context).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center="+android_alert.get(i).location.get(0).latitude+","+android_alert.get(i).location.get(0).longitude+"&zoom=17&size=400x200&maptype=roadmap&markers=color:red%7Clabel:L%7C"+android_alert.get(i).location.get(0).latitude+","+android_alert.get(i).location.get(0).longitude+"&key=YOUR_GOOGLE_MAPS_API_KEY").resize(400, 200).into(viewHolder.imapicturemap, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }

                });
            }
            // The map is shown before its image arrives. The picture, by contrast, turns visible
            // only from onSuccess, so a failed or missing picture stays hidden from the reset
            // above.
            viewHolder.imapicturemap.setVisibility(View.VISIBLE);
            Picasso.with(context).load(android_alert.get(i).getPicture()).resize(300,300).into(viewHolder.imapicture, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.imapicture.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }

            });
        }else{
            // Without locations, the picture loads at its own size rather than 300x300.
            Picasso.with(context).load(android_alert.get(i).getPicture()).into(viewHolder.imapicture, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.imapicture.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }

            });
        }
        // The listeners read getAdapterPosition() at click time instead of the captured i, because
        // inserts through addalertnew shift rows without rebinding them.
        viewHolder.imapicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
               final View mView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_layout,null);
              PhotoView imageView    = (PhotoView) mView.findViewById(R.id.imageViewd);
                // The dialog loads the picture without resize so PhotoView can zoom into the full
                // image, of the alert the holder shows now.
                Picasso.with(context).load(android_alert.get(viewHolder.getAdapterPosition()).getPicture()).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }

                });
                // Builds a fresh dialog on each tap, with no buttons, holding only the PhotoView
                // layout.
                mBuilder.setView(mView);
                final AlertDialog mDialog = mBuilder.create();

                mDialog.show();

            }
        });
        viewHolder.imapicturemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the title and the full location list, not just the first point, to
                // MapsActivityalert under the extras name and array.
                Intent intent = new Intent(context, MapsActivityalert.class);
                intent.putExtra("name",android_alert.get(viewHolder.getAdapterPosition()).getTitle());
                intent.putExtra("array", android_alert.get(viewHolder.getAdapterPosition()).getLocation());
                context.startActivity(intent);
            }
        });
        // The underline spans the whole title, from 0 to its length.
        SpannableString content = new SpannableString(android_alert.get(i).getTitle());
        content.setSpan(new UnderlineSpan(), 0,content.length(), 0);
        viewHolder.textViewtitlea.setText(content);
        // Confidentiality goes into two views, textViewconfi and textViewconfidea; the two
        // recommendation texts fill textViewdos and textViewdonots.
        viewHolder.textViewconfi.setText(android_alert.get(i).getConfidentiality());

        viewHolder.textViewconfidea.setText(android_alert.get(i).getConfidentiality());

        viewHolder.textViewdos.setText(android_alert.get(i).getRecommendations1());


        viewHolder.textViewdonots.setText(android_alert.get(i).getRecommendations2());
        viewHolder.textVinametypealert.setText(android_alert.get(i).getTypename());



    }

    @Override
    public int getItemCount()
    {
        // Counts the shared list directly, so the count includes alerts added through addalertnew
        // immediately.
        return android_alert.size();
    }

    /**
     * The holder onCreateViewHolder builds. It is non-static, so each instance is tied to this
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewNamealert,textViewalertnew;
        TextView textViewdatealert;
        CircleImageView imageViewadminalert;
        TextView textViewdescriptionalert;
        ImageView imapicture,imapicturemap;
        TextView textViewidalert;
        LinearLayout linearmaster,linegreen,lineyellow,linered,linearreply;
        TextView textViewtitlea,textViewconfi,textViewconfidea,textViewdos,textViewdonots;
        TextView textreply;
        ImageView imadelet;
        TextView textVinametypealert;
        CardView cardView;


        public ViewHolder(View view) {
            super(view);

            this.textViewidalert = (TextView) view.findViewById(R.id.textViewidalert);
            this.textViewNamealert =  (TextView) view.findViewById(R.id.textViewnamealert);
            this.textViewalertnew =  (TextView) view.findViewById(R.id.textViewalertnew);
            this.textViewdatealert = (TextView) view.findViewById(R.id.textViewdatealert);
            this.imageViewadminalert = (CircleImageView) view.findViewById(R.id.circleimageperfilalert);
            this.textViewdescriptionalert =  (TextView) view.findViewById(R.id.textViewdescriptionalert);
            this.imapicture =  (ImageView) view.findViewById(R.id.imageViewalert);
            this.imapicturemap =  (ImageView) view.findViewById(R.id.imageViewmapalert);
            this.textViewtitlea =(TextView) view.findViewById(R.id.textViewtitleale);
            this.textViewconfi=(TextView) view.findViewById(R.id.textViewconfide);
            this.textViewdos=(TextView)view.findViewById(R.id.textViewdosr);
            this.textViewdonots=(TextView)view.findViewById(R.id.textViewdonots);
            this.textViewconfidea=(TextView)view.findViewById(R.id.textViewconfidea);
            this.linearmaster=(LinearLayout)view.findViewById(R.id.linearmasterale);
            this.linegreen=(LinearLayout) view.findViewById(R.id.linergreenale);
            this.lineyellow=(LinearLayout) view.findViewById(R.id.lineryellowale);
            this.linered=(LinearLayout) view.findViewById(R.id.linerredale);
            this.linearreply=view.findViewById(R.id.linearreply);
            this.textreply=view.findViewById(R.id.textreply);
            this.imadelet=view.findViewById(R.id.imageViewdelalert);
            this.textVinametypealert=(TextView)view.findViewById(R.id.textVinametypealert);
            // Selecting the title lets it scroll if the layout ellipsizes it as a marquee, since a
            // marquee only runs on a selected or focused TextView.
            textViewtitlea.setSelected(true);

        }


    }
}
