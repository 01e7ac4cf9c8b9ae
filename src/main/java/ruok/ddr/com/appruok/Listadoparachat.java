/*
 * Lists the members of one chat room other than the local user, with a name filter and a dialog
 * that opens a chat with the tapped member. The room id comes from the "id" extra, and a
 * persistent listener on chat_rooms_members/<id> handles every change to the member list. On each
 * change it rebuilds memberRoles, clears data and requests each member's profile from users once.
 * Each profile callback adds that member, with its role, to data and rebinds the RecyclerView.
 * onDestroy removes the persistent listener.
 */
package ruok.ddr.com.appruok;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Listadoparachat extends AppCompatActivity {

    DatabaseReference usu;

    private RecyclerView.LayoutManager layoutManager;
    RecyclerView lista;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    String id;
DatabaseReference user;
    AdminSQLiteUser adminuser;
    /**
     * Ids and roles from the latest member-list snapshot; profile callbacks look up each member's
     * role here by id.
     */
    private static ArrayList<users> memberRoles;
    /**
     * Loaded member profiles, shown in the list and searched by the filter; being static, it is
     * shared by every instance of this activity.
     */
    private static ArrayList<users> data;
    static View.OnClickListener myOnClickListener;
    private static RecyclerView.Adapter adapter;
    users contact;
    EditText edtchat;
    ImageView circleImage;
    ValueEventListener membersListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_listadoparachat);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbarlistad);
        toolbar.setTitle("Members Group");
        setSupportActionBar(toolbar);
        edtchat= (EditText) findViewById(R.id.editTextsearchchatt);
        // The room key must arrive as the "id" string extra, since every member path below is
        // built from it.
        id= getIntent().getStringExtra("id");

         usu = database.getReference("chat_rooms_members").child(id);
        user= database.getReference("users");
        adminuser= new AdminSQLiteUser(this,"adminuser",null,1);

        myOnClickListener = new MyOnClickListener(this);
        data = new ArrayList<>();

        // Single-read callback for one users/<id> profile, shared by all the requests, so members
        // are added in whatever order their profiles arrive.
        ValueEventListener postcontac= new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                contact = new users();
                contact.id =dataSnapshot.getKey();
                // toString is called on each of name, last_name, picture and email, so every
                // profile read here must have all four children.
                contact.name = dataSnapshot.child("name").getValue().toString();
                contact.last_name = dataSnapshot.child("last_name").getValue().toString();
                contact.picture = dataSnapshot.child("picture").getValue().toString();
                contact.email= dataSnapshot.child("email").getValue().toString();

                // The role is the one stored for this member, whatever order the profiles arrive in.
                for (users member : memberRoles) {
                    if (member.id.equals(contact.id)) {
                        contact.role = member.getRole();
                    }
                }
                // Each arrival rebuilds the layout manager and the adapter over the whole data
                // list, so a room with three other members binds the list three times.
                data.add(contact);
                lista= (RecyclerView) findViewById(R.id.rvlistachat);
                lista.setHasFixedSize(true);
                layoutManager=new LinearLayoutManager(Listadoparachat.this);
                lista.setLayoutManager(layoutManager);
                lista.setItemAnimator(new DefaultItemAnimator());
                // Creo un nuevo adaptador
                adapter = new DataAdapterlistad(Listadoparachat.this,data);
                lista.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

         membersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The roles and the list are rebuilt on every change to the member list.
                memberRoles = new ArrayList<>();
                // The old adapter is told about the clear so that the screen empties before the
                // new profiles arrive.
                data.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    users contact = new users();

                    // Skips the local user, whose id comes from the first SQLite row, so only the
                    // other members are listed.
                    if(!adminuser.recuperaruser().get(0).getId().equals(postSnapshot.getKey())){
                    contact.id = postSnapshot.getKey();

                    // Every member entry needs a role child, since toString is called on its
                    // value.
                    contact.role = postSnapshot.child("role").getValue().toString();

                    memberRoles.add(contact);
                    user.child(contact.id).addListenerForSingleValueEvent(postcontac);

                }
                }

            }




            @Override
            public void onCancelled(DatabaseError databaseError) {

            }


        };
        // Persistent listener: each later change to the member list runs the rebuild again until
        // onDestroy removes it.
        usu.addValueEventListener(membersListener);

        edtchat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering starts only after at least one profile has loaded, because lista is
                // assigned inside the profile callback.
                if (data.size() > 0){
                    ArrayList<users> filtros = filter(data, edtchat.getText().toString());
                    layoutManager=new LinearLayoutManager(Listadoparachat.this);
                    lista.setLayoutManager(layoutManager);
                    lista.setItemAnimator(new DefaultItemAnimator());
                    // Creo un nuevo adaptador
                    adapter = new DataAdapterlistad(Listadoparachat.this,filtros);
                    lista.setAdapter(adapter);

                }



            }

            // Case-insensitive substring match on first or last name: "an" keeps a member named
            // "Ana" and also one whose last name is "Tran".
            private ArrayList<users> filter(ArrayList<users> data ,String text) {
                String lowerCaseQuery = text.toLowerCase();

                final ArrayList<users> filteredModelList = new ArrayList<>();
                for (users model : data) {


                    final String text1 = model.getName().toLowerCase();
                    final String text2 = model.getLast_name().toLowerCase();

                    if (text1.contains(lowerCaseQuery) || text2.contains(lowerCaseQuery)) {

                        filteredModelList.add(model);
                    }
                }
                return filteredModelList;
            }
        });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops member-list updates once the activity is gone; single profile reads already in
        // flight are not covered by this removal.
        usu.removeEventListener(membersListener);
    }

    /**
     * Row click handler held in myOnClickListener; removeItem removes no row, but reads the
     * clicked row's texts and offers to open a chat with that member.
     */
    public class MyOnClickListener implements View.OnClickListener{

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }
        private void removeItem(View v) {
            // Maps the clicked view to its adapter position and then to its holder, so the hidden
            // text views holding the member's photo URL and id can be read.
            int selectedItemPosition = lista.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder = lista.findViewHolderForPosition(selectedItemPosition);
            final TextView textViewName = (TextView)viewHolder.itemView.findViewById(R.id.textView_namecontalert);
            TextView textViewAge = (TextView)viewHolder.itemView.findViewById(R.id.textView_estadocontalert);
            TextView textViewfoto = (TextView)viewHolder.itemView.findViewById(R.id.textViewfotourlconalert);
            final TextView texid = (TextView)viewHolder.itemView.findViewById(R.id.textViewidadadalert);
            CircleImageView foto = (CircleImageView) viewHolder.itemView.findViewById(R.id.circle_imageconalert);
            // Each row click sets the photo's listener again, so a later tap on the photo shows
            // the member's name as a toast.
            foto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(Listadoparachat.this, textViewName.getText().toString(), Toast.LENGTH_SHORT).show();

                }
            });


            // These casts require the TextViews to hold String text; any other CharSequence type
            // would throw ClassCastException.
            final String name = (String)textViewName.getText();
            String age = (String)textViewAge.getText();
            final String url = (String)textViewfoto.getText();
            AlertDialog.Builder builder = new AlertDialog.Builder(Listadoparachat.this);
            builder.setTitle("Chat " + name + "\n ");
            builder.setMessage(age);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick (DialogInterface dialog, int which){

                    // Opens chatR with the member id, this room's id, the member's name and photo
                    // URL; idadmin is always passed as the int 1.
                    Intent i = new Intent(Listadoparachat.this,chatR.class);
                    i.putExtra("iduser",texid.getText().toString());
                    i.putExtra("id_grupo",id);
                    i.putExtra("name",name);
                    i.putExtra("idadmin",1);
                    i.putExtra("imageurl",url);

                    startActivity(i);

                }


            });
            builder.setNegativeButton("Not", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });

            builder.show();

        }
    }



}
