/*
 * Shows on a map the responses stored under chat_rooms_responses/<id>/list for the group whose id
 * arrives in the "id" intent extra, and lets the local user act on them. onCreate prepares two
 * queries: yellow and green responses from the last 24 hours, and red ones of any age. onMapReady
 * reads each once and draws a colored marker tagged with its chat_rooms_responses object. Tapping
 * a marker fills a card and stores that response in infoWindowData, which the chat, share and
 * delete buttons then read. Sharing writes a location message into both sides of an individual
 * chat before opening chatR, deleting removes the response and reloads both queries, and a seek
 * bar redraws the radius circle and, on release, the markers.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.MensajeEnviar;
import ruok.ddr.com.appruok.Clases.chat_rooms_responses;
import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Keeps the map, the query references and the loaded lists as fields because the anonymous
 * callbacks set up in onMapReady share them and outlive that method.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Assigned at the start of onMapReady, before any listener that draws on it is attached.
     */
    private GoogleMap mMap;
    /**
     * Radius circle around the local user's stored position. The seek bar replaces it on each
     * change, and the marker redraw reads its center.
     */
    private Circle circle;
    AdminSQLiteUser admin;
    CardView card;
    TextView textm;
    List<Marker> lstMarcadores = new ArrayList<Marker>();
    ImageView imagestad;
    float[] disResultado=new float[2];
    /**
     * Responses from the last chat load. Each load replaces it with a new list, and the seek bar
     * redraw keeps only its non-red entries.
     */
    ArrayList<chat_rooms_responses> emersos=new ArrayList<>();
    /** The red responses, of any age, that the red listener loaded. */
    ArrayList<chat_rooms_responses> emersosred=new ArrayList<>();
    Marker markerName;
    CircleImageView cirima;
    /**
     * Response behind the most recently tapped marker, set on each tap. The chat, share and delete
     * handlers and the share dialog rows all read it.
     */
    chat_rooms_responses infoWindowData;
    private FirebaseDatabase database;
    private Query databaseReference;
    private DatabaseReference databasemessa;
    private DatabaseReference databaseroom;
    private DatabaseReference dRchatbyusers;
    private DatabaseReference dRchatrooms;
    private DatabaseReference databasemessauser;
    private DatabaseReference databaseroomuser;
    private Query databasered;
    private DatabaseReference dRchatmessages;
    Marker marker;
    Button btnchat;
    String idd;
    private FirebaseDatabase databas;
    Button btnshare;
    /**
     * ide is the group id from the intent and the first key under every database path used here.
     * lastnam keeps a leading space so that name+lastnam reads as a full name, e.g. "Ana" + "
     * Lopez".
     */
    String ide,name,lastnam;
    Button btndelet;
    SeekBar seekBar;
    /**
     * Listener of the share dialog's query, created anew each time the share button is pressed.
     */
    ValueEventListener postlistcoun;
    /**
     * Entries listed in the share dialog. They are rebuilt on each delivery of its query and are
     * the source the search box filters.
     */
    ArrayList<users> use;
    TextView txtdate;
    TextView txthelp;
    TextView txtname;
    /**
     * Binds the views, reads the local user from SQLite and builds the two response queries.
     * Nothing is fetched here: onMapReady attaches the listeners once the map exists and needs
     * ide, admin and both queries set below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        ide=getIntent().getStringExtra("id");
        card=(CardView) findViewById(R.id.cardviewmap);
        btnchat=(Button) findViewById(R.id.buttonchatus);
        btnshare=(Button) findViewById(R.id.buttonshareus);
        btndelet=(Button) findViewById(R.id.buttondeletuse);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textm=(TextView) findViewById(R.id.textViewmet);
        txtdate=(TextView) findViewById(R.id.info_window_estadous);
        txtname=(TextView) findViewById(R.id.info_window_placasus);
        txthelp=(TextView) findViewById(R.id.info_window_nombreus);
        cirima=(CircleImageView) findViewById(R.id.info_window_imagenus);
        imagestad=(ImageView) findViewById(R.id.imageViewcolorestad);
        // Matches the 500 m radius of the first circle drawn in onMapReady. Once the seek bar
        // moves, its range starts at 1000 m instead.
        textm.setText("500 mts.");
        database=FirebaseDatabase.getInstance();
        // Local user store. Row 0 is taken as the signed-in user throughout this class for id,
        // name, last name and position.
        admin = new AdminSQLiteUser(this, "adminuser", null, 1);
        name=admin.recuperaruser().get(0).getName();
        lastnam=" "+admin.recuperaruser().get(0).getLast_name();
        // Responses whose timestamp is at least recufechan(), i.e. from the last 24 hours. The
        // chat listener draws only the yellow and green ones among them.
        databaseReference =  database.getReference("chat_rooms_responses").child(ide).child("list").orderByChild("timestamp").startAt(recufechan());
        // Red responses regardless of age. Together with the query above, an old red alert stays
        // on the map while old yellow and green ones drop off.
        databasered =  database.getReference("chat_rooms_responses").child(ide).child("list").orderByChild("color").equalTo("red");
    }
    /**
     * Draws the first circle and installs the marker, button, seek bar and map click handlers. It
     * then reads both queries once and centers the camera on the user's stored position.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The center comes from the stored SQLite position, not the device location. Marking the
        // circle clickable lets the circle click listener below receive taps on it.
        circle=mMap.addCircle(new CircleOptions()
                .center(new LatLng(admin.recuperaruser().get(0).getLat(),admin.recuperaruser().get(0).getLng()))
                .radius(500)
                .strokeWidth(5)
                .strokeColor(R.color.colorPrimaryDark)
                .fillColor(Color.parseColor("#80FFFFFF"))
                .clickable(true));
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getApplication(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Tapping the circle hides the detail card, as a plain map tap does at the end of this
        // method.
        mMap.setOnCircleClickListener(new GoogleMap.OnCircleClickListener() {
            @Override
            public void onCircleClick(Circle circle) {
                card.setVisibility(View.GONE);
            }
        });
        // setMyLocationEnabled throws SecurityException unless a location permission has been
        // granted to the app, so it is called only then.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        // Replaces emersos with the snapshot's children, then adds a marker for each yellow or
        // green entry. Red entries inside the time window are skipped here because postListred
        // draws them, and entries of any other color get no marker.
        final ValueEventListener postListchat = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Cojo lo que me ha devuelto el datasnapshot
                emersos=new ArrayList();
                for (DataSnapshot data: dataSnapshot.getChildren()){
                    //Meto los datos en el objeto persona
                    chat_rooms_responses e=new chat_rooms_responses();
                    // The child key serves as the response's id. The marker tap compares it with
                    // the local user's id to recognize the user's own response, and the delete
                    // path uses it as the child to remove.
                    e.id=data.getKey().toString();
                    // Each field is read by mapping the child onto chat_rooms_responses and
                    // copying one property at a time into a fresh object.
                    e.color=data.getValue(chat_rooms_responses.class).color;
                    e.day=data.getValue(chat_rooms_responses.class).day;
                    e.name=data.getValue(chat_rooms_responses.class).name;
                    e.lat=data.getValue(chat_rooms_responses.class).lat;
                    e.lng=data.getValue(chat_rooms_responses.class).lng;
                    e.timestamp=data.getValue(chat_rooms_responses.class).timestamp;
                    e.picture=data.getValue(chat_rooms_responses.class).picture;
                    e.type=data.getValue(chat_rooms_responses.class).type;
                    //Añado a la lista
                    emersos.add(e);
                }

                new CustomInfoWindowGoogleMap(MapsActivity.this);
                for(int i=0;i<emersos.size();i++) {
                    MarkerOptions markerOp = new MarkerOptions();
                    markerOp.position(new LatLng(emersos.get(i).getLat(), emersos.get(i).getLng())).title(emersos.get(i).getName());
                    if (emersos.get(i).getColor().equals("yellow")) {
                        markerOp.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellowm));
                        marker = mMap.addMarker(markerOp);
                        // The tag carries the whole response, so the marker click handler needs no
                        // lookup to fill the card.
                        marker.setTag(emersos.get(i));
                        // The map shows at most one info window at a time, so after the loop only
                        // the last marker added keeps its window open.
                        marker.showInfoWindow();
                        lstMarcadores.add(marker);
                    }else if (emersos.get(i).getColor().equals("green")) {
                        markerOp.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_greenm));
                        marker = mMap.addMarker(markerOp);
                        marker.setTag(emersos.get(i));
                        marker.showInfoWindow();
                        lstMarcadores.add(marker);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Parses the snapshot the same way as the chat listener but into emersosred. Every entry
        // gets a red marker because the query only returns children whose color is "red".
        final ValueEventListener postListred = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Cojo lo que me ha devuelto el datasnapshot
                // Its own list: the seek bar redraws these with the others of emersos.
                ArrayList<chat_rooms_responses> emersos=emersosred=new ArrayList();
                for (DataSnapshot data: dataSnapshot.getChildren()){
                    //Meto los datos en el objeto persona
                    chat_rooms_responses e=new chat_rooms_responses();
                    e.id=data.getKey().toString();
                    e.color=data.getValue(chat_rooms_responses.class).color;
                    e.day=data.getValue(chat_rooms_responses.class).day;
                    e.name=data.getValue(chat_rooms_responses.class).name;
                    e.lat=data.getValue(chat_rooms_responses.class).lat;
                    e.lng=data.getValue(chat_rooms_responses.class).lng;
                    e.timestamp=data.getValue(chat_rooms_responses.class).timestamp;
                    e.picture=data.getValue(chat_rooms_responses.class).picture;
                    e.type=data.getValue(chat_rooms_responses.class).type;
                    //Añado a la lista
                    emersos.add(e);
                }

                for(int i=0;i<emersos.size();i++) {
                    MarkerOptions markerOp = new MarkerOptions();
                    markerOp.position(new LatLng(emersos.get(i).getLat(), emersos.get(i).getLng())).title(emersos.get(i).getName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_redm));
                    marker = mMap.addMarker(markerOp);
                    marker.setTag(emersos.get(i));
                    marker.showInfoWindow();
                    lstMarcadores.add(marker);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Fills the card from the tapped marker's tag and remembers that response in
        // infoWindowData. The first branch handles the local user's own response and the second
        // handles anyone else's.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                idd=marker.getId();
                // Every marker added in this class is tagged with a chat_rooms_responses, so the
                // cast holds for all of them.
                infoWindowData = (chat_rooms_responses) marker.getTag();
                if (infoWindowData.getId().equals(admin.recuperaruser().get(0).getId())) {
                    Long timetamp = infoWindowData.getTimestamp();
                    Date date = new Date(timetamp);
                    SimpleDateFormat sdzw = new SimpleDateFormat("dd/MM/yyyy hh:mm");
                    txtdate.setText(sdzw.format(date));
                    txtname.setText(infoWindowData.getName());
                    txthelp.setVisibility(View.VISIBLE);
                    txthelp.setText("I am");
                    if (infoWindowData.getColor().equals("red")) {
                        if (infoWindowData.getType().equals("alert-sos")) {
                            txthelp.setText("SOS");
                            txthelp.setTextColor(Color.parseColor("#FF0000"));
                        }
                        imagestad.setImageResource(R.drawable.ic_redm);
                        // In both branches the delete button is shown only for red responses and
                        // hidden for yellow and green ones.
                        btndelet.setVisibility(View.VISIBLE);
                    } else if (infoWindowData.getColor().equals("yellow")) {
                        imagestad.setImageResource(R.drawable.ic_yellowm);
                        btndelet.setVisibility(View.GONE);
                    } else if (infoWindowData.getColor().equals("green")) {
                        imagestad.setImageResource(R.drawable.ic_greenm);
                        btndelet.setVisibility(View.GONE);
                    }
                    txthelp.setTextColor(Color.parseColor("#00C160"));
                    // Chatting with or sharing one's own response makes no sense, so both buttons
                    // are hidden in this branch.
                    btnchat.setVisibility(View.GONE);
                    btnshare.setVisibility(View.GONE);
                    // Picasso loads the picture URL asynchronously, scales it to 300x300 and
                    // places it in the circular image view. Both callbacks are empty.
                    Picasso.with(MapsActivity.this)
                            .load(infoWindowData.getPicture())
                            .resize(300, 300)
                            .into(cirima, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                }else{
                    txthelp.setText("Help to");
                    // For another user the help line stays hidden unless the response is a red
                    // "alert-sos".
                    txthelp.setVisibility(View.GONE);
                    btnchat.setVisibility(View.VISIBLE);
                    btnshare.setVisibility(View.VISIBLE);
                    Long timetamp = infoWindowData.getTimestamp();
                    Date date = new Date(timetamp);
                    if (infoWindowData.getColor().equals("red")) {
                        if (infoWindowData.getType().equals("alert-sos")) {
                            txthelp.setText("SOS");
                            txthelp.setTextColor(Color.parseColor("#FF0000"));
                            txthelp.setVisibility(View.VISIBLE);
                        }
                        imagestad.setImageResource(R.drawable.ic_redm);
                        btndelet.setVisibility(View.VISIBLE);
                    } else if (infoWindowData.getColor().equals("yellow")) {
                        imagestad.setImageResource(R.drawable.ic_yellowm);
                        btndelet.setVisibility(View.GONE);
                    } else if (infoWindowData.getColor().equals("green")) {
                        imagestad.setImageResource(R.drawable.ic_greenm);
                        btndelet.setVisibility(View.GONE);
                    }
                    // The leading space in the pattern separates the date from the "Sent on"
                    // prefix.
                    SimpleDateFormat sdzw= new SimpleDateFormat(" dd/MM/yyyy hh:mm");
                    txtdate.setText("Sent on "+sdzw.format(date));
                    txtname.setText(infoWindowData.getName());
                    Picasso.with(MapsActivity.this)
                            .load(infoWindowData.getPicture())
                            .resize(300, 300)
                            .into(cirima, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
                card.setVisibility(View.VISIBLE);
                // Returning false keeps the map's default marker behavior, so the camera moves to
                // the marker and its info window opens.
                return false;
            }

        });

        // Asks for confirmation, then removes chat_rooms_responses/<ide>/list/<id of the tapped
        // response>.
        btndelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder ad= new AlertDialog.Builder(MapsActivity.this);
                ad.setTitle("Are you sure?");
                ad.setMessage("The response of this user will disappear from the map.");
                ad.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FirebaseDatabase.getInstance().getReference()
                                .child("chat_rooms_responses")
                                .child(ide)
                                .child("list")
                                .child(infoWindowData.getId())
                                .removeValue(new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                        card.setVisibility(View.GONE);
                                        mMap.clear();
                                        // MapsActivity.this is needed because this callback's own
                                        // parameter is also named databaseReference and would hide
                                        // the field.
                                        MapsActivity.this.databaseReference.addListenerForSingleValueEvent(postListchat);
                                        databasered.addListenerForSingleValueEvent(postListred);
                                    }
                                });
                    }
                });
                ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
        });

        // Opens a full-screen dialog listing the other users who responded in the group, so the
        // tapped response's location can be sent to one of them.
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogView = new Dialog(MapsActivity.this,R.style.AppTheme);
                dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogView.setContentView(R.layout.activitycountry);

                Toolbar tool=(Toolbar) dialogView.findViewById(R.id.toolbarcon);
                final ListView linecam=(ListView) dialogView.findViewById(R.id.listViewcountry);
                final EditText bususer=(EditText) dialogView.findViewById(R.id.editTextsearch);
                final ProgressBar pro=(ProgressBar) dialogView.findViewById(R.id.progressBarcar);
                final TextView txtmom=(TextView) dialogView.findViewById(R.id.textViewtextnomom);
                pro.setIndeterminate(true);
                pro.setVisibility(View.VISIBLE);
                tool.setTitle("Share location with");

                // Orders by the "day" child starting at recufechan(). addValueEventListener keeps
                // this query live, so the list is rebuilt each time the data changes while the
                // dialog is open.
                Query query=  database.getReference("chat_rooms_responses").child(ide).child("list").orderByChild("day").startAt(recufechan());
                postlistcoun = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        pro.setIndeterminate(false);
                        pro.setVisibility(View.GONE);
                        use = new ArrayList();
                        // nech records whether any child passed the filters, which decides if the
                        // empty-list text is shown.
                        boolean nech=false;

                        for (DataSnapshot data: dataSnapshot.getChildren()){
                            // Skips red responses, the user behind the tapped marker and the local
                            // user. With children A (red), B (tapped), C (green) and the local
                            // user's own, only C is listed.
                            if (!data.child("color").getValue().equals("red")) {
                            if (!data.getKey().toString().equals(infoWindowData.getId().toString())&&!data.getKey().toString().equals(admin.recuperaruser().get(0).getId())) {
                                //Meto los datos en el objeto persona
                                users u = new users();
                                u.id = data.getKey().toString();
                                u.name = data.child("name").getValue().toString();
                                u.picture = data.child("picture").getValue().toString();
                                // Coordinates are parsed from their string form, so numeric values
                                // stored either as numbers or as text both work.
                                u.lat = Double.parseDouble(data.child("lat").getValue().toString());
                                u.lng = Double.parseDouble(data.child("lng").getValue().toString());
                                // last_name carries the response color here. The row binder reads
                                // it back to choose the green or yellow icon.
                                u.last_name = data.child("color").getValue().toString();
                                //Añado a la lista
                                use.add(u);
                                nech=true;
                           }
                            }
                        }
                        if (nech==false) {
                            txtmom.setVisibility(View.VISIBLE);
                        }else{
                            txtmom.setVisibility(View.GONE);
                        }
                        // Sorts by name in descending order because u2 is compared with u1, so
                        // "Luis" comes before "Ana". String.valueOf turns a null name into "null"
                        // instead of failing.
                        Collections.sort(use, new Comparator<users>() {
                            @Override
                            public int compare(users u1, users u2) {
                                return String.valueOf(u2.getName()).compareTo(String.valueOf(u1.getName()));
                            }
                        });

                        // Lista_adaptador calls onEntrada for each row with that row's users
                        // object and its view, which binds id, name, picture, distance and color
                        // icon.
                        linecam.setAdapter(new Lista_adaptador(MapsActivity.this, R.layout.entradaubicom, use) {
                            @Override
                            public void onEntrada(Object objetu, View convertView) {
                                if(objetu!=null) {
                                    TextView textViewidubi = (TextView) convertView.findViewById(R.id.textViewidubicom);
                                    TextView textViewnombre = (TextView) convertView.findViewById(R.id.textView_nameubicon);
                                    CircleImageView image = (CircleImageView) convertView.findViewById(R.id.circle_imageubicom);
                                    ImageView imagestado = (ImageView) convertView.findViewById(R.id.imageViewestadito);
                                    TextView textkm = (TextView) convertView.findViewById(R.id.textViewkm);
                                    users entradaCamara = (users) objetu;
                                    textViewidubi.setText(entradaCamara.getId());
                                    textViewnombre.setText(entradaCamara.getName());
                                    Picasso.with(MapsActivity.this)
                                            .load(entradaCamara.getPicture())
                                            .resize(120, 120)
                                            .into(image, new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });

                                    // Distance in meters between the entry and the tapped marker's response,
                                    // rounded to 2 decimals, so 1234.567 shows as "1234.57 mts.".
                                    Location loc1 = new Location("punto A");
                                    Location loc2 = new Location("punto B");
                                    loc1.setLongitude(entradaCamara.getLng());
                                    loc1.setLatitude(entradaCamara.getLat());
                                    loc2.setLatitude(infoWindowData.getLat());
                                    loc2.setLongitude(infoWindowData.getLng());
                                    Float metro = loc1.distanceTo(loc2);
                                    textkm.setText(round(metro, 2) + " mts.");
                                    // Red entries were filtered out above, so every color other
                                    // than green shows the yellow icon.
                                    if (entradaCamara.getLast_name().equals("green")) {
                                        imagestado.setImageResource(R.drawable.ic_greenm);
                                    } else {
                                        imagestado.setImageResource(R.drawable.ic_yellowm);
                                    }
                                }
                            }
                        });

                        // Sends the tapped response's location as a message to the chosen user,
                        // updates both chat rooms and then opens the chat with that user.
                        linecam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                users entry= (users) parent.getItemAtPosition(position);
                                final String textoname=entry.getName();
                                final String textoid=entry.getId();
                                // Each individual conversation is stored twice, once keyed by the
                                // local user then the other user and once the other way round, so
                                // each side reads it from its own path.
                                databasemessa = database.getReference("chat_messages_individual").child(ide).child(admin.recuperaruser().get(0).getId()).child(textoid.toString());
                                databaseroom = database.getReference("chat_rooms_individual").child(ide).child(admin.recuperaruser().get(0).getId()).child(textoid.toString());
                                databasemessauser = database.getReference("chat_messages_individual").child(ide).child(textoid.toString()).child(admin.recuperaruser().get(0).getId());
                                databaseroomuser = database.getReference("chat_rooms_individual").child(ide).child(textoid.toString()).child(admin.recuperaruser().get(0).getId());
                                // One push key is generated and reused in both message paths so
                                // the two copies share the same id.
                                String mensajeid=databasemessa.push().getKey();
                                // ServerValue.TIMESTAMP is replaced by the server's clock when
                                // written, so both copies and both rooms carry server time rather
                                // than device time.
                                databasemessa.child(mensajeid).setValue(new MensajeEnviar("", name+lastnam, "users", admin.recuperaruser().get(0).getId(),"location",infoWindowData.getLat(),infoWindowData.getLng(), ServerValue.TIMESTAMP));
                                databasemessauser.child(mensajeid).setValue(new MensajeEnviar("", name+lastnam, "users", admin.recuperaruser().get(0).getId(),"location",infoWindowData.getLat(),infoWindowData.getLng(), ServerValue.TIMESTAMP));
                                Map<String, Object> updateMap = new HashMap<String, Object>();
                                updateMap.put("last_message","Location");
                                updateMap.put("timestamp", ServerValue.TIMESTAMP);
                                // The sender's room gets badge false and the receiver's room,
                                // below, gets badge true.
                                updateMap.put("badge", false);

                                // The receiver's room is updated only after the sender's update
                                // succeeds, and chatR opens only after both succeed. On a failure
                                // nothing further runs.
                                databaseroom.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> t) {
                                        if (t.isSuccessful()) {
                                            Map<String, Object> updateMap = new HashMap<String, Object>();
                                            updateMap.put("last_message", "Location");
                                            updateMap.put("timestamp", ServerValue.TIMESTAMP);
                                            updateMap.put("badge", true);
                                            databaseroomuser.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        Intent inbox = new Intent(MapsActivity.this, chatR.class);
                                                        inbox.putExtra("iduser", textoid);
                                                        inbox.putExtra("id_grupo", ide);
                                                        inbox.putExtra("idadmin", 1);
                                                        inbox.putExtra("name", textoname);
                                                        startActivity(inbox);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                                // Dismissed right away, before the writes finish. The completion
                                // callbacks still run afterward because they use only fields and
                                // final locals.
                                dialogView.dismiss();
                            }
                        });

                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // Attaches the live listener. The progress bar shows until its first delivery.
                query.addValueEventListener(postlistcoun);

                bususer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Filters only once the query has delivered at least one entry. The
                        // filtered list gets a new adapter and an item click handler that repeat
                        // the ones above.
                        if(use!=null && use.size()>0) {
                            //Filter.
                            ArrayList<users> filteredList = filter(use, bususer.getText().toString());
                            linecam.setAdapter(new Lista_adaptador(MapsActivity.this, R.layout.entradaubicom, filteredList) {
                                @Override
                                public void onEntrada(Object objetu, View convertView) {
                                    if (objetu != null) {
                                        TextView textViewidubi = (TextView) convertView.findViewById(R.id.textViewidubicom);
                                        TextView textViewnombre = (TextView) convertView.findViewById(R.id.textView_nameubicon);
                                        CircleImageView image = (CircleImageView) convertView.findViewById(R.id.circle_imageubicom);
                                        ImageView imagestado = (ImageView) convertView.findViewById(R.id.imageViewestadito);
                                        TextView textkm = (TextView) convertView.findViewById(R.id.textViewkm);
                                        final users entradaCamara = (users) objetu;
                                        textViewidubi.setText(entradaCamara.getId());
                                        textViewnombre.setText(entradaCamara.getName());
                                        Picasso.with(MapsActivity.this)
                                                .load(entradaCamara.getPicture())
                                                .resize(120, 120)
                                                .into(image, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                });

                                        Location loc1 = new Location("punto A");
                                        Location loc2 = new Location("punto B");
                                        loc1.setLongitude(entradaCamara.getLng());
                                        loc1.setLatitude(entradaCamara.getLat());
                                        loc2.setLatitude(infoWindowData.getLat());
                                        loc2.setLongitude(infoWindowData.getLng());
                                        Float metro = loc1.distanceTo(loc2);
                                        textkm.setText(round(metro, 2) + " mts.");
                                        if (entradaCamara.getLast_name().equals("green")) {
                                            imagestado.setImageResource(R.drawable.ic_greenm);
                                        } else {
                                            imagestado.setImageResource(R.drawable.ic_yellowm);
                                        }
                                    }
                                }
                            });
                            linecam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    users entry= (users) parent.getItemAtPosition(position);
                                    final String textoname=entry.getName();
                                    final String textoid=entry.getId();
                                    databasemessa = database.getReference("chat_messages_individual").child(ide).child(admin.recuperaruser().get(0).getId()).child(textoid.toString());
                                    databaseroom = database.getReference("chat_rooms_individual").child(ide).child(admin.recuperaruser().get(0).getId()).child(textoid.toString());
                                    databasemessauser = database.getReference("chat_messages_individual").child(ide).child(textoid.toString()).child(admin.recuperaruser().get(0).getId());
                                    databaseroomuser = database.getReference("chat_rooms_individual").child(ide).child(textoid.toString()).child(admin.recuperaruser().get(0).getId());
                                    String mensajeid=databasemessa.push().getKey();
                                    databasemessa.child(mensajeid).setValue(new MensajeEnviar("", name+lastnam, "users", admin.recuperaruser().get(0).getId(),"location",infoWindowData.getLat(),infoWindowData.getLng(), ServerValue.TIMESTAMP));
                                    databasemessauser.child(mensajeid).setValue(new MensajeEnviar("", name+lastnam, "users", admin.recuperaruser().get(0).getId(),"location",infoWindowData.getLat(),infoWindowData.getLng(), ServerValue.TIMESTAMP));
                                    Map<String, Object> updateMap = new HashMap<String, Object>();
                                    updateMap.put("last_message","Location");
                                    updateMap.put("timestamp", ServerValue.TIMESTAMP);
                                    updateMap.put("badge", false);

                                    databaseroom.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> t) {
                                            if (t.isSuccessful()) {
                                                Map<String, Object> updateMap = new HashMap<String, Object>();
                                                updateMap.put("last_message", "Location");
                                                updateMap.put("timestamp", ServerValue.TIMESTAMP);
                                                updateMap.put("badge", true);
                                                databaseroomuser.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            Intent inbox = new Intent(MapsActivity.this, chatR.class);
                                                            inbox.putExtra("iduser", textoid);
                                                            inbox.putExtra("id_grupo", ide);
                                                            inbox.putExtra("idadmin", 1);
                                                            inbox.putExtra("name", textoname);
                                                            startActivity(inbox);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    dialogView.dismiss();
                                }
                            });
                        }
                    }

                    // Case-insensitive substring match on the name. An empty query keeps every
                    // entry, and "an" matches both "Ana" and "Juan".
                    private ArrayList<users> filter(ArrayList<users> models, String query) {
                        final String lowerCaseQuery = query.toLowerCase();
                        final ArrayList<users> filteredModelList = new ArrayList<>();
                        for (users model : models) {
                            final String text = model.getName().toLowerCase();
                            if (text.contains(lowerCaseQuery)) {
                                filteredModelList.add(model);
                            }
                        }
                        return filteredModelList;
                    }

                });

                dialogView.show();
            }
        });

        // Opens the individual chat with the user behind the tapped marker, passing the same
        // extras as the share path.
        btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inbox = new Intent(MapsActivity.this, chatR.class);
                inbox.putExtra("iduser", infoWindowData.getId());
                inbox.putExtra("id_grupo", ide);
                inbox.putExtra("idadmin", 1);
                inbox.putExtra("name", infoWindowData.getName());
                startActivity(inbox);
            }
        });

        // Single reads. The markers do not follow later changes in the data, and only the delete
        // path reloads them.
        databaseReference.addListenerForSingleValueEvent(postListchat);
        databasered.addListenerForSingleValueEvent(postListred);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Both toasts are created once per handler and reused, so each touch shows, and
            // cancels, the same two instances.
            private Toast toastStart = Toast.makeText(getApplicationContext(), "Start", Toast.LENGTH_SHORT);
            private Toast toastStop = Toast.makeText(getApplicationContext(), "Stop", Toast.LENGTH_SHORT);
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // clear() also removes every marker along with the old circle. The markers come
                // back only when the touch ends.
                mMap.clear();
                int metros=1000;
                int unitarios=10;
                // The radius is 1000 m plus 10 m per step, so progress 50 gives 1500 mts. The
                // label and the circle use the same value.
                textm.setText((metros+(progress*unitarios))+" mts.");
                circle=mMap.addCircle(new CircleOptions()
                        .center(new LatLng(admin.recuperaruser().get(0).getLat(),admin.recuperaruser().get(0).getLng()))
                        .radius((metros+(progress*unitarios)))
                        .strokeWidth(5)
                        .strokeColor(R.color.colorPrimaryDark)
                        .fillColor(Color.parseColor("#80FFFFFF"))
                        .clickable(true));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancelling the other toast keeps the Start and Stop messages from queuing behind
                // each other.
                toastStop.cancel();
                toastStart.setGravity(Gravity.TOP | Gravity.LEFT, 60, 110);
                toastStart.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                toastStart.cancel();
                toastStop.setGravity(Gravity.TOP | Gravity.RIGHT, 60, 110);
                toastStop.show();

                // Markers are redrawn as first drawn: the red responses of the red listener and the
                // others that the chat listener delivered. They get "Help to " as title and the
                // name as snippet.
                ArrayList<chat_rooms_responses> emersos=new ArrayList<>(emersosred);
                for (chat_rooms_responses e : MapsActivity.this.emersos) {
                    if (!e.getColor().equals("red")) {
                        emersos.add(e);
                    }
                }
                for(int i=0;i<emersos.size();i++) {

                    MarkerOptions markerOp = new MarkerOptions();

                    // Only red, yellow and green entries get a position and icon. Entries of other
                    // colors keep empty options.
                    if (emersos.get(i).getColor().toString().equals("red")) {
                        markerOp.position(new LatLng(emersos.get(i).getLat(), emersos.get(i).getLng())).title("Help to " ).snippet(emersos.get(i).getName())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_redm));
                    }else  if (emersos.get(i).getColor().toString().equals("yellow")) {
                        markerOp.position(new LatLng(emersos.get(i).getLat(), emersos.get(i).getLng())).title("Help to ").snippet(emersos.get(i).getName())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellowm));
                    }else  if (emersos.get(i).getColor().toString().equals("green")) {
                        markerOp.position(new LatLng(emersos.get(i).getLat(), emersos.get(i).getLng())).title("Help to " ).snippet(emersos.get(i).getName())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_greenm));
                    }

                    android.location.Location.distanceBetween(emersos.get(i).getLat(), emersos.get(i).getLng(), circle.getCenter().latitude,
                            circle.getCenter().longitude, disResultado);


                    marker=mMap.addMarker(markerOp);
                    // Tagging again keeps the marker click handler working on the redrawn markers.
                    marker.setTag(emersos.get(i));
                    marker.showInfoWindow();
                    lstMarcadores.add(marker);
                }
            }
        });
        // The camera starts at zoom 15 on the stored SQLite position, the same point the circle is
        // centered on.
        LatLng coordinate = new LatLng(admin.recuperaruser().get(0).getLat(),admin.recuperaruser().get(0).getLng());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(coordinate).zoom(15).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Tapping anywhere on the map hides the detail card.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                card.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Goes through the decimal string of the float so the rounding matches the shown digits, with
     * halves going up. For example, 12.345f becomes "12.345", which rounds to 12.35 at 2 places.
     */
    public float round(float d, int decimal) {
        return new BigDecimal(Float.toString(d)).setScale(decimal, BigDecimal.ROUND_HALF_UP).
                floatValue();
    }

    // Time 24 hours ago, in milliseconds truncated to whole seconds
    public long recufechan(){
        Calendar cal = Calendar.getInstance();
        // getHours gives the hour of day, 0 to 23, in the default time zone.
        int currentTime =cal.getTime().getHours();
        currentTime = (currentTime-24);
        // The default Calendar is lenient, so a negative hour rolls back into the previous day. At
        // 14:30:45.678, 14 - 24 = -10 yields yesterday at 14:30:45.678, and minutes and seconds
        // stay untouched.
        cal.set(Calendar.HOUR_OF_DAY, currentTime);
        Date yourDate = cal.getTime();
        Timestamp timestamp = new Timestamp(yourDate.getTime());
        // Dividing by 1000 and multiplying back drops the milliseconds, so 14:30:45.678 becomes
        // 14:30:45.000.
        String tstp=Long.toString(timestamp.getTime()/1000);
        long millisen=Long.parseLong(tstp)*1000;
        return millisen;
    }
}
