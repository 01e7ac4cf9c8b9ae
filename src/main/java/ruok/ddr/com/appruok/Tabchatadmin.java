/*
 * Lists the one-to-one chat rooms of the locally stored user in the group held by
 * Main2Activity.idgrupo, from the administrator side, and opens a chat screen when a row is
 * tapped. onCreateView builds the RecyclerView and attaches a lasting listener on
 * chat_rooms_individual/<group>/<local user id>. On each change that listener clears datacri and
 * reads users/<key> once for every child. A row is appended, and the adapter rebuilt, only when
 * that profile read returns. onDestroyView detaches the lasting listener, and the click handler
 * clears the room's badge before starting chatR with the row's hidden values.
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

public class Tabchatadmin extends Fragment {
    private View rootView;
    private ListView lista;
    private DatabaseReference datachatadmin;
    private FirebaseDatabase database;
    private DataAdapterroomindividual adapter;
    RecyclerView rvchatadmin;
    ImageView imachat;
    TextView txtchat;
     int ne=0;
    LinearLayoutManager layoutManager;
    String lastnewm="";
    String id,idch;
    /**
     * Backing rows for the adapter; the rooms listener clears it and each profile callback appends
     * to it, so it holds only rooms whose profile read has returned.
     */
    ArrayList<chat_rooms_individual> datacri = new ArrayList<chat_rooms_individual>();
    ArrayList<String> listaid= new ArrayList<String>();
     SQLiteDatabase bd;
    AdminSQLiteUser admin;
    chat_rooms_individual chatind ;
    Query datachatid,userid;
    /**
     * Kept in a field so onDestroyView detaches the same listener instance that onCreateView
     * attached.
     */
    ValueEventListener postList;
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
        rootView = inflater.inflate(R.layout.tabachatadmin, container, false);
        MapsInitializer.initialize(getActivity());
        // Read from a static field of Main2Activity, so the group id must be set before this view
        // is created; the click handler reuses it for the badge path and the extras.
        idch = Main2Activity.idgrupo;

        // Each recuperaruser().get(0) call below takes the first stored local user, so the local
        // user table needs at least one row or get(0) throws.
        admin = new AdminSQLiteUser(getContext(), "adminuser", null, 1);
        Context ctx=getActivity();

        rvchatadmin=(RecyclerView)rootView.findViewById(R.id.rvchatamin);
        rvchatadmin.setHasFixedSize(true);
        txtchat=(TextView)rootView.findViewById(R.id.textViewtabchat);
        imachat=(ImageView)rootView.findViewById(R.id.imageViewtachat);

        database = FirebaseDatabase.getInstance();
        // Path is group, then local user id; its children are keyed by the other party's user id,
        // and the query orders them by a child named after the local user id.
        datachatid=database.getReference("chat_rooms_individual").child(idch).child(admin.recuperaruser().get(0).getId()).orderByChild(admin.recuperaruser().get(0).getId());

        // An empty adapter over datacri is set first so the list renders before the first snapshot
        // arrives.
        adapter = new DataAdapterroomindividual(ctx, datacri);
        layoutManager = new LinearLayoutManager(ctx);
        rvchatadmin.setLayoutManager(layoutManager);
        rvchatadmin.setAdapter(adapter);
        id=admin.recuperaruser().get(0).getId().toString();

        postList = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the room node does not exist, the list is emptied and the empty-state image
                // and text are shown.
                if(dataSnapshot.exists()) {
                    // Cleared before the rebuild so a repeated snapshot doesn't duplicate rows; a
                    // room with children u1 and u2 ends with two rows once both profile reads
                    // return.
                    datacri.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Final so the profile callback can fill in name and picture after the loop
                    // has moved on.
                    final chat_rooms_individual ch = new chat_rooms_individual();
                    ch.admin_id = postSnapshot.getValue(chat_rooms_individual.class).admin_id;
                    // The child key, not a stored field, is taken as the other party's id and ends
                    // up in the row's hidden id view.
                    ch.user_id = postSnapshot.getKey();
                    ch.timestamp = postSnapshot.getValue(chat_rooms_individual.class).timestamp;
                    ch.last_message = postSnapshot.getValue(chat_rooms_individual.class).last_message;
                    ch.badge= postSnapshot.getValue(chat_rooms_individual.class).badge;
                    userid=database.getReference("users").child(postSnapshot.getKey());
                    ValueEventListener postList = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnap) {
                            // Joins first and last name with a space, so Ana and Diaz give "Ana
                            // Diaz"; name, last_name and picture must all be present, since
                            // getValue() returns null for a missing child.
                            ch.name = dataSnap.child("name").getValue().toString() + ' ' + dataSnap.child("last_name").getValue().toString();
                            ch.picture = dataSnap.child("picture").getValue().toString();
                            datacri.add(ch);
                            // A new adapter and layout manager are set on every append, so rows
                            // appear in the order the profile reads finish, not the order of the
                            // room children.
                            adapter = new DataAdapterroomindividual(getContext(), datacri);
                            layoutManager = new LinearLayoutManager(getContext());
                            rvchatadmin.setLayoutManager(layoutManager);
                            rvchatadmin.setAdapter(adapter);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };
                    // One read per room; a later profile change leaves the row as it is until the
                    // rooms listener fires again.
                    userid.addListenerForSingleValueEvent(postList);


                }
                    // Hidden as soon as the room node exists, before any profile read has
                    // returned.
                    txtchat.setVisibility(View.GONE);
                    imachat.setVisibility(View.GONE);
                }else{
                    datacri.clear();
                    // Notifying the current adapter is enough here, as the cleared list is the one
                    // it already holds.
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
        // The static field gets a new instance each time a view is created.
        myOnClickListener = new myOnClickListener(getContext());

        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rooms listener feeds this view alone.
        datachatid.removeEventListener(postList);
    }

    /**
     * Static, so it outlives the fragment; the inner-class object it holds still refers to the
     * fragment that created it.
     */
    static View.OnClickListener myOnClickListener;
    public class myOnClickListener implements View.OnClickListener {
        private final Context context;
        private myOnClickListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(final View v) {
            removeItem(v);
        }
        private void removeItem(View v) {
            // Adapter position of the tapped row view, used to look up its view holder.
            int selectedItemPosition = rvchatadmin.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder = rvchatadmin.findViewHolderForPosition(selectedItemPosition);
            // Hidden text views in the row carry the other party's id and the picture URL next to
            // the displayed name.
            TextView textViewID_chat = (TextView)  viewHolder.itemView.findViewById(R.id.textViewiduser);
            TextView textViewName = (TextView)  viewHolder.itemView.findViewById(R.id.textView_asunto_chata);
            TextView textViewimg = (TextView)  viewHolder.itemView.findViewById(R.id.textViewfotourl_chata);
            Toast toast=Toast.makeText(getContext(),textViewName.getText().toString(),Toast.LENGTH_SHORT);
            toast.show();
            // clear the unread badge of this chat
            DatabaseReference myRef=database.getReference("chat_rooms_individual").child(idch).child(admin.recuperaruser().get(0).getId()).child(textViewID_chat.getText().toString()).child("badge");
            // Written before chatR starts, whether or not the badge was set.
            myRef.setValue(false);
            Intent a = new Intent(getContext(),chatR.class);
            a.putExtra("iduser",textViewID_chat.getText().toString());
            a.putExtra("id_grupo",idch);
            a.putExtra("name",textViewName.getText().toString());
            // The extras use the same keys as in Tabchatusu; only idadmin differs, 1 here and 0
            // there.
            a.putExtra("idadmin",1);
            a.putExtra("imageurl",textViewimg.getText().toString());
            startActivity(a);
        }
    }
}
