/*
 * Shows one group's screen, whose tab pages and buttons depend on the current user's role in that
 * group as read from Firebase. onCreate reads the group id from the intent, loads the room picture
 * and attaches a persistent listener on the user's membership node. Each callback from that
 * listener installs the admin or member pager adapter, sets the shared flags ban and adminFlag,
 * and attaches the listeners that count responses by colour and track the user's own response. The
 * tab listener, the options menu and the two "Are you safe?" buttons read those same flags.
 * deletelist removes the user's own response node, and the own-response listener then hides both
 * buttons.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

import ruok.ddr.com.appruok.Clases.chat_rooms_responses;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Main2Activity extends AppCompatActivity {
    FloatingActionButton fab,fabchat;
    LinearLayout linear,linemap;
    DatabaseReference ref, dataidyou;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView textViewredm, textViewyellowm, textViewgreenm;
    Query datachatresponse,datachatrespo;
    ValueEventListener valueEvent,valueEventa,valueEventyou,valueEventrol;
    String id, idu,pictu,name;
    Long timestampday;
    CircleImageView cir;
    Button btnare,btnareyou;
    int idp;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    AdminSQLiteUser admin;
    int adminFlag =0;
    /**
     * Static, so it keeps the id of the most recently created instance of this screen, even after
     * that instance is gone.
     */
    public static String idgrupo;
    /**
     * True for admins and false for members; set by the role listener and by both adapter
     * constructors, and read by the tab listener and the toolbar click.
     */
    boolean ban=true;
    int redCount=0;
    int yellowCount=0;
    int greenCount=0;
    Boolean auxban=true;
    /**
     * True while the user's own response exists with colour red; the tab listener uses it to
     * decide whether to show the "Are you safe?" button again when returning to Alerts.
     */
    Boolean btnexis= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main2);

        linear = (LinearLayout) findViewById(R.id.linearstatus);
        textViewredm = (TextView) findViewById(R.id.textViewredm);
        textViewyellowm = (TextView) findViewById(R.id.textViewyellowm);
        textViewgreenm = (TextView) findViewById(R.id.textViewgreenm);
        linemap = (LinearLayout) findViewById(R.id.linemap);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbara);
        final TextView txt = (TextView) toolbar.findViewById(R.id.toolbar_title);
        final TextView txtsubtitle = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);
        setSupportActionBar(toolbar);
        cir = (CircleImageView) toolbar.findViewById(R.id.circle_icoima);
        btnare = (Button) findViewById(R.id.buttonare);
        btnareyou = (Button) findViewById(R.id.buttonareuser);

        fab = (FloatingActionButton) findViewById(R.id.fabadda);
        fabchat= (FloatingActionButton) findViewById(R.id.fabaddachat);

        id = getIntent().getStringExtra("id");
        idgrupo=id;
        idu = id;
        name= getIntent().getStringExtra("name");
        idp= getIntent().getIntExtra("idp",0);
        // idp 2 or 3 opens the group info screen right away on top of this one, with admin true
        // for 2 and false for 3; idp 1 only selects the Chat tab once the role is known.
        if(idp==2)
        {
            Intent intent= new Intent(this,Maininfogroup.class);
            intent.putExtra("id",id);
            intent.putExtra("admin",true);
            startActivity(intent);
        }
        else if(idp==3)
        {
            Intent intent= new Intent(this,Maininfogroup.class);
            intent.putExtra("id",id);
            intent.putExtra("admin",false);
            startActivity(intent);
        }
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Disabled until the role listener's first callback enables it, so the info screen is not
        // opened before ban holds the real role.
        toolbar.setEnabled(false);
        txt.setText(name);
        txtsubtitle.setText("Click to see the group info.");
        txtsubtitle.setSelected(true);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main2Activity.this,Maininfogroup.class);
                intent.putExtra("id",id);
                // Passes the role as it stands at click time, which is true until the role
                // listener first reports a member.
                intent.putExtra("admin",ban);


                startActivity(intent);
            }
        });
        // Read once, not kept: later changes to the room picture are not shown while this screen
        // is open.
        database.getReference("chat_rooms").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                pictu = dataSnapshot.child("room_picture").getValue().toString();
                // Picasso scales the image to 200x200 before placing it in the round toolbar icon;
                // both callbacks are empty, so a failed load leaves the icon as it was.
                Picasso.with(Main2Activity.this).load(pictu ).resize(200, 200).into(cir, new  com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layouta);
        admin= new AdminSQLiteUser(this,"adminuser",null,1);

        viewPager = (ViewPager) findViewById(R.id.viewpagera);

        // Matches only responses whose colour child equals "red", with no time limit, unlike the
        // yellow and green counts below.
        datachatresponse= database.getReference("chat_rooms_responses").child(id).child("list").orderByChild("color").equalTo("red");
        valueEvent = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Reset on every callback because Firebase delivers the whole matching set each
                // time, not only the change; for example three red children give "3 Members".
                redCount = 0;
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    chat_rooms_responses chatrs = new chat_rooms_responses();

                    chatrs.id = postSnapshot.getKey();
                    redCount= redCount+1;
                }
                textViewredm.setText(redCount + " Members");

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

       // The lower bound is computed once, when the screen is created, so the 24-hour window does
       // not move forward while the screen stays open.
       datachatrespo= database.getReference("chat_rooms_responses").child(id).child("list").orderByChild("timestamp").startAt(recufechan());
        valueEventa = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                yellowCount=0;
                greenCount=0;
                // Only green and yellow are counted here; red responses inside the window fall
                // through both branches, since red is counted separately above.
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    chat_rooms_responses chatrs = new chat_rooms_responses();
                    chatrs.id = postSnapshot.getKey();

                   if(postSnapshot.child("color").getValue().toString().equals("green")) {
                       greenCount = greenCount + 1;
                   }else if(postSnapshot.child("color").getValue().toString().equals("yellow"))
                   {
                       yellowCount=yellowCount+1;
                   }

                }

                textViewyellowm.setText(yellowCount + " Members");
                textViewgreenm.setText(greenCount + " Members");

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Watches the node keyed by the first user stored in the local SQLite table, which must
        // hold at least one row or get(0) fails.
        dataidyou= database.getReference("chat_rooms_responses").child(id).child("list").child(admin.recuperaruser().get(0).getId());
        valueEventyou = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node that exists with a colour other than red changes nothing, so btnexis and
                // the buttons keep their previous state.
                if(dataSnapshot.exists())
                {
                    if(dataSnapshot.child("color").getValue().equals("red"))
                    {btnexis=true;
                        if(adminFlag == 1)
                        {
                            btnare.setVisibility(View.VISIBLE);
                        }
                        else   btnareyou.setVisibility(View.VISIBLE);

                    }
                }else {btnexis=false; btnareyou.setVisibility(View.GONE);
                    btnare.setVisibility(View.GONE);}

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };



        // Persistent listener: every change to this member's node rebuilds the pager adapter and
        // runs the branch again. A member who is no longer in the group leaves its screen.
        ref = database.getReference("chat_rooms_members").child(id).child(admin.recuperaruser().get(0).getId());
        ref.addValueEventListener(valueEventrol = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!dataSnapshot.exists()) {
                    finish();
                    return;
                }
                // Any role value other than "admin" is treated as a member.
                if(dataSnapshot.child("role").getValue().equals("admin")) {
                    ban=true;
                    // A new adapter is built on each callback, so a role change while the screen
                    // is open swaps the tab pages without reopening the activity.
                    PagerAdapteradmin adapter = new PagerAdapteradmin(getSupportFragmentManager(), Main2Activity.this);
                    viewPager.setAdapter(adapter);
                    // idp 1 opens the Chat tab, which is position 1 in both adapters; any other
                    // value opens Alerts at position 0.
                    if(idp==1)
                    {viewPager.setCurrentItem(1);}
                    else   viewPager.setCurrentItem(0);



                    tabLayout = (TabLayout) findViewById(R.id.tab_layouta);
                    tabLayout.setupWithViewPager(viewPager);
                    // Must be set before the own-response listener is attached below, so its first
                    // callback already knows whether to show the admin or the member button.
                    // The member branch sets it back to 0.
                    adminFlag=1;

                    linear.setVisibility(View.VISIBLE);
                    // Admins alone get the red, yellow and green member counts; members never
                    // attach these two listeners.
                    datachatresponse.addValueEventListener(valueEvent);
                    datachatrespo.addValueEventListener(valueEventa);
                    fab.setVisibility(View.VISIBLE);
                }
                else{
                    ban=false;
                    adminFlag=0;
                    PagerAdapterusu adapterusu = new PagerAdapterusu(getSupportFragmentManager(), Main2Activity.this);
                    viewPager.setAdapter(adapterusu);
                    if(idp==1)
                    { viewPager.setCurrentItem(1);linear.setVisibility(View.GONE);auxban=false;   fab.setVisibility(View.INVISIBLE);fabchat.setVisibility(View.VISIBLE);}
                    else  viewPager.setCurrentItem(0);
                   tabLayout.setupWithViewPager(viewPager);
                }
                // Attached only after adminFlag is set, in both branches, so the first
                // own-response callback shows the button that matches the role.
                dataidyou.addValueEventListener(valueEventyou);
                toolbar.setEnabled(true);
                // Has the action bar rebuild its menu now that the role and adminFlag are known.
                invalidateOptionsMenu();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

       // Branches compare the tab text with "Chat" and "Alerts", so these strings must stay equal
       // to the titles in both pager adapters.
       tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
           @Override
           public void onTabSelected(TabLayout.Tab tab) {
               // Admin on Chat: hide the status bar and the safe button, and swap the alert button
               // for the new-chat button.
               if (  tab.getText().toString().equals("Chat")&&ban==true) {
                   linear.setVisibility(View.GONE);
                                  btnare.setVisibility(View.GONE);
                   auxban=false;
                   fab.setVisibility(View.INVISIBLE);
                   fabchat.setVisibility(View.VISIBLE);
               }
               else
               if (  tab.getText().toString().equals("Alerts")&&ban==true)
               {  linear.setVisibility(View.VISIBLE);

                   fab.setVisibility(View.VISIBLE);fabchat.setVisibility(View.INVISIBLE);
                   auxban=true;
                   if(btnexis==true)
                   {btnare.setVisibility(View.VISIBLE);}
                   else btnare.setVisibility(View.GONE);
               }else
               if (  tab.getText().toString().equals("Chat")&&ban==false)
               {  btnareyou.setVisibility(View.GONE);


                   auxban=false;
                   fab.setVisibility(View.INVISIBLE);
                   fabchat.setVisibility(View.VISIBLE);
               }else
               {fabchat.setVisibility(View.GONE);fab.setVisibility(View.GONE);
                   if(btnexis==true)
                   { btnareyou.setVisibility(View.VISIBLE);}
                   else  btnareyou.setVisibility(View.GONE);
                  }




           }

           @Override
           public void onTabUnselected(TabLayout.Tab tab) {

           }

           @Override
           public void onTabReselected(TabLayout.Tab tab) {
           }
       });



        linemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen for this group id.
                Intent intent = new Intent(Main2Activity.this,MapsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Main2Activity.this,MainewAlert.class);
                // idu holds the same group id as id; it is copied once in onCreate.
                intent.putExtra("id",idu);
                startActivity(intent);
            }
        });
        fabchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the list of contacts for starting a chat in this group.
                Intent intent = new Intent(Main2Activity.this,Listadoparachat.class);
                intent.putExtra("id",idu);
                startActivity(intent);
            }
        });
        btnareyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons show the same confirmation dialog, and only Accept removes the
                // response.
                final AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
                builder.setTitle("Are you safe?");

                builder.setMessage("You will stop sharing your location, so other members will no longer be able to help you");
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deletelist();

                    }


                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

        });
        btnare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
                builder.setTitle("Are you safe?");

                builder.setMessage("You will stop sharing your location, so other members will no longer be able to help you");
                builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deletelist();

                    }


                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

            return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // adminFlag is 0 until the role listener's first callback, so action_addlist stays
        // unhandled until the user is known to be an admin.
        if(adminFlag == 1) {
            int id = item.getItemId();
            // The up arrow enabled in onCreate closes this screen instead of going to a parent
            // activity.
            if (item.getItemId() == android.R.id.home) {
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;

            }
            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                return true;
            } else if (id == R.id.action_addlist) {


                // Same destination and extra as the alert floating button, offered from the menu
                // for admins.
                Intent intent = new Intent(this, MainewAlert.class);
                intent.putExtra("id", idu);
                startActivity(intent);
                return true;
            }
        }
        else {
            int id = item.getItemId();
            if (item.getItemId() == android.R.id.home) {
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;

            }
            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                return true;
            }
        }

        // Items not handled above, including action_addlist for members, go to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // Removing a listener that was never added, as with the count listeners for members, is
        // allowed by Firebase.
        super.onDestroy();
        // The listeners feed this screen alone.
        ref.removeEventListener(valueEventrol);
        datachatresponse.removeEventListener(valueEvent);
        datachatrespo.removeEventListener(valueEventa);
        dataidyou.removeEventListener(valueEventyou);
    }

    // Timestamp in milliseconds (truncated to whole seconds) of 24 hours ago
    public long recufechan(){
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a negative hour rolls back a day: at 10:15:42.500 the
        // hour becomes -14, which gives 10:15:42.500 on the previous day.
        c.set(Calendar.HOUR_OF_DAY, -24+c.getTime().getHours());
        Date dt= c.getTime();

        // Integer division by 1000 and then multiplying by 1000 drops the milliseconds, so
        // 10:15:42.500 becomes 10:15:42.000; the string round trip does not change the value.
        return (Long.parseLong(Long.toString(dt.getTime()/1000))*1000);
    }
    /**
     * Removes the current user's response in this group; the own-response listener then gets a
     * missing node and hides both safe buttons.
     */
    public void deletelist(){


        FirebaseDatabase db=FirebaseDatabase.getInstance();
        DatabaseReference ref=db.getReference();
        ref.child("chat_rooms_responses").child(id).child("list").child(admin.recuperaruser().get(0).getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // onComplete runs whether the removal succeeded or failed, so this message is
                // shown in both cases.
                Toast.makeText(Main2Activity.this, "Response sent", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Admin pages: Tabalert on the Alerts tab and Tabchatadmin on the Chat tab.
     */
    class PagerAdapteradmin extends FragmentPagerAdapter {
        String tabTitles[] = new String[] { "Alerts", "Chat"};
        Context context;

        public PagerAdapteradmin(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // Sets the shared role flag again when the adapter is built, matching the value set by
            // the role listener just before.
            ban=true;
        }

        @Override
        public int getCount() {
            // Two pages, so getItem is only asked for positions 0 and 1 and the null return is not
            // reached.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new Tabalert();


                case 1:
                    return new Tabchatadmin();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are the strings the tab listener compares against.
            return tabTitles[position];
        }
    }
    /**
     * Member pages: differ from the admin adapter only in the Alerts page, Tabalertusu, and share
     * Tabchatadmin for Chat.
     */
    class PagerAdapterusu extends FragmentPagerAdapter {
        String tabTitles[] = new String[] { "Alerts", "Chat"};
        Context context;

        public PagerAdapterusu(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // Keeps ban false for members, matching the value set by the role listener.
            ban=false;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new Tabalertusu();


                case 1:
                    return new Tabchatadmin();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Must stay "Alerts" and "Chat" for the tab listener to tell the tabs apart.
            return tabTitles[position];
        }
    }
}
