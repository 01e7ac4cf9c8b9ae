/*
 * Finds the city the device is in and lists the chat rooms there, so the user can ask to join one
 * by typing a code or scanning a QR code. The location flow runs in order: buscarubi starts GPS
 * updates, MyLocationListener passes the first fix to setLocation, and setLocation checks that
 * Geocoder knows the point. It then builds a geocode URL, and DataLongOperationAsynchTask fetches
 * and parses it, taking the first "locality" result's place_id and querying chat_rooms by city_id
 * with the shared listener valueve. Tapping a row stores idjo, cityjo and texto. joingroup then
 * matches city_code, checks membership, records the request and notifies the room's admins. The
 * flag ban lets only one location fix through, and boban marks a scan as started here.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Joingrouplist extends AppCompatActivity {
    /**
     * Kept on the activity so setLocation can remove updates for the same listener that buscarubi
     * registered.
     */
    LocationManager mlocManager;
    MyLocationListener mlocListener;
    LinearLayout linearsearch;
    /**
     * Geocode request URL built in setLocation and read later by the background task, so it must
     * be set before the task is executed.
     */
    String urconcat;
    /**
     * Filled on each row tap from the tapped room: the room id, name and city id read by the join
     * dialog and by joingroup.
     */
    String idjo,texto,cityjo;
    DatabaseReference chatjoin;
    DatabaseReference databaseadmtoken;
    /**
     * These Query and reference fields are rebuilt on each call that uses them, so they only ever
     * hold the most recent query.
     */
    Query databaseRe;
    Query databaseReference;
    ProgressBar progressBar;
    Query databaseadm;
    Query query;
    EditText editTextsearchjoin;
    /**
     * While true, the next location fix is processed; it starts true so the first fix after launch
     * is used.
     */
    Boolean ban =true;
    /**
     * Full room list from the latest snapshot; the search box always filters from this list, never
     * from a filtered one, and it stays null until a snapshot with rooms arrives.
     */
    ArrayList<chat_rooms> datos;
    AdminSQLiteUser admin;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    ListView list;
    TextView textView;
    /**
     * Set just before the scanner is launched so onActivityResult only reads a scan result that
     * this screen asked for.
     */
    Boolean boban=false;
    /**
     * Shared listener for the city's rooms; it is attached with addValueEventListener, so it runs
     * again on every change and rebuilds the list each time.
     */
    ValueEventListener valueve;
    private static final int PETICION_PERMISO_LOCALIZACION = 101;
    /**
     * Builds the views and both listeners before calling buscarubi, because the location callbacks
     * end in valueve and the list it fills is what the search box filters.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_joingrouplist);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbargrouplist);
        linearsearch=(LinearLayout)findViewById(R.id.linesearchjoin);
        editTextsearchjoin=(EditText)findViewById(R.id.editTextsearchjoin);
        textView=(TextView)findViewById(R.id.textViewcityjoin);
        progressBar = (ProgressBar)findViewById(R.id.progressBar3);
        progressBar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Join Group");
        // Local user store; joingroup takes the first entry of recuperaruser() as the current user
        // for every read and write.
        admin =new AdminSQLiteUser(this,"adminuser",null,1);
        list = (ListView) findViewById(R.id.listviewjoin);
        final Activity activity = this;
        valueve= new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing snapshot means no room has this city_id; the list is left as it was
                // and only the message changes.
                if (snapshot.exists()) {
                    linearsearch.setVisibility(View.VISIBLE);
                    // A fresh list on every change, so repeated events replace the rooms rather
                    // than adding duplicates.
                    datos = new ArrayList<chat_rooms>();

                    for (DataSnapshot ds : snapshot.getChildren()) {
                        chat_rooms chat = new chat_rooms();
                        // The node key is the room id; name and city_id come from deserializing
                        // the same child into chat_rooms.
                        chat.id = ds.getKey();
                        chat.name = ds.getValue(chat_rooms.class).name;
                        chat.city_id = ds.getValue(chat_rooms.class).city_id;
                        datos.add(chat);
                    }
                    // onEntrada receives a row's item and view and writes the room name into the
                    // row's name text view.
                    list.setAdapter(new Lista_adaptador(Joingrouplist.this, R.layout.entradajoin, datos) {
                        @Override
                        public void onEntrada(Object entrada, View view) {
                            if (entrada != null) {
                                TextView view1 = (TextView) view.findViewById(R.id.textViewnamegroup);

                                if (view1 != null) {
                                    view1.setText(((chat_rooms) entrada).getName());
                                }
                            }
                        }
                    });
                    // getItemAtPosition reads from the current adapter, so the item is the room
                    // shown at that position.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView a, View v, final int position, long id) {
                            final chat_rooms options = (chat_rooms) a.getItemAtPosition(position);
                            // idjo is stored on the activity so joingroup can check that a code
                            // match is the room the user tapped; cityjo is that room's city.
                            idjo=options.getId();
                            cityjo=options.getCity_id();
                            texto=options.getName();
                            // Join dialog offering two routes to joingroup: a typed code or a
                            // scanned QR code.
                            final Dialog dialog = new Dialog(Joingrouplist.this);
                            dialog.setContentView(R.layout.alertjoin);
                            dialog.setTitle("Group Join");
                            TextView text  = (TextView)dialog.findViewById(R.id.textViewnameg);
                            text.setText(texto);
                            Button buttoncode = (Button)dialog.findViewById(R.id.buttoncode);
                            Button buttonscan = (Button)dialog.findViewById(R.id.buttonjoinscan);


                            buttoncode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // setCancelable is called with false and later with true; the
                                    // true value is the one in force when the dialog is shown.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                                    builder.setMessage("Enter code please");
                                    builder.setCancelable(false);
                                    final EditText input = new EditText(Joingrouplist.this);
                                    input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                                    builder.setView(input);


                                    // Only a positive button is set; the typed text is passed
                                    // unchanged as the code, and an empty entry is still looked
                                    // up.
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The tapped room's city, which is where the user is
                                            // now, not always the city stored for the user.
                                            joingroup(cityjo,input.getText().toString());
                                            input.setText("");
                                        }
                                    });


                                    builder.setCancelable(true);
                                    builder.show();
                                }
                            });
                            buttonscan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Marked before launch so the result callback knows the scan
                                    // came from this dialog.
                                    boban=true;
                                    // The scan result comes back through onActivityResult; the
                                    // scanner is limited to QR formats, uses camera 0, and has the
                                    // beep and saved image turned off.
                                    IntentIntegrator integrator = new IntentIntegrator(activity);
                                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                                    integrator.setPrompt("Scan");
                                    integrator.setCameraId(0);
                                    integrator.setBeepEnabled(false);
                                    integrator.setBarcodeImageEnabled(false);
                                    integrator.initiateScan();
                                }
                            });


                            dialog.show();
                                                    }
                    });

                }
                else{
                    textView.setText("There is no group in your current location");
                    Toast.makeText(Joingrouplist.this,"There is no group in that locality",Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
        // nothing.
        editTextsearchjoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the adapter with one over the matches and sets a new click
                // listener that behaves the same as the unfiltered one.
                if(datos.size()>0) {
                    // Filtering works from datos, so deleting characters brings back rooms that
                    // were hidden before.
                    final ArrayList<chat_rooms> filterList = filter(datos, editTextsearchjoin.getText().toString());

                    list.setAdapter(new Lista_adaptador(Joingrouplist.this, R.layout.entradajoin, filterList) {
                        @Override
                        public void onEntrada(Object entrada, View view) {
                            if (entrada != null) {
                                TextView view1 = (TextView) view.findViewById(R.id.textViewnamegroup);

                                if (view1 != null) {
                                    view1.setText(((chat_rooms) entrada).getName());
                                }
                            }
                        }
                    });
                    // Positions now refer to the filtered list, so the tapped room is taken from
                    // that adapter rather than from datos.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView a, View v, final int position, long id) {
                            final chat_rooms options = (chat_rooms) a.getItemAtPosition(position);
                            idjo = options.getId();
                            cityjo = options.getCity_id();
                            texto = options.getName();
                            final Dialog dialog = new Dialog(Joingrouplist.this);
                            dialog.setContentView(R.layout.alertjoin);
                            dialog.setTitle("Group Join");
                            TextView text = (TextView) dialog.findViewById(R.id.textViewnameg);
                            text.setText(texto);
                            Button buttoncode = (Button) dialog.findViewById(R.id.buttoncode);

                            Button buttonscan = (Button) dialog.findViewById(R.id.buttonjoinscan);


                            buttoncode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                                    builder.setMessage("Enter code please");
                                    builder.setCancelable(false);
                                    final EditText input = new EditText(Joingrouplist.this);
                                    input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                                    builder.setView(input);


                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            joingroup(cityjo, input.getText().toString());
                                            input.setText("");
                                        }
                                    });


                                    builder.setCancelable(true);
                                    builder.show();
                                }
                            });
                            buttonscan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boban=true;
                                    IntentIntegrator integrator = new IntentIntegrator(activity);
                                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                                    integrator.setPrompt("Scan");
                                    integrator.setCameraId(0);
                                    integrator.setBeepEnabled(false);
                                    integrator.setBarcodeImageEnabled(false);
                                    integrator.initiateScan();
                                }
                            });

                            dialog.show();
                        }
                    });
                }
                }
            // Case-insensitive substring match that keeps the original order and leaves models
            // untouched; for example "Ar" becomes "ar", which keeps "Park Team" and drops "Book
            // club", while an empty query keeps every room.
            private ArrayList<chat_rooms> filter(ArrayList<chat_rooms> models, String query) {
                query = query.toLowerCase();
                final ArrayList<chat_rooms> filteredModeList = new ArrayList<>();
                for (chat_rooms chat : models) {
                    final String text = chat.getName().toLowerCase();
                    if (text.contains(query)) {
                        filteredModeList.add(chat);
                    }
                }
                return filteredModeList;
            }
        } );
        buscarubi();
    }
    /**
     * Only acts when a scan was started here, and boban is cleared afterwards whatever the
     * outcome.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(boban) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                // Null contents means the scan screen was closed without a code.
                if (scanResult.getContents() == null) {
                    Toast.makeText(Joingrouplist.this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
                } else {
                    String barcode = scanResult.getContents();
                    try {
                        // The code must parse as an int: "1234" passes, "12a4" or a value beyond
                        // int range throws and is rejected, and the digits are then sent on as
                        // text.
                        Integer.parseInt(barcode);
                        joingroup(cityjo, barcode);
                    }catch (NumberFormatException nfe){
                        Toast.makeText(Joingrouplist.this,"The QR code is invalid",Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null parse means the result was not a scan, so it is passed to the default
                // handling.
                super.onActivityResult(requestCode, resultCode, intent);
            }
            boban=false;
        }
    }
    /**
     * Starts the location search, asking for fine location first when it is missing; the answer
     * arrives in onRequestPermissionsResult, which calls this method again.
     */
    public void buscarubi(){

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION);
        } else {

            try {
                // Re-armed so the first fix after this call is processed.
                ban=true;
                mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                mlocListener = new MyLocationListener();
                // A minimum time and distance of 0 deliver every GPS fix; ban is what limits
                // handling to one.
                mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
                // Any exception here is swallowed, leaving the progress bar as it was.
                textView.setText("Searching location");

            } catch (Exception e) {

            }


        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted in the system prompt: start looking for the city now.
        if (requestCode == PETICION_PERMISO_LOCALIZACION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // When permission is denied nothing else runs, so the status text and progress bar
            // keep their current state.
            buscarubi();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home){
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Turns a fix into the geocode request; Geocoder is only used to check that the point resolves
     * to at least one address, and the returned Address is not read.
     */
    public void setLocation(Location loc) {

        // A fix with latitude or longitude exactly 0.0 is skipped; ban is already false at that
        // point, so later fixes are ignored as well.
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = gcd.getFromLocation(loc.getLatitude(),loc.getLongitude(), 1);
                if (!addresses.isEmpty()) {

                   // Base taken from the maps_api preference or the built-in default, then
                   // geocode/json with latlng joined by a comma; for example 19.4326 and -99.1332
                   // give latlng=19.4326,-99.1332.
                   urconcat=PreferenceManager.getDefaultSharedPreferences(Joingrouplist.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"geocode/json?latlng="+ loc.getLatitude()+","+loc.getLongitude()+"&key=YOUR_API_KEY";
                    // The network call runs on the task's background thread, because Android does
                    // not allow networking on the main thread.
                    new DataLongOperationAsynchTask().execute("");
                }
            } catch (Exception e) {
                // The geocoder could not answer: say so, and try again with the next fix.
                textView.setText("Your location was not found..");
                progressBar.setVisibility(View.GONE);
                ban=true;
                return;
            }
            // Reached once the lookup has started, or when Geocoder returned no address; the
            // updates are then stopped so no more fixes arrive.
            mlocManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // The permission check sits before removeUpdates; when neither location permission is
            // granted the method returns and the updates stay registered.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            mlocManager.removeUpdates(mlocListener);
        }
    }

    /* Aqui empieza la Clase Localizacion */
    public class MyLocationListener implements LocationListener {

        /**
         * Only the first fix after buscarubi is passed on. ban is cleared before setLocation, which
         * sets it again when the lookup could not be made.
         */
        public void onLocationChanged(Location loc) {
            if(ban) {

                ban = false;
                setLocation(loc);
            }
        }

        /**
         * The GPS provider was turned off: the progress bar is hidden and the user is offered the
         * location settings.
         */
        public void onProviderDisabled(String provider) {

            textView.setText("GPS Disabled");
            progressBar.setVisibility(View.GONE);
            showAlert();
        }


        /**
         * ban is not reset here, so a new fix is handled only if no earlier fix got through to
         * setLocation.
         */
        public void onProviderEnabled(String provider) {
            textView.setText("Searching location");
            progressBar.setVisibility(View.VISIBLE);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }
    /**
     * Blocking GET with 15-second connect and read timeouts that joins the body lines without
     * separators; a non-200 status or any exception gives an empty string.
     */
    public String getLatLongByURL(String requestURL) {
        URL url;
        String response = "";
        try {
            url = new URL(requestURL);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            int responseCode=conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line=br.readLine()) != null) {
                    response+=line;
                }
                br.close();
            }
            else {
                response="";

            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
    /**
     * Fetches the geocode response in doInBackground and parses it in onPostExecute on the UI
     * thread, where the views and the Firebase query are set up.
     */
    private  class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {

        /**
         * The progress dialog is created and given a message in onPreExecute; the task never calls
         * show on it.
         */
        ProgressDialog dialog = new ProgressDialog(Joingrouplist.this);
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);

        }
        @Override

        protected String[] doInBackground(final String... args) {
            try {
                // The response is returned as a one-element array and read as result[0] in
                // onPostExecute.
                String strLong = getLatLongByURL(urconcat);
                Log.d("response",""+strLong);
                return new String[]{strLong};
            } catch (Exception e) {
                return new String[]{"error"};
            }


        }

        @Override
        protected void onPostExecute(String... result) {
            try {
                // An empty response is not valid JSON, so it throws JSONException; the status text
                // then stays as it was, and only the progress bar is hidden.
                JSONObject jsonObj = new JSONObject(result[0]);
                JSONArray results = jsonObj.getJSONArray("results");
                boolean bol =true;

                // Takes the first result whose first type is "locality"; for types ordered route,
                // locality, country, the second result is used.
                for(int i=0; i<results.length(); i++){
                    JSONObject c =results.getJSONObject(i);
                    JSONArray types=c.getJSONArray("types");

                    if(types.get(0).toString().equals("locality")){
                        bol=false;
                        // The locality's place_id serves as the city id that rooms store in
                        // city_id, and the tapped room's city_id later becomes cityjo.
                        String plac_id =c.getString("place_id");
                        String formatted =c.getString("formatted_address");
                        textView.setText(formatted);

                        // Rooms are selected where city_id equals this place_id, with valueve
                        // attached for live updates.
                        databaseReference=database.getReference("chat_rooms")
                                .orderByChild("city_id").equalTo(plac_id);
                        databaseReference.addValueEventListener(valueve);


                        break;
                    }
                    
                }
                // bol stays true when no result was a locality, so no room query is made.
                if(bol){
                    textView.setText("Your location was not found..");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
                if(dialog.isShowing()){
                }
            // Hidden after every parse, whether a city was found or not.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the room whose city_code equals the city id followed by the code: city "abc" and
     * code "1234" search for "abc1234". The "Cargando..." dialog is dismissed once that first read
     * is handled, before the nested reads finish.
     */
    public void joingroup(String id,String code){
        final ProgressDialog ad2 = new ProgressDialog(Joingrouplist.this);
        ad2.setMessage("Cargando...");
        ad2.show();
        query =database.getReference("chat_rooms")
                .orderByChild("city_code").equalTo(id+code);

        // Read once per code entered or scanned.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for(final DataSnapshot prod: snapshot.getChildren()){
                        // The code must also belong to the room the user tapped; a match on a
                        // different room shows the "Non-existent group" message, once for each
                        // such match.
                        if(idjo.equals(prod.getKey())) {
                            // A node at chat_by_users under the user id and room key means the
                            // user is already in the room.
                            databaseRe = database.getReference("chat_by_users")
                                    .child(admin.recuperaruser().get(0).getId())
                                    .child(prod.getKey());
                            databaseRe.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshotu) {
                                    if (!snapshotu.exists()) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                                        // The join request is sent only after this confirmation;
                                        // choosing No does nothing.
                                        builder.setMessage("Do you want to sent a Request to \n" + prod.getValue(chat_rooms.class).name + "?");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Records the request under the room and user id
                                                // with a server-side timestamp, before any admin is
                                                // notified.
                                                chatjoin = database.getReference("chat_rooms_request")
                                                        .child(prod.getKey()).child(admin.recuperaruser().get(0).getId());
                                                chatjoin.child("timestamp").setValue(ServerValue.TIMESTAMP);
                                                // Members with role "admin"; each child key is used
                                                // as a user id to read that admin's notification
                                                // tokens.
                                                databaseadm = database.getReference("chat_rooms_members")
                                                        .child(prod.getKey()).orderByChild("role").equalTo("admin");


                                                databaseadm.addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(final DataSnapshot snapshot) {
                                                        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                                                        for (DataSnapshot ds : snapshot.getChildren()) {
                                                            databaseadmtoken = database.getReference("users")
                                                                    .child(ds.getKey())
                                                                    .child("notificationTokens");
                                                            databaseadmtoken.addListenerForSingleValueEvent(new ValueEventListener() {
                                                                @Override
                                                                public void onDataChange(DataSnapshot snapshott) {
                                                                    // Paths are keyed by room and requester, not by
                                                                    // admin, so each admin's update writes the same
                                                                    // body, timestamp and title and adds that admin's
                                                                    // token keys. updateChildren sets only the listed
                                                                    // paths, so tokens added for earlier admins remain.
                                                                    Map<String, Object> map = new HashMap<>();
                                                                    map.put("chat_rooms_admin_notifications/" + prod.getKey() + "/" +
                                                                            admin.recuperaruser().get(0).getId() +
                                                                            "/body", admin.recuperaruser().get(0).getName() +
                                                                            " " + admin.recuperaruser().get(0).getLast_name() +
                                                                            " wants to join this group");
                                                                    map.put("chat_rooms_admin_notifications/" + prod.getKey() + "/" +
                                                                            admin.recuperaruser().get(0).getId() +
                                                                            "/timestamp", ServerValue.TIMESTAMP);
                                                                    map.put("chat_rooms_admin_notifications/" + prod.getKey() + "/" +
                                                                            admin.recuperaruser().get(0).getId() +
                                                                            "/title", prod.getValue(chat_rooms.class).name);
                                                                    for (DataSnapshot ds : snapshott.getChildren()) {
                                                                        map.put("chat_rooms_admin_notifications/" + prod.getKey() + "/" + admin.recuperaruser().get(0).getId() + "/notificationTokens/" + ds.getKey(), true);
                                                                    }
                                                                    // One multi-path update per admin, with a toast each
                                                                    // time it completes, so a room with two admins shows
                                                                    // two toasts.
                                                                    databaseReference.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                        @Override
                                                                        public void onComplete(@NonNull Task<Void> task) {
                                                                            if (task.isSuccessful()) {
                                                                                Toast.makeText(Joingrouplist.this, "The request was successfully sent", Toast.LENGTH_SHORT).show();
                                                                            } else {
                                                                                Toast.makeText(Joingrouplist.this, "The request was not sent", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onCancelled(DatabaseError databaseError) {

                                                                }
                                                            });


                                                        }

                                                    }
                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                });

                                            }
                                        });
                                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });

                                        builder.show();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                                        // Shown when the membership node already exists; no
                                        // request is written.
                                        builder.setMessage("You already belong to the group " + prod.child("name").getValue());
                                        builder.show();}                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }
                        else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                            builder.setMessage("Non-existent group try another code thanks");
                            builder.show();
                        }
                    }


                }
                else {
                    // No room has this city_code at all.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Joingrouplist.this);
                    builder.setMessage("Non-existent group try another code thanks");
                    builder.show();

                }
                ad2.dismiss();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Offers the system location settings; Cancel only updates the status text and hides the
     * progress bar.
     */
    private void showAlert(){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Activate your location please")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i) {
                        textView.setText("GPS disabled");
                                progressBar.setVisibility(View.GONE);

                    }
                });
        dialog.show();
    }
}
