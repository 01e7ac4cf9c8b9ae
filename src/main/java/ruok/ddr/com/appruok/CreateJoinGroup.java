/*
 * Lets the signed-in user either create a chat group in their own city or ask to join an existing
 * group by typing its code or scanning a QR code. On the create side, text watchers and a spinner
 * switch the create button on and off, and a Realtime Database listener on the city's counter
 * keeps `num` at the next free code. Tapping create uploads up to two cropped identity photos to
 * Storage and writes the room, its first member, the user's room index and the new counter value
 * in a single multi-path update. Camera, crop and QR scanner results all come back through
 * onActivityResult, which sends them on by request code and by the `boban` flag. The city search
 * fields send geocoding requests through an AsyncTask and show the first match as a one-row list.
 * Picking that row in the join panel stores its place id in `cityidf` for joingroup, and the
 * user's own city id, name, country and id are read from the local SQLite helper.
 */
package ruok.ddr.com.appruok;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ruok.ddr.com.appruok.Clases.Countries;
import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CreateJoinGroup extends AppCompatActivity {

    /**
     * Both photos go into the "pasaport" folder under this reference, each named after the hash
     * code of its Base64 text.
     */
    private FirebaseStorage storage;
    private StorageReference storageReference;
    Button btncre,btnjoin,btnscan;

    /**
     * One database instance, shared by the counter listener, the join query and the membership
     * checks.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    ListView list,listj;
    /**
     * Set to 1 when a search result row is picked, so that the setQuery call made by the pick
     * skips one geocoding request; the next query change puts it back to 0.
     */
    int band;
    TextView textViewcity,texnum,textViewcityj;
    ProgressBar progre,progrej;
    /**
     * `urconcat` is the geocoding URL built by the last query change and read later by the
     * AsyncTask. `cityidf` holds the place id picked in the join list; while it is empty, joining
     * uses the user's own city id.
     */
    String urconcat,cityidf="";
    TextInputLayout InputLayoutnamegroup;
    SearchView autocomplete,autocompletej;
    private EditText editspecytype,editcode,edit_syze;
    EditText editwnamegroup, editnumgroup;
    private TextInputLayout input_layou_specytype,input_layou_sizegroup,input_layou_code;
    AdminSQLiteUser admin;
    SQLiteDatabase bd;

    RadioButton rdbcreate,rdbjoin;
    LinearLayout linecre, linejoin;
    /**
     * `tipo` is the spinner label saved as the room type. `num` is the next group code as a
     * decimal string: it is null until the counter listener fires, and it is zero-padded at create
     * time.
     */
    String tipo,num;
    /**
     * `chatcount` stays subscribed to the user's city counter for the life of the activity;
     * `chatjoin` is the request node written when a join is confirmed.
     */
    DatabaseReference chatcount, chatjoin;
    /**
     * Overwritten for every matching room in joingroup; each listener works from its own captured
     * snapshot, not from this field.
     */
    Query databaseRe;
    /**
     * `n` is the unpadded numeric code used at create time, and it is written back as the city
     * counter.
     */
    int n,bandercount=0;
    /**
     * 0 means the national id or license image, 1 means the passport image; the crop result is
     * stored in the slot this value picks.
     */
    int photoban;
    ImageView imabtnnat,imabtnpas,imagenat,imagepas;
    Intent GalIntent, CamIntent, CropIntent;
    RelativeLayout relati;
    Query query;
    /**
     * Request code passed to requestPermissions for the storage and camera pair.
     */
    private final int MY_PERMISSIONS = 100;
    private final int PHOTO_CODE = 200;
    private final int SELECT_PICTURE = 300;
    /**
     * 0 when the create-panel search typed last, 1 when the join-panel search typed last;
     * onPostExecute reads it to decide which list gets the result.
     */
    int x=0;
    /**
     * Base64 text of each cropped photo as a quality-100 JPEG. An empty string means no photo was
     * taken, and the text's hash code becomes the Storage object name.
     */
    String urfin0="",urfin1="";
    /**
     * Download URLs filled in by the upload callbacks; each callback checks the other URL to
     * decide whether the progress dialog can close.
     */
    String urlpasaport="", urllicense="";//DB firebases
    /**
     * The cropped bitmaps themselves, compressed again at quality 50 for upload.
     */
    Bitmap sibit0, sibit1;

    /**
     * Camera output file and its URI; the same `uri` is later handed to the crop intent.
     */
    File file;
    Uri uri;

    ProgressDialog progressDialog, pd;
    /**
     * True from the moment the scanner starts until its result is handled, so that
     * onActivityResult reads that result as a QR code and not as a photo.
     */
    Boolean boban =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only, so the activity is not recreated on rotation, which would lose the picked
        // photos and flags held in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_create_join_group);

        relati=(RelativeLayout)findViewById(R.id.relaticre);//para snach bar
        /*Datos para Buscar pais*/
        listj=(ListView)findViewById(R.id.listViewnamecountryj);
        textViewcityj=(TextView)findViewById(R.id.textViewcityj);
        progrej=(ProgressBar)findViewById(R.id.progressBarubij);
        progrej.setVisibility(View.GONE);

        /*Lista*/
        list=(ListView)findViewById(R.id.listViewnamecountryg);
        textViewcity=(TextView)findViewById(R.id.textViewcityg);
        progre=(ProgressBar)findViewById(R.id.progressBarubig);
        progre.setVisibility(View.GONE);

        rdbcreate = (RadioButton) findViewById(R.id.rdbcre);
        rdbjoin = (RadioButton) findViewById(R.id.rdbjoin);
        linecre = (LinearLayout) findViewById(R.id.linearcre);
        linejoin = (LinearLayout) findViewById(R.id.lineajoin);
        /*Inputs*/
        InputLayoutnamegroup = (TextInputLayout) findViewById(R.id.input_layou_namegroup);
        input_layou_specytype=(TextInputLayout)findViewById(R.id.input_layou_specytype);
        input_layou_sizegroup=(TextInputLayout)findViewById(R.id.input_layou_sizegroup);
        input_layou_code=(TextInputLayout)findViewById(R.id.input_layou_code);

        editspecytype=(EditText)findViewById(R.id.input_specytype);
        editcode=(EditText)findViewById(R.id.input_codeg);
        edit_syze=(EditText)findViewById(R.id.input_syze);
        /*buscar*/
        autocomplete = (SearchView) findViewById(R.id.autoCompletegroup);
        autocompletej = (SearchView) findViewById(R.id.autoCompletegroupj);
        /*Entradas de texto*/
        editwnamegroup = (EditText) findViewById(R.id.input_namegroup);
        editnumgroup = (EditText) findViewById(R.id.editTextnumgroup);

        /*Buttons*/
        btncre = (Button) findViewById(R.id.buttoncreate);
        // Stays off until a watcher or the spinner finds every field valid. The default size set
        // below is written before its watcher is attached, so the user has to edit at least one
        // field before the button can turn on.
        btncre.setEnabled(false);
        btnjoin = (Button) findViewById(R.id.buttonjoin);
        btnscan = (Button) findViewById(R.id.botonscan);


        Spinner spinner = (Spinner) findViewById(R.id.spinnergroup);
        texnum = (TextView) findViewById(R.id.textViewnumerg);

        imabtnnat=(ImageView)findViewById(R.id.imageViewbtnnat);
        imabtnpas=(ImageView)findViewById(R.id.imageViewbtnpas);
        imagenat=(ImageView)findViewById(R.id.imageViewnatid);
        imagepas=(ImageView)findViewById(R.id.imageViewpas);

        /*Storage*/
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference("pasaport");
        /*database local*/
        admin=new AdminSQLiteUser(this, "adminuser",null,1);

        // The default of 10 lies inside the 2–1000 range that the size check accepts.
        edit_syze.setText("10");//edit Size DefaultS

        // Pre-fills both searches with "City, Country". The query listeners are attached further
        // down, so this pre-fill starts no geocoding request.
        autocomplete.setQuery(admin.recuperaruser().get(0).getCity().toString()+", "+admin.recuperaruser().get(0).getCountry().toString(),false);
        autocompletej.setQuery(admin.recuperaruser().get(0).getCity().toString()+", "+admin.recuperaruser().get(0).getCountry().toString(),false);

        // Position 0, "Family & Friends", needs no extra detail; every other type shows the detail
        // field, which then needs 5–50 characters.
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("Family & Friends");
        arrayList.add("International Organization");
        arrayList.add("Government");
        arrayList.add("Private Business");
        arrayList.add("Other");
        spinner.setAdapter(new CustomSpinnerAdapter(CreateJoinGroup.this, arrayList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Toast.makeText(adapterView.getContext(), (String) adapterView.getItemAtPosition(position), Toast.LENGTH_SHORT).show();
                tipo=((String) adapterView.getItemAtPosition(position));
                // Only while the detail field is visible does camposValidos require its length to
                // be in range.
                if (position!=0){
                    input_layou_specytype.setVisibility(View.VISIBLE);
                    if (editspecytype.getText().length() >= 5 && editspecytype.getText().length() <=50) {
                        btncre.setEnabled(camposValidos());
                    } else {
                        btncre.setEnabled(false);
                    }
                }else{
                    input_layou_specytype.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each watcher, and the spinner, disables btncre when its own field is wrong, and enables it
        // only when every field is right (camposValidos).
        editwnamegroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pattern finds any character that is not an ASCII letter or a space. For
                // example, "Team 7" fails on the '7', while "Sales Team" (10 characters) passes.
                Pattern patron = Pattern.compile("[^A-Za-z ]");
                if (!patron.matcher(editwnamegroup.getText()).find()) {
                    if (editwnamegroup.getText().length() >=5 &&editwnamegroup.getText().length() <=30) {
                        btncre.setEnabled(camposValidos());
                    } else {
                        editwnamegroup.setError("Please enter a valid Name, between 5-30 characters.");
                        btncre.setEnabled(false);
                    }
                }else {
                    editwnamegroup.setError("Please enter a valid Name, between 5-30 characters.");
                    btncre.setEnabled(false);
                }
            }
        });

        edit_syze.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Up to four digits, so parseInt never meets text that is not a number in int range.
                if(edit_syze.getText().toString().matches("\\d{1,4}")){
                    // Leading zeros are allowed: "0005" matches the regex, parses to 5 and is
                    // accepted, while "1" parses to 1 and is rejected.
                    if (Integer.parseInt(edit_syze.getText().toString()) >=2 && Integer.parseInt(edit_syze.getText().toString()) <=1000) {
                        btncre.setEnabled(camposValidos());
                    } else {
                        edit_syze.setError("Please enter a only Number between 2 - 1000");
                        btncre.setEnabled(false);
                    }
                }else{
                    edit_syze.setError("Please enter a only Number between 2 - 1000");
                    btncre.setEnabled(false);
                }


            }
        });

        editspecytype.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here; any characters are allowed.
                if (editspecytype.getText().length() >=5 && editspecytype.getText().length() <=50) {
                    btncre.setEnabled(camposValidos());
                } else {
                    editspecytype.setError("Please enter a only Text and max. 50 characters.");
                    btncre.setEnabled(false);
                }
            }
        });

        btnjoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code goes in exactly as written, and joingroup matches city id plus
                // code against the stored city_code. So for a room created with counter 42, the
                // user has to type "000042"; typing "42" finds nothing.
                if (!cityidf.toString().equals("")){
                    joingroup(cityidf,editnumgroup.getText().toString());
                }else {
                    joingroup(admin.recuperaruser().get(0).city_id,editnumgroup.getText().toString());
                }

            }
        });

        // Reads the counter of the user's own city, not of the city picked in the join panel. The
        // loop keeps the last child's value plus one: a stored 41 gives num "42" and shows
        // "000042" in the code field. When the node does not exist, num becomes "1" and the code
        // field is left as it is.
        chatcount= database.getReference("chat_rooms_counts").child(admin.recuperaruser().get(0).getCity_id());
        chatcount.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) { //si hay
                    for (DataSnapshot ds: dataSnapshot.getChildren()){
                        num=ds.getValue().toString();
                        int next=Integer.parseInt(num)+1;
                        num=String.valueOf(next);
                        editcode.setText(cade(num));
                    }
                }else{//si no hay
                    num="1";

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Starting state is the create panel shown and the join panel hidden.
        rdbcreate.setTextColor(Color.WHITE);
        rdbjoin.setTextColor(Color.BLUE);
        rdbcreate.setBackgroundColor(Color.BLUE);
        rdbjoin.setBackgroundColor(Color.WHITE);
        linecre.setVisibility(View.VISIBLE);
        linejoin.setVisibility(View.GONE);
        rdbjoin.setChecked(false);//auto command
        rdbcreate.setChecked(true);//auto command

        // Calling setChecked on the other button fires that button's listener with isChecked
        // false. Its isChecked guard stops it there, so the two listeners do not call each other
        // in a loop.
        rdbcreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rdbcreate.isChecked()) {
                    rdbcreate.setTextColor(Color.WHITE);
                    rdbjoin.setTextColor(Color.BLUE);
                    rdbcreate.setBackgroundColor(Color.BLUE);
                    rdbjoin.setBackgroundColor(Color.WHITE);
                    linecre.setVisibility(View.VISIBLE);
                    linejoin.setVisibility(View.GONE);
                    rdbjoin.setChecked(false);//auto command
                    rdbcreate.setChecked(true);//auto command
                }
            }
        });

        rdbjoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rdbjoin.isChecked()) {
                    rdbcreate.setTextColor(Color.BLUE);
                    rdbjoin.setTextColor(Color.WHITE);
                    rdbcreate.setBackgroundColor(Color.WHITE);
                    rdbjoin.setBackgroundColor(Color.BLUE);
                    linecre.setVisibility(View.GONE);
                    linejoin.setVisibility(View.VISIBLE);
                    rdbcreate.setChecked(false);//auto command
                    rdbjoin.setChecked(true);//auto command
                }
            }
        });

        //Button create
        btncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One photo of either kind is enough; only having neither is refused.
                if(urfin0.toString().equals("") && urfin1.toString().equals("")){
                    Toast.makeText(CreateJoinGroup.this, "Please take a picture", Toast.LENGTH_SHORT).show();
                }else if(num==null){
                    // The city's code counter has not been read yet.
                    Toast.makeText(CreateJoinGroup.this, "Loading the group code, try again", Toast.LENGTH_SHORT).show();
                }else{
                    // A second tap before the counter moves on would give the same code again.
                    btncre.setEnabled(false);


                    progressDialog = new ProgressDialog(CreateJoinGroup.this);
                progressDialog.setMessage("Creando el grupo de \n"+editwnamegroup.getText().toString());
                progressDialog.show();

                // `n` is parsed before padding: num "42" gives n = 42, and num then becomes
                // "000042" for the code and the city_code.
                n=Integer.parseInt(num);
                num=cade(num);

                DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                DatabaseReference ref = FirebaseDatabase.getInstance().getReference("chat_rooms");

                // The key is generated on the device, so the photo callbacks and the main update
                // all write under the same room.
                String llave = ref.push().getKey();
                    if (urfin0.toString()!=""){
                        Toast.makeText(CreateJoinGroup.this,"foto licence",Toast.LENGTH_SHORT).show();
                        StorageReference fotosRef = storageReference.child(String.valueOf(urfin0.hashCode()));

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 50 here, against 100 at capture, so the upload is smaller than
                        // the Base64 copy kept in `urfin0`.
                        sibit0.compress(Bitmap.CompressFormat.JPEG,50,baos);
                        byte[] byteFoto = baos.toByteArray();

                        UploadTask uploadTask = fotosRef.putBytes(byteFoto);

                        uploadTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(CreateJoinGroup.this, "could not upload the photo of the license", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Uri downloadUri = taskSnapshot.getDownloadUrl();

                                urllicense=downloadUri.toString();// url de la imagen licence
                                // This is written outside the multi-path update below, so it can
                                // land before or after the room's other fields.
                                mDatabase.child("chat_rooms").child(llave).child("licensepicture").setValue(urllicense);
                                // The dialog closes only when the other photo was not taken or its
                                // URL has already come back, so whichever upload finishes second
                                // closes it.
                                if (urfin1.toString()==""){
                                    progressDialog.dismiss();
                                }else{
                                    if (!urlpasaport.toString().equals("")){
                                        progressDialog.dismiss();
                                    }
                                }

                            }
                        });

                    }
                    // Same flow as the license upload, but it fills `urlpasaport`, the
                    // "pasaportpicture" child and the passport slot.
                    if (urfin1.toString()!=""){
                        Toast.makeText(CreateJoinGroup.this,"foto pasaport",Toast.LENGTH_SHORT).show();
                        StorageReference fotosRef = storageReference.child(String.valueOf(urfin1.hashCode()));

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        sibit1.compress(Bitmap.CompressFormat.JPEG,50,baos);
                        byte[] byteFoto = baos.toByteArray();

                        UploadTask uploadTask = fotosRef.putBytes(byteFoto);

                        uploadTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(CreateJoinGroup.this, "the passport photo could not be uploaded", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Uri downloadUri = taskSnapshot.getDownloadUrl();

                                urlpasaport=downloadUri.toString();// url de la imagen pasaport
                                mDatabase.child("chat_rooms").child(llave).child("pasaportpicture").setValue(urlpasaport);
                                if (urfin0.toString()==""){
                                    progressDialog.dismiss();
                                }else{
                                    if (!urllicense.toString().equals("")){
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        });

                    }
                    // Shows the new room key as a toast.
                    Toast.makeText(CreateJoinGroup.this, llave, Toast.LENGTH_SHORT).show();
                // updateChildren applies every path in this map together or none of them, so the
                // room, its admin member, the user index and the counter cannot end up half
                // written.
                Map<String, Object> map = new HashMap<>();
                // For example, counter 42 gives the user's city id followed by "000042". This is
                // the string that joingroup and the QR scan look for.
                map.put("chat_rooms/" + llave + "/city_code", admin.recuperaruser().get(0).getCity_id()+num);
                map.put("chat_rooms/" + llave + "/city_id", admin.recuperaruser().get(0).getCity_id());
                map.put("chat_rooms/" + llave + "/city_detail", admin.recuperaruser().get(0).getCity()+", "+admin.recuperaruser().get(0).getCountry());
                map.put("chat_rooms/" + llave + "/code", num);
                map.put("chat_rooms/" + llave + "/last_message", "Created group");
                map.put("chat_rooms/" + llave + "/name", editwnamegroup.getText().toString());
                // The creator is the only member at the start.
                map.put("chat_rooms/" + llave + "/numbers_members", 1);
                map.put("chat_rooms/" + llave + "/room_picture", "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/users%2Fgroup-icon.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                // Already checked as 1–4 digits within 2–1000 by camposValidos before the button
                // could be enabled.
                map.put("chat_rooms/" + llave + "/size", Integer.parseInt(edit_syze.getText().toString()));
                map.put("chat_rooms/" + llave + "/timestamp", ServerValue.TIMESTAMP);
                map.put("chat_rooms/" + llave + "/type", tipo);
                    // Written whenever the detail field has text, even if it is hidden because the
                    // spinner is back at position 0.
                    if (editspecytype.getText().length()>0){
                        map.put("chat_rooms/" + llave + "/type_detail", editspecytype.getText().toString());
                    }

                map.put("chat_by_users/" + admin.recuperaruser().get(0).getId() + "/" + llave, true);
                map.put("chat_rooms_members/" + llave + "/" + admin.recuperaruser().get(0).getId() + "/role", "admin");
                map.put("chat_rooms_members/" + llave + "/" + admin.recuperaruser().get(0).getId() + "/timestamp", ServerValue.TIMESTAMP);
                // Storing n here fires the counter listener again, which moves num on to n + 1 for
                // the next group.
                map.put("chat_rooms_counts/" + admin.recuperaruser().get(0).getCity_id()+ "/value", n);


                // On failure the button is enabled again for a retry; on success it stays
                // disabled. The progress dialog is closed only by the photo callbacks.
                mDatabase.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(CreateJoinGroup.this,"Grupo creado",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CreateJoinGroup.this,"Fallo al crear el grupo",Toast.LENGTH_SHORT).show();
                            btncre.setEnabled(true);
                        }
                    }
                });

            }}
        });

        /*photo*/
        imabtnpas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When this returns false, a permission request or its explanation snackbar is
                    // already on screen, and the user has to tap again after granting.
                    if(mayRequestStoragePermission()) {
                        photoban=1;
                            ClickImageFromCamera();
                    }else {
                        Toast.makeText(CreateJoinGroup.this,"Acepta los permisos",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        imabtnnat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mayRequestStoragePermission()) {
                    // The national id or license slot; the passport button above uses slot 1.
                    photoban=0;
                    ClickImageFromCamera();

                }else {
                    Toast.makeText(CreateJoinGroup.this,"Acepta los permisos",Toast.LENGTH_SHORT).show();
                }
                }
            });

        autocomplete.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                autocomplete.setQuery("aaaaa",false);
                autocomplete.setIconified(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Marks any pending geocoding result as meant for the create-panel list.
                x=0;
                // A change caused by picking a result row skips exactly one request, then the flag
                // is reset.
                if (band==0) {
                    // The base URL comes from the "maps_api" preference, with a built-in default.
                    // Spaces in the query become hyphens, so "Lima, Peru" is sent as "Lima,-Peru".
                    // Every keystroke starts a new task, and whichever task finishes last fills
                    // the list.
                    urconcat = PreferenceManager.getDefaultSharedPreferences(CreateJoinGroup.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"geocode/json?address=" + autocomplete.getQuery().toString().replace(" ", "-") + "&key=YOUR_API_KEY";
                    new DataLongOperationAsynchTask().execute();
                    progre.setVisibility(View.VISIBLE);
                    progre.setProgress(0);
                }else{
                    band=0;
                }
                // An empty query only hides the spinner; the request above was still started.
                if (autocomplete.getQuery().length()==0){
                    progre.setVisibility(View.GONE);
                }
                return true;
            }
        });

        autocompletej.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                autocompletej.setQuery("",false);
                autocompletej.setIconified(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Marks any pending geocoding result as meant for the join-panel list.
                x=1;
                if (band==0) {
                    urconcat = PreferenceManager.getDefaultSharedPreferences(CreateJoinGroup.this).getString("maps_api", "https://maps.googleapis.com/maps/api/")+"geocode/json?address=" + autocompletej.getQuery().toString().replace(" ", "-") + "&key=YOUR_API_KEY";
                    new DataLongOperationAsynchTask().execute();
                    progrej.setVisibility(View.VISIBLE);
                    progrej.setProgress(0);
                }else{
                    band=0;
                }
                if (autocompletej.getQuery().length()==0){
                    progrej.setVisibility(View.GONE);
                }
                return true;
            }
        });

        btnscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the scanner starts; otherwise its result would be read as a
                // photo result.
                boban=true;
                IntentIntegrator intentIntegrator=new IntentIntegrator(CreateJoinGroup.this);
                // Reads QR codes only, with camera id 0, no beep and no saved barcode image.
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                intentIntegrator.setPrompt("Scan");
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
            }
        });

    }//oncreate

    /**
     * Left-pads with zeros to six characters, so "42" becomes "000042". Input already six or more
     * characters long, such as "1234567", comes back unchanged.
     */
    public String cade(String cadena){
        int n=cadena.length();
        for (int i=n;i<6;i++){
            cadena="0"+cadena;
        }
        return cadena;
    }

    /**
     * Asks the camera to write a timestamped JPEG to external storage. The result comes back with
     * request code 0, and onActivityResult then crops the image at `uri`.
     */
    public void ClickImageFromCamera() {
        CamIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(),
                "file" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        uri = Uri.fromFile(file);
        CamIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        CamIntent.putExtra("return-data", true);
        startActivityForResult(CamIntent, 0);
    }

    /**
     * Returns true below Android M, where permissions are granted at install time, or when both
     * storage and camera are already granted. Otherwise it starts the request, through a snackbar
     * when the system says a reason should be shown, and returns false; the user's answer arrives
     * in onRequestPermissionsResult.
     */
    private boolean mayRequestStoragePermission() {

        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M)
            return true;

        if((checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (checkSelfPermission(CAMERA) == PackageManager.PERMISSION_GRANTED))
            return true;

        if ((shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) || (shouldShowRequestPermissionRationale(CAMERA))){
            Snackbar.make(relati, "Los permisos son necesarios para poder usar la aplicación",
                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, MY_PERMISSIONS);
                }
            }).show();
        }else{
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, MY_PERMISSIONS);
        }

        return false;
    }

    /**
     * Opens the image picker with request code 2; onActivityResult takes the picked URI and crops
     * it.
     */
    public void GetImageFromGallery() {
        GalIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
    }

    /**
     * Scanner results are handled first while `boban` is set. Otherwise request code 0 is the
     * camera, 2 is the gallery and 1 is the crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (boban){
            // Returns null when the request code is not the scanner's, and that result is then
            // passed to the superclass.
            IntentResult in=IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
            if (in!=null){
                if (in.getContents()==null){
                    Toast.makeText(this,"You cancelled the scanning",Toast.LENGTH_LONG).show();
                }else if (in.getContents().length()<6){
                    Toast.makeText(this,"The QR code is invalid",Toast.LENGTH_SHORT).show();
                }else{
                    // los ultimos 6 caracteres son el codigo del grupo, el resto el id de la ciudad
                    String cod1=in.getContents().substring(0,in.getContents().length()-6);
                    String cod2=in.getContents().substring(in.getContents().length()-6,in.getContents().length());
                    try {
                        // Used only to reject a code that is not a number; the value itself is
                        // thrown away and the text is passed on.
                        Integer.parseInt(cod2);
                        joingroup(cod1,cod2);
                    }catch (NumberFormatException nfe){
                        Toast.makeText(this,"The QR code is invalid",Toast.LENGTH_SHORT).show();
                    }


                }
            }else{
                super.onActivityResult(requestCode,resultCode,data);
            }
            // Reset so that later camera and crop results take the photo branch.
            boban=false;
        }else{
        // A cancelled camera returns something other than RESULT_OK and nothing is cropped.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ImageCropFunction();
        }
        else if (requestCode == 2) {
            if (data != null) {
                uri = data.getData();
                ImageCropFunction();
            }
        }
        else if (requestCode == 1) {
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (photoban==0){
                        Bitmap bmp = bundle.getParcelable("data");
                        sibit0=bmp;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The Base64 text of this quality-100 JPEG marks the slot as filled and
                        // names the uploaded object.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bites = baos.toByteArray();
                        imagenat.setImageBitmap(bmp);
                        urfin0=Base64.encodeToString(bites, Base64.DEFAULT);


                    }else{
                        Bitmap bmp = bundle.getParcelable("data");
                        sibit1=bmp;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bites = baos.toByteArray();
                        imagepas.setImageBitmap(bmp);
                        urfin1=Base64.encodeToString(bites, Base64.DEFAULT);
                    }

                } catch (Exception e) { Toast.makeText(CreateJoinGroup.this,"Foto undefined!",Toast.LENGTH_SHORT).show(); }
            }
        }
    }
    }

    /**
     * Calls the system crop action for `uri`. An aspect of 4:4 is square, so the output is a 180
     * by 180 bitmap returned in the extras with request code 1. When no app handles the action,
     * only a toast is shown.
     */
    public void ImageCropFunction() {

        // Image Crop Code
        try {
            CropIntent = new Intent("com.android.camera.action.CROP");
            CropIntent.setDataAndType(uri, "image/*");
            CropIntent.putExtra("crop", "true");
            CropIntent.putExtra("outputX", 180);
            CropIntent.putExtra("outputY", 180);
            CropIntent.putExtra("aspectX", 4);
            CropIntent.putExtra("aspectY", 4);
            CropIntent.putExtra("scaleUpIfNeeded", true);
            CropIntent.putExtra("return-data", true);
            startActivityForResult(CropIntent, 1);
        } catch (ActivityNotFoundException e) {                 Toast.makeText(CreateJoinGroup.this,"Foto undefined!",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a toast only for request code 1, judged by the first entry of the result array.
     */
    @Override
    public void onRequestPermissionsResult(int RC,String per[],int[] PResult){
        switch (RC) {
            case 1:

                if (PResult.length > 0 && PResult[0] == PackageManager.PERMISSION_GRANTED) {

                    // Printing toast message on showing Permission

                    Toast.makeText(this, "Permission Granted, Now your application can access CAMERA.", Toast.LENGTH_LONG).show();

                } else {

                    // Printing toast message on showing Permission

                    Toast.makeText(this, "Permission Canceled, Now your application cannot access CAMERA.", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    /**
     * Blocking GET with 15-second connect and read timeouts, so it has to run off the main thread.
     * Lines are joined with no separator, and a non-200 status or any exception gives an empty
     * string.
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
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            conn.setDoOutput(true);
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    response += line;

                }
            } else {
                response = "";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return response;
    }

    /**
     * Runs the geocoding request in the background and fills the create or join result list on the
     * main thread, depending on `x` at the moment the task finishes.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
        ProgressDialog dialog = new ProgressDialog(CreateJoinGroup.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected String[] doInBackground(String... strings) {
            String response;
            try {
                // Reads the `urconcat` field when it runs, not when the task was created, so a
                // later keystroke can change the URL an earlier task sends.
                response = getLatLongByURL(urconcat);

                Log.d("response", "" + response);
                return new String[]{response};
            } catch (Exception e) {

                // An "error" or empty response fails JSON parsing in onPostExecute; the exception
                // is caught there and the lists are left as they were.
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String... result) {

            try {
                JSONObject jsonObject = new JSONObject(result[0]);
                if (x==0) {//Busca En Ciudades
                    String depa1plac;
                    // Only the first result is used. An empty "results" array makes
                    // getJSONObject(0) throw a JSONException, which is caught below.
                    depa1plac = ((JSONArray) jsonObject.get("results")).getJSONObject(0).get("formatted_address").toString();
                    // A match counts only when its first type is "locality". A query such as a
                    // country name returns another type and shows the not-found text instead.
                    if (((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONArray("types").get(0).toString().equals("locality")) {
                        ArrayList<Countries> ampo = new ArrayList<>();
                        Countries cc = new Countries();
                        cc.name = depa1plac;
                        ampo.add(cc);
                        list.setVisibility(View.VISIBLE);
                        list.setAdapter(new Lista_adaptador(CreateJoinGroup.this, R.layout.entradasimcountry, ampo) {
                            @Override
                            public void onEntrada(Object entrada, View view) {
                                if (entrada != null) {
                                    TextView ciudad = (TextView) view.findViewById(R.id.textView_namesimcountry);
                                    ciudad.setText(((Countries) entrada).getName());
                                }
                            }
                        });
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Set before setQuery so that the change listener skips its
                                // request.
                                band = 1;
                                autocomplete.setQuery(depa1plac, false);
                                list.setVisibility(View.GONE);

                            }
                        });
                        textViewcity.setVisibility(View.GONE);
                    } else {
                        list.setVisibility(View.GONE);
                        textViewcity.setVisibility(View.VISIBLE);
                        textViewcity.setText("City not found, try clicking on the GPS button on the right");
                    }
                    progre.setVisibility(View.GONE);
                }else{//Busca ciudad para unirse a un grupo
                    String id, depa1plac;
                    // This place id becomes the join city id once the row is tapped.
                    id = ((JSONArray) jsonObject.get("results")).getJSONObject(0).get("place_id").toString();
                    depa1plac = ((JSONArray) jsonObject.get("results")).getJSONObject(0).get("formatted_address").toString();
                    if (((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONArray("types").get(0).toString().equals("locality")) {
                        ArrayList<Countries> ampo = new ArrayList<>();
                        Countries cc = new Countries();
                        cc.name = depa1plac;
                        ampo.add(cc);
                        listj.setVisibility(View.VISIBLE);
                        listj.setAdapter(new Lista_adaptador(CreateJoinGroup.this, R.layout.entradasimcountry, ampo) {
                            @Override
                            public void onEntrada(Object entrada, View view) {
                                if (entrada != null) {
                                    TextView ciudad = (TextView) view.findViewById(R.id.textView_namesimcountry);
                                    ciudad.setText(((Countries) entrada).getName());
                                }
                            }
                        });
                        listj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                band = 1;
                                autocompletej.setQuery(depa1plac, false);
                                // Set only by a tap; typing another city afterwards keeps the
                                // earlier id until a new row is picked.
                                cityidf=id;
                                listj.setVisibility(View.GONE);

                            }
                        });
                        textViewcityj.setVisibility(View.GONE);
                    } else {
                        listj.setVisibility(View.GONE);
                        textViewcityj.setVisibility(View.VISIBLE);
                        textViewcityj.setText("City not found, try clicking on the GPS button on the right");
                    }
                    progrej.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // Hides the create-panel spinner on every outcome; the join spinner is hidden only at
            // the end of a successful join parse.
            progre.setVisibility(View.GONE);

        }
    }

    /*Adaptador*/
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> asr;

        public CustomSpinnerAdapter(Context context,ArrayList<String> asr) {
            this.asr=asr;
            activity = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(CreateJoinGroup.this);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(asr.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(CreateJoinGroup.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keydown, 0);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public int getCount() {
           return asr.size();
        }

        @Override
        public Object getItem(int position) {
            return asr.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since the labels have no id of their own.
            return i;
        }
    }
    /*End adaptador*/

    // The checks the watchers and the spinner make, all at once.
    private boolean camposValidos() {
        return !Pattern.compile("[^A-Za-z ]").matcher(editwnamegroup.getText()).find()
                && editwnamegroup.getText().length() >= 5 && editwnamegroup.getText().length() <= 30
                && edit_syze.getText().toString().matches("\\d{1,4}")
                && Integer.parseInt(edit_syze.getText().toString()) >= 2 && Integer.parseInt(edit_syze.getText().toString()) <= 1000
                && (input_layou_specytype.getVisibility() != View.VISIBLE
                || (editspecytype.getText().length() >= 5 && editspecytype.getText().length() <= 50));
    }

    //join group
    public void joingroup(final String cital,String num){
        // Replaces the reference shared with the create flow, so only the newest dialog can be
        // dismissed through it.
        progressDialog = new ProgressDialog(CreateJoinGroup.this);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        // The match is on the full city_code, read once per tap, and every matching room gets its
        // own membership check.
        query = database.getReference("chat_rooms").orderByChild("city_code").equalTo(cital+num);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) { //si hay
                    // Each match gets its own membership read and its own dialog, so duplicate
                    // codes show one prompt per room.
                    for (final DataSnapshot prod: dataSnapshot.getChildren()){
                        databaseRe=database.getReference("chat_by_users").child(admin.recuperaruser().get(0).getId()).child(prod.getKey());
                        databaseRe.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // If the user's index has no entry for this room, asks whether to
                                // join. "Si" writes a server timestamp under the room's join
                                // requests and does not add the user as a member.
                                if (!dataSnapshot.exists()) { //si NO hay
                                    AlertDialog.Builder builder2=new AlertDialog.Builder(CreateJoinGroup.this);
                                    builder2.setMessage("Desea formar parte del grupo \n"+prod.getValue(chat_rooms.class).name);
                                    builder2.setCancelable(false);

                                    builder2.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            chatjoin=database.getReference("chat_rooms_request").child(prod.getKey()).child(admin.recuperaruser().get(0).getId());
                                            chatjoin.child("timestamp").setValue(ServerValue.TIMESTAMP);
                                            // Clearing the code field after a request means the
                                            // same tap cannot send it again straight away.
                                            editnumgroup.setText("");
                                            Toast.makeText(CreateJoinGroup.this, "Se envió una solicitud al grupo", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    AlertDialog alert=builder2.create();
                                    alert.show();
                                }else{
                                    AlertDialog.Builder builder2=new AlertDialog.Builder(CreateJoinGroup.this);
                                    // The user's index already lists this room, so only a notice
                                    // is shown.
                                    builder2.setMessage("You already belong to the group "+prod.child("name").getValue());
                                    builder2.show();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                }else {
                    // No room has that city_code.
                    AlertDialog.Builder builder=new AlertDialog.Builder(CreateJoinGroup.this);
                    builder.setMessage("Non-existent group try another code thanks");
                    AlertDialog alert=builder.create();
                    alert.show();
                }
                // Closes once the room query returns; the membership checks and their dialogs
                // finish later.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }//join
}
