/*
 * Lists the one-to-one chat rooms of the locally stored user in the group held by
 * Main2Activity.idgrupo, from the user side, and opens chatR for a tapped row. onCreateView sets
 * up the RecyclerView and attaches a lasting listener on chat_rooms_individual/<group>/<local user
 * id>. On each change, that listener empties datacri and does one profile read per child. Each
 * returning read appends a row and replaces the adapter. onDestroyView removes that listener, and
 * tapping a row passes the row's hidden id, name and picture URL to chatR with idadmin 0, without
 * touching the badge.
 */
package ruok.ddr.com.appruok;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import ruok.ddr.com.appruok.Clases.chat_rooms_individual;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Tabchatusu extends Fragment {
    private View rootView;
    private ListView lista;
    private DatabaseReference datachatadmin;
    private FirebaseDatabase database;
    private DataAdapterroomindividualu adapter;
    RecyclerView rvchatuser;
    TextView txtchat;
    ImageView imachat;
    int ne=0;
    LinearLayoutManager layoutManager;
    String lastnewm="";
    String id,idch;
    /**
     * Rows for the adapter, emptied by the rooms listener and filled one at a time by the profile
     * callbacks.
     */
    ArrayList<chat_rooms_individual> datacri = new ArrayList<chat_rooms_individual>();
    ArrayList<String> listaid= new ArrayList<String>();
    SQLiteDatabase bd;
    AdminSQLiteUser admin;
    chat_rooms_individual chatind ;
    Query datachatid,userid,datakeyid;
    String admin_id;
    @Override
    public void onDetach(){
        super.onDetach();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        rootView = inflater.inflate(R.layout.tabachatusu, container, false);
        MapsInitializer.initialize(getActivity());
        // The group id comes from a static field of Main2Activity and must already be set when
        // this view is created.
        idch = Main2Activity.idgrupo;

        // The calls to recuperaruser().get(0) below read the first local user row; with an empty
        // table, get(0) throws.
        admin = new AdminSQLiteUser(getContext(), "adminuser", null, 1);

        Context ctx=getActivity();

        rvchatuser=(RecyclerView)rootView.findViewById(R.id.rvchatuser);
        rvchatuser.setHasFixedSize(true);
       // visibilidad de la imagen y txt
        txtchat=(TextView)rootView.findViewById(R.id.textViewtabchatusu);
        imachat=(ImageView)rootView.findViewById(R.id.imageViewtachatusu);

        database = FirebaseDatabase.getInstance();
        // Children of this node are keyed by the other party's id; the query orders them by a
        // child whose name is the local user id.
        datachatid=database.getReference("chat_rooms_individual").child(idch).child(admin.recuperaruser().get(0).getId()).orderByChild(admin.recuperaruser().get(0).getId());
        // Set empty first so the list is attached before any data arrives.
        adapter = new DataAdapterroomindividualu(ctx, datacri);
        layoutManager = new LinearLayoutManager(ctx);
        rvchatuser.setLayoutManager(layoutManager);
        rvchatuser.setAdapter(adapter);
        id=admin.recuperaruser().get(0).getId().toString();
        postList = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An existing room node rebuilds the list; otherwise the list is emptied and the
                // empty-state views are shown.
                if(dataSnapshot.exists()) {
                    // Emptied before reloading, so each snapshot rebuilds the list instead of
                    // adding to it.
                    datacri.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Final so the profile callback, which runs after the loop, can finish filling
                    // this row.
                    final chat_rooms_individual ch = new chat_rooms_individual();
                    ch.admin_id = postSnapshot.getValue(chat_rooms_individual.class).admin_id;
                    // The child key is used as the other party's id for the profile lookup and the
                    // row's hidden id view.
                    ch.user_id = postSnapshot.getKey();
                    ch.timestamp = postSnapshot.getValue(chat_rooms_individual.class).timestamp;
                    ch.last_message = postSnapshot.getValue(chat_rooms_individual.class).last_message;
                    ch.badge = postSnapshot.getValue(chat_rooms_individual.class).badge;
                    userid = database.getReference("users").child(postSnapshot.getKey());
                    ValueEventListener postList = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnap) {
                            // First and last name joined by one space; the three children read
                            // here must exist, as getValue() gives null for a missing one.
                            ch.name = dataSnap.child("name").getValue().toString() + ' ' + dataSnap.child("last_name").getValue().toString();
                            ch.picture = dataSnap.child("picture").getValue().toString();
                            datacri.add(ch);
                            // Adapter and layout manager are replaced on each append, so row order
                            // follows the order in which the profile reads return.
                            adapter = new DataAdapterroomindividualu(getContext(), datacri);
                            layoutManager = new LinearLayoutManager(getContext());
                            rvchatuser.setLayoutManager(layoutManager);
                            rvchatuser.setAdapter(adapter);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    };
                    // Read once, so a later profile change adds no second row.
                    userid.addListenerForSingleValueEvent(postList);

                }
                    // Hidden once the node exists, even while its profile reads are still pending.
                    txtchat.setVisibility(View.GONE);
                    imachat.setVisibility(View.GONE);
                }else{
                    datacri.clear();
                    // The current adapter already holds datacri, so notifying it shows the emptied
                    // list.
                    adapter.notifyDataSetChanged();
                    txtchat.setVisibility(View.VISIBLE);
                    imachat.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        datachatid.addValueEventListener(postList);
        // A fresh instance is stored in the static field on every view creation.
        myOnClickListen = new myOnClickListen(getContext());

        return rootView;
    }
    /**
     * Field holding the rooms listener, so the instance attached in onCreateView is the one
     * removed in onDestroyView.
     */
    ValueEventListener postList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rooms listener feeds this view alone.
        datachatid.removeEventListener(postList);
    }

    /**
     * Static field holding an inner-class instance, which keeps a reference to the fragment that
     * created it.
     */
    static View.OnClickListener myOnClickListen;
    public class myOnClickListen implements View.OnClickListener {
        private final Context context;
        private myOnClickListen(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(final View v) {
            removeItem(v);
        }
        private void removeItem(View v) {
            // Adapter position of the tapped row, used to fetch its view holder.
            int selectedItemPosition = rvchatuser.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder = rvchatuser.findViewHolderForPosition(selectedItemPosition);
            // Hidden row views hold the other party's id and picture URL beside the shown name.
            TextView textViewID_chat = (TextView)  viewHolder.itemView.findViewById(R.id.textViewidadmin);
            TextView textViewName = (TextView)  viewHolder.itemView.findViewById(R.id.textView_asunto_chatu);
            TextView textViewimg = (TextView)  viewHolder.itemView.findViewById(R.id.textViewfotourl_chatu);
            // This toast shows the hidden id, not the name.
            Toast toast=Toast.makeText(getContext(),textViewID_chat.getText().toString(),Toast.LENGTH_SHORT);
            toast.show();
            Intent a = new Intent(getContext(),chatR.class);
            a.putExtra("iduser",textViewID_chat.getText().toString());
            a.putExtra("id_grupo",idch);
            a.putExtra("name",textViewName.getText().toString());
            // Only idadmin differs from the admin tab's extras: 0 here, 1 there.
            a.putExtra("idadmin",0);
            a.putExtra("imageurl",textViewimg.getText().toString());
            startActivity(a);
        }
    }
}
