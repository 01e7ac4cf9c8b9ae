package ruok.ddr.com.appruok;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ruok.ddr.com.appruok.Clases.chat_rooms_responses;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Fills marker info windows from the chat_rooms_responses stored as each marker's tag.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private Context context;
    AdminSQLiteUser admin;

    public CustomInfoWindowGoogleMap(Context ctx){
        context = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so the Maps API asks getInfoContents for
        // the content.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        // The context must be an Activity, or this cast fails.
        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.infowindow_layout, null);
                // The first row of the local user table is taken to be the local user.
                admin = new AdminSQLiteUser(context, "adminuser", null, 1);
        TextView nombre = (TextView) view.findViewById(R.id.info_window_nombre);
        TextView placas = (TextView) view.findViewById(R.id.info_window_placas);
        CircleImageView imagen = (CircleImageView) view.findViewById(R.id.info_window_imagen);

        // Every marker shown with this adapter needs a chat_rooms_responses tag; a missing tag
        // makes the calls below throw.
        chat_rooms_responses contact = (chat_rooms_responses) marker.getTag();

        // Info windows are drawn once as a static image. A picture that arrives after drawing
        // appears only when the window is redrawn, so it is redrawn then; a cached picture comes
        // at once, while drawing, and needs nothing more.
        final boolean[] drawn = {false};
        Picasso.with(view.getContext()).load(contact.getPicture())
                .resize(300, 300)
                .into(imagen, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (drawn[0] && marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                // The marker belongs to the local user
                if (contact.getId().equals(admin.recuperaruser().get(0).getId())){
                    nombre.setText("I am");} else{
        nombre.setText("Help to");}
        placas.setText(contact.getName());
        drawn[0] = true;

        return view;
    }
}
