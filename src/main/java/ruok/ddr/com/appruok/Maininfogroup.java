/*
 * Shows one group's details, its QR code, its members and, for admins, its pending join requests.
 * From this screen the user can share the group code, leave the group, change member roles or
 * answer requests. onCreate reads the group id and admin flag from the Intent and then does
 * one-time Firebase reads: first the room, then its member ids and roles, then each member's
 * profile under users. Requests follow the same two-step pattern. The static lists da/data and
 * dareq/datareq carry ids and built entries between these nested callbacks. The two inner listener
 * classes act on a tapped row by reading the name and id shown in it and writing straight to the
 * database.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * One screen per group; everything it shows is loaded once in onCreate, and the lists change only
 * when a row action or request answer runs.
 */
public class Maininfogroup extends AppCompatActivity{

    RecyclerView lista;
    private static RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Member entries built from full profiles, in the order the profile reads finish; they feed
     * the member adapter.
     */
    private static ArrayList<users> data;
    /**
     * Member ids and roles as read from chat_rooms_members; postcontac looks up each profile's
     * role here by id.
     */
    private static ArrayList<users> da;

    /**
     * Ids of the users that have a pending request, rebuilt on every run of postidreq.
     */
    private static ArrayList<users> dareq;
    /**
     * Request entries built from profiles; they are cleared rather than replaced after each
     * decision so that a fresh read refills them.
     */
    private static ArrayList<users> datareq;

    /**
     * Group code, kept so it can be encoded into the QR image; empty until the room has been read.
     */
    String codeqr;
    ImageView cir;

    String id;
    LinearLayout linesha;
    TextView textViewtit,textViewcode,textViewdetailcity,textViewtype;

    Boolean admino;
    AdminSQLiteUser admin;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * postidreq is a field because the request dialogs run it again after each decision to reload
     * what is left.
     */
    ValueEventListener postid,postidreq;
    DatabaseReference usu,user,chatroom,dataid,userq,usureq;
    /**
     * The entry most recently built by a profile callback; each callback replaces it before adding
     * it to its list.
     */
    users cha,chareq;
    CardView card;
    Button btnsali;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_maininfogroup);
        Toolbar mytool=(Toolbar) findViewById(R.id.toolbarinfo);
        mytool.setTitle("Info Group");
        setSupportActionBar(mytool);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only the toolbar view is disabled; the home button still reaches onOptionsItemSelected
        // through the action bar.
        mytool.setEnabled(false);
        codeqr="";

        card=(CardView)findViewById(R.id.cardaddmembers);
        cir=(ImageView)findViewById(R.id.imageViewicogrup);
        textViewtit=(TextView)findViewById(R.id.textViewtitlegrup);
        textViewcode=(TextView)findViewById(R.id.textViewcodegrup);
        textViewtype=(TextView)findViewById(R.id.textViewtypegrup);
        textViewdetailcity=(TextView) findViewById(R.id.textViewdetailcity);
        linesha=(LinearLayout)findViewById(R.id.lineshare);
        btnsali=(Button) findViewById(R.id.buttonexitgroupa);
        //Cogemos el codigo del grupo pasado a traz del Intent
        id=getIntent().getStringExtra("id");
        // Defaults to false when the extra is absent, which hides the request loading and leaves
        // member taps to show just a name.
        admino=getIntent().getBooleanExtra("admin",false);
        // Local SQLite store of the signed-in user; the leave action uses the id of the first
        // entry recuperaruser() returns.
        admin= new AdminSQLiteUser(this,"adminuser",null,1);

        // The member and request paths are both keyed by the group id, so id must be present in
        // the Intent before these calls.
        usu=database.getReference().child("chat_rooms_members").child(id);
        usureq=database.getReference().child("chat_rooms_request").child(id);
        user=database.getReference().child("users");
        // Points at the same users node as user; it is used only for the profiles of requesting
        // users.
        userq=database.getReference().child("users");
        chatroom=database.getReference().child("chat_rooms").child(id);

        ValueEventListener chatRoomListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The room snapshot is mapped to chat_rooms twice, once for the name and once for
                // the type.
                textViewtit.setText(dataSnapshot.getValue(chat_rooms.class).name);
                // The room is expected to have code and city_detail children, because getValue()
                // returns null for an absent child and toString() would then throw.
                textViewcode.setText(dataSnapshot.child("code").getValue().toString());
                textViewtype.setText(dataSnapshot.getValue(chat_rooms.class).type);
                codeqr=dataSnapshot.child("code").getValue().toString();
                textViewdetailcity.setText(dataSnapshot.child("city_detail").getValue().toString());

                //CODIGO QR PARA GENERAR IMAGEN
                MultiFormatWriter escribe=new MultiFormatWriter();
                try {
                    // Encodes the code as a 120 by 120 pixel QR matrix; if encoding fails,
                    // WriterException is caught and the image keeps whatever it showed before.
                    BitMatrix tamaño= escribe.encode(codeqr, BarcodeFormat.QR_CODE,120,120);
                    BarcodeEncoder cod =new BarcodeEncoder();
                    Bitmap bit= cod.createBitmap(tamaño);
                    cir.setImageBitmap(bit);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        // A single read, so later edits to the room are not reflected on this screen.
        chatroom.addListenerForSingleValueEvent(chatRoomListener);
        // Both row listeners are created with this activity before any list is built, so rows
        // never see them unset.
        myOnClickListener = new MyOnClickListener(this);
        myOnClickListenere = new MyOnClickListenere(this);

        data = new ArrayList<users>();

        // Loads each member's profile and rebuilds the member list
        ValueEventListener postcontac=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshots) {

                cha = new users();
                cha.id=dataSnapshots.getKey();
                // Here name holds the full name: a name of Ana and a last_name of Ruiz give Ana
                // Ruiz. Request entries, by contrast, keep only the first name.
                cha.name=dataSnapshots.child("name").getValue().toString()+" "+dataSnapshots.child("last_name").getValue().toString();
                cha.last_name=dataSnapshots.child("last_name").getValue().toString();
                // Picture is optional and stays unset when the profile has none.
                if(dataSnapshots.child("picture").exists()) {
                    cha.picture = dataSnapshots.child("picture").getValue().toString();
                }
                cha.email=dataSnapshots.child("email").getValue().toString();
                // The role stored for this member, whatever order the profiles arrive in.
                for (users member : da) {
                    if (member.id.equals(cha.id)) {
                        cha.role = member.getRole();
                    }
                }
                // Entries are appended in arrival order and never sorted.
                data.add(cha);

                // Every profile that arrives builds a new layout manager and adapter over the
                // whole list; with three members the adapter is replaced three times, and the last
                // one shows all three.
                lista=(RecyclerView)findViewById(R.id.listViewr);
                lista.setHasFixedSize(true);
                layoutManager=new LinearLayoutManager(Maininfogroup.this);
                lista.setLayoutManager(layoutManager);
                lista.setItemAnimator(new DefaultItemAnimator());
                adapter=new DataAdapter(Maininfogroup.this,data);
                lista.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };



        ValueEventListener usuListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Both lists start empty for this read, and postcontac appends to the new data
                // list.
                da=new ArrayList<users>();
                data = new ArrayList<users>();
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren()) {
                    users tes = new users();
                        tes.id=dataSnapshot1.getKey();
                        // Each member node must have a role child; tes.id is the member's user id,
                        // which is used as the key under users.
                        tes.role=dataSnapshot1.child("role").getValue().toString();

                        da.add(tes);
                        // tes is added to da before its profile read starts, so postcontac can
                        // always find this member's role.
                        user.child(tes.id).addListenerForSingleValueEvent(postcontac);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        usu.addListenerForSingleValueEvent(usuListener);
        datareq=new ArrayList<users>();
        // Loads each requesting user's profile and rebuilds the request list
        ValueEventListener postreq=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshots) {

                chareq = new users();
                chareq.id=dataSnapshots.getKey();
                chareq.name=dataSnapshots.child("name").getValue().toString();
                chareq.last_name=dataSnapshots.child("last_name").getValue().toString();
                if(dataSnapshots.child("picture").exists()) {
                    chareq.picture = dataSnapshots.child("picture").getValue().toString();
                }
                datareq.add(chareq);

                // Sorts by name in descending order, so Zoe comes before Ana. String.compareTo is
                // case-sensitive, so lowercase names sort ahead of capitalised ones here.
                Collections.sort(datareq,new Comparator<users>() {
                    @Override
                    public int compare(users o1, users o2) {
                        return o2.name.compareTo(o1.name);
                    }
                });

                // As with members, the request adapter is rebuilt over the whole list after each
                // profile arrives.
                listareq=(RecyclerView)findViewById(R.id.listViewreq);
                listareq.setHasFixedSize(true);
                layoutManagerreq=new LinearLayoutManager(Maininfogroup.this);
                listareq.setLayoutManager(layoutManagerreq);
                listareq.setItemAnimator(new DefaultItemAnimator());
                adapterreq=new DataAdapterreq(Maininfogroup.this,datareq);
                listareq.setAdapter(adapterreq);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


        postidreq=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dareq=new ArrayList<users>();
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren()) {
                    // A child returned by getChildren always exists, so the card appears as soon
                    // as there is at least one request. This class never hides it again, even
                    // after the requests are answered.
                    if(dataSnapshot1.exists()){
                       card.setVisibility(View.VISIBLE);
                    }
                    users tesq = new users();
                    tesq.id=dataSnapshot1.getKey();
                    dareq.add(tesq);
                    // Each requesting user's profile is read once and passed to postreq.
                    userq.child(tesq.id).addListenerForSingleValueEvent(postreq);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
         // Requests are loaded only for admins; for other users the request list and card stay
         // untouched.
         if(admino) {
                usureq.addListenerForSingleValueEvent(postidreq);
         }
        //Compartir el grupo
       linesha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing is shared until the room read has filled in the code text.
                    if(!textViewcode.getText().toString().equals("")) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Join my help group this is my code " + textViewcode.getText().toString());
                        startActivity(Intent.createChooser(sharingIntent, "Share with"));
                    }
                }
            });

            //Boton SAlir de grupo....
            btnsali.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Mensaje del AlertDialog(Si o no)
                AlertDialog.Builder builder= new AlertDialog.Builder(Maininfogroup.this);
                builder.setTitle("Sure you want to leave the group");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A non-cancelable progress dialog with a transparent background and a
                        // tinted spinner blocks the screen while the two removals run.
                        final ProgressDialog dialoga=ProgressDialog.show(Maininfogroup.this,null,null);
                        ProgressBar barra= new ProgressBar(Maininfogroup.this,null,android.R.attr.progressBarStyle);
                        barra.getIndeterminateDrawable().setColorFilter(Color.parseColor("#53CBF1"), PorterDuff.Mode.SRC_IN);
                        dialoga.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialoga.setContentView(barra);
                        dialoga.setCancelable(false);
                        dialoga.show();

                        // First removes the group from the user's own list, then removes the user
                        // from the group's members. The second removal starts only when the first
                        // completes, and the task result is not checked, so it also runs after a
                        // failure.
                        database.getReference().child("chat_by_users").child(admin.recuperaruser().get(0).getId()).child(id).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                database.getReference().child("chat_rooms_members").child(id).child(admin.recuperaruser().get(0).getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        Intent menu=new Intent(Maininfogroup.this,MainActivity.class);
                                        // CLEAR_TOP with SINGLE_TOP returns to an existing
                                        // MainActivity instance, dropping the screens above it
                                        // instead of stacking a new one.
                                        menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(menu);
                                        finish();
                                        dialoga.dismiss();
                                    }
                                });
                            }

                        });
                    }
                });

                // Not does nothing beyond closing the dialog.
                builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setCancelable(true);
                builder.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Request-side counterparts of adapter, layoutManager and lista; listareq stays null until the
     * first request profile arrives.
     */
    private static RecyclerView.Adapter adapterreq;
    private RecyclerView.LayoutManager layoutManagerreq;
    RecyclerView listareq;
    /**
     * Static, so each onCreate replaces them with listeners bound to the newest instance of this
     * activity.
     */
    static View.OnClickListener myOnClickListener;
    static View.OnClickListener myOnClickListenere;

    /**
     * Handles a tap on a member row. For admins it offers role changes or removal; for everyone
     * else it shows the member's name in a toast.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private final Context context;
        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }

        private void removeItem(View v) {
            // Finds the tapped row's position from its view and then its holder; v must be a
            // direct child of lista for this lookup to work.
            int selectedItemPosition = lista.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder
                    = lista.findViewHolderForPosition(selectedItemPosition);
            TextView textView = (TextView)viewHolder.itemView.findViewById(R.id.textView_namecont);
            // This hidden text holds the member's user id, which is the key every database write
            // below uses.
            TextView textView3 = (TextView)viewHolder.itemView.findViewById(R.id.textViewidadad);
            final CircleImageView ima=(CircleImageView)viewHolder.itemView.findViewById(R.id.circle_imagecon);
            // This local TextView named admin hides the AdminSQLiteUser field inside this method.
            TextView admin=(TextView)viewHolder.itemView.findViewById(R.id.textViewadmincont);

            // The zoom listener on the picture is attached only here, so tapping the picture opens
            // it full size only after the row has been tapped once.
            ima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_custom_layout, null);
                    PhotoView photoView = (PhotoView)dialogView.findViewById(R.id.imageViewd);
                    Drawable drawable=ima.getDrawable();
                    photoView.setImageDrawable(drawable);
                    builder.setView(dialogView);
                    AlertDialog alertDialoga = builder.create();
                    alertDialoga.show();
                }
            });



            if(admino){
                // An empty admin label is treated as a plain member, so the menu offers promotion;
                // any other text offers demotion instead.
                if(admin.getText().toString().equals("")) {
                    final String[] selections = {"Make admin", "Delete user", "Cancel"};
                    final AlertDialog.Builder ab= new AlertDialog.Builder(this.context);
                    ab.setTitle("Choose an option ").setItems(selections, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int option) {
                            // The options map by index: 0 is Make admin, 1 is Delete user, and 2
                            // (Cancel) matches no branch, so it only closes the menu.
                            if(option==0){
                                database.getReference().child("chat_rooms_members").child(Maininfogroup.this.id).child(textView3.getText().toString()).child("role").setValue("admin");
                                // The member list is replaced and the request list emptied; no new
                                // read is started from here.
                                data = new ArrayList<users>();
                                datareq.clear();
                            }else if(option==1){
                                // Removes the membership, the user's link to the group and the
                                // user's entry in the group's response list as three separate
                                // writes that are not applied together.
                                database.getReference().child("chat_rooms_members").child(Maininfogroup.this.id).child(textView3.getText().toString()).removeValue();
                                database.getReference().child("chat_by_users").child(textView3.getText().toString()).child(Maininfogroup.this.id).removeValue();
                                database.getReference().child("chat_rooms_responses").child(Maininfogroup.this.id).child("list").child(textView3.getText().toString()).removeValue();
                                data = new ArrayList<users>();
                                datareq.clear();
                            }
                        }
                    });
                    ab.create();
                    ab.show();
                }else{
                    // Here index 0 is Delete user, 1 sets the role back to normal, and 2 does
                    // nothing.
                    final String[] selections = {"Delete user", "Normal", "Cancel"};
                    final AlertDialog.Builder ab= new AlertDialog.Builder(this.context);
                    ab.setTitle("Choose an option ").setItems(selections, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int option) {
                            if(option==0){
                                database.getReference().child("chat_rooms_members").child(Maininfogroup.this.id).child(textView3.getText().toString()).removeValue();
                                database.getReference().child("chat_by_users").child(textView3.getText().toString()).child(Maininfogroup.this.id).removeValue();
                                database.getReference().child("chat_rooms_responses").child(Maininfogroup.this.id).child("list").child(textView3.getText().toString()).removeValue();
                                data = new ArrayList<users>();
                                datareq.clear();
                            }else if(option==1){
                                database.getReference().child("chat_rooms_members").child(Maininfogroup.this.id).child(textView3.getText().toString()).child("role").setValue("normal");
                            }
                        }
                    });
                    ab.create();
                    ab.show();
                }
            }else{
                Toast.makeText(Maininfogroup.this, textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Handles a tap on a request row by asking whether to accept that user into the group.
     */
    public class MyOnClickListenere implements View.OnClickListener {

        private final Context context;
        private MyOnClickListenere(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }

        private void removeItem(View v) {
            int selectedItemPosition = listareq.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder
                    = listareq.findViewHolderForPosition(selectedItemPosition);
            TextView textView = (TextView)viewHolder.itemView.findViewById(R.id.textView_namereq);
            TextView textView3 = (TextView)viewHolder.itemView.findViewById(R.id.textViewreqid);
            // The casts assume both labels hold a String; a CharSequence of another type would
            // throw ClassCastException.
            final String name = (String) textView.getText();
            final String idreq = (String) textView3.getText();

            AlertDialog.Builder builder= new AlertDialog.Builder(Maininfogroup.this);
            builder.setTitle("You want to add "+name+"\n to the group: " + textViewtit.getText().toString());
            builder.setMessage("");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    DatabaseReference alta= FirebaseDatabase.getInstance().getReference();
                    // A single updateChildren applies all three paths together: for group g1 and
                    // user u7 it writes chat_by_users/u7/g1 as true, plus role normal and a
                    // server-filled timestamp under chat_rooms_members/g1/u7.
                    final Map<String,Object> ref=new HashMap<>();
                    ref.put("chat_by_users/"+idreq+"/" +id,true);
                    ref.put("chat_rooms_members/"+id+"/" +idreq+"/role","normal");
                    ref.put("chat_rooms_members/"+id+"/" +idreq+"/timestamp", ServerValue.TIMESTAMP);
                    alta.updateChildren(ref).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                // The request is removed only after the write succeeds, so a
                                // failed accept leaves it pending.
                                database.getReference().child("chat_rooms_request").child(id).child(idreq).removeValue();
                                // Shows an empty list at once, then reads the remaining requests
                                // again so postidreq and postreq refill it.
                                datareq.clear();
                                adapterreq = new DataAdapterreq(Maininfogroup.this, datareq);
                                listareq.setAdapter(adapterreq);
                                usureq.addListenerForSingleValueEvent(postidreq);
                                Toast.makeText(Maininfogroup.this, "Agregate " + name, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(Maininfogroup.this, "could not be added", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


            }
            });

            builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining removes the request without writing any membership.
                        database.getReference().child("chat_rooms_request").child(id).child(idreq).removeValue();
                        datareq.clear();
                        // As after an accept: the list is told, then the requests left are read again.
                        adapterreq.notifyDataSetChanged();
                        usureq.addListenerForSingleValueEvent(postidreq);

                    // Closes the dialog once the request has been removed and the reload has
                    // started.
                    dialogInterface.dismiss();
                }
            });
            builder.setCancelable(true);
            builder.show();


        }

    }

}
