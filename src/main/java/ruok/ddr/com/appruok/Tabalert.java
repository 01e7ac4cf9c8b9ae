/*
 * Shows the group's unexpired alerts in a RecyclerView and lets the signed-in user answer one with
 * a red, yellow or green status tagged with a GPS fix. onCreateView first listens to the user's
 * own response node. Each response snapshot stores the answered alert id in ban and re-attaches
 * the alerts listener, which rebuilds dataaa, sorts it newest first and hands both to a fresh
 * adapter. GPS updates run between onResume and onPause and keep the first fix in lat/lon.
 * Clicking a row wires its delete icon, which flags the alert inactive, and its reply area, whose
 * color dialog calls enviarespu to write the response under two database paths.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.Context.LOCATION_SERVICE;

/**
 * The Firebase callbacks, the location listener and the row click handlers all read and write the
 * fields below, so one instance holds the whole screen's state.
 */
public class Tabalert extends Fragment {
    RecyclerView rvAlertnews;
    private DataAdapteralertadmin adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list handed to every adapter built here; each alerts snapshot clears and refills it,
     * so it always mirrors the latest snapshot.
     */
    ArrayList<alertnew> dataaa = new ArrayList<>();
    private ProgressDialog progressDialog;
    private FirebaseDatabase database;
    private Query databaseReference;
    ImageView ima;
    TextView txttabalert;
    /**
     * Id of the alert the current user has answered, or "" while no response exists; each adapter
     * is built with the value current at that moment.
     */
    String ban = "";
    /**
     * Set to 1 by onProviderEnabled and 0 by onProviderDisabled; enviarespu uses it to choose
     * between a "looking for location" toast and restarting GPS.
     */
    int au=0;

    private View rootView;
    Dialog dialogam;
    /**
     * Reassigned in every onCreateView; being static, it holds the listener of the most recently
     * created view.
     */
    static View.OnClickListener myOnClickListener;

    /**
     * Written by recufecha as a side effect of computing the start of the day.
     */
    Long timestampday;

    /**
     * Request code passed with every fine-location permission request made here.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 101;
    /**
     * 0.0 means no fix yet; enviarespu sends nothing while either coordinate is still 0.
     */
    Double lat = 0.0;
    Double lon = 0.0;
    /**
     * True until the first fix arrives; later fixes are then ignored.
     */
    boolean bander = true;
    /**
     * Group id copied from Main2Activity.idgrupo in onCreateView; every database path here is
     * built under it.
     */
    String idch;
    LatLng latLng;

    ProgressDialog progressDi;
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabalert, container, false);
        MapsInitializer.initialize(getActivity());

        getActivity();
        rvAlertnews = (RecyclerView) rootView.findViewById(R.id.recychadmin);
        ima = (ImageView) rootView.findViewById(R.id.imageViewicoana);
        txttabalert = (TextView) rootView.findViewById(R.id.textViewtabalert);
        progress = (ProgressBar) rootView.findViewById(R.id.progressBarpriadmin);
        progress.setVisibility(View.VISIBLE);
        rvAlertnews.setHasFixedSize(true);
        // Local user store; recuperaruser().get(0) is used throughout as the current user, so an
        // empty result makes those calls throw IndexOutOfBoundsException.
        admin = new AdminSQLiteUser(getContext(), "adminuser", null, 1);
        idch = Main2Activity.idgrupo;

        database = FirebaseDatabase.getInstance();

        // Now in milliseconds, captured once; this local shadows the field, and the query cutoff
        // stays fixed for the life of the view even when the listener is re-attached later.
        Long timestampday = System.currentTimeMillis();

        // Only alerts that have not expired yet
        databaseReference = database.getReference("chat_rooms_news_alerts").child(idch).orderByChild("expiration").startAt(timestampday);

        // Starts empty with ban still ""; onDataChange replaces it once data arrives.
        adapter = new DataAdapteralertadmin(getContext(), dataaa,ban);
        layoutManager = new LinearLayoutManager(getContext());

        rvAlertnews.setLayoutManager(layoutManager);
        rvAlertnews.setAdapter(adapter);


        // Not attached here: the response listener attaches it after ban is known.
        even = new ValueEventListener() {

            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                progress.setVisibility(View.GONE);

                // Each snapshot carries the full set of matching alerts, so the old rows are
                // dropped and the view notified before rebuilding.
                dataaa.clear();
                adapter.notifyDataSetChanged();
                // No unexpired alert at all: only the placeholder icon and text are shown.
                if(!dataSnapshot.exists()){
                    ima.setVisibility(View.VISIBLE);
                    txttabalert.setVisibility(View.VISIBLE);
                }else {
                    for (final DataSnapshot keyNode : dataSnapshot.getChildren()) {

                        // Alerts marked "active" have been deleted
                        if (!keyNode.child("active").exists()){

                            ArrayList<LatLng> iteams = new ArrayList<LatLng>();
                            alertnew us = new alertnew();
                            us.id = keyNode.getKey();
                            // These fields are read without an existence check, so each must be
                            // present; a missing one makes getValue() return null and toString()
                            // throw.
                            us.admin_name = keyNode.child("admin_name").getValue().toString();
                            us.admin_id = keyNode.child("admin_id").getValue().toString();
                            us.admin_picture = keyNode.child("admin_picture").getValue().toString();
                            // Parsed through toString, so a number or a numeric string both work.
                            us.timestamp = Long.parseLong(keyNode.child("timestamp").getValue().toString());
                            us.text = keyNode.child("text").getValue().toString();

                            // Each child of location is one point with lat and lng; the points
                            // keep snapshot order.
                            for (final DataSnapshot dsp : keyNode.child("location").getChildren()) {
                                if (dsp.exists()) {
                                    double latitude = Double.parseDouble(dsp.child("lat").getValue().toString());
                                    double longitude = Double.parseDouble(dsp.child("lng").getValue().toString());

                                    LatLng iiteam = new LatLng(latitude, longitude);
                                    iteams.add(iiteam);
                                }

                            }
                            us.location = iteams;
                            if (keyNode.child("picture").exists()) {
                                us.picture = keyNode.child("picture").getValue().toString();
                            }
                            us.type = keyNode.child("type").getValue().toString();
                            us.typename = keyNode.child("type_name").getValue().toString();
                            if (keyNode.child("confidentiality_name").exists()) {
                                // Optional field, upper-cased for display; absent means the
                                // alertnew default stays.
                                us.confidentiality = keyNode.child("confidentiality_name").getValue().toString().toUpperCase();
                            }
                            us.title = keyNode.child("title").getValue().toString().toUpperCase();

                            if (keyNode.child("recommendations1").exists()) {
                                us.recommendations1 = keyNode.child("recommendations1").getValue().toString();
                            }
                            if (keyNode.child("recommendations2").exists()) {
                                us.recommendations2 = keyNode.child("recommendations2").getValue().toString();
                            }
                            dataaa.add(us);
                            // Newest first by comparing timestamps as strings in reverse; with
                            // equal digit counts this matches numeric order, e.g. "1700000000500"
                            // sorts before "1700000000100".
                            Collections.sort(dataaa, new Comparator<alertnew>() {
                                @Override
                                public int compare(alertnew o1, alertnew o2) {
                                    return String.valueOf(o2.getTimestamp()).compareTo(String.valueOf(o1.getTimestamp()));
                                }
                            });
                            // A new adapter and layout manager are set after every added alert,
                            // each carrying the current ban.
                            adapter = new DataAdapteralertadmin(getContext(), dataaa,ban);
                            layoutManager = new LinearLayoutManager(getContext());
                            rvAlertnews.setLayoutManager(layoutManager);
                            rvAlertnews.setAdapter(adapter);

                        }
                    }
                    // Every alert deleted leaves the placeholder.
                    txttabalert.setVisibility(dataaa.isEmpty() ? View.VISIBLE : View.GONE);
                    ima.setVisibility(dataaa.isEmpty() ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        };



        myOnClickListener = new myOnClickListener(getContext());

        // The current user's own response under this group; it holds the alert_id of the answered
        // alert.
        myRef = database.getReference("chat_rooms_responses_alerts").child(idch).child(admin.recuperaruser().get(0).getId());

        // Stored in respuesta so onDestroyView can detach it.
        myRef.addValueEventListener(respuesta = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                if (dataSnapshot.exists()) {
                    // Stored as text so the adapter can compare it with alert ids.
                    ban = dataSnapshot.child("alert_id").getValue().toString();
                } else {
                    ban = "";
                }
                // The alert listener is attached only after the current user's response is known.
                // That way `ban` already holds the answered alert id when the adapter is rebuilt
                // in onDataChange. It is attached once: the earlier registration goes first.
                databaseReference.removeEventListener(even);
                databaseReference.addValueEventListener(even);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




        rvAlertnews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        return rootView;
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
        // Location updates run only while the fragment is resumed; onPause stops them.
        playgps();


    }

    @Override
    public void onPause() {
        super.onPause();
        removegps();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners feed this view alone.
        myRef.removeEventListener(respuesta);
        databaseReference.removeEventListener(even);
    }


    // Start of the current day in milliseconds
    public long recufecha() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date utilDate = cal.getTime();
        timestampday = (long) (Math.floor(Long.parseLong(Long.toString(utilDate.getTime() / 1000L)))) * 1000;
        return timestampday;
    }

    /**
     * x picks the color (1 red, 2 yellow, 3 green) and s is the alert id being answered. Any other
     * x writes every field except color. Without a fix it sends nothing and either waits or
     * restarts GPS.
     */
    public void enviarespu(int x, String s){
        if(lat != 0 && lon != 0 ) {
            // Modal spinner with no cancel; it is dismissed only in the completion callback below.
            progressDi = ProgressDialog.show(getActivity(), "Loading...", "looking for location Please wait...", true);
            DatabaseReference databasekm = FirebaseDatabase.getInstance().getReference();
            Map<String, Object> userMap = new HashMap<>();

            // Color goes to both the group's response list and the per-user alert response.
            if (x == 3) {
                userMap.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "green");
                userMap.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "green");
            } else if (x == 2) {
                userMap.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "yellow");
                userMap.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "yellow");
            } else if (x == 1) {
                userMap.put("chat_rooms_responses_alerts/" + idch + "/" + admin.recuperaruser().get(0).getId() + "/color", "red");
                userMap.put("chat_rooms_responses/" + idch + "/list/" + admin.recuperaruser().get(0).getId() + "/color", "red");
            }
            // The same record is written under two paths: chat_rooms_responses/<group>/list/<user>
            // and chat_rooms_responses_alerts/<group>/<user>.
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/day", recufecha());
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/lat", lat);
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/lng", lon);
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/name", admin.recuperaruser().get(0).getName() + " " + admin.recuperaruser().get(0).getLast_name() + "");
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/picture", admin.recuperaruser().get(0).getPicture());
            // The server fills in its own time at write time, not the device clock.
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/timestamp", ServerValue.TIMESTAMP);
            userMap.put("chat_rooms_responses/"  + idch +"/list/" + admin.recuperaruser().get(0).getId() + "/type", "alert-response");

            // Only the alert path carries alert_id; writing it fires the response listener, which
            // refreshes ban.
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/alert_id", s);
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/day", recufecha());
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/lat", lat);
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/lng", lon);
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/name", admin.recuperaruser().get(0).getName() + " " + admin.recuperaruser().get(0).getLast_name() + "");
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/picture", admin.recuperaruser().get(0).getPicture());
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/timestamp", ServerValue.TIMESTAMP);
            userMap.put("chat_rooms_responses_alerts/"  + idch +"/" + admin.recuperaruser().get(0).getId() + "/type", "alert-response");

            // A single multi-path updateChildren call, so both records are applied together or not
            // at all.
            databasekm.updateChildren(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(getContext(), "it was answered correctly", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Error sending reply", Toast.LENGTH_SHORT).show();

                    }
                    // dialogam is the color dialog opened by the reply click, the only caller of
                    // enviarespu shown here.
                    dialogam.dismiss();

                    progressDi.dismiss();
                    dataaa.clear();
                    // Re-attaches the alerts listener so the list is rebuilt from a fresh
                    // snapshot, in place of the earlier registration.
                    databaseReference.removeEventListener(even);
                    databaseReference.addValueEventListener(even);

                }
            });
        }else{

            // au is 1 after the provider reported enabled: updates are running, so the user is
            // only told to wait.
            if(au==1) {
                Toast toast1 =
                        Toast.makeText(getContext(),
                                "looking for location", Toast.LENGTH_SHORT);

                toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -10);
                toast1.show();
            }else{
                // Provider not known to be enabled: GPS is restarted, which asks for permission on
                // the first run.
                playgps();
            }
        }
    }

    public void playgps(){
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
        // Only fine location is requested. Without it, location updates are not started and the
        // permission request is made instead.
        // It is asked for once: after a refusal, resuming asks no more.
        if (ActivityCompat.checkSelfPermission(getContext(),ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            if (!permisopedido) {
                permisopedido = true;
                ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION);
            }
        }else{
            try {
                // Fetched again on each call; the same listener instance is reused across calls.
                mlocManager = (LocationManager) getContext().getSystemService(LOCATION_SERVICE);
                // One listener, so requesting again replaces its updates and removegps removes
                // them all.
                if (mlocListener == null) {
                    mlocListener = new MyLocationListener();
                }

                // GPS only, with zero minimum time and distance, so every fix is delivered; any
                // exception here is swallowed and no updates start.
                mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
            } catch (Exception e) {
            }
        }
    }
    public void removegps(){
        // Updates are removed only when fine location is granted. Otherwise the permission is
        // requested, unless it was asked for already.
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
            // Called from onPause and after the first fix.
            mlocManager = (LocationManager) getContext().getSystemService(LOCATION_SERVICE);
            mlocManager.removeUpdates(mlocListener);
        }else if (!permisopedido){
            permisopedido = true;
            ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION);
        }
    }

    public class MyLocationListener implements LocationListener {

        // Takes only the first fix, then stops listening
        public void onLocationChanged(Location loc) {
            if(bander) {
                // Stored for enviarespu, which needs both values non-zero.
                lat = loc.getLatitude();
                lon = loc.getLongitude();
                Toast.makeText(getContext(), "Found location", Toast.LENGTH_SHORT).show();

                bander = false;
                // Stops updates right after the first fix. A later onResume restarts them, but
                // bander stays false, so those fixes change nothing until onPause.
                removegps();
            }

        }

        public void onProviderDisabled(String provider) {
            // Clears au so the next enviarespu without a fix restarts GPS, then offers to open the
            // location settings screen.
            au =0;
            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(getContext());
            dialogo1.setMessage("Do you want to activate GPS?");
            dialogo1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogo1, int id) {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings.
                    startActivityForResult(settingsIntent, 1);
                }
            });
            dialogo1.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogo1, int id) {
                    dialogo1.dismiss();

                }
            });

            dialogo1.show();

        }

        public void onProviderEnabled(String provider) {
            // Marks GPS as on, so enviarespu only shows a wait message while no fix exists.
            au =1;
            Toast toast1 =
                    Toast.makeText(getContext(),
                            "looking for location", Toast.LENGTH_SHORT);

            toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -10);
            toast1.show();


        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }


    AdminSQLiteUser admin;
    ProgressBar progress;
    ValueEventListener even,respuesta;
    DatabaseReference myRef;
    LocationManager mlocManager;
    MyLocationListener mlocListener;
    boolean permisopedido;

    /**
     * Reached when a row view is clicked; it then wires that row's own delete and reply controls.
     */
    public class myOnClickListener implements View.OnClickListener {

        Context context;

        /**
         * Only this fragment can construct it, in onCreateView.
         */
        private myOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }

        // Wires the delete and reply actions of the clicked alert row
        private void removeItem(View v) {
            // Maps the clicked row view to its adapter position, then back to its holder, to find
            // the controls inside that row.
            int selectedItemPosition = rvAlertnews.getChildPosition(v);
            final RecyclerView.ViewHolder viewHolder
                    = rvAlertnews.findViewHolderForPosition(selectedItemPosition);
            final TextView textdelnamealert = (TextView)
                    viewHolder.itemView.findViewById(R.id.textViewnamealert);

            final ImageView imdel = (ImageView)
                    viewHolder.itemView.findViewById(R.id.imageViewdelalert);

            // Hidden row text holding the alert's database key, used for both delete and reply.
            final TextView textid = (TextView)
                    viewHolder.itemView.findViewById(R.id.textViewidalert);

            final LinearLayout textViewreplay = (LinearLayout)
                    viewHolder.itemView.findViewById(R.id.linearreply);

            // Its text names the alert in the delete prompt and the delete toast.
            final TextView timest = (TextView)
                    viewHolder.itemView.findViewById(R.id.textVinametypealert);

            // The delete and reply listeners exist only once the row itself has been clicked.
            imdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder dialogo1 = new AlertDialog.Builder(getContext());
                    dialogo1.setMessage("Do you want to delete this " + timest.getText().toString() + "?. This action can not be undone.");
                    dialogo1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogo1, int id) {
                            // Deleting sets active to false instead of removing the node;
                            // onDataChange skips any alert that has an active child, so it drops
                            // from the list.
                            database.getReference("chat_rooms_news_alerts").child(idch).child(textid.getText().toString()).child("active").setValue(false).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    Toast.makeText(getContext(), "deleted " + timest.getText().toString(), Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    });
                    dialogo1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogo1, int id) {
                            dialogo1.dismiss();
                        }
                    });
                    dialogo1.show();


                }
            });



            textViewreplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new dialog is built on each reply click and stored in dialogam so
                    // enviarespu's completion callback can close it.
                    dialogam = new Dialog(getContext());
                    dialogam.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogam.setContentView(R.layout.entradasemaforo);
                    LinearLayout lly = (LinearLayout) dialogam.findViewById(R.id.linearLayoutRed);
                    LinearLayout yellow = (LinearLayout) dialogam.findViewById(R.id.linearLayoutYellow);
                    LinearLayout green = (LinearLayout) dialogam.findViewById(R.id.linearLayoutGreen);
                    lly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Red is code 1; the dialog stays open if no fix exists yet, since
                            // only the completion callback dismisses it.
                            enviarespu(1,textid.getText().toString());

                            Toast.makeText(getContext(), textdelnamealert.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    yellow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yellow is code 2.
                            enviarespu(2,textid.getText().toString());
                            Toast.makeText(getContext(), textdelnamealert.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    green.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Green is code 3.
                            enviarespu(3,textid.getText().toString());
                            Toast.makeText(getContext(), textdelnamealert.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialogam.show();

                }
            });
        }
    }



}
