/*
 * Lets the user stored in the local SQLite table compose an alert or notice for the chat room
 * whose key arrives in the "id" intent extra, and writes it to Firebase Realtime Database under
 * chat_rooms_news_alerts/<id>/<pushKey>. onCreate wires the whole screen: two live listeners fill
 * the confidentiality and type spinners from chat_rooms/<id>, and selection listeners copy the
 * chosen name and key into fields. A map dialog collects tapped points into arraym, the crop
 * result lands in urifini through onActivityResult, and the date and time pickers set
 * timestampexpiration. The send button checks title, description, confidentiality and type, then
 * either writes at once or first uploads the cropped image to Storage under "alertas" and writes
 * with its download URL. Extra buttons add or rename confidentiality and type entries, and the
 * live listeners carry those writes back into the spinners.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class MainewAlert extends AppCompatActivity {
    Intent CamIntent,GalIntent,CropIntent;
    File file;
    Uri uri;
    Uri urifini;
    AdminSQLiteUser admin;
    EditText edittextitle,editdes,editTextrecomend,editTextrecomendo,editdatnew;
    ImageView imaphoto,imap,imagemap,imageViewphotonew;
    Switch switchnew,switchrespo;
    /**
     * Spinner positions of the last confidentiality (co) and type (ty) selections, set by the
     * selection listeners alongside the names and keys.
     */
    int co,ty;
    /**
     * aux and auxa hold the row tapped in the confidentiality and type rename dialogs; -1 means no
     * row was tapped, and the Edit button then falls back to row 0. Inside the rename listeners
     * the int field aa is hidden by a local list of the same name.
     */
    int aa = 0, aux = -1, auxa = -1;
    /**
     * typename and confname start as "" so the send button refuses to proceed until a spinner
     * selection fills them; idconfi and idtyp are the database keys at the same spinner position,
     * and fechahora holds the readable expiry shown in editdatnew.
     */
    String typename = "",confname = "",fechahora = "",idconfi,idtyp,alpha2Code,country_code,city,city_id;
    Button fbsend;
    /**
     * Database keys kept parallel to the spinner entries: position i in a spinner maps to the key
     * at index i. Both lists are rebuilt from scratch on every data change and again by the rename
     * dialogs, in the same child order as the names.
     */
    ArrayList<String> idtypes,idconfiden;
    private DatePickerDialog datePickerDialog;
    int hora,minuto,monthYe;
    TextView texviewc,textViewco,textViewdonot;
    Spinner spinnerc,spinnert;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    ImageButton fbadd,fbaddalert,fabeditcon,fabedittyp;
    DatabaseReference dbRef;
    /**
     * Expiry as epoch milliseconds, set only when the time picker completes; the send button reads
     * it only while switchnew is checked.
     */
    long timestampexpiration;
    /**
     * llave is the push key made for one send; nam/keycon and nametype/keytype hold the name and
     * key of the entry being renamed.
     */
    String llave,urlpicture,nam,keycon,nametype,keytype;
    /**
     * One-shot listeners, created anew on each tap of the rename buttons.
     */
    ValueEventListener valueaa,valuevaa;
    Query citiess;
    /**
     * Points tapped on the map, in tap order. The list outlives the map dialog, so reopening it
     * redraws earlier points, and the send button writes them as location/0, location/1 and so on.
     */
    ArrayList<LatLng> arraym = new ArrayList<>();
    double lat,lon;
    Marker markerName;
    //instancia a la bd
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference metausu = database.getReference("users");
    DatabaseReference metaciti = database.getReference("cities");
    DatabaseReference metanewalert = database.getReference("chat_rooms_news_alerts");
    AdminSQLiteUser adminuser;
    private final int MY_PERMISSIONS = 100;
    private final int PHOTO_CODE = 200;
    private final int SELECT_PICTURE = 300;
    /**
     * String form of the cropped image URI, set together with urifini in onActivityResult.
     */
    String urfin = "";
    LatLng latilong;
    //Layout
    private RelativeLayout mRlView;
    Button botsig;
    ImageButton botr;
    String email, name,last_name, pasaport, phone, country,id,rrr;
    Bitmap sibit;
    private DatabaseReference databaseReference;
    private String mPath;
    //INCIALIZAR OBJETOS DE LAYOUT
    CircleImageView imageView;
    private CircleImageView mSetImage;
    DisplayMetrics displayMetrics;
    MapView mMapView;
    int height, width;
    /**
     * Root of chat_rooms; the add and rename dialogs write confidentiality and types_detail names
     * under chat_rooms/<id> through it.
     */
    DatabaseReference metaconfide = database.getReference("chat_rooms");
    GoogleMap googleMap;
    ProgressBar progreso;
    ValueEventListener value,valuev;
    /**
     * metaconfident and metaconfi carry the live spinner listeners; metaconfidenta and metaconfia
     * are read once by the rename buttons.
     */
    DatabaseReference metaconfi,metaconfia,metaconfident,metaconfidenta;
    ImageButton buttonCamera, buttonGallery;
    private String mImageFileLocation = "";
    private static String APP_DIRECTORY = "MyPictureApp/";
    private static String MEDIA_DIRECTORY = APP_DIRECTORY + "PictureApp";
    /**
     * The only request code onRequestPermissionsResult reacts to.
     */
    public static final int RequestPermissionCode = 1;
    /**
     * Builds the screen and registers every listener; the chat room key must be in the "id" extra
     * before any database path below is built. prepareDatePickerDialog runs near the end, before
     * the user can touch switchnew.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With orientation fixed, turning the device does not recreate the activity, so in-memory
        // state such as arraym, urifini and timestampexpiration is not dropped that way.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mainew_alert);
        editdes=(EditText)findViewById(R.id.editTextdescription);
        imaphoto=(ImageView)findViewById(R.id.imageViewcamarn);
        imageViewphotonew=(ImageView)findViewById(R.id.imageViewphotonew);
        imap=(ImageView)findViewById(R.id.imageViewmapn);
        imagemap=(ImageView)findViewById(R.id.imageViewmapa);
        switchnew=(Switch)findViewById(R.id.switchnew);
        switchrespo=(Switch)findViewById(R.id.switch1);
        editdatnew=(EditText)findViewById(R.id.editTextdatenew);
        spinnerc=(Spinner)findViewById(R.id.spinnerconf);
        spinnert=(Spinner)findViewById(R.id.spinnertypeofw);
        edittextitle=(EditText)findViewById(R.id.editTexttitl);
        editTextrecomend=(EditText)findViewById(R.id.editTextrecomen);
        editTextrecomendo=(EditText)findViewById(R.id.editTextrecomendo);

        texviewc=(TextView)findViewById(R.id.textViewcontd);

        textViewco=(TextView)findViewById(R.id.textViewcontdo);
        textViewdonot=(TextView)findViewById(R.id.textViewcontdonot);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarcrealert);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Create Alert");
        // Every chat_rooms and chat_rooms_news_alerts path in this class is built on this key.
        id=getIntent().getStringExtra("id");
        //INICIO LLENAR  SPINNER CON CONFIDENTIALITY
        value = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the confidentiality node is missing, only a toast appears and the spinner
                // keeps whatever adapter it had.
                if (dataSnapshot.exists()){
                    ArrayList<String> confid = new ArrayList<String>();
                    idconfiden = new ArrayList<String>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        // Each child must have a "name" value, since toString is called on it
                        // directly; names and keys are added in the same pass so their indexes
                        // match.
                        confid.add(ds.child("name").getValue().toString());
                        idconfiden.add(ds.getKey());

                    }
                    // A fresh adapter replaces the old one on every change, so entries added or
                    // renamed by the dialogs below show up here without a reload.
                    ArrayAdapter<String> adapterc = new ArrayAdapter<String>(MainewAlert.this,R.layout.support_simple_spinner_dropdown_item,confid);
                    spinnerc.setAdapter(adapterc);


                }else {
                    Toast.makeText(MainewAlert.this, "does not exis confidentiality", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // addValueEventListener keeps firing for each later change to this node, not just for the
        // first read.
        metaconfident = database.getReference("chat_rooms").child(id).child("confidentiality");
        metaconfident.addValueEventListener(value);
        //FIN LLENAR  SPINNER CON CONFIDENTIALITY
        //INICIO LLENAR  SPINNER CON TYPE
        valuev = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern as the confidentiality listener, for chat_rooms/<id>/types_detail,
                // filling spinnert and idtypes.
                if (dataSnapshot.exists()){
                    ArrayList<String> inspec = new ArrayList<String>();
                    idtypes = new ArrayList<String>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        inspec.add(ds.child("name").getValue().toString());

                        idtypes.add(ds.getKey());

                    }
                    ArrayAdapter<String> adaptert = new ArrayAdapter<String>(MainewAlert.this,R.layout.support_simple_spinner_dropdown_item,inspec);
                    spinnert.setAdapter(adaptert);

                }else {
                    Toast.makeText(MainewAlert.this, "does not exist type of warning", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Live listener, so types added or renamed through the dialogs refresh spinnert.
        metaconfi = database.getReference("chat_rooms").child(id).child("types_detail");
        metaconfi.addValueEventListener(valuev);
        //FIN LLENAR  SPINNER CON TYPE
        spinnerc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The toast fires for every selection, including the one the spinner reports by
                // itself when its adapter is set.
                Toast.makeText(MainewAlert.this, adapterView.getItemAtPosition(i).toString(), Toast.LENGTH_SHORT).show();
                confname=adapterView.getItemAtPosition(i).toString();
                // Relies on idconfiden having been built in the same loop as the adapter's list,
                // so position i gives the key of the name at i.
                idconfi=idconfiden.get(i);
                co=i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(MainewAlert.this, adapterView.getItemAtPosition(i).toString(), Toast.LENGTH_SHORT).show();
                typename=adapterView.getItemAtPosition(i).toString();
                // Same index pairing as above, using idtypes.
                idtyp=idtypes.get(i);
                ty=i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //SELECCIONAR LOS DIAS EXPIRACION
        switchnew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning the switch on opens the date picker; the expiry is set only once both
                // the date and then the time are chosen.
                if(b){
                    switchnew.setTextOn("On");
                    // datePickerDialog exists only because prepareDatePickerDialog ran during
                    // onCreate.
                    datePickerDialog.show();
                }
                else {
                    switchnew.setTextOff("Off");
                    // Turning off clears and hides the shown date; timestampexpiration keeps its
                    // value, but the send button ignores it while the switch is off.
                    editdatnew.setText("");
                    editdatnew.setVisibility(View.GONE);


                }

            }
        });
        //PONER EN MAYUSCULA
        edittextitle.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        //COUNT CARACTERES DESCRIPTION
        editdes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the description at 1000 characters. Calling setText here re-enters this
                // watcher once; on that pass the length is exactly 1000, so it stops. Example:
                // pasting 1050 characters keeps the first 1000 and the counter reads "1000/1000".
                if(editdes.getText().toString().length()>1000){
                    String str = editdes.getText().toString().substring(0,1000);
                    editdes.setText(str);
                }
                texviewc.setText(editdes.getText().toString().length()+"/1000");

            }
        });
        //COUNT CARACTERES RECOMENDACIONES 1
        editTextrecomendo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same 1000-character cap for editTextrecomendo, whose count goes to
                // textViewdonot; its text is written as recommendations2.
                if(editTextrecomendo.getText().toString().length()>1000){
                    String str = editTextrecomendo.getText().toString().substring(0,1000);
                    editTextrecomendo.setText(str);
                }
                textViewdonot.setText(editTextrecomendo.getText().toString().length()+"/1000");

            }
        });
        //COUNT CARACTERES RECOMENDACIONES 2
        editTextrecomend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same cap for editTextrecomend, counted in textViewco and written as
                // recommendations1.
                if(editTextrecomend.getText().toString().length()>1000){
                    String str = editTextrecomend.getText().toString().substring(0,1000);
                    editTextrecomend.setText(str);
                }
                textViewco.setText(editTextrecomend.getText().toString().length()+"/1000");

            }
        });
        // An empty URI marks "no photo"; the send button compares its string form with "" to
        // choose between the direct write and the upload path, and onActivityResult replaces it
        // with the crop result.
        urifini=Uri.parse("");
        storage=FirebaseStorage.getInstance();
        // Uploaded alert images go under the "alertas" folder of the default Storage bucket.
        storageReference=storage.getReference("alertas");
        // Local SQLite helper; recuperaruser().get(0) supplies the admin id, name, picture and the
        // map's starting position, so at least one stored user row is required.
        admin=new AdminSQLiteUser(this,"adminuser",null,1);
        //BOTON FINALIZAR ALERT
        fbsend=(Button)findViewById(R.id.buttoncontinue);
        fbsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order title, description, confidentiality, type, and only the
                // first missing one is reported by its toast.
                if(!edittextitle.getText().toString().equals("")){
                    if(!editdes.getText().toString().equals("")){
                        if(!confname.equals("")){
                            if(!typename.equals("")) {
                                // The button stays disabled until the write succeeds (the activity
                                // closes) or any step fails (it is enabled again), so a second tap
                                // cannot push a second alert in the meantime.
                                fbsend.setEnabled(false);
                                final ProgressDialog progressDialog = new ProgressDialog(MainewAlert.this);
                                if(switchrespo.isChecked()){
                                    progressDialog.setMessage("Creating alert ");
                                }else {
                                    progressDialog.setMessage("Creating notice");
                                }
                                progressDialog.show();
                                // dbRef is the database root, so the map keys below are full paths
                                // from the root.
                                dbRef = FirebaseDatabase.getInstance().getReference();
                                DatabaseReference keyRef = FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts");
                                // push().getKey() makes a unique, time-ordered key on the client
                                // without writing anything; all the alert's fields go under it in
                                // one updateChildren call, so they are applied together.
                                llave = keyRef.push().getKey();
                                if(urifini.toString().equals("")){
                                    Map<String,Object> alertMap = new HashMap<>();
                                    // recuperaruser() is called again for each field; every call
                                    // reads row 0, the locally stored user.
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_id", admin.recuperaruser().get(0).getId());
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_name", admin.recuperaruser().get(0).getName()+" "+admin.recuperaruser().get(0).getLast_name());
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_picture", admin.recuperaruser().get(0).getPicture());
                                    // Each tapped point becomes two entries. Example: two taps
                                    // write location/0/lat, location/0/lng, location/1/lat and
                                    // location/1/lng; with no taps there is no location key at
                                    // all.
                                    for(int v=0; v<arraym.size(); v++){
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/location/"+v+"/lat",arraym.get(v).latitude);
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/location/"+v+"/lng",arraym.get(v).longitude);
                                    }
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/text", editdes.getText().toString());
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/title",edittextitle.getText().toString());
                                    // ServerValue.TIMESTAMP is a placeholder that the server
                                    // replaces with its own time in milliseconds when the update
                                    // is applied.
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/timestamp",ServerValue.TIMESTAMP);
                                    // Both recommendation keys are always written, as "" when
                                    // their field is blank, so readers always find them.
                                    if(editTextrecomend.getText().length()>0){
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations1",editTextrecomend.getText().toString());
                                    }else {
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations1","");
                                    }
                                    if(editTextrecomendo.getText().length()>0){
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations2",editTextrecomendo.getText().toString());
                                    }else {
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations2","");
                                    }
                                    // switchrespo chooses between "alert" and "notice", matching
                                    // the progress message set above.
                                    if(switchrespo.isChecked()){
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type","alert");
                                    }else {
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type","notice");
                                    }


                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type_id",idtyp);
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type_name",typename);
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/confidentiality_id",idconfi);
                                    alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/confidentiality_name",confname);
                                    // With the switch on, the picked expiry is stored; otherwise a
                                    // fixed constant is stored, so every alert carries an
                                    // expiration key.
                                    if(switchnew.isChecked()){
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/expiration",timestampexpiration);
                                    }else {
                                        long timesta=Long.parseLong("2527300800000");
                                        alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/expiration",timesta);
                                    }


                                    // On success the activity closes; on failure the button is
                                    // enabled again and the entered data stays for another try.
                                    // The progress dialog is dismissed in both cases.
                                    dbRef.updateChildren(alertMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if(task.isSuccessful()){
                                                Toast.makeText(MainewAlert.this, "Complete creation", Toast.LENGTH_SHORT).show();
                                                finish();

                                            }else {
                                                Toast.makeText(MainewAlert.this, "failure to create", Toast.LENGTH_SHORT).show();
                                                fbsend.setEnabled(true);
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });


                                }else {

                                    // The object name is the current time in milliseconds followed
                                    // directly by the user id and ".jpg"; for example, 1234 and id
                                    // "u7" give "1234u7.jpg".
                                    StorageReference filepath=storageReference.child(System.currentTimeMillis()+admin.recuperaruser().get(0).getId()+".jpg");
                                    // putFile uploads the local cropped file; the database is
                                    // written only from the success listener, once the download
                                    // URL is known.
                                    filepath.putFile(urifini).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(MainewAlert.this, "failure to create", Toast.LENGTH_SHORT).show();
                                            // When the upload fails, the database is never written
                                            // and the activity stays open, ready to send again.
                                            progressDialog.dismiss();
                                            fbsend.setEnabled(true);

                                        }
                                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                            // The download URL is read from the finished upload's
                                            // snapshot and stored as the alert's picture field.
                                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                            urlpicture=downloadUrl.toString();
                                            // Same fields as the direct branch plus picture; any
                                            // field added to or removed from one branch has to be
                                            // changed in the other too, or alerts with and without
                                            // photos will differ.
                                            Map<String,Object> alertMap = new HashMap<>();
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_id", admin.recuperaruser().get(0).getId());
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_name", admin.recuperaruser().get(0).getName()+" "+admin.recuperaruser().get(0).getLast_name());
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/admin_picture", admin.recuperaruser().get(0).getPicture());
                                            for(int v=0; v<arraym.size(); v++){
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/location/"+v+"/lat",arraym.get(v).latitude);
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/location/"+v+"/lng",arraym.get(v).longitude);
                                            }
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/picture",urlpicture);
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/title",edittextitle.getText().toString());
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/text",editdes.getText().toString());
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/timestamp",ServerValue.TIMESTAMP);
                                            if(editTextrecomend.getText().length()>0){
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations1",editTextrecomend.getText().toString());
                                            }else {
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations1","");
                                            }
                                            if(editTextrecomendo.getText().length()>0){
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations2",editTextrecomendo.getText().toString());
                                            }else {
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/recommendations2","");
                                            }
                                            if(switchrespo.isChecked()){
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type","alert");
                                            }else {
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type","notice");
                                            }
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type_id",idtyp);
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/type_name",typename);
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/confidentiality_id",idconfi);
                                            alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/confidentiality_name",confname);
                                            if(switchnew.isChecked()){
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/expiration",timestampexpiration);
                                            }else {
                                                long timesta=Long.parseLong("2527300800000");
                                                alertMap.put("chat_rooms_news_alerts/"+id+"/"+llave+"/expiration",timesta);
                                            }


                                            // Same completion handling as the direct write: close
                                            // on success, re-enable on failure, and dismiss the
                                            // progress dialog either way.
                                            dbRef.updateChildren(alertMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if(task.isSuccessful()){
                                                        Toast.makeText(MainewAlert.this, "Complete creation", Toast.LENGTH_SHORT).show();
                                                        finish();

                                                    }else {
                                                        Toast.makeText(MainewAlert.this, "failure to create", Toast.LENGTH_SHORT).show();
                                                        fbsend.setEnabled(true);
                                                    }
                                                    progressDialog.dismiss();
                                                }
                                            });


                                        }
                                    });

                                }

                            }
                            else {
                                // Reached only after title, description and confidentiality were
                                // all present.
                                Toast.makeText(MainewAlert.this, "Type of Warning!!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(MainewAlert.this, "Confidentiality!!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(MainewAlert.this, "Description!!!", Toast.LENGTH_SHORT).show();
                    }



                }
                else {
                    // Title is checked first, so an empty title hides any other missing field.
                    Toast.makeText(MainewAlert.this, "Title!!!", Toast.LENGTH_SHORT).show();
                }


            }
        });
       //CAMARA E IMAGENES IMAPHOTO
        /*Fot photo camara*/
        imaphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the crop library's activity with a null source, which lets the user pick
                // the image from camera or gallery; guidelines are shown while cropping. The
                // result returns to onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(null)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(MainewAlert.this);
            }
        });

        //MAPAS PARA ELEGIR UBICACION
        imap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //MAPA DE LAYOUT
                if (ContextCompat.checkSelfPermission(MainewAlert.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(MainewAlert.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                // Without fine location permission this tap only asks for it, with request code
                // 101, and the map opens on a later tap once permission is granted;
                // onRequestPermissionsResult has no case for 101.
                if (ActivityCompat.checkSelfPermission(MainewAlert.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainewAlert.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                } else {
                    // Full-screen dialog in the app theme that hosts the MapView and the close
                    // button.
                    final Dialog dialogo = new Dialog(MainewAlert.this, R.style.AppTheme);
                    dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogo.setContentView(R.layout.activity_dialomap);
                    mMapView = (MapView) dialogo.findViewById(R.id.mapViewp);
                    final Button btnClouse = (Button) dialogo.findViewById(R.id.buttonselm);
                    // A MapView hosted outside a fragment must be fed lifecycle calls by hand;
                    // onCreate and onResume are passed here, using the savedInstanceState that the
                    // activity's onCreate received.
                    mMapView.onCreate(savedInstanceState);
                    mMapView.onResume();
                    try {
                        // Initializes the Maps SDK before the map is requested; a failure is only
                        // printed.
                        MapsInitializer.initialize(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The map arrives asynchronously, so all marker and click handling is set up
                    // once it is ready.
                    mMapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap mMap) {
                            googleMap = mMap;

                            // For showing a move to my location button

                            if (ContextCompat.checkSelfPermission(MainewAlert.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ContextCompat.checkSelfPermission(MainewAlert.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                            // The my-location layer is enabled only if fine or coarse location is
                            // granted.
                            if (ContextCompat.checkSelfPermission(MainewAlert.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainewAlert.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                            }
                            // The camera starts at the position stored for the local user, at zoom
                            // level 15, not at the device's current fix.
                            LatLng actual = new LatLng(admin.recuperaruser().get(0).getLat(), admin.recuperaruser().get(0).getLng());
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(actual).zoom(15).build();
                            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            // Redraws a marker for each point kept from earlier openings of the
                            // dialog.
                            for(int v=0; v<arraym.size(); v++){
                                googleMap.addMarker(new MarkerOptions().position(arraym.get(v)).title(("My Location")));
                            }



                            // For dropping a marker at a point on the Map

                            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker arg0) {

                                    // Removes from arraym the point equal to the tapped marker's
                                    // position; LatLng equality compares both coordinates, and
                                    // marker positions were built from the same LatLng values, so
                                    // they match.
                                    for(int v=0; v<arraym.size(); v++){
                                        LatLng xx=arg0.getPosition();
                                        if(arraym.get(v).equals(xx)){
                                            arraym.remove(v);


                                        }
                                    }
                                    // The marker is removed from the map as well, so tapping a
                                    // marker deletes that point.
                                    arg0.remove();






                                    // Returning false leaves the map's default marker-click
                                    // handling in place.
                                    return false;
                                }
                            });

                            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    // A tap on the map adds a marker and appends the point, so the
                                    // same spot tapped twice is stored twice.
                                    googleMap.addMarker(new MarkerOptions().position(latLng).title(("My Location")));
                                    arraym.add(latLng);

                                }
                            });


                        }

                    });
                    btnClouse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // The preview image shows only the last tapped point, though all
                            // points in arraym are saved. Example: after three taps, imagemap
                            // shows the third point.
                            if(arraym.size()>0){

                                listad(arraym.get(arraym.size()-1));
                            }else {
                                // With no points, the preview image is cleared; arraym is already
                                // empty, so no location is written.
                                Toast.makeText(MainewAlert.this, "you did not select", Toast.LENGTH_SHORT).show();
                                imagemap.setImageDrawable(null);
                            }




                            // Dismissing the dialog keeps arraym, so the points survive until the
                            // alert is sent.
                            dialogo.dismiss();


                        }
                    });
                    dialogo.show();
                }
            }
        });
        prepareDatePickerDialog();
        ////////////////////////////////
        fbadd=(ImageButton)findViewById(R.id.floatingActionButtonadd);
        // Adds a confidentiality entry under chat_rooms/<id>/confidentiality/<newKey>/name; the
        // live listener then adds it to spinnerc.
        fbadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainewAlert.this);
                builder.setTitle("Add Confidentiality \n");
                builder.setMessage("Enter the name of confidentiality");
                // Not cancelable, so the dialog closes only through its buttons.
                builder.setCancelable(false);

                final EditText input = new EditText(MainewAlert.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                builder.setView(input);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseReference keyRef = FirebaseDatabase.getInstance().getReference("chat_rooms");
                        // The key is only generated from this reference; nothing is written at
                        // chat_rooms itself.
                        String key = keyRef.push().getKey();
                        metaconfide.child(id).child("confidentiality").child(key).child("name").setValue(input.getText().toString());

                        dialog.dismiss();
                    }

                });

                builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        /////////////////////////////////
        fbaddalert=(ImageButton)findViewById(R.id.floatingActionButtonaddwar);
        // Same flow for a new entry under chat_rooms/<id>/types_detail, which the live type
        // listener then adds to spinnert.
        fbaddalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainewAlert.this);
                builder.setTitle("Add type of detail \n");
                builder.setMessage("Enter the name of Detail");
                builder.setCancelable(false);

                final EditText input = new EditText(MainewAlert.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                builder.setView(input);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseReference keyRef = FirebaseDatabase.getInstance().getReference("chat_rooms");
                        String key = keyRef.push().getKey();
                        metaconfide.child(id).child("types_detail").child(key).child("name").setValue(input.getText().toString());

                        dialog.dismiss();
                    }

                });

                builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        //BOTON EDITAR CONFIDENTIALITY
        fabeditcon=(ImageButton)findViewById(R.id.floatingActionButtoneditcon);
        // Reads the confidentiality list once and shows it as a single-choice list; Edit then
        // opens a second dialog that renames the chosen entry in place under its existing key.
        fabeditcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valueaa = new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            final ArrayList<String> a = new ArrayList<String>();
                            final ArrayList<String> aa = new ArrayList<String>();
                            // Resets the tapped row for this opening; idconfiden is rebuilt too,
                            // in the same order as the list shown.
                            aux=-1;
                            idconfiden=new ArrayList<String>();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                a.add(ds.child("name").getValue().toString());
                                aa.add(ds.getKey());
                                idconfiden.add(ds.getKey());


                            }
                            String[] array = a.toArray(new String[a.size()]);
                            final AlertDialog.Builder Builder = new AlertDialog.Builder(MainewAlert.this);
                            Builder.setTitle("Select One");

                            // Row 0 is shown as preselected, but that does not invoke this click
                            // listener, which is why aux can still be -1 when Edit is pressed.
                            Builder.setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    nam=a.get(item);
                                    keycon=aa.get(item);
                                    aux=item;


                                }
                            });

                            Builder.setPositiveButton("Edit",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // With no row tapped, the preselected row 0 is the one
                                    // renamed.
                                    if(aux==-1){
                                        nam=a.get(0);
                                        keycon=aa.get(0);}
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainewAlert.this);
                                    builder.setTitle("Edit Confidentiality \n");
                                    builder.setMessage("Write new name");
                                    builder.setCancelable(false);

                                    final EditText input = new EditText(MainewAlert.this);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    input.setLayoutParams(lp);
                                    // The input starts filled with the current name.
                                    input.setText(nam);
                                    builder.setView(input);
                                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only a non-empty name is saved; since AlertDialog
                                            // buttons close the dialog after their click, an empty
                                            // name shows the toast and the edit is dropped.
                                            if(input.getText().length()>0){


                                                // Overwrites just the name under the same key, and
                                                // the live listener on this node then rebuilds
                                                // spinnerc. Alerts already written keep the
                                                // confidentiality_name they stored.
                                                metaconfide.child(id).child("confidentiality").child(keycon).child("name").setValue(input.getText().toString());

                                                dialog.dismiss();
                                            }else {
                                                Toast.makeText(MainewAlert.this, "empty text", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    });

                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();








                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                            AlertDialog alert = Builder.create();
                            alert.show();


                        }else {
                            Toast.makeText(MainewAlert.this, "does not exis confidentiality", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };

                metaconfidenta = database.getReference("chat_rooms").child(id).child("confidentiality");
                // A single-value read, so each tap shows the list as it is at that moment and
                // leaves no listener behind.
                metaconfidenta.addListenerForSingleValueEvent(valueaa);
            }
        });
//BOTON EDITAR TYPEOFADETAIL
        fabedittyp=(ImageButton)findViewById(R.id.floatingActionButtonedittyp);
        // Same rename flow for type entries, using auxa, nametype and keytype and writing to
        // chat_rooms/<id>/types_detail.
        fabedittyp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valuevaa = new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            final ArrayList<String> a = new ArrayList<String>();
                            final ArrayList<String> aa = new ArrayList<String>();
                            auxa=-1;
                            idtypes=new ArrayList<String>();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                a.add(ds.child("name").getValue().toString());
                                aa.add(ds.getKey());
                                idtypes.add(ds.getKey());


                            }
                            String[] array = a.toArray(new String[a.size()]);
                            final AlertDialog.Builder Builder = new AlertDialog.Builder(MainewAlert.this);

                            Builder.setTitle("Select One");
                            Builder.setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {




                                    nametype=a.get(item);
                                    keytype=aa.get(item);
                                    auxa=item;


                                }
                            });

                            Builder.setPositiveButton("Edit",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // With no row tapped, row 0 is renamed, as in the
                                    // confidentiality dialog.
                                    if(auxa==-1){ nametype=a.get(0);
                                        keytype=aa.get(0);}
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainewAlert.this);
                                    builder.setTitle("Edit Alert \n");
                                    builder.setMessage("Write new name");
                                    builder.setCancelable(false);

                                    final EditText input = new EditText(MainewAlert.this);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    input.setLayoutParams(lp);
                                    input.setText(nametype);
                                    builder.setView(input);
                                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if(input.getText().length()>0){



                                                // Renames the type in place; existing alerts keep
                                                // the type_name they stored.
                                                metaconfide.child(id).child("types_detail").child(keytype).child("name").setValue(input.getText().toString());

                                                dialog.dismiss();
                                            }else {
                                                Toast.makeText(MainewAlert.this, "empty text", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                    });

                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();








                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                            AlertDialog alert = Builder.create();
                            alert.show();


                        }else {
                            Toast.makeText(MainewAlert.this, "does not exis types_detail", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                metaconfia = database.getReference("chat_rooms").child(id).child("types_detail");
                metaconfia.addListenerForSingleValueEvent(valuevaa);
            }
        });

    }

    /**
     * Handles only the crop library's result; other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // On success the cropped image is shown and its URI is stored in urifini, which
                // makes the next send take the upload path. A cancelled crop changes nothing, so
                // an earlier photo stays selected.
                if (resultCode == RESULT_OK) {
                    imageViewphotonew.setVisibility(View.VISIBLE);
                    imageViewphotonew.setImageURI(result.getUri());
                    urfin=result.getUri().toString();
                    urifini=result.getUri();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // result.getError() gives the exception the crop library reported.
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }



    /**
     * Reacts only to RequestPermissionCode (1), with a toast; other request codes fall through
     * without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty grantResults array, as when the request is interrupted, counts as
                // refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    Toast.makeText(MainewAlert.this, "Permission Granted, Now your application can access CAMERA.", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(MainewAlert.this, "Permission Canceled, Now your application cannot access CAMERA.", Toast.LENGTH_LONG).show();

                }
                break;
        }
}
    /**
     * Loads a static map preview of one point into imagemap; the base URL comes from the
     * "maps_api" shared preference, falling back to the default given.
     */
    private void listad(LatLng latLng) {

        lat=latLng.latitude;
        lon=latLng.longitude;
        // Skips the preview if either coordinate is exactly 0.0, leaving imagemap as it was.
        if(lat!=0.0 && lon!=0.0){

            // Requests a 400x200 roadmap at zoom 18, centred on the point with a red marker
            // labelled L, and Picasso scales the result to 600x300; the callback does nothing on
            // either success or error.
            Picasso.with(MainewAlert.this)

                    .load(PreferenceManager.getDefaultSharedPreferences(MainewAlert.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"staticmap?center="+lat+","+lon+"&zoom=18&size=400x200&maptype=roadmap"+
                            "&markers=color:red%7Clabel:L%7C"+lat+","+lon+"&key=YOUR_MAPS_API_KEY")
                    .resize(600, 300)
                    .into(imagemap, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onError() {


                        }
                    });


        }
    }
    /**
     * Builds the date picker once, to be opened later by switchnew; choosing a date opens a time
     * picker, and together they produce both the readable text in editdatnew and
     * timestampexpiration.
     */
    private void prepareDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // Captured once here, so the time picker always starts at the time this method ran, not at
        // the time it opens.
        hora = calendar.get(Calendar.HOUR_OF_DAY);
        minuto = calendar.get(Calendar.MINUTE);
        // The date picker starts on today's date.
        datePickerDialog = new DatePickerDialog(MainewAlert.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, int month, final int dayOfMonth) {
                // DatePicker months run from 0 to 11, so one is added; month index 2 gives monthYe
                // 3.
                monthYe=month+1;
                // Readable date in day/month/year order without zero padding; the time is appended
                // in onTimeSet.
                fechahora = dayOfMonth+ "/" + (monthYe) + "/" + year;

                // Llama al time picker.
                TimePickerDialog timePicker = new TimePickerDialog(MainewAlert.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        String horasite = "";
                        String minutosite = "";
                        String ampm = "";
                        // Hours and minutes under 10 get a leading zero; hour 9 and minute 5 give
                        // "09" and "05".
                        if (i < 10) {
                            horasite = String.valueOf("0" + i);

                        } else {
                            horasite = String.valueOf(i);
                        }
                        ;
                        if (i1 < 10) {
                            minutosite = String.valueOf("0" + i1);
                        } else {
                            minutosite = String.valueOf(i1);
                        }

                        // Hours 0 to 11 are marked a.m. and 12 to 23 p.m.; the hour text itself
                        // stays in 24-hour form, so 14:30 is shown as "14:30 p.m.".
                        if (i < 12) {
                            ampm = "a.m.";
                        } else {
                            ampm = "p.m.";
                        }
                        // Shows the raw picked values, e.g. "9 5" for 09:05.
                        Toast.makeText(MainewAlert.this, i+" "+i1, Toast.LENGTH_SHORT).show();
                        // Month-day-year-hour:minute:seconds string matching the pattern below;
                        // month and day are not padded, which the pattern still parses because the
                        // fields are separated by dashes.
                        String time=((String.valueOf(monthYe))+"-"+dayOfMonth+"-"+year+"-"+horasite+":"+minutosite+":"+"00");

                        // The hour comes from the picker in 24-hour form
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-HH:mm:ss");
                        // parse uses the device's default time zone, so the stored epoch is the
                        // chosen local wall-clock time.
                        Date result=null;
                        try {
                            result= sdf.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Round-tripping through a string keeps the same millisecond value.
                        String epoch = Long.toString(result.getTime());
                        timestampexpiration=Long.parseLong(epoch);
                        // Dismisses the date picker in case it is still showing behind the time
                        // picker.
                        datePickerDialog.dismiss();
                        // Appends the time, e.g. "  09:05 a.m.", to the date text before showing
                        // it.
                        fechahora += "  " + horasite + ":" + minutosite + " " + ampm;
                        editdatnew.setText(fechahora);
                        editdatnew.setVisibility(View.VISIBLE);

                    }
                }, hora, minuto, false);
                // Cancelling the time picker also turns the switch back off, so no expiry is
                // sent without a time.
                timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Unchecking runs switchnew's listener, which clears and hides editdatnew,
                        // so no half-set expiry is shown.
                        switchnew.setChecked(false);
                    }
                });
                // The time picker was built with is24HourView false, so it shows a 12-hour face
                // starting at hora:minuto.
                timePicker.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Cancelling the date picker itself also turns switchnew off and hides the date field, so
        // the switch does not stay on without a chosen date.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Setting the switch off also runs its listener, which clears the text.
                switchnew.setChecked(false);
                editdatnew.setVisibility(View.GONE);
            }
        });
    }
     /**
      * Inflates the shared main menu into the toolbar.
      */
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This local id is the menu item id and hides the chat room id field inside this method.
        int id = item.getItemId();

        // The toolbar's up arrow closes the activity, returning to the previous screen.
        switch(item.getItemId()){
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;}


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Creates an empty, uniquely named .jpg in the public Pictures directory and records its
     * absolute path in mImageFileLocation; throws IOException if the file cannot be created.
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds its own random digits after this prefix, so two calls in the same
        // second still get distinct names.
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mImageFileLocation = image.getAbsolutePath();
        return image;
    }
}
