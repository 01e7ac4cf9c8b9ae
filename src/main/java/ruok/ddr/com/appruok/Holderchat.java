/*
 * Holds the views of one chat room card and opens that room when the card's layout is tapped. The
 * constructor finds the views and attaches the click listener. The listener reads textViewnew,
 * titlechat and txturlfoto at click time, passes their text to Main2Activity as the extras id,
 * name and pictu, then shows the title as a toast. Binding code therefore has to write the room id
 * and the picture URL into those text views, not just the visible title.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

//se define el tipo de entrada a los cardviews
public class Holderchat extends RecyclerView.ViewHolder {

    LinearLayout linearchat;
    TextView textViewnew;
    TextView titlechat;
    TextView txturlfoto;
    TextView descripchat;
    TextView horachat;
    CircleImageView fotochat;
    /**
     * Not set by the constructor; it stays null until setIdvi is called.
     */
    View idvi;



    public Holderchat(View item){
        super(item);


        titlechat = (TextView)item.findViewById(R.id.textView_asunto);
        descripchat = (TextView)item.findViewById(R.id.textView_descripcion);
        horachat = (TextView)item.findViewById(R.id.textView1FECH);
        txturlfoto = (TextView)item.findViewById(R.id.textViewfotourl);
        fotochat = (CircleImageView) item.findViewById(R.id.circle_image);
        linearchat = (LinearLayout)item.findViewById(R.id.linearchatroom);
        textViewnew = (TextView)item.findViewById((R.id.textViewnew));

        linearchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),Main2Activity.class);
                // The extras carry each view's CharSequence text as it stands, so the id sent is
                // whatever text was last bound into textViewnew.
                intent.putExtra("id",textViewnew.getText());
                intent.putExtra("name",titlechat.getText());
                intent.putExtra("pictu",txturlfoto.getText());
                view.getContext().startActivity(intent);
                Toast.makeText(view.getContext(),titlechat.getText(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    public View getIdvi() {
        return idvi;
    }

    public void setIdvi(View idvi) {
        this.idvi = idvi;
    }

    public TextView getTxturlfoto() {
        return txturlfoto;
    }

    public void setTxturlfoto(TextView txturlfoto) {
        this.txturlfoto = txturlfoto;
    }

    public TextView getDescripchat() {
        return descripchat;
    }

    public void setDescripchat(TextView descripchat) {
        this.descripchat = descripchat;
    }

    public CircleImageView getFotochat() {
        return fotochat;
    }

    public void setFotochat(CircleImageView fotochat) {
        this.fotochat = fotochat;
    }

    public TextView getHorachat() {
        return horachat;
    }

    public void setHorachat(TextView horachat) {
        this.horachat = horachat;
    }

    public LinearLayout getLinearchat() {
        return linearchat;
    }

    public void setLinearchat(LinearLayout linearchat) {
        this.linearchat = linearchat;
    }

    public TextView getTitlechat() {
        return titlechat;
    }

    public void setTitlechat(TextView titlechat) {
        this.titlechat = titlechat;
    }
}
