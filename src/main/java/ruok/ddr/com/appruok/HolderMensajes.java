/*
 * Holds the views of one chat message row, which has two parallel sets of views: the unsuffixed
 * ones inside linearr and the ones ending in e inside lineare. The constructor finds all of them
 * and attaches a click listener to each layout. Both listeners read the shared type view and the
 * lati and longi fields at click time, so whatever binds the row must fill those before a tap.
 * Depending on the text of type, a tap enlarges the message picture in a zoomable dialog, opens
 * MapsActivityalert at the stored coordinates, or shows the message text as a toast.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HolderMensajes extends RecyclerView.ViewHolder {

    TextView nombre;
    TextView mensaje;
    TextView hora;
    CircleImageView fotomensajePerfil;
    ImageView fotoMensaje;
    LinearLayout linearr;
    TextView type;

    TextView nombree;
    TextView mensajee;
    TextView horae;
    CircleImageView fotomensajePerfile;
    ImageView fotoMensajee;
    LinearLayout lineare;

    /**
     * Coordinates of a location message, set through setLati and setLongi. They are unboxed when a
     * location tap builds the LatLng, so both must be non-null by then.
     */
    Double lati;
    Double longi;

    /**
     * Only stored and returned through its getter and setter; nothing else in this class reads it.
     */
    String picturestr;

    public HolderMensajes(View itemView) {
        super(itemView);

        nombre = (TextView) itemView.findViewById(R.id.nombremensaje);
        mensaje = (TextView) itemView.findViewById(R.id.mensajeMensaje);
        hora = (TextView) itemView.findViewById(R.id.horamensaje);
        fotomensajePerfil = (CircleImageView) itemView.findViewById(R.id.fotomensajeperfil);
        fotoMensaje = (ImageView) itemView.findViewById(R.id.mensajeFoto);
        linearr = (LinearLayout) itemView.findViewById((R.id.linearr));
        type = (TextView) itemView.findViewById(R.id.textViewtypee);

        nombree = (TextView) itemView.findViewById(R.id.nombremensajee);
        mensajee = (TextView) itemView.findViewById(R.id.mensajeMensajee);
        horae = (TextView) itemView.findViewById(R.id.horamensajee);
        fotomensajePerfile = (CircleImageView) itemView.findViewById(R.id.fotomensajeperfile);
        fotoMensajee = (ImageView) itemView.findViewById(R.id.mensajeFotoe);
        lineare = (LinearLayout) itemView.findViewById(R.id.lineare);


        // The listener reads the holder's fields when clicked, not when attached, so a setter that
        // replaces type, mensaje or another view changes what later taps use.
        linearr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message kinds are matched by the literal text in type: picture, then location,
                // and anything else falls through to the toast.
                if (type.getText().equals("picture")){
                    final AlertDialog.Builder mBuilder = new AlertDialog.Builder(view.getContext());
                    // Inflated with a null parent because the dialog supplies the container
                    // through setView.
                    final View mView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_custom_layout,null);
                    PhotoView mimagen = (PhotoView) mView.findViewById(R.id.imageViewd);
                    // Reuses the drawable already in fotoMensaje instead of loading the picture
                    // again, so the dialog shows only what has finished loading in the row.
                    mimagen.setImageDrawable(fotoMensaje.getDrawable());
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.show();

                }else if(type.getText().equals("location")){

                    Intent intent = new Intent(view.getContext(),MapsActivityalert.class);
                    intent.putExtra("name",nombre.getText());

                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    // A one-element list is sent; for example, lati 40.4 and longi -3.7 give a
                    // list holding LatLng(40.4, -3.7), which arrives under the key array, with the
                    // sender's name under name.
                    latLngs.add(new LatLng(lati,longi));
                    intent.putExtra("array",latLngs);
                    view.getContext().startActivity(intent);
                }
                else{
                    Toast.makeText(view.getContext(),mensaje.getText(),Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Mirrors the linearr listener for the e-suffixed views: the picture comes from
        // fotoMensajee and the name and toast text from nombree and mensajee, while type, lati and
        // longi are the same fields the other listener uses.
        lineare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type.getText().equals("picture")){
                    final AlertDialog.Builder mBuilder = new AlertDialog.Builder(view.getContext());
                    final View mView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_custom_layout,null);
                    PhotoView mimagen = (PhotoView) mView.findViewById(R.id.imageViewd);
                    mimagen.setImageDrawable(fotoMensajee.getDrawable());
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.show();

                }else if(type.getText().equals("location")){

                    Intent intent = new Intent(view.getContext(),MapsActivityalert.class);
                    intent.putExtra("name",nombree.getText());

                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    latLngs.add(new LatLng(lati,longi));

                    intent.putExtra("array",latLngs);
                    view.getContext().startActivity(intent);
                }else{
                    Toast.makeText(view.getContext(),mensajee.getText(),Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public CircleImageView getFotomensajePerfil() {
        return fotomensajePerfil;
    }

    public void setFotomensajePerfil(CircleImageView fotomensajePerfil) {
        this.fotomensajePerfil = fotomensajePerfil;
    }

    public TextView getHora() {
        return hora;
    }

    public void setHora(TextView hora) {
        this.hora = hora;
    }

    public TextView getMensaje() {
        return mensaje;
    }

    public void setMensaje(TextView mensaje) {
        this.mensaje = mensaje;
    }

    public TextView getNombre() {
        return nombre;
    }

    public void setNombre(TextView nombre) {
        this.nombre = nombre;
    }

    public ImageView getFotoMensaje() {
        return fotoMensaje;
    }

    public void setFotoMensaje(ImageView fotoMensaje) {
        this.fotoMensaje = fotoMensaje;
    }

    public ImageView getFotoMensajee() {
        return fotoMensajee;
    }

    public void setFotoMensajee(ImageView fotoMensajee) {
        this.fotoMensajee = fotoMensajee;
    }

    public CircleImageView getFotomensajePerfile() {
        return fotomensajePerfile;
    }

    public void setFotomensajePerfile(CircleImageView fotomensajePerfile) {
        this.fotomensajePerfile = fotomensajePerfile;
    }

    public TextView getHorae() {
        return horae;
    }

    public void setHorae(TextView horae) {
        this.horae = horae;
    }

    public LinearLayout getLineare() {
        return lineare;
    }

    public void setLineare(LinearLayout lineare) {
        this.lineare = lineare;
    }

    public LinearLayout getLinearr() {
        return linearr;
    }

    public void setLinearr(LinearLayout linearr) {
        this.linearr = linearr;
    }

    public TextView getMensajee() {
        return mensajee;
    }

    public void setMensajee(TextView mensajee) {
        this.mensajee = mensajee;
    }

    public TextView getNombree() {
        return nombree;
    }

    public void setNombree(TextView nombree) {
        this.nombree = nombree;
    }

    public TextView getType() {
        return type;
    }

    public void setType(TextView type) {
        this.type = type;
    }

    public String getPicturestr() {
        return picturestr;
    }

    public void setPicturestr(String picturestr) {
        this.picturestr = picturestr;
    }


    public Double getLati() {
        return lati;
    }

    public void setLati(Double lati) {
        this.lati = lati;
    }

    public Double getLongi() {
        return longi;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }
}
