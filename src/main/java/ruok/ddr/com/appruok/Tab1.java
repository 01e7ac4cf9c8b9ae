/*
 * Shows the user's map and an SOS button that, after a six-second countdown the user can cancel,
 * writes the user's alert and position into each chat room listed for them in Firebase and sets
 * their sos flag. The first stored user from AdminSQLiteUser supplies the id, name, picture and
 * the map's start position. A listener on chat_by_users/<id> reads users/<id>/sos to restore the
 * button's on or off state. llamarubi captures a first position into lat and lng, and no press can
 * start the countdown before that. The flags banpri, laln and sendAllowed are shared by the click
 * handlers, the timer and the location listener.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Map and SOS tab; it hosts the MapView and forwards the create, resume, save-state and low-memory
 * calls to it.
 */
public class Tab1 extends Fragment implements OnMapReadyCallback {

    private View rootView;
    MapView mapView;
    GoogleMap map;
    /**
     * Follows the camera target through the move and idle listeners set in onMapReady.
     */
    Marker markerName;

    private static final int PETICION_PERMISO_LOCALIZACION = 101;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private DatabaseReference dRchatmessages,dRchatrooms;
    private DatabaseReference databyusers;
    private DatabaseReference databaserefsos;
    Query dataquery;
    Button botsos;
    String descript;
    EditText editTextcoment;
    TextInputLayout input;
    AdminSQLiteUser admin;
    Location location;
    /**
     * Null until llamarubi stores a position, and written only while laln is true; chatbyuser
     * publishes them as the alert's position.
     */
    Double lat,lng;
    MyLocationListener mlocListener;
    LocationManager mlocManager;
    /**
     * Shared by onResume and onPause, so those two request fine permission at most once between
     * them; llamarubi and onCreateView ask without checking it.
     */
    boolean permisopedido;
    NestedScrollView net;
    RelativeLayout relativeContainer;
    TextView txtlet;


    public Tab1() {
        // Required empty public constructor

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    Long timestampday;
    Animation blinkAnimation;
    /**
     * banpri is true while no SOS is active, so a press starts the countdown, and false makes a
     * press ask to turn SOS off. laln stays true until llamarubi stores a position, and while it
     * is true a press only shows a toast. A tap on the label clears sendAllowed to cancel a
     * running countdown.
     */
    Boolean sendAllowed=true,laln=true,banpri=true;
    /**
     * Holds the key of the last room visited by chatbyuser or chatbyuserdelet; each pass of their
     * loops overwrites it.
     */
    String idch="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            rootView = inflater.inflate(R.layout.tab1, container, false);
            MapsInitializer.initialize(this.getActivity());
            botsos = (Button)rootView.findViewById(R.id.imageButton2);
            editTextcoment = (EditText)rootView.findViewById(R.id.editTextcoment);
            input=(TextInputLayout)rootView.findViewById(R.id.input_layout_comentar);
            relativeContainer = (RelativeLayout)rootView.findViewById(R.id.relati);
            txtlet= (TextView)rootView.findViewById(R.id.textViewlet);
            txtlet.setText("Request help with this location");


            mapView = (MapView) rootView.findViewById(R.id.mapview);
            net = (NestedScrollView)rootView.findViewById(R.id.netid) ;
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);


            database = FirebaseDatabase.getInstance();
            // Every user lookup in this class reads the first stored user with get(0).
            admin = new AdminSQLiteUser(getContext(), "adminuser", null, 1);
            // The children of chat_by_users/<user id> are the rooms an alert is written to and
            // removed from.
            databyusers =  database.getReference("chat_by_users").child(admin.recuperaruser().get(0).getId().toString());
            // The button stays disabled until the listener below finds this user's chat_by_users
            // node; with no node, the idle text is set but nothing enables the button.
            botsos.setEnabled(false);


            // The blink plays on the button while SOS is active and is cancelled when the user
            // confirms being safe.
            blinkAnimation = AnimationUtils.loadAnimation( getContext(),R.anim.aparicion);
            blinkAnimation.setRepeatMode(Animation.INFINITE);
            blinkAnimation.setRepeatCount(200);




        }
        catch (InflateException e) {}

        botsos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the state check so a press can capture a first position; if that
                // succeeds, laln becomes false within this same call and the countdown can start
                // at once.
                llamarubi();
                if(banpri) {
                    if(!laln){

                        // The red Cancel part sits on the label, which is enabled here so that its
                        // tap listener can set sendAllowed false.
                        String text = "<font color='#000000'>Sending request in... or </font>" + "<font color='#FF0000'>Cancel</font>";
                        txtlet.setText(Html.fromHtml(text));
                        txtlet.setEnabled(true);


                        // Six seconds with one-second ticks; chatbyuser runs only from onFinish,
                        // so cancelling before then means nothing is written.
                        new CountDownTimer(6000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Shows the whole seconds left minus one: with 5998 ms left, 5998
                                // / 1000 = 5 and 5 - 1 = 4, so the count reaches about 0 before
                                // onFinish.
                                botsos.setText("" + (millisUntilFinished / 1000 - 1));
                                // Set by a tap on the label. The next tick, or onFinish after the
                                // last one, restores the idle button and sends nothing.
                                if (!sendAllowed) {
                                    botsos.setText("S.O.S.");
                                    sendAllowed = true;
                                    botsos.setEnabled(true);
                                    this.cancel();
                                }else {
                                    // Keeps the button disabled during the count, so a second
                                    // press cannot start another timer; the label is the only way
                                    // to cancel.
                                    botsos.setEnabled(false);
                                }
                            }
                            public void onFinish() {
                                // Cancelled after the last tick: nothing is sent, and the next
                                // countdown starts clean.
                                if (!sendAllowed) {
                                    botsos.setText("S.O.S.");
                                    sendAllowed = true;
                                    botsos.setEnabled(true);
                                    return;
                                }
                                txtlet.setText("SOS activated, sharing this location.");
                                txtlet.setEnabled(false);
                                // From here on, a press opens the turn-off dialog instead of
                                // starting a new countdown.
                                banpri=false;
                                botsos.setEnabled(true);
                                botsos.setText("TURN OFF \n SOS");
                                botsos.setTextSize(20);
                                botsos.startAnimation(blinkAnimation);
                                chatbyuser();

                                this.cancel();
                            }
                        }.start();

                    }else{
                        Toast.makeText(getContext(),"looking for location",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    // SOS is active: Yes removes the alert from every room and sets sos false,
                    // while Not leaves it running.
                    AlertDialog.Builder builder= new AlertDialog.Builder(getContext());

                    builder.setTitle("Are you safe?");
                    builder.setMessage("You will stop sharing your location, so other people will no longer be able to help you");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // chatbyuserdelet works asynchronously, so the UI below is reset
                            // before its reads and deletes finish.
                            chatbyuserdelet();
                            blinkAnimation.cancel();
                            banpri=true;
                            botsos.setText("S.O.S.");
                            botsos.setTextSize(30);
                            botsos.setBackgroundResource(R.drawable.botonredbor);
                            txtlet.setText("Request help with this location");
                        }
                    });
                    builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                        }
                    });
                    builder.show();


                }


            }
        });

        // The label is disabled until a countdown starts, so a tap cannot set sendAllowed outside
        // a countdown.
        txtlet.setEnabled(false);
        txtlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running timer sees this on its next tick or in onFinish and sets it back to
                // true itself.
                sendAllowed=false;
                botsos.setEnabled(true);
                txtlet.setText("Request help with this location");
                txtlet.setEnabled(false);
            }
        });
        // Runs on the first read and on every change under chat_by_users/<id>, and sets the
        // button's state from the server, not from the local flags.
        final ValueEventListener bus = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()){
                    // Reads users/<id>/sos once per change. True restores the active look and sets
                    // banpri false; a false or missing value restores the idle look and enables
                    // the button.
                    databaserefsos=database.getReference("users").child(admin.recuperaruser().get(0).getId());
                    ValueEventListener vasos=new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if(dataSnapshot.child("sos").exists()) {
                                // getValue() is compared with Boolean true, so only a stored
                                // boolean true counts; a string "true" would not match.
                                if (dataSnapshot.child("sos").getValue().equals(true)) {
                                        txtlet.setText("SOS activated, sharing this location.");
                                        txtlet.setEnabled(false);
                                        banpri = false;
                                        botsos.setEnabled(true);
                                        botsos.setText("TURN OFF \n SOS");
                                        botsos.setTextSize(20);
                                        botsos.startAnimation(blinkAnimation);


                                }else{
                                    banpri=true;
                                    botsos.setText("S.O.S.");
                                    botsos.setTextSize(30);
                                    botsos.setBackgroundResource(R.drawable.botonredbor);
                                    botsos.setEnabled(true);

                                }

                            }else{
                                banpri=true;
                                botsos.setText("S.O.S.");
                                botsos.setTextSize(30);
                                botsos.setBackgroundResource(R.drawable.botonredbor);
                                botsos.setEnabled(true);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    };
                    databaserefsos.addListenerForSingleValueEvent(vasos);

                } else {
                    // The user has no rooms: only the idle look is set, and the button is not
                    // enabled here.
                    botsos.setText("S.O.S.");
                    botsos.setTextSize(30);
                    botsos.setBackgroundResource(R.drawable.botonredbor);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // The same databyusers reference is also read once by chatbyuser and by chatbyuserdelet.
        databyusers.addValueEventListener(bus);

        // Location starts here only when some location permission is held. With only coarse
        // granted, it asks for fine, because llamarubi needs fine. With neither, the request is
        // left to onResume.
        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PETICION_PERMISO_LOCALIZACION);
            }else{
                llamarubi();
            }
        }
        return rootView;
    }

    /**
     * Returns today's local midnight in epoch milliseconds, used for the alert's day field.
     */
    public long recufecha(){
        Calendar hoy= Calendar.getInstance();
        hoy.set(Calendar.HOUR_OF_DAY, 0);
        hoy.set(Calendar.MINUTE, 0);
        hoy.set(Calendar.SECOND, 0);
        Date day=hoy.getTime();
        // Milliseconds are not zeroed on the Calendar, so dividing by 1000 and multiplying back
        // drops them: 1000000000123 ms gives 1000000000, then 1000000000000.
        timestampday = Long.parseLong(Long.toString(day.getTime() / 1000)) * 1000;

        return timestampday;
    }

    /**
     * Each room's write completion in chatbyuser sets it, and the same callback reads it right
     * after.
     */
    boolean answersSent = true;
    boolean bandera=false;
    /**
     * Listener field reused by chatbyuser and chatbyuserdelet; each call replaces it.
     */
    ValueEventListener value;

    /**
     * Publishes the SOS: it reads the user's room list once and writes one alert entry per room,
     * keyed by the user id so that chatbyuserdelet can find it later.
     */
    public void chatbyuser(){
        // An empty comment becomes a single space, so the description field is always written.
        if(editTextcoment.getText().length()>0){
            descript=editTextcoment.getText().toString();
        }else{
            descript=" ";
        }
        value = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                    // Each child key of chat_by_users/<id> is taken as a room id; with no
                    // children, nothing is written and sos stays as it was.
                    for (DataSnapshot users : dataSnapshot.getChildren()) {
                        idch= users.getKey();
                        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                        // One updateChildren call writes all nine fields of a room's entry
                        // together, so that entry succeeds or fails as a whole.
                        Map<String, Object> chatresponse = new HashMap<>();

                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/color", "red" );
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/description",descript);
                        // day is today's local midnight from recufecha, while timestamp below is
                        // the server's time of the write.
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/day",recufecha());
                        // lat and lng are the position llamarubi captured while laln was true, not
                        // the map marker's position.
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/lat",lat);
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/lng",lng);
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/name",admin.recuperaruser().get(0).getName()+" "+admin.recuperaruser().get(0).getLast_name());
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/picture",admin.recuperaruser().get(0).getPicture());
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/timestamp", ServerValue.TIMESTAMP);
                        chatresponse.put("chat_rooms_responses/"+idch+"/list/"+admin.recuperaruser().get(0).getId()+"/type","alert-sos" );
                        ref.updateChildren(chatresponse).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    answersSent = true;
                                } else {
                                    answersSent = false;
                                }
                                // Checked once this room's write has finished.
                                if (answersSent) {
                                    Toast.makeText(getContext(), "Answers sent", Toast.LENGTH_SHORT).show();

                                    DatabaseReference ref2 =database.getReference("users").child(admin.recuperaruser().get(0).getId()).child("sos");
                                    // Runs once for each room whose write succeeded, so with three
                                    // rooms sos is set true up to three times.
                                    ref2.setValue(true);

                                } else {
                                    Toast.makeText(getContext(), "Answers not sent", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });



                    }



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Read once, so a later change under chat_by_users/<id> publishes nothing again.
        databyusers.addListenerForSingleValueEvent(value);




    }

    /**
     * Reverses chatbyuser: it removes this user's entry from every room read once from
     * chat_by_users/<id>, then sets sos false even when there were no rooms.
     */
    public void chatbyuserdelet(){
        value = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                for (DataSnapshot users : dataSnapshot.getChildren()) {
                    idch= users.getKey();
                    // removeValue is not awaited, so sos is set false below without waiting for
                    // these removals.
                    ref.child("chat_rooms_responses").child(idch).child("list").child(admin.recuperaruser().get(0).getId()).removeValue();
                }
                        DatabaseReference ref2 =database.getReference("users").child(admin.recuperaruser().get(0).getId()).child("sos");
                        ref2.setValue(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Read once, so a later SOS is not removed again.
        databyusers.addListenerForSingleValueEvent(value);


    }






    /**
     * Requests fine permission if it is missing; otherwise it starts GPS updates and takes the
     * last known position, storing it in lat and lng only while laln is true.
     */
    public void llamarubi(){

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        } else  {
            try {
                Criteria criteria = new Criteria();
                mlocManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                // One listener for every press and resume, so requesting again replaces its
                // updates and onPause removes them all.
                if (mlocListener == null) {
                    mlocListener = new MyLocationListener();
                }
                mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
                // getBestProvider with false may return a disabled provider. If no last position
                // exists, location is null, the next line throws and the catch leaves laln true,
                // so the next press shows "looking for location".
                location = mlocManager.getLastKnownLocation(mlocManager.getBestProvider(criteria, false));

                if (Double.valueOf(location.getLatitude()) != null &&laln) {
                    // Cleared so that only the first position is kept; onProviderEnabled sets laln
                    // true again, letting the next call store a fresh one.
                    laln = false;
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
            } catch (Exception e){
            }
        }

    }


    /**
     * llamarubi and onResume register this listener for GPS updates.
     */
    public class MyLocationListener implements LocationListener {



        @Override
        public void onLocationChanged(Location loc) {
            try {
                mlocListener.finalize();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Shows a notice only; it changes neither laln nor the stored position.
            Toast.makeText(getContext(), "GPS Off Do you want to activate it?", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Lets the next llamarubi call, such as the next press, replace lat and lng with a
            // newer last known position.
            laln =true;

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }







    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state in the same bundle that onCreateView passes back to it.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    /**
     * Registers GPS updates again each time the fragment resumes, with the one listener that
     * onPause removes.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();


        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Resuming and pausing ask for the permission once: after a refusal they ask no more.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!permisopedido) {
                permisopedido = true;
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PETICION_PERMISO_LOCALIZACION);
            }
        } else  {
            mlocManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (mlocListener == null) {
                mlocListener = new MyLocationListener();
            }
            mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
        }

    }
    /**
     * Checks fine permission again and uses the same permisopedido flag, so after a refusal on
     * resume the pause does not ask as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!permisopedido) {
                permisopedido = true;
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PETICION_PERMISO_LOCALIZACION);
            }
        } else  {
            mlocManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // Removes the one listener that llamarubi and onResume use.
            mlocManager.removeUpdates(mlocListener);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Draws only when a location permission is held. The camera starts at the stored user's lat
     * and lng at zoom 15, not at the GPS fix, and the marker stays on the camera target as the map
     * moves.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {



        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            map = googleMap;

            map.setMyLocationEnabled(true);
            LatLng posicionactual = new LatLng( admin.recuperaruser().get(0).getLat() , admin.recuperaruser().get(0).getLng() );

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(posicionactual).zoom(15)
                    .build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            // Placed at the camera target just set, so the marker starts on the stored position.
            markerName = map.addMarker(new MarkerOptions()
                    .position(googleMap.getCameraPosition().target)           //obtener la ubicacion del target
                    .title("Mi Ubicación").snippet("").draggable(true));



            map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {     ///cambios en la posision
                @Override
                public void onCameraIdle() {
                    // Get latlng of marker when camera stops moving.   //Sincronizar cuando cambia el target
                    markerName.setPosition(googleMap.getCameraPosition().target);
                }
            });
            map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

                @Override
                public void onCameraMove() {
                    // Get latlng of marker as camera may be moving   // obtener la posicion del target para el marcador
                    markerName.setPosition(googleMap.getCameraPosition().target);
                }
            });

            net.requestDisallowInterceptTouchEvent(false);     /// cuando se mueve el mapa se baja de palla sin bloquear el mapa





        }

    }

    /**
     * A grant or refusal changes nothing here; GPS updates start when onResume or llamarubi next
     * finds the permission granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PETICION_PERMISO_LOCALIZACION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {  }
                return;
            }
        }
    }
}
