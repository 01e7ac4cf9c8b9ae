/*
 * Runs a sign-up form that creates an email and password account with its profile, country code
 * and home city. onCreate binds the views, loads the "countries" node once to show a first flag
 * and calling code, and wires the field watchers, the country picker dialog, the GPS button and
 * the submit button. A GPS fix goes through setLocation to DataLongOperationAsynchTask, which
 * reads a geocode JSON reply and fills countrycode, country, city, city_id, lat and lon, then sets
 * band to 1. The submit button needs bandercount and band both at 1 along with valid fields. It
 * then creates the Firebase Auth user, writes users/<uid>, stores a local SQLite row, and updates
 * cities/<city_id> through postCities. That listener calls sendVerificationEmail, which on success
 * opens esperaemail.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PictureDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.caverock.androidsvg.SVG;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ruok.ddr.com.appruok.Clases.Countries;
import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * The registration state lives in fields that the anonymous listeners, the location listener and
 * the AsyncTask read and write on the main thread, so the order of user actions decides which
 * values are set when submit runs.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    //progress bar principal
    ProgressBar progre;
    SQLiteDatabase bd;
    /**
     * SQLite helper opened on a database named "adminuser", version 1; the success path builds a
     * new one just before insertuser.
     */
    AdminSQLiteUser admin;
    /**
     * These stay null until DataLongOperationAsynchTask.onPostExecute finds a locality; city_id
     * holds the geocode place_id and becomes the child key under "cities".
     */
    String countrycode, city, city_id, country;
    /**
     * The locality's geometry coordinates taken from the geocode reply, not the raw GPS fix; they
     * are written to both the users record and the city entry.
     */
    Double lat, lon;

    /**
     * Registered for GPS updates by the GPS button; the ban flag lets it pass only one fix to
     * setLocation.
     */
    MyLocationListener mlocListener;

    LocationManager mlocManager;


    //validaciones edittex
    private EditText editname, editlast_name, editlast_cod, editemail, editpass,
            editpassconfirm, editTextcity, editnumber;
    private TextInputLayout inputLayoutName, inputLayoutLastName, inputlayoutemail, inputLayoutpass, inputLayoutpassconfirm,
            inputLayoutphone, inputLayoutcod;

    /**
     * Root of the "users" node; each new account is written under its auth uid.
     */
    private DatabaseReference databaseReference;

    //inicio de sesion por goggle
    private GoogleApiClient googleApiClient;
    private SignInButton signInButton;
    /**
     * Request code that onActivityResult compares to route a result to handleSignInResult.
     */
    public static final int SIGN_IN_CODE = 777;
    //text ubicacion general
    TextView textViewcodigo, textViewreceiv, textViewcityerror;
    //adaptadore de codigo de pais
    ArrayAdapter<String> adapterd;
    LinearLayout lineimagebande;
    //imagen de la banverita de paises
    ImageView imagban, imacountry;
    /**
     * Set to 1 once a flag and calling code are on screen, either from the first countries load or
     * a pick in the dialog; submit shows "Select country code" while it is 0.
     */
    int bandercount = 0;
    /**
     * Set to 1 only when the geocode reply contains a locality; submit shows "GPS no detected"
     * while it is 0.
     */
    int band = 0;
    //intentos
    Intent inte;
    /**
     * One-shot gate for location fixes: the GPS button sets it true and onLocationChanged sets it
     * false after its first call to setLocation.
     */
    Boolean ban = true;

    //cieza seccion de login

    FirebaseAuth mAuth;
    FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Initialised with the instance, before onCreate, so the field references built from it below
     * exist as soon as the activity is constructed.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * citiess is pointed at cities/<city_id> on each successful sign-up before postCities reads
     * it.
     */
    Query citiess, countries, empres;

    //var globales
    private static ArrayList<Countries> countri = new ArrayList<>();
    ArrayList<Countries> counsimple = new ArrayList<>();
    DataLongOperationAsynchTask mdatalon;
    /**
     * Geocode request URL built in setLocation and read by doInBackground, so it must be assigned
     * before the task is executed.
     */
    String urconcat;
    Context context;
    Button imaubi;
    private Button botingre;
    CheckBox ch;
    /**
     * Created by the submit button and later updated or dismissed by the completion callbacks,
     * sendVerificationEmail and checkIfEmailVerified; those run only after a submit has created
     * it.
     */
    ProgressDialog pd;
    ListView listcountry;
    String email;
    DatabaseReference metausu = database.getReference("cities");
    /**
     * Binds every view before any listener is attached, because the listeners reach the views
     * through these fields; the location permission request comes last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Locked to portrait, so rotation does not recreate the activity and lose the form state
        // held in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        progre=(ProgressBar)findViewById(R.id.progressBarubi);
        // Hidden until a location lookup starts; the GPS button, setLocation and onProviderEnabled
        // show it again.
        progre.setVisibility(View.GONE);
        listcountry=(ListView)findViewById(R.id.listViewnamecountry);
        ch=(CheckBox)findViewById(R.id.checkBoxlo);
        imaubi=(Button) findViewById(R.id.imageButtonubi);

        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutLastName = (TextInputLayout) findViewById(R.id.input_layout_lastname);
        inputlayoutemail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutpass = (TextInputLayout) findViewById(R.id.input_layout_pass);
        inputLayoutpassconfirm = (TextInputLayout) findViewById(R.id.input_layout_passconfirm);
        inputLayoutphone = (TextInputLayout) findViewById(R.id.input_layout_number);
        botingre=(Button)findViewById(R.id.buttoningres);
        editname = (EditText) findViewById(R.id.input_name);
        editlast_name = (EditText) findViewById(R.id.input_lastname);
        editlast_cod = (EditText) findViewById(R.id.input_cod);
        editemail = (EditText) findViewById(R.id.input_email);
        editTextcity = (EditText) findViewById(R.id.editTextcity);
        editpass = (EditText) findViewById(R.id.editTextpass);
        editpassconfirm = (EditText) findViewById(R.id.editTextpassconfirm);
        textViewcodigo = (TextView) findViewById(R.id.textViewcodenum);
        textViewcityerror = (TextView) findViewById(R.id.textViewcityerror);
        editnumber = (EditText) findViewById(R.id.editTextnumber);
        textViewreceiv = (TextView) findViewById(R.id.textViewcodrecei);
        lineimagebande = (LinearLayout) findViewById(R.id.lineaimageViewband);
        imagban=(ImageView)findViewById(R.id.imageViewband);
        imacountry=(ImageView)findViewById(R.id.imageViewcountry);
        databaseReference =database.getReference("users");
        FirebaseAuth.getInstance();

        // Opened here although the success path opens its own helper before inserting.
        admin=new AdminSQLiteUser(LoginActivity.this,"adminuser",null, 1);

//listener para obtener todos los paises
        postCountries = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                countri= new ArrayList<Countries>();
                for (DataSnapshot child: dataSnapshot.getChildren()) {
                    Countries msg = new Countries();
                    // getValue() must be non-null for each child, so every country needs a "flag"
                    // value and a callingCodes/0 value.
                    msg.flag = child.child("flag").getValue().toString();
                    // callingCodes is stored as an indexed list, so child "0" is its first
                    // element.
                    msg.callingCodes = child.child("callingCodes").child("0").getValue().toString();
                    countri.add(msg);
                }
                // Glide loads the flag URL as a stream, decodes it with SvgDecoder, transcodes the
                // SVG to a PictureDrawable through SvgDrawableTranscoder and shows it in imagban.
                // DiskCacheStrategy.NONE keeps nothing in the disk cache, so each load fetches the
                // file again.
                Glide.with(LoginActivity.this)
                        .using(Glide.buildStreamModelLoader(Uri.class, LoginActivity.this), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                        .decoder(new SvgDecoder())
                        .listener(new SvgSoftwareLayerSetter<Uri>())
                        .diskCacheStrategy( DiskCacheStrategy.NONE )
                        .load( Uri.parse( countri.get(0).flag.toString() ) )
                        .into(imagban);
                // Counts as a chosen country for the submit checks, even though the user picked
                // nothing.
                bandercount=1;
                // Stored codes lack the plus sign, so a value "57" shows as "+57"; this text is
                // later saved as the user's calling code.
                textViewcodigo.setText("+" +countri.get(0).callingCodes.toString());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        };
        countries = database.getReference("countries");
        // A single-value listener fires once and detaches, so later changes to "countries" do not
        // refresh the header.
        countries.addListenerForSingleValueEvent(postCountries);
//listener para validar nombres
        editname.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Flags any character that is not an ASCII letter or a space: "Ana Maria" passes,
                // while "José" or "Ana2" shows the error.
                Pattern p = Pattern.compile("[^A-Za-z ]");
                Matcher m = p.matcher((editname.getText()));
                if (m.find() == true ) {
                    editname.setError("Error");
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        //listener apellidos
        editlast_name.addTextChangedListener(new TextWatcher() {
            // Same rule as the first-name watcher: any character outside A-Z, a-z and space marks
            // the field.
            public void afterTextChanged(Editable s) {
                Pattern p = Pattern.compile("[^A-Za-z ]");
                Matcher m = p.matcher((editlast_name.getText()));
                if (m.find() == true ) {
                    editlast_name.setError("Error");
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });

        editemail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // find() looks for a match anywhere in the text, so surrounding characters do not
                // stop a match; the field is marked only when no part of the text fits the
                // pattern.
                Pattern p = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
                Matcher m = p.matcher((editemail.getText()));
                if (m.find() == false ) {
                    editemail.setError("Error");
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });



        //listener para validar numero
        editnumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // More than 5 means at least 6 characters; this watcher is also what turns the
                // submit button on and off, so a 5-character number leaves it disabled.
                if(editnumber.getText().length()>5){
                    botingre.setEnabled( true );
                }else{
                    editnumber.setError("Enter valid number");
                    botingre.setEnabled( false );
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        //listener que valida la password
        editpass.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A length of 6 or more clears nothing and sets no error; shorter text shows the
                // error.
                if(editpass.getText().length()>5){
                }else{
                    editpass.setError("Enter password greater than 6 digits");

                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        //listener que valida la confirmacion del password
        editpassconfirm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
                // Runs in beforeTextChanged, so it sees the text before the current keystroke:
                // typing the 6th character still finds 5 and shows the error.
                if(editpassconfirm.getText().length()>5){
                }else{
                    editpassconfirm.setError("Enter password greater than 6 digits");
                }

            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        // Runs once per successful sign-up on cities/<city_id>. An existing city gets its count
        // raised by one, or set to 1 if it has none; a new city gets lat, lng, count 1 and name.
        // Both paths then send the verification email.
        postCities = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    if (dataSnapshot.child("count").exists()){
                        // The stored count is read through its string form, so a stored 4 becomes
                        // 5; writes go through metaciti, which points at the same "cities" node.
                        int count=Integer.parseInt(dataSnapshot.child("count").getValue().toString())+1;
                        metaciti.child(city_id).child("count").setValue(count);
                    }else{
                        metaciti.child(city_id).child("count").setValue(1);
                    }
                }else{
                    metaciti.child(city_id).child("lat").setValue(lat);
                    metaciti.child(city_id).child("lng").setValue(lon);
                    metaciti.child(city_id).child("count").setValue(1);
                    metaciti.child(city_id).child("name").setValue(city);
                }

                // Runs right after the writes are issued; setValue returns without waiting for the
                // server.
                sendVerificationEmail();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // Checks run in a fixed order: name, last name, email, password, number, country,
        // location, terms checkbox, then password match. Only the first failing check shows its
        // message, and nothing is sent unless all pass.
        botingre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pattern p = Pattern.compile("[^A-Za-z ]");
                Matcher m = p.matcher((editname.getText()));
                Matcher m2 = p.matcher((editlast_name.getText()));
                // An empty name fails here as well as one containing a character outside letters
                // and space.
                if(m.find()==true||editname.getText().length()<=0){
                    editname.setError("Error");
                }else{
                    if(m2.find()==true||editlast_name.getText().length()<=0){
                        editlast_name.setError("Error");

                    }else{

                        // isEmailValid accepts any text containing "@", so "a@" passes this step.
                        if(isEmailValid(editemail.getText().toString())==true){
                            // Only requires a non-empty password; the length rule lives in the
                            // editpass watcher.
                            if(editpass.getText().length()>0){
                                if(editnumber.getText().length()>0){
                                    if(bandercount==1){
                                        if(band==1){
                                            if(ch.isChecked()){
                                                if(editpass.getText().toString().equals(editpassconfirm.getText().toString())){
                                                    // Disabled so a second tap can't start another
                                                    // account creation while this one runs. A failed
                                                    // creation, or the phone-number watcher, turns it
                                                    // back on.
                                                    botingre.setEnabled( false);
                                                    // Not cancelable, so the user cannot dismiss it
                                                    // while the account is being created; it is
                                                    // dismissed on failure or in checkIfEmailVerified.
                                                    pd = new ProgressDialog(LoginActivity.this);
                                                    pd.setCancelable(false);
                                                    pd.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
                                                    pd.setMessage("Creating an Email user...");
                                                    pd.show();
                                                    mAuth = FirebaseAuth.getInstance();
                                                    // The listener is bound to this activity, so the
                                                    // Tasks API drops it if the activity stops before
                                                    // the call finishes.
                                                    mAuth.createUserWithEmailAndPassword(editemail.getText().toString(), editpass.getText().toString())
                                                            .addOnCompleteListener( LoginActivity.this, new OnCompleteListener<AuthResult>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<AuthResult> task) {
                                                                    // Every failed creation shows this same "already in
                                                                    // use" text, whatever the cause, and the submit
                                                                    // button can be used again.
                                                                    if (!task.isSuccessful()) {
                                                                        botingre.setEnabled(true);
                                                                        AlertDialog.Builder alert = new AlertDialog.Builder( LoginActivity.this);
                                                                        alert.setTitle("Sign Up Error");
                                                                        alert.setMessage("The email address is already in use by another account.");
                                                                        alert.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface di, int i) {
                                                                            }
                                                                        });
                                                                        alert.show();
                                                                        pd.dismiss();
                                                                    }else{
                                                                    // After a successful creation the current user is
                                                                    // the new account, so its uid keys both the remote
                                                                    // record and the local row.
                                                                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                                                    // The device's ANDROID_ID is stored with the user
                                                                    // both remotely and locally.
                                                                    final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                                                    pd.setMessage("Creating new User");

                                                                   // ServerValue.TIMESTAMP is a placeholder that the
                                                                   // database replaces with its own time when the
                                                                   // record is written, so the sign-up time does not
                                                                   // depend on the device clock.
                                                                   users New_user= new users(countrycode,city,
                                                                           city_id,country, textViewcodigo.getText().toString(),
                                                                           ServerValue.TIMESTAMP,editemail.getText().toString(),
                                                                           user.getUid(),lat,lon,editlast_name.getText().toString(),
                                                                           editname.getText().toString(),editnumber.getText().toString(),
                                                                           "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/users%2Fdefault-user.jpg?alt=media&token=YOUR_TOKEN",1
                                                                   ,deviceId);
                                                                   // Written under users/<uid>; the call is not awaited
                                                                   // before the city update starts.
                                                                   databaseReference.child(user.getUid()).setValue(New_user);
                                                                   admin=new AdminSQLiteUser(LoginActivity.this,"adminuser",null,1 );
                                                                   // Keeps a local copy of the profile with the same
                                                                   // uid, location fields and device id as the remote
                                                                   // record.
                                                                   admin.insertuser(user.getUid(),editname.getText().toString(),editlast_name.getText().toString(),
                                                                        city,country,countrycode,editemail.getText().toString(),
                                                                        city_id,editnumber.getText().toString(),"",lat,lon,0,deviceId);
                                                                   //enviando el email de verificacion
                                                                   citiess = database.getReference("cities").child(city_id);
                                                                   // Reading the city node first lets postCities choose
                                                                   // between raising the count and creating the city
                                                                   // entry.
                                                                   citiess.addListenerForSingleValueEvent(postCities);
                                                                    }
                                                                }
                                                            });

                                                }else{
                                                   // Reached only when every earlier check passed, so a
                                                   // mismatch is the last thing left to fix.
                                                   editpassconfirm.setError("the password does not match");
                                                }
                                            }else{
                                                // The checkbox listener clears this error once the
                                                // box is ticked.
                                                ch.setError("You must check to create an account");
                                            }
                                        }else{
                                            Toast.makeText(LoginActivity.this,"GPS no detected",Toast.LENGTH_SHORT).show();
                                        }

                                    }else{
                                        Toast.makeText(LoginActivity.this,"Select country code",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    editnumber.setError("Error");
                                }



                            }else{
                                editpass.setError("Error");
                            }



                        }else{
                            editemail.setError("Error");
                        }
                    }
                 }
                }
        });


        // Opens a full-screen country picker that reloads "countries", this time with nativeName,
        // lists the countries with flags and calling codes, and filters them as the user types.
        lineimagebande.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // A plain Dialog with the app theme and no title acts as a full-screen page; its
                // own toolbar carries the "Countries" title.
                final Dialog dialogView=new Dialog( LoginActivity.this,R.style.AppTheme);
                dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogView.setContentView(R.layout.activitycountry);
                Toolbar entrad=(Toolbar)dialogView.findViewById(R.id.toolbarcon);
                String pais="Countries";
                entrad.setTitle(pais);
                final ListView linecam=(ListView) dialogView.findViewById(R.id.listViewcountry);
                final EditText editbus=(EditText) dialogView.findViewById(R.id.editTextsearch);
                DatabaseReference countriesRef = database.getReference( "countries" );
                final ProgressBar pro=(ProgressBar)dialogView.findViewById(R.id.progressBarcar);
                pro.setIndeterminate(true);
                pro.setVisibility(pro.VISIBLE);

                // Rebuilt on each open of the picker, so it always captures this dialog's list
                // view and progress bar.
                postlistcoun = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        pro.setIndeterminate(false);
                        pro.setVisibility(pro.GONE);
                        // Replaces the shared static list with one that includes names; the search
                        // watcher filters this list.
                        countri = new ArrayList<Countries>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            Countries msg = new Countries();
                            msg.flag = child.child("flag").getValue().toString();
                            msg.callingCodes = child.child("callingCodes").child("0").getValue().toString();
                            // Names come from nativeName, so both the list text and the search
                            // work on native spellings.
                            msg.name = child.child("nativeName").getValue().toString();

                            countri.add(msg);
                        }

                        // onEntrada fills a row's views from a Countries item: name, a 50x30 flag
                        // request and the "+" calling code.
                        Lista_adaptador adapter = new Lista_adaptador( LoginActivity.this, R.layout.entrada_country, countri) {
                            @Override
                            public void onEntrada(Object entrada, View view) {
                                if (entrada != null) {

                                    final TextView texto = (TextView) view.findViewById(R.id.textViewnamecountry);
                                    final TextView texto_codigo = (TextView) view.findViewById(R.id.textViewcodecountry);
                                    if (texto != null) {
                                        Countries cm = (Countries) entrada;
                                        texto.setText(cm.getName());
                                        ImageView img = (ImageView) view.findViewById(R.id.imageViewcountry);
                                        Glide.with( LoginActivity.this )
                                                .using(Glide.buildStreamModelLoader(Uri.class, LoginActivity.this), InputStream.class)
                                                .from(Uri.class)
                                                .as(SVG.class)
                                                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                                .sourceEncoder(new StreamEncoder())
                                                .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                                                .decoder(new SvgDecoder())
                                                .listener(new SvgSoftwareLayerSetter<Uri>())
                                                .override(50,30)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .override(50,30)
                                                .load(Uri.parse(cm.getFlag()))
                                                .into(img);
                                        // The image view is forced to 100 by 100 pixels with a
                                        // 20-pixel left margin, whatever the layout file sets.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                                        params.setMargins(20, 5, 1, 1);
                                        img.setLayoutParams(params);
                                        texto_codigo.setText("+" + cm.getCallingCodes());
                                    }
                                }
                            }
                        };
                        linecam.setAdapter(adapter);
                        // Choosing a country copies its flag and code into the form header, marks
                        // the country as chosen and closes the dialog.
                        linecam.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Countries obtener_dato = (Countries) parent.getItemAtPosition(position);
                                Glide.with(LoginActivity.this )
                                        .using(Glide.buildStreamModelLoader(Uri.class, LoginActivity.this), InputStream.class)
                                        .from(Uri.class)
                                        .as(SVG.class)
                                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                        .sourceEncoder(new StreamEncoder())
                                        .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                                        .decoder(new SvgDecoder())
                                        .listener(new SvgSoftwareLayerSetter<Uri>())
                                        .diskCacheStrategy( DiskCacheStrategy.NONE )
                                        .load(Uri.parse(obtener_dato.getFlag()) )
                                        .into(imagban);
                                bandercount=1;
                                textViewcodigo.setText("+" + obtener_dato.getCallingCodes());
                                dialogView.dismiss();

                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // Loads once per dialog open; the progress bar spins until onDataChange hides it.
                countriesRef.addListenerForSingleValueEvent(postlistcoun);
                editbus.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        // Skips filtering while the shared list is empty, so typing has no effect
                        // until a countries load has filled it.
                        if(countri.size()>0){
                            // Each keystroke builds a new filtered list and a new adapter; the
                            // click listener is set again so picks come from the filtered rows.
                            ArrayList<Countries> list = filter(countri, editbus.getText().toString());
                            Lista_adaptador adapter = new Lista_adaptador( LoginActivity.this, R.layout.entrada_country, list) {
                                @Override
                                public void onEntrada(Object entrada, View view) {
                                    if (entrada != null) {

                                        final TextView texto = (TextView) view.findViewById(R.id.textViewnamecountry);
                                        final TextView texto_codigo = (TextView) view.findViewById(R.id.textViewcodecountry);
                                        if (texto != null) {
                                            Countries cm = (Countries) entrada;
                                            texto.setText(cm.getName());
                                            ImageView img = (ImageView) view.findViewById(R.id.imageViewcountry);
                                            Glide.with( LoginActivity.this )
                                                    .using(Glide.buildStreamModelLoader(Uri.class, LoginActivity.this), InputStream.class)
                                                    .from(Uri.class)
                                                    .as(SVG.class)
                                                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                                    .sourceEncoder(new StreamEncoder())
                                                    .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                                                    .decoder(new SvgDecoder())
                                                    .listener(new SvgSoftwareLayerSetter<Uri>())
                                                    .override(50,30)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .override(50,30)
                                                    .load(Uri.parse(cm.getFlag()))
                                                    .into(img);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                                            params.setMargins(20, 5, 1, 1);
                                            img.setLayoutParams(params);
                                            texto_codigo.setText("+" + cm.getCallingCodes());
                                        }
                                    }
                                }
                            };
                            linecam.setAdapter(adapter);
                            linecam.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Countries obtener_dato = (Countries) parent.getItemAtPosition(position);
                                    Glide.with( LoginActivity.this )
                                            .using(Glide.buildStreamModelLoader(Uri.class, LoginActivity.this), InputStream.class)
                                            .from(Uri.class)
                                            .as(SVG.class)
                                            .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                            .sourceEncoder(new StreamEncoder())
                                            .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                                            .decoder(new SvgDecoder())
                                            .listener(new SvgSoftwareLayerSetter<Uri>())
                                            .diskCacheStrategy( DiskCacheStrategy.NONE )
                                            .load(Uri.parse(obtener_dato.getFlag()) )
                                            .into(imagban);
                                    textViewcodigo.setText("+" + obtener_dato.getCallingCodes());
                                    bandercount=1;
                                    dialogView.dismiss();

                                }
                            });



                        }

                    }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Case-insensitive substring match on the name that returns a new list and
                    // leaves the source untouched; typing "COL" keeps "Colombia", and empty text
                    // keeps every entry, because contains("") is true.
                    private ArrayList<Countries> filter(ArrayList<Countries> list, String textoFiltrar){
                        textoFiltrar = textoFiltrar.toLowerCase();
                        ArrayList<Countries> misDatos = new ArrayList<>();
                        for(Countries text : list) {
                            if(text.getName().toLowerCase().contains( textoFiltrar )) {
                                misDatos.add( text );
                            }
                        }
                        return misDatos;
                    }
                });


                dialogView.show();
            }
        });


        if ( ContextCompat.checkSelfPermission( LoginActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION )
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission( LoginActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION )
                == PackageManager.PERMISSION_GRANTED ) {

        }
        // Asks for fine location at start-up; the GPS button asks again if it is still missing.
        if (ActivityCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions( this,
                    new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION );
        }

        // Starts a one-shot location lookup: it asks for permission if needed, arms ban, and
        // registers GPS updates with 0 ms and 0 m minimums so the first available fix arrives at
        // once.
        imaubi.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( ContextCompat.checkSelfPermission( LoginActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION )
                        == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission( LoginActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION )
                        == PackageManager.PERMISSION_GRANTED ) {

                }
                if (ActivityCompat.checkSelfPermission( LoginActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions( LoginActivity.this,
                            new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION );
                }
                // Any exception here, such as the SecurityException thrown by
                // requestLocationUpdates without permission, is swallowed, so the button then
                // shows no change.
                try {
                    // Re-arming the gate lets a second tap of the button run a fresh lookup.
                    ban = true;
                    mlocManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
                    mlocListener = new MyLocationListener();
                    mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener );
                    imaubi.setText("looking for location");
                    progre.setVisibility(view.VISIBLE);
                    progre.setProgress(0);
                } catch (Exception e) {
                }

            }
        } );
        // Removes the "must check" error as soon as the box is ticked; unticking sets no error
        // until the next submit.
        ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton compoundButton, boolean b) {
                if(ch.isChecked()){
                    ch.setError(null);
                }
            }
        });
    }



    /**
     * Request code passed with the location permission request.
     */
    private final static int PETICION_PERMISO_LOCALIZACION = 101;


    //login con email
    private void checkIfEmailVerified()
    {
        // Checks nothing itself: it closes the progress dialog and opens esperaemail.
        pd.dismiss();
        startActivity(new Intent(LoginActivity.this, esperaemail.class));
    }

    /**
     * Sends a verification email to the account just created. On success it moves on to
     * esperaemail. On failure it restarts this activity with its own intent, and the auth user,
     * users record, local row and city update from this attempt remain in place.
     */
    private void sendVerificationEmail()
    {
        pd.setMessage("Sending Email...");
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        user.sendEmailVerification()
                .addOnCompleteListener( new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete( @NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            Toast.makeText( LoginActivity.this, "Verification email sent to " + user.getEmail(), Toast.LENGTH_SHORT ).show();
                            checkIfEmailVerified();
                        }
                        else
                        {
                            // Zero transitions around finish and the restart make the form reload
                            // without any animation.
                            overridePendingTransition(0, 0);
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                        }
                    }
                } );
    }

    //logear con googleplus
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying SIGN_IN_CODE are read as Google sign-in results; other request
        // codes pass through.
        super.onActivityResult( requestCode, resultCode, data );
        if (requestCode == SIGN_IN_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent( data );
            handleSignInResult( result );

        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A successful sign-in goes straight to MainActivity; a failed one only shows a toast.
        if (result.isSuccess()) {
            goMainScreen();
        } else {
            Toast.makeText( this,"No session started", Toast.LENGTH_SHORT).show();
        }
    }

    private void goMainScreen() {
        Intent i = new Intent( this, MainActivity.class );
        // NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes its only activity and
        // Back does not return to this form.
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( i );
    }

    /**
     * Handles the single fix passed on by MyLocationListener. A fix with either coordinate exactly
     * 0.0 is skipped entirely, and GPS updates are not removed in that case.
     */
    public void setLocation(Location loc) {
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder geocoder = new Geocoder( this, Locale.getDefault() );
                // The Geocoder result only decides whether to go on: a non-empty list starts the
                // HTTP lookup, and its address fields are not read. A Geocoder IOException is
                // caught silently.
                List<Address> list = geocoder.getFromLocation( loc.getLatitude(),
                        loc.getLongitude(), 1 );
                if (!list.isEmpty()) {
                    // The base comes from the "maps_api" shared preference, with a built-in
                    // default, and gets "geocode/json?" appended; a fix at 4.6, -74.08 adds
                    // "latlng=4.6,-74.08".
                    String urbase=PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"geocode/json?";
                    String urlatlon="latlng="+loc.getLatitude() + "," + loc.getLongitude();
                    String urlkey="&key=YOUR_API_KEY";
                    urconcat = urbase+urlatlon+urlkey;

                    // The network call runs in the background; the progress bar shows until
                    // onPostExecute hides it.
                    new DataLongOperationAsynchTask().execute();
                    progre.setVisibility(progre.VISIBLE);
                    progre.setProgress(0);
                }
            } catch (Exception e) {
            }

            mlocManager = (LocationManager) this.getSystemService( Context.LOCATION_SERVICE );
            // removeUpdates needs a location permission, so the method returns early without it
            // and GPS stays registered.
            if (ActivityCompat.checkSelfPermission( LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission( LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Stops GPS after the first usable fix, so the listener does not keep running.
            mlocManager.removeUpdates( mlocListener );
        }
    }


    /**
     * Shown when the GPS provider is turned off: Settings opens the system location screen, Cancel
     * only hides the progress bar.
     */
    private void showAlert() {

        final AlertDialog.Builder dialog = new AlertDialog.Builder( this );
        dialog.setTitle("Enable Location")
                .setMessage( "Activate your location please")
                .setPositiveButton("Settings",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                } )
                .setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i) {

                        progre.setVisibility(progre.GONE);

                    }
                } );
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the geocode JSON off the main thread in doInBackground, then parses it on the main
     * thread in onPostExecute, where it may touch views and the activity's location fields.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {

        ProgressDialog dialog = new ProgressDialog( LoginActivity.this );


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String[] doInBackground(String... strings) {
            // Every path returns exactly one element; on an exception that element is "error",
            // which later fails JSON parsing.
            String[] response={};
            try {
                String latLong = getLatLongByURL(urconcat);
                Log.d( "response", "" + latLong );
                response = new String[]{latLong};
            } catch (Exception e) {
                response = new String[]{"error"};
            }
            return response;
        }
        @Override
        protected void onPostExecute(String... result) {
            try {
                // An "error" string or the empty reply from a failed fetch throws JSONException
                // here; the catch only logs it, so no city error is shown and only the progress
                // bar is hidden.
                JSONObject resultado_json = new JSONObject(result[0]);
                JSONArray resu_json = resultado_json.getJSONArray("results");
                boolean banderin=true;
                // Takes the first result whose first type is "locality"; results whose primary
                // type is something else are skipped.
                for (int i=0;i<resu_json.length();i++){
                    JSONObject loc = resu_json.getJSONObject(i);
                    if (loc.getJSONArray("types").get(0).toString().equals("locality") ){
                        Double lon=loc.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                        Double lat= loc.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                        JSONArray array=loc.getJSONArray("address_components");
                        String coun="";
                        // From the locality's components, a "country" entry gives the short code
                        // and full name, and a "locality" entry gives the city's short name. A
                        // component that is missing leaves the earlier value of that field in
                        // place.
                        for (int ioi=0;ioi<array.length();ioi++) {
                            JSONObject obj=array.getJSONObject(ioi);
                            if (obj.getJSONArray("types").get(0).equals("country")){
                                 coun=obj.getString("short_name");
                                String nam=obj.getString("long_name");
                                countrycode=coun;
                                country=nam;
                            }else if(obj.getJSONArray("types").get(0).equals("locality")){
                                String ciud=obj.getString("short_name");
                                city=ciud;
                            }
                        }
                        // place_id becomes city_id, the key under "cities", so every user in the
                        // same locality updates the same city entry.
                        String city_put= loc.getString("place_id");
                        String direccionclean=loc.getString("formatted_address");
                        editTextcity.setText(direccionclean);
                        editTextcity.setVisibility(editTextcity.VISIBLE);
                        imaubi.setText("found location");
                        city_id=city_put;
                        // The local lat and lon shadow the activity's fields, so the outer fields
                        // are written through LoginActivity.this.
                        LoginActivity.this.lat=lat;
                        LoginActivity.this.lon=lon;
                        // Marks the location as found, which the submit checks need.
                        band=1;
                        banderin=false;
                        // only the first locality result is used
                        break;
                    }

                }
                // Reached when no result had "locality" as its first type; the address box is
                // hidden and the user is asked to retry with the GPS button.
                if (banderin==true){
                    editTextcity.setVisibility(editTextcity.GONE);
                    textViewcityerror.setVisibility(textViewcityerror.VISIBLE);
                    textViewcityerror.setText("City not found, try clicking on the GPS button on the right");
                }
            } catch (JSONException e){
                e.printStackTrace();
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            progre.setVisibility(progre.GONE);
        }
    }


    /**
     * Passes only the first fix after each GPS button tap to setLocation, and reports provider
     * changes through the progress bar and the settings alert.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            // ban is cleared even when setLocation skipped the fix, so later fixes are ignored
            // until the button is tapped again.
            if (ban==true){
                setLocation( loc );
                ban=false;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

            // Turning GPS off while waiting prompts the user to enable location and stops the
            // progress bar.
            showAlert();
            progre.setVisibility(progre.GONE);


        }

        @Override
        public void onProviderEnabled(String provider) {
            // Re-shows progress when GPS comes back on, since updates are still registered.
            progre.setVisibility(progre.VISIBLE);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Makes a GET request with 15-second connect and read timeouts and returns the body on HTTP
     * 200. A non-200 reply or any exception returns an empty string, so callers cannot tell the
     * two apart.
     */
    public String getLatLongByURL(String requestURL){
        URL url;
        String respuesta = "";
        try {
            url = new URL(requestURL);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                // readLine drops line breaks, so the body comes back as one line; the JSON still
                // parses because line breaks are only whitespace.
                while ((line=br.readLine()) != null) {
                    respuesta+=line;
                }
                br.close();
            }
            else {
                respuesta="";

            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return respuesta;
    }
    //validar email
    private boolean isEmailValid(String email) {
        // The only email rule applied at submit: any text containing "@" passes.
        return email.contains("@");
    }




    /**
     * Connection failures of the Google API client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Assigned in onCreate and its picker handler; Java lets these instance fields be declared
     * below the methods that use them.
     */
    ValueEventListener postCountries,postCities,postlistcoun;
    /**
     * Same "cities" node that citiess reads; postCities writes the count and city data through
     * this reference.
     */
    DatabaseReference metaciti = database.getReference("cities");
}
