/*
 * Holds a newly registered user on a waiting screen until Firebase reports their email verified,
 * then greets them by name from the local SQLite row and opens Camar. onCreate reads the signed-in
 * user once and shows that address in a formatted message. It then starts a Timer whose task hops
 * to the main thread through a Handler to reload and test the account. The screen's controls act
 * on the user held since onCreate: continue opens Camar directly, go back deletes the account and
 * its data, and the new-email link changes the address before resending the link. onDestroy
 * cancels the timer.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Timer;
import java.util.TimerTask;

import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class esperaemail extends AppCompatActivity {
    TextView textViewgoback,textViewnewemail;
    Button mBtnContinue;
    TextView textView2r;
    LottieAnimationView mLottieAnimationView;
    /**
     * Firebase singletons taken once per instance; the poll reassigns mAuth on each tick to the
     * same instance.
     */
    FirebaseAuth mAuth= FirebaseAuth.getInstance();
    /**
     * The account signed in when onCreate ran; deletion and email change act on this reference,
     * while the poll and sendVerificationEmail read the current user afresh.
     */
    FirebaseUser user;
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Every read through this helper takes element 0 of recuperaruser(), so the screen needs at
     * least one stored user row.
     */
    AdminSQLiteUser admin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_esperaemail);
        mLottieAnimationView = (LottieAnimationView)findViewById(R.id.animation_view);
        mBtnContinue = findViewById(R.id.buttonasig);
        textViewgoback=findViewById(R.id.textView27gob);
        textViewnewemail=findViewById(R.id.textViewnewemail);
        textView2r=findViewById(R.id.textView2r);
        // Precondition: a user is signed in, since getEmail() is called on the next line with no
        // null check.
        user=mAuth.getCurrentUser();
        String textview2="<font color='#000000'>We send you an email to </font> <font color='"+R.color.RedOscuro+"'>"+user.getEmail().toString()+"</font><font color='#000000'>, please check your inbox and follow the instructions indicated.</font>";
        // Html.fromHtml turns the font tags into styled spans, so the address sits between two
        // black runs of text.
        textView2r.setText(Html.fromHtml(textview2));
        // Same database name and version as the splash screen, so both read one user table.
        admin=new AdminSQLiteUser(esperaemail.this,"adminuser",null,1);
        // The first poll runs with no delay, so an account already verified moves on almost at
        // once.
        checkIfEmailVerified();


        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toasty = Toast.makeText( esperaemail.this, "Account Created Succesfully! :) Welcome "+admin.recuperaruser().get(0).getName().toString()+" "+admin.recuperaruser().get(0).getLast_name().toString(), Toast.LENGTH_SHORT ); //Objetivo, Mensaje, Tiempo que durará la notificación.
                View toastylay = toasty.getView();//Obtenemos la vista del mensaje tostado
                 TextView textViewccdwall =  (TextView) toasty.getView().findViewById( android.R.id.message ); //Seleccionamos el textview de la vista.
                // Only toasts built by makeText have the default layout with android.R.id.message,
                // which is why the text view can be found and restyled this way.
                textViewccdwall.setText("Account Created Succesfully! :) Welcome "+admin.recuperaruser().get(0).getName().toString()+" "+admin.recuperaruser().get(0).getLast_name().toString());
                textViewccdwall.setTextColor(Color.BLUE);
                toastylay.setBackgroundResource(R.drawable.backtoastblue);//Cambiamos el color de fondo del mensaje tostado.
                toasty.show();
                // CLEAR_TOP with SINGLE_TOP reuses a Camar already in the task and drops screens
                // above it; finish() then removes this one so back cannot return here.
                startActivity(new Intent(getBaseContext(), Camar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        textViewgoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Disabled so repeated taps cannot start a second delete while one is pending; only a
            // failed account delete enables it again.
            textViewgoback.setEnabled(false);
            // The account goes first, as the step that can be refused (a recent sign-in is
            // needed): nothing else is removed until it is gone. Then the database record,
            // sign-out and the local row. The user reference was taken in onCreate.
            user.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()){
                        // The uid is read from the object held since onCreate, after the account
                        // itself is gone.
                        database.getReference("users").child(user.getUid()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()){
                                    mAuth.signOut();
                                     // The local row removed is the first one returned, matched by
                                     // its id.
                                     admin.deleteuser(admin.recuperaruser().get(0).getId());
                                    finish();
                                    Toast.makeText(esperaemail.this, "It was deleted correctly", Toast.LENGTH_SHORT).show();
                                }else{
                                    // By this point the Firebase account is already deleted; the
                                    // link stays disabled and the local row is kept.
                                    Toast.makeText(esperaemail.this, "Mail could not be deleted", Toast.LENGTH_SHORT).show();


                                }
                            }
                        });
                    }else{
                        Toast.makeText(esperaemail.this, "Could not delete the user", Toast.LENGTH_SHORT).show();
                        textViewgoback.setEnabled(true);

                    }
                }
            });
            }
        });






        textViewnewemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Connect alert dialog box
                AlertDialog.Builder alert=new AlertDialog.Builder(esperaemail.this);
                // set title
                alert.setTitle("Send email \n");
                // set message
                alert.setMessage("to the new account");
                // not cancelable
                alert.setCancelable(false);
                // make message editor
                final EditText etemail = new EditText(esperaemail.this);
                // The field fills the dialog's content area; its text is read again after the
                // update succeeds, so the same entered address goes to all three stores.
                etemail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                alert.setView(etemail);
                alert.setPositiveButton("yes",new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, int which){
                        // When Firebase refuses the change, only the failure toast shows and
                        // nothing local is touched.
                        user.updateEmail(etemail.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if(task.isSuccessful()){
                                    // reload() is not awaited; the writes below take the address
                                    // from the text field, not from the account.
                                    user.reload();
                                    admin.updatemail(admin.recuperaruser().get(0).getId(),etemail.getText().toString());
                                    // The database write's result is not checked before the
                                    // success toast.
                                    database.getReference().child("users").child(user.getUid()).child("email").setValue(etemail.getText().toString());

                                    Toast.makeText(esperaemail.this, "the email was changed", Toast.LENGTH_SHORT).show();
                                    // Sends a fresh link to the new address; that method also
                                    // redraws the on-screen message with it.
                                    sendVerificationEmail();
                                }else{
                                    Toast.makeText(esperaemail.this, "The email could not be changed", Toast.LENGTH_SHORT).show();

                                }
                                // The dialog closes on either outcome, but only once the update
                                // has finished.
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // With cancel disabled these two buttons are the only way out; a button press
                // dismisses the dialog by default, so this empty handler just closes it.
                alert.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                });
                alert.show();
            }
        });
    }
    /**
     * Re-reads the current user rather than using the field, so after an email change the link
     * goes to the new address. On success the message is redrawn with that address; on failure the
     * activity finishes and relaunches itself with the same intent, with transitions turned off,
     * which runs onCreate again and so starts a new poll.
     */
    private void sendVerificationEmail(){
        final FirebaseUser user=FirebaseAuth.getInstance().getCurrentUser();
        user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()){

                    String textview2="<font color=#000000>We send you an email to </font> <font color="+R.color.RedOscuro+">"+user.getEmail().toString()+"</font><font color=#000000>, please check your inbox and follow the instructions indicated.</font>";
                    textView2r.setText(Html.fromHtml(textview2));
                    Toast.makeText(esperaemail.this, "Verification email sent to "+user.getEmail(), Toast.LENGTH_SHORT).show();
                }else{
                    // restart this screen without animation
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                }
            }
        });
    }
    /**
     * The Timer thread only posts each tick to the main thread, so the reload, toast and
     * navigation all run there. Because reload() is started but not awaited, the verified flag
     * read right after it comes from the last finished reload, so a verification is seen a tick or
     * so later. Any exception, such as a null user after the account is deleted, is caught and
     * logged, and the next tick tries again.
     */
    private void checkIfEmailVerified()
    {
        // Built on the main thread in onCreate, so its posts run there.
        final Handler handler = new Handler();
        // Kept in a field so onDestroy can cancel it.
        timer = new Timer();
        // polls every 3 seconds until the email is verified
        TimerTask doAsynchronousTask = new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {

                            mAuth = FirebaseAuth.getInstance();
                            FirebaseUser user=mAuth.getCurrentUser();
                            user.reload();
                            if(user.isEmailVerified())
                            {


                                Toast toasty = Toast.makeText( esperaemail.this, "Account Created Succesfully! :) Welcome "+admin.recuperaruser().get(0).getName().toString()+" "+admin.recuperaruser().get(0).getLast_name().toString(), Toast.LENGTH_SHORT ); //Objetivo, Mensaje, Tiempo que durará la notificación.
                                View toastylay = toasty.getView();//Obtenemos la vista del mensaje tostado
                                TextView textViewccdwall =  (TextView) toasty.getView().findViewById( android.R.id.message ); //Seleccionamos el textview de la vista.
                                textViewccdwall.setText("Account Created Succesfully! :) Welcome "+admin.recuperaruser().get(0).getName().toString()+" "+admin.recuperaruser().get(0).getLast_name().toString());
                                textViewccdwall.setTextColor(Color.BLUE);
                                toastylay.setBackgroundResource(R.drawable.backtoastblue);//Cambiamos el color de fondo del mensaje tostado.
                                toasty.show();

                                startActivity(new Intent(getBaseContext(), Camar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                                // The timer stops here, or when the screen is destroyed.
                                mBtnContinue.setEnabled(true);
                                timer.cancel();
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e("error", e.getMessage());
                        }
                    }
                });
            }
        };
        // First run after 0 ms, then every 3000 ms; schedule is fixed-delay, so a late run pushes
        // later ones back instead of catching up.
        timer.schedule(doAsynchronousTask, 0, 3000);
    }
    /**
     * The running poll timer; null until checkIfEmailVerified runs.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No polling for a screen that is gone, nor a second timer after a restart.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(esperaemail.this, "Click the link... ", Toast.LENGTH_SHORT).show();
    }
}
