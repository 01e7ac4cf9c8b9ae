/*
 * Shows the group's unexpired news alerts in a list and lets the signed-in user answer one with a
 * red, yellow or green reply. The group id comes from Main2Activity.idgrupo and the user comes
 * from the first row of the local user table. The listener on the user's reply node runs first: it
 * stores the id of the alert already answered in ban, then attaches the alert query, which
 * rebuilds dataal and the adapter. A tap on a row arms that row's reply area, which opens the
 * colour dialog, and enviarespu writes the reply in one multi-path update. A reply is sent only
 * after MyLocationListener has stored a GPS fix in lat and lon, which playgps starts in
 * onCreateView.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.alertnew;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Holds the alert list, the reply state and the GPS fix as fields shared by the Firebase
 * callbacks, the click listeners and the location listener.
 */
public class Tabalertusu extends Fragment {

    private View rootView;
    /**
     * Request code attached to each fine-location permission request made here.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 101;
    RecyclerView rvAlertnewsusu;
    private RecyclerView.LayoutManager layoutManager;
    DataAdapteralertusu adapter;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    ArrayList<alertnew> dataal = new ArrayList<alertnew>();
    private DatabaseReference databaserefe;
    AdminSQLiteUser admin;
    /**
     * Id of the alert this user last answered, or empty when the reply node is absent. A String is
     * passed by value, so an adapter sees only the value ban had when that adapter was built.
     */
    String ban="";
    String idch;
    ProgressBar progress;
    Dialog dialogam;
    ImageView imaalertusu;
    TextView txtalertusu;
    /**
     * Last stored GPS fix. A value of 0.0 in either coordinate counts as "no fix yet" in
     * enviarespu.
     */
    Double lat=0.0;
    Double lon=0.0;
    /**
     * Set to 1 by onProviderEnabled and to 0 by onProviderDisabled. enviarespu uses it to choose
     * between waiting for a fix and restarting GPS.
     */
    int au;
    MyLocationListener mlocListener;
    LocationManager mlocManager;
    /**
     * Static field holding the row click listener built in onCreateView.
     */
    static View.OnClickListener myOnClickListener;
    private DatabaseReference databaseusuresponse;
    Long timestampday;
    Query databaseReference;
    ValueEventListener postList,postListusuresponse;
    private ProgressDialog progressDialog;
    Date date1;
    boolean llave=false;
    SQLiteDatabase bd;
    /**
     * Gate in onLocationChanged so that only the first fix is stored. Nothing in this class sets
     * it back to true.
     */
    boolean bander = true;
    public Tabalertusu() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabalertusu, container, false);
        // Initializes the Maps library before Maps model types such as LatLng are built from the
        // alert data.
        MapsInitializer.initialize(getActivity());
        getActivity();
        rvAlertnewsusu = (RecyclerView) rootView.findViewById(R.id.recychatusu);
        progress=(ProgressBar)rootView.findViewById(R.id.progressBarpriusu);
        progress.setVisibility(View.VISIBLE);
        imaalertusu=(ImageView) rootView.findViewById(R.id.imageViewicousu);
        txtalertusu=(TextView) rootView.findViewById(R.id.textViewtabalertusu);
        rvAlertnewsusu.setHasFixedSize(true);
        // Local SQLite helper. Every admin.recuperaruser().get(0) call expects at least one stored
        // user row.
        admin= new AdminSQLiteUser(getContext(),"adminuser",null,1);
        idch=Main2Activity.idgrupo;
        Long now=System.currentTimeMillis();
        // Only alerts that have not expired yet
        databaseReference = database.getReference("chat_rooms_news_alerts").child(idch).orderByChild("expiration").startAt(now.longValue());
        // This first adapter is built while ban is still "", before any reply state has been read.
        adapter = new DataAdapteralertusu(getContext(),dataal, ban );
        layoutManager = new LinearLayoutManager(getContext());
        rvAlertnewsusu.setLayoutManager(layoutManager);
        rvAlertnewsusu.setAdapter(adapter);

        postList = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Hides the spinner, then clears the list and notifies the adapter so that old
                // rows disappear before the snapshot is rebuilt.
                progress.setVisibility(View.GONE);
                dataal.clear();
                adapter.notifyDataSetChanged();
                if(dataSnapshot.exists())
                {

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // An alert with any "active" child is left out of the list.
                        if(!postSnapshot.child("active").exists()){
                            alertnew contactos = new alertnew();
                            ArrayList<LatLng> list = new ArrayList<>();
                            contactos.id = postSnapshot.getKey();
                            // admin_name, admin_id, admin_picture, timestamp, text, type and title
                            // must all exist, because getValue().toString() is called on each of
                            // them. picture, confidentiality_name and the two recommendations are
                            // read only when present.
                            contactos.admin_name = postSnapshot.child("admin_name").getValue().toString();
                            contactos.admin_id = postSnapshot.child("admin_id").getValue().toString();
                            contactos.admin_picture = postSnapshot.child("admin_picture").getValue().toString();
                            // timestamp may be stored as a number or as text. It is turned into a
                            // string and then parsed as a long.
                            contactos.timestamp = Long.parseLong(postSnapshot.child("timestamp").getValue().toString());
                            contactos.text = postSnapshot.child("text").getValue().toString();
                            // Each child of "location" must hold lat and lng. For example, a child
                            // {lat: 4.6, lng: -74.1} adds LatLng(4.6, -74.1), so an alert with
                            // three such children carries three points.
                            for(DataSnapshot posiciones : postSnapshot.child("location").getChildren())
                            {
                                if(posiciones.exists()) {
                                    double lat = Double.parseDouble(posiciones.child("lat").getValue().toString());
                                    double lng = Double.parseDouble(posiciones.child("lng").getValue().toString());
                                    LatLng miUbicacion = new LatLng(lat, lng);
                                    list.add(miUbicacion);
                                }
                            }

                            contactos.location = list;

                            if(postSnapshot.child("picture").exists())
                            {
                                contactos.picture = postSnapshot.child("picture").getValue().toString();
                            }

                            contactos.type = postSnapshot.child("type").getValue().toString();
                            if(postSnapshot.child("confidentiality_name").exists())
                            {
                                contactos.confidentiality = postSnapshot.child("confidentiality_name").getValue().toString();
                            }
                            contactos.title = postSnapshot.child("title").getValue().toString();
                            if(postSnapshot.child("recommendations1").exists()){
                                contactos.recommendations1 = postSnapshot.child("recommendations1").getValue().toString();
                            }
                            if(postSnapshot.child("recommendations2").exists()){
                                contactos.recommendations2 = postSnapshot.child("recommendations2").getValue().toString();
                            }
                            dataal.add(contactos);
                            // Newest alerts first
                            Collections.sort(dataal, new Comparator<alertnew>() {
                                @Override
                                public int compare(alertnew s1, alertnew s2) {
                                    // The timestamps are compared as digit strings with s2 first.
                                    // For "1700000000500" against "1700000000100" the larger value
                                    // sorts ahead.
                                    return String.valueOf(s2.getTimestamp()).compareTo(String.valueOf(s1.getTimestamp()));
                                }
                            });
                            // A new adapter and layout manager are set after each kept alert, so
                            // the adapter left in place carries the full sorted list and the
                            // current value of ban.
                            adapter = new DataAdapteralertusu(getContext(),dataal, ban);
                            layoutManager = new LinearLayoutManager(getContext());
                            rvAlertnewsusu.setLayoutManager(layoutManager);
                            rvAlertnewsusu.setAdapter(adapter);
                        }

                    }

                    // Every entry skipped for having "active" leaves the placeholder.
                    imaalertusu.setVisibility(dataal.isEmpty() ? View.VISIBLE : View.GONE);
                    txtalertusu.setVisibility(dataal.isEmpty() ? View.VISIBLE : View.GONE);

                }
                else
                {
                    // The query returned nothing at all, for example when every alert has expired,
                    // so the empty-state image and text are shown.
                    imaalertusu.setVisibility(View.VISIBLE);
                    txtalertusu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Built with the fragment's current context. Its clicks act on rvAlertnewsusu through
        // removeItem.
        myOnClickListener = new myOnClickListener(getContext());

        // Node holding this user's latest reply in the group. enviarespu writes alert_id here, so
        // every successful send triggers postListusuresponse again.
        databaseusuresponse = database.getReference("chat_rooms_responses_alerts").child(idch).child(admin.recuperaruser().get(0).getId());
        postListusuresponse = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Remember which alert the user already answered, then load the alerts
                if (dataSnapshot.exists()) {

                    // When the node exists it must contain alert_id, because getValue().toString()
                    // is called on it directly.
                    ban= dataSnapshot.child("alert_id").getValue().toString();

                }
                else
                {
                    ban="";
                }
                // Clears the list now so that nothing built with the old ban value stays visible
                // until postList rebuilds it.
                dataal.clear();
                // The alert query is attached only after the reply state is known, so the adapter
                // already has ban when the first alert list is drawn. It is attached once: the
                // earlier registration goes first.
                databaseReference.removeEventListener(postList);
                databaseReference.addValueEventListener(postList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Only the reply listener is attached here. The alert query is first attached from inside
        // its callback.
        databaseusuresponse.addValueEventListener(postListusuresponse);
        // Starts GPS right away so a fix is usually ready by the time the user replies.
        playgps();

        return rootView;
    }

        /**
         * Returns the start of the current local day in epoch milliseconds and also stores it in
         * timestampday. enviarespu sends it as the "day" field.
         */
        public long recufecha()
        {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            Date now = c.getTime();
            // Calendar.MILLISECOND is not reset, so dividing by 1000 and multiplying back removes
            // it. For example, 1700000000123 becomes 1700000000 and then 1700000000000.
            timestampday = Long.parseLong(Long.toString(now.getTime() / 1000)) * 1000;
            return timestampday;
        }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The listeners feed this view alone.
        databaseusuresponse.removeEventListener(postListusuresponse);
        databaseReference.removeEventListener(postList);
    }
    /**
     * Row click handler. A tap on a row opens nothing by itself; it attaches a listener to that
     * row's reply area, so a dialog appears only on a later tap of that area.
     */
    public class myOnClickListener implements View.OnClickListener {

        private final Context context;

        private myOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }
        private void removeItem(View v) {
            // Finds the adapter position of the tapped row view, then its view holder, to reach
            // the row's id, name and reply views.
            int selectedItemPosition = rvAlertnewsusu.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder
                    = rvAlertnewsusu.findViewHolderForPosition(selectedItemPosition);
            // The name and id TextViews are kept, and their text is read only when a colour is
            // pressed. The reply therefore uses whatever those views show at that moment.
            final TextView textViewName = (TextView) viewHolder.itemView.findViewById(R.id.textViewnamealertusu);
            final TextView textViewId = (TextView) viewHolder.itemView.findViewById(R.id.textViewidalertusu);
            LinearLayout responder=(LinearLayout) viewHolder.itemView.findViewById(R.id.linearreplyusu);
            responder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is assigned to dialogam on each tap. enviarespu dismisses the
                    // dialog held by the field when a send succeeds.
                    dialogam=new Dialog(getContext());
                    dialogam.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogam.setContentView(R.layout.entradasemaforo);
                    LinearLayout respuser1=(LinearLayout) dialogam.findViewById(R.id.linearLayoutRed);
                    LinearLayout respuser2=(LinearLayout) dialogam.findViewById(R.id.linearLayoutYellow);
                    LinearLayout respuser3=(LinearLayout) dialogam.findViewById(R.id.linearLayoutGreen);
                    respuser1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Red, yellow and green map to codes 1, 2 and 3. The toast shows the
                            // row's name text, whatever the outcome of the send.
                            enviarespu(1,textViewId.getText().toString());
                            Toast.makeText(getContext(),textViewName.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    });
                    respuser2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enviarespu(2,textViewId.getText().toString());
                            Toast.makeText(getContext(),textViewName.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    });
                    respuser3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enviarespu(3,textViewId.getText().toString());
                            Toast.makeText(getContext(),textViewName.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialogam.show();
                }
            });

        }


    }
    /**
     * Sends this user's reply to alert id with the given colour code. It does so only when a fix
     * exists. Otherwise it shows "looking for location" if the provider was reported enabled, or
     * restarts GPS.
     */
    public void enviarespu(final int color, final String id) {
        // The boxed Doubles unbox for the comparison. A fix lying exactly on the equator or the
        // prime meridian also counts as "no fix".
        if (lat!=0 && lon!=0) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Sending reply...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
            // Keys are paths from the database root, so one updateChildren call writes both reply
            // nodes together, and those writes succeed or fail as a whole.
            Map map = new HashMap();
            // 1 = red, 2 = yellow, 3 = green
            if (color == 3) {
                // A colour code other than 1, 2 or 3 writes no color field but still writes every
                // other field.
                map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "green");
                map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "green");
            } else if (color == 2) {
                map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "yellow");
                map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "yellow");
            } else if (color == 1) {
                map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "red");
                map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "red");
            }

            // Both nodes get the same fields. Only the alerts node also gets alert_id, which is
            // what postListusuresponse reads into ban.
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/day", recufecha());
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/lat", lat);
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/lng", lon);
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/name", admin.recuperaruser().get(0).getName() + " " + admin.recuperaruser().get(0).getLast_name());
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/picture", admin.recuperaruser().get(0).getPicture());
            // ServerValue.TIMESTAMP is replaced by the server's clock time when the write is
            // applied.
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/timestamp", ServerValue.TIMESTAMP);
            map.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/type", "alert-response");


            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/alert_id", id);

            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/day", recufecha());
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/lat", lat);
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/lng", lon);
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/name", admin.recuperaruser().get(0).getName() + " " + admin.recuperaruser().get(0).getLast_name());
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/picture", admin.recuperaruser().get(0).getPicture());
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/timestamp", ServerValue.TIMESTAMP);
            map.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/type", "alert-response");

            // Runs when the server accepts or rejects the whole update.
            mDatabase.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if(task.isSuccessful()){
                        Toast.makeText(getContext(),"it was answered correctly",Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success. On failure it stays open so another
                        // colour can be pressed.
                        dialogam.dismiss();
                    }
                    else{
                        Toast.makeText(getContext(),"Error sending reply",Toast.LENGTH_SHORT).show();
                    }

                    // The progress dialog is dismissed on both outcomes.
                    progressDialog.dismiss();
                    dataal.clear();
                    // The alert query is attached again after every send, whether it succeeded or
                    // failed, in place of the earlier registration.
                    databaseReference.removeEventListener(postList);
                    databaseReference.addValueEventListener(postList);

                }
            });
        }else
            if(au==1) {
            // The provider is on but no fix has come yet, so the user is only told to wait.
            Toast toast = Toast.makeText(getContext(),
                    "looking for location", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -10);
            toast.show();
        }
            else {
                // au is 0, either before any provider callback or after GPS was turned off, so
                // location updates are requested again.
                playgps();
            }
    }


    /**
     * Requests fine location permission if it is missing, then asks the GPS provider for updates
     * with zero minimum time and distance. MyLocationListener receives them.
     */
    public void playgps()
    {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

        }
        // The request is asynchronous and its result is not awaited, so the code below runs
        // straight away in either case.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);

        }
        try {
            // If anything here throws, the exception is caught and ignored and no updates are
            // requested. lat and lon then keep their previous values.
            mlocManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // One listener, so requesting again replaces its updates and removegps removes them
            // all.
            if (mlocListener == null) {
                mlocListener = new MyLocationListener();
            }
            // Only the GPS provider is used. Network location is never requested.
            mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
        }catch(Exception e)
        {

        }
    }


    /**
     * Stops the updates going to mlocListener. It is called from the listener after the first fix
     * is stored.
     */
    public void removegps()
    {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        }
        mlocManager=(LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
        // Runs whatever the permission check found, with the same listener instance that playgps
        // registered.
        mlocManager.removeUpdates(mlocListener);
    }


    /**
     * Receives GPS events. It stores the first fix in lat and lon and tracks provider on/off state
     * in au.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            // Este metodo se ejecuta cada vez que el GPS recibe nuevas coordenadas
            //debido a la detección de un cambio de ubicacion
            if(bander==true) {
                // These are the coordinates that enviarespu writes as lat and lng in both reply
                // nodes.
                lat = loc.getLatitude();
                lon = loc.getLongitude();
                String Text = "Found location";
                Toast.makeText(getContext(),Text,Toast.LENGTH_SHORT).show();
                // Updates stop after the first fix. A later playgps call restarts them, but bander
                // is already false by then, so lat and lon keep this first fix.
                removegps();
                bander = false;
                try {
                    super.finalize();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // With au at 0, the next send attempt without a fix calls playgps again instead of
            // only showing a toast.
            au=0;
            AlertDialog.Builder alerdi= new AlertDialog.Builder(getContext());
            alerdi.setMessage("Do you want to activate GPS?");
            alerdi.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent opciongps=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings screen. Its result is not handled here,
                    // and the GPS state arrives through onProviderEnabled.
                    startActivityForResult(opciongps,1);
                }
            });
            alerdi.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alerdi.show();
        }
        @Override
        public void onProviderEnabled(String provider) {
            // With au at 1, a send attempt without a fix only shows the waiting toast, because
            // updates should already be arriving.
            au=1;
            Toast toast = Toast.makeText(getContext(),
                    "looking for location", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -10);
            toast.show();

        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

}
