/*
 * Splash screen that picks the first screen to show. onStart checks Firebase: a signed-in user
 * whose email is not verified goes to esperaemail, and otherwise inicio() decides on a background
 * thread. On a first launch it opens PagerActivity and clears the "firstStart" preference. On
 * later launches it fills the progress bar, then routes by the first row of the local user table.
 * The barra flag, guarded by the activity's monitor, stops repeated onStart calls from starting a
 * second fill.
 */
package ruok.ddr.com.appruok;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class splasscrem extends AppCompatActivity  {

    Context mcontext;
    ProgressBar mProgressBar;
    /**
     * Written by the fill thread and read by the posted UI runnables, so a queued update may show
     * a later value than when it was posted.
     */
    int progressStatusCounter;
    Handler progressHandler;
    private FirebaseAuth mAuth;
    FirebaseDatabase database;
    DatabaseReference databy;
    AdminSQLiteUser admin;
    SQLiteDatabase bd;
    public boolean isFirstStart;
    /** Set once the bar has started filling, so a second start fills no second one. */
    boolean barra;


    /**
     * The activity is built on the main thread, so this Handler posts progress updates there.
     */
    public splasscrem() {
        progressStatusCounter = 0;
        progressHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle saveInstaceState) {
        super.onCreate(saveInstaceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_splasscrem);
        mAuth = FirebaseAuth.getInstance();
        mProgressBar = findViewById(R.id.progressBarcar);

    }
    public void inicio() {
       Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Defaults to true, so a device with no stored value counts as a first start.
                isFirstStart=preferences.getBoolean("firstStart",true);
                if(isFirstStart){
                    Intent intent= new Intent(splasscrem.this,PagerActivity.class);
                    startActivity(intent);
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putBoolean("firstStart",false);
                    // The flag is cleared after the intro is launched, so the next start of this
                    // screen takes the other branch.
                    editor.apply();
                }else{
                    // Locks on the activity so inicio threads from two onStart calls cannot both
                    // pass the check.
                    synchronized (splasscrem.this) {
                        if (barra) {
                            return;
                        }
                        barra = true;
                    }
                    Thread thread2= new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // fills the progress bar over about 2.4 seconds
                            while(progressStatusCounter<100){
                                progressStatusCounter++;
                                progressHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBar.setProgress(progressStatusCounter);
                                    }
                                });
                                try {
                                    Thread.sleep(24);
                                }catch (InterruptedException e){
                                    e.printStackTrace();
                                }
                            }
                            // Same database name and version as esperaemail, so both screens share
                            // one user table.
                            admin = new AdminSQLiteUser(splasscrem.this, "adminuser", null, 1);
                            bd = admin.getWritableDatabase();
                            Cursor Nuser = bd.rawQuery(
                                    "select * from user", null);



                            // The cursor's count only decides whether a user is stored; the fields
                            // come from recuperaruser()'s first element.
                            if (Nuser.getCount() > 0) {
                                // Order matters: an empty picture wins before the estado check.
                                // For example, an empty picture with estado 0 goes to Camar, a set
                                // picture with estado 0 to Terminosdec, and a set picture with
                                // estado 1 to LoginActivityprin.
                                if(admin.recuperaruser().get(0).getPicture().toString().equals("")){
                                    Intent in = new Intent(splasscrem.this, Camar.class);
                                    startActivity(in);
                                    finish();
                                }
                                else if(admin.recuperaruser().get(0).getEstado()==0){
                                    Intent in = new Intent(splasscrem.this, Terminosdec.class);
                                    startActivity(in);
                                    finish();
                                }else{
                                    Intent ins = new Intent(splasscrem.this, LoginActivityprin.class);
                                    startActivity(ins);
                                    overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
                                    finish();
                                }
                            } else {
                                // No stored user goes to login; the finish() after the cursor is
                                // closed ends this screen.
                                Intent intent = new Intent(splasscrem.this, LoginActivityprin.class);
                                startActivity(intent);
                            }
                            // Cursor and database are closed on every branch before the final
                            // finish().
                            Nuser.close();
                            bd.close();
                            finish();
                        }
                    });
                    thread2.start();
                }


            }
        });
        thread.start();
    }
            @Override
            public void onStart () {

                super.onStart();
                admin = new AdminSQLiteUser(splasscrem.this, "adminuser", null, 1);
                final FirebaseUser currentUser=mAuth.getCurrentUser();
                if (currentUser!=null){
                    // isEmailVerified() is read once reload() has fetched the account.
                    currentUser.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The flag is read whether or not the reload succeeded; on failure it
                            // holds the last known value.
                            if(currentUser.isEmailVerified()){
                                inicio();
                            }else{
                                // Unverified users leave for the waiting screen, which shows the
                                // address they must confirm.
                                startActivity(new Intent(splasscrem.this,esperaemail.class));
                                finish();
                            }
                        }
                    });

                }else{


                    // With no signed-in user, inicio() still runs, so the intro or the local table
                    // decides where to go.
                    inicio();
                }

            }
        }
