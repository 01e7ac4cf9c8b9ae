/*
 * Lets the user look up a city through the Google Geocoding API and then ask to join a chat room
 * in that city by its group number. Typing in the search view builds a geocode URL and runs
 * DataLongOperationAsynchTask, whose result fills a one-row list. Picking that row stores the
 * place id in cityidf, and the band flag stops the query change this causes from starting another
 * lookup. The join button passes cityidf, or the stored user's city_id when none was picked, to
 * joingroup. joingroup finds the room in Firebase by its combined city_code and, after the user
 * confirms, writes a join request.
 */
package ruok.ddr.com.appruok;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ruok.ddr.com.appruok.Clases.Countries;
import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Joingroup extends AppCompatActivity {
    RelativeLayout relati;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference = database.getReference();
    DatabaseReference chatcount;
    chat_rooms chat;
    Button btnjoin,btnscan;

    EditText editnumgroup;
    DatabaseReference chatjoin;
    ProgressDialog pd;
    int sequence;
    int photoban;
    TextView texnum;
    String num;
    SearchView autocompletej;
    ListView listj;
    //urls conecciones
   String urconcat;
    AdminSQLiteUser admin;
    SQLiteDatabase bd;
    String tipo;
    TextInputLayout InputLayoutnamegroup;
    ProgressBar progrej;
    TextView textViewcityj;

    ProgressDialog progressDialog;
    Query databaseRe;
    private final int MY_PERMISSIONS =100;
    private final int PHOTO_CODE= 200;
    private final int SELECT_PICTURE= 300;
    private TextInputLayout input_layou_specytype;
    private EditText editspecytype;

    private FirebaseStorage storage;
    private StorageReference storageReference;


    int bandercount=0;
    String urfin0="",urfin1="",urlpasaport="",urllicense="";
    /**
     * Place id of the city picked from the list; while it stays empty, joining falls back to the
     * city_id of the first stored user.
     */
    String cityidf="";
    Boolean boban = false;

    Query query;
    /**
     * Set to 1 only between a list row click and the query change that click causes;
     * onQueryTextChange then resets it to 0 and skips the lookup for that one change.
     */
    int band=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_joingroup);
        Toolbar tol = (Toolbar) findViewById(R.id.toolbarjoin);
        tol.setTitle("Join Group");
        listj= (ListView) findViewById(R.id.listViewnamecountryj);
        textViewcityj= (TextView) findViewById(R.id.textViewcityj);
        progrej= (ProgressBar) findViewById(R.id.progressBarubij);
        progrej.setVisibility(View.GONE);
        InputLayoutnamegroup= (TextInputLayout) findViewById(R.id.input_layou_namegroup);
        input_layou_specytype= (TextInputLayout) findViewById(R.id.input_layou_specytype);

        editspecytype=(EditText) findViewById(R.id.input_specytype);
        autocompletej= (SearchView) findViewById(R.id.autoCompletegroupj);
        editnumgroup= (EditText) findViewById(R.id.editTextnumgroup);
        btnjoin = (Button) findViewById(R.id.buttonjoin);
        btnscan= (Button) findViewById(R.id.botonscan);
        texnum= (TextView) findViewById(R.id.textViewnumerg);
        storage= FirebaseStorage.getInstance();
        storageReference= storage.getReference("pasaport");
        // Local SQLite helper; recuperaruser() is read at index 0 throughout, so at least one user
        // row must be stored before this activity opens.
        admin= new AdminSQLiteUser(this,"adminuser",null,1);
        // Prefills the search with the stored user's city and country; the query listener is
        // attached further down, so this text does not start a geocode lookup.
        autocompletej.setQuery(admin.recuperaruser().get(0).getCity().toString()+", "+admin.recuperaruser().get(0).getCountry().toString(),false);

        final Joingroup activity= this;
btnjoin.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // A picked city takes priority over the home city, and the group number is passed exactly
        // as typed: a place id "X" and number "12" look for city_code "X12".
        if (!cityidf.toString().equals("")){
            joingroup(cityidf, editnumgroup.getText().toString());
        }else{
            joingroup(admin.recuperaruser().get(0).city_id, editnumgroup.getText().toString());
        }




    }
});


        autocompletej.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting clears and collapses the search; the clearing itself reaches
                // onQueryTextChange like any other edit.
                autocompletej.setQuery("", false);
                autocompletej.setIconified(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (band==0){
                    // Spaces in the query become hyphens in the address parameter; the base URL
                    // comes from the maps_api preference, with the public Maps API path as the
                    // default.
                    urconcat = PreferenceManager.getDefaultSharedPreferences(Joingroup.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"geocode/json?address="+autocompletej.getQuery().toString().replace(" ","-")+"&key=YOUR_API_KEY";
                    // Each change starts a new task, so several lookups can be in flight at once,
                    // and the last one to finish decides what the list shows.
                    new DataLongOperationAsynchTask().execute();
                    progrej.setVisibility(View.VISIBLE);
                    progrej.setProgress(0);

                }else{
                    band=0;
                }

   // An empty query hides the progress bar at once, even though a lookup for the empty text was
   // started above.
   if (autocompletej.getQuery().length()==0){


       progrej.setVisibility(View.GONE);
   }



                return true;
            }
        });

        btnscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boban = true;
                // Starts the ZXing scanner limited to QR formats on camera 0, with no beep and no
                // saved barcode image; the scan result comes back to this activity as an activity
                // result.
                IntentIntegrator scanIntegrator = new IntentIntegrator(activity);
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                scanIntegrator.setPrompt("Scan");
                scanIntegrator.setCameraId(0);
                scanIntegrator.setBeepEnabled(false);
                scanIntegrator.setBarcodeImageEnabled(false);
                scanIntegrator.initiateScan();


            }
        });
    }


    /**
     * Left-pads s with zeros to six characters, so "42" becomes "000042"; a string that already
     * has six or more characters is returned unchanged.
     */
    public String cade(String s) {
        int maxLength = 6;
        int length = s.length();
        String newString = s;
        for (int i = length ; i < maxLength; i++) {
            newString = "0" + newString;
        }
        return newString;
    }

    /**
     * Blocking HTTP GET that returns the body as one string with line breaks dropped. Any status
     * other than 200 gives "". An exception is printed, and whatever was read up to that point is
     * returned. Here it is called from doInBackground, off the main thread.
     */
    public String getLatLongByURL(String requestURL) {
        URL url;
        String response = "";
        try {
            url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both connecting and reading give up after 15 seconds and throw, which the catch
            // turns into an empty or partial result.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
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
     * The matching rooms are read once per click.
     */
    public void joingroup(String city ,String numgroup){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
         // Rooms are matched on a city_code equal to the city key followed directly by the group
         // number, with no separator, so any leading zeros in the typed number must match the
         // stored code.
         query = database.getReference("chat_rooms").orderByChild("city_code").equalTo(city+numgroup);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (final DataSnapshot prod : dataSnapshot.getChildren()) {
                        // For each matching room, reads chat_by_users/<user id>/<room key> to
                        // learn whether the user is already in it.
                        databaseRe = database.getReference("chat_by_users").child(admin.recuperaruser().get(0).getId()).child(prod.getKey());
databaseRe.addListenerForSingleValueEvent(new ValueEventListener() {
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // No entry means the user is not yet a member, so a confirmation is asked for before any
        // request is written.
        if (!dataSnapshot.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Joingroup.this);
            builder.setMessage("Desea formar parte del grupo \n" + prod.getValue(chat_rooms.class).name).setCancelable(false).setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    // The request is recorded as chat_rooms_request/<room key>/<user id>/timestamp
                    // with the server time; sending it again only replaces the timestamp.
                    chatjoin = database.getReference("chat_rooms_request").child(prod.getKey()).child(admin.recuperaruser().get(0).getId());
                    chatjoin.child("timestamp").setValue(ServerValue.TIMESTAMP);
                    editnumgroup.setText("");
                    Toast.makeText(Joingroup.this, "Se envió una solicitud al grupo", Toast.LENGTH_SHORT).show();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                }
            });
           builder.show();

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(Joingroup.this);
            builder.setMessage("You already belong to the group "+ prod.child("name").getValue());

                builder.show();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
});


                    }


                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(Joingroup.this);
                    builder.setMessage("Non-existent group try another code thanks");

                    builder.show();
                }
// Runs right after the membership reads are started, so the dialog closes before their answers and
// alerts appear.
progressDialog.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Runs one geocode lookup off the main thread and turns the first result into the one-row city
     * list.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
        ProgressDialog dialog = new ProgressDialog(Joingroup.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String[] doInBackground(String... urls) {
            try {
                String response = getLatLongByURL(urconcat);
                Log.d("response", "" + response);
                return new String[]{response};
            } catch (Exception e) {
                // "error" is not JSON, so the parse in onPostExecute throws and nothing on screen
                // changes.
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String... urls) {


            try {
                JSONObject obj = new JSONObject(urls[0]);
                // Only the first geocode result is used; an empty results array makes
                // getJSONObject(0) throw a JSONException.
                final String idplaj=((JSONArray) obj.get("results")).getJSONObject(0).get("place_id").toString();
                final String deppaij=((JSONArray) obj.get("results")).getJSONObject(0).get("formatted_address").toString();

                JSONArray arr= ((JSONArray) obj.get("results")).getJSONObject(0).getJSONArray("types");
                String slo= arr.get(0).toString();



                // The first type of that result decides the outcome: a locality offers one row to
                // pick, and any other place type shows the not-found message instead.
                if (slo.equals("locality")) {

                    listj.setVisibility(View.VISIBLE);
                    ArrayList<Countries> ciudades = new ArrayList<>();
                    Countries vo= new Countries();
                    vo.name=deppaij;
                    ciudades.add(vo);
                    listj.setAdapter(new Lista_adaptador(Joingroup.this,R.layout.entradasimcountry,ciudades) {
                        @Override
                        public void onEntrada(Object entrada, View view) {
                            if (entrada != null){
                                TextView textView_name = (TextView) view.findViewById(R.id.textView_namesimcountry);
                                textView_name.setText(( (Countries)entrada).getName());

                            }

                        }
                    });

                    listj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // band must be set before setQuery, so that the query change setQuery
                            // fires does not start a new lookup for the chosen address.
                            band=1;
                            autocompletej.setQuery(deppaij,false);
                            // From now on the join button uses this place id instead of the stored
                            // city_id.
                            cityidf=idplaj;
                            listj.setVisibility(View.GONE);

                        }
                    });
                    textViewcityj.setVisibility(View.GONE);

                }else {
                    listj.setVisibility(View.GONE);
                    textViewcityj.setVisibility(View.VISIBLE);
                    textViewcityj.setText("City not found, try clicking on the GPS button on the right");
                }
                // Reached only when parsing succeeds; after a JSONException the bar keeps whatever
                // state it had.
                progrej.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }





    }
}
