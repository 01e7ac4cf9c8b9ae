/*
 * Lets a user recover an existing account on this device by phone number. A button click looks up
 * matching records under the users node of the realtime database and shows a sign-in dialog for
 * each match. After a successful email-and-password sign-in, the matched record is copied into the
 * local SQLite user store and the main screen opens. The string and coordinate fields below are
 * filled only inside that success callback and serve to pass values to insertuser. A progress
 * dialog is created on each click and closed once the lookup returns data.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Activityrecuperarusu extends AppCompatActivity {
    EditText editnumphone;
    Button bot;
    /**
     * Obtained once when the activity object is constructed; every click builds a new query on
     * this same instance.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    Query query;
    String phone;
    AdminSQLiteUser adminuser;
    ProgressDialog progressDialog;

    String city;
    String country;
    String email;
    String idcity;
    String name;
    String last_name;
    String pasaport;
    String picture;
    Double lat;
    Double lng;
    String id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityrecuperarusu);

        bot=findViewById(R.id.buttonchek);
        editnumphone=findViewById(R.id.editTextnumtele);
        // Local user store; the chat adapters open it under the same name and version and read its
        // first user back as the current user.
        adminuser = new AdminSQLiteUser(this, "adminuser", null, 1);

        bot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is made on every click and kept in the field so the
                // database callback can dismiss it.
                progressDialog = new ProgressDialog(Activityrecuperarusu.this);
                progressDialog.setMessage("Cargando...");
                progressDialog.show();


                // Matches the typed text exactly against each user's phone child, so the number
                // must be typed in the same form it was stored in; a spaced entry will not match a
                // stored unspaced number.
                query = database.getReference("users").orderByChild("phone").equalTo(editnumphone.getText().toString());

                // Reads the result once, without listening for later changes to the users node.
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot data) {

                        // exists() is false when no user has that phone, which leads to the
                        // nonexistent-phone message below.
                        if (data.exists()){

                            // One dialog is built per matching user, so several users sharing a
                            // phone number produce several stacked dialogs.
                            for (DataSnapshot prod : data.getChildren()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Activityrecuperarusu.this);
                                builder.setTitle("Login to the account \n");
                                builder.setMessage(prod.child("name").getValue().toString()+" "+prod.child("last_name").getValue().toString()+"\n");
                                // Not cancelable, so the dialog closes only through its buttons.
                                builder.setCancelable(false);

                                // Field where the user types the password for the account named in
                                // the dialog.
                                final EditText input = new EditText(Activityrecuperarusu.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                input.setLayoutParams(lp);
                                builder.setView(input);
                                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        // The account's own password, checked by the sign-in service.
                                        FirebaseAuth.getInstance().signInWithEmailAndPassword(String.valueOf(prod.child("email").getValue()), input.getText().toString()).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                            @Override
                                            public void onComplete(@NonNull Task<AuthResult> task) {
                                                // Only a successful sign-in writes the local user; a
                                                // failed one leaves local storage as it was.
                                                if (task.isSuccessful()){
                                                    // The database key of the user node becomes the
                                                    // local user id that the chat adapters compare
                                                    // message senders against.
                                                    id=prod.getKey();
                                                    name=prod.child("name").getValue().toString();
                                                    last_name=prod.child("last_name").getValue().toString();
                                                    city=prod.child("city").getValue().toString();
                                                    country=prod.child("country").getValue().toString();
                                                    // Email and passport are stored as empty strings
                                                    // rather than copied from the record.
                                                    email="";
                                                    idcity=prod.child("city_id").getValue().toString();
                                                    pasaport="";
                                                    phone=prod.child("phone").getValue().toString();
                                                    picture=prod.child("picture").getValue().toString();
                                                    // Coordinates are converted through their string
                                                    // form, so a stored value of 4.6 becomes the double
                                                    // 4.6 whether it was saved as text or as a number.
                                                    lat=Double.parseDouble(prod.child("lat").getValue().toString());
                                                    lng=Double.parseDouble(prod.child("lng").getValue().toString());
                                                    // The literal 1 and the empty strings fill
                                                    // insertuser parameters whose meaning is defined in
                                                    // AdminSQLiteUser.
                                                    adminuser.insertuser(id,name,last_name,city,country,"",email,idcity,phone,picture,lat,lng,1,"");

                                                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                                    // CLEAR_TOP closes activities above an existing
                                                    // MainActivity in the task instead of stacking
                                                    // another copy on top of them.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                }else{
                                                    // On failure the account dialog is closed after the
                                                    // toast, so retrying means pressing the button again
                                                    // and repeating the lookup.
                                                    Toast.makeText(Activityrecuperarusu.this, "Code Invalite", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();

                                                }
                                            }
                                        });
                                    }
                                });
                                // The empty handler means this button only closes the dialog.
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        }else{

                            // Plain message dialog shown when no user matches the phone.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Activityrecuperarusu.this);

                            builder.setMessage("Nonexistent phone try another one please");
                            builder.show();
                        }
                        // Runs after either branch, but only when data arrives; any sign-in
                        // dialogs stay open after it.
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }
}
