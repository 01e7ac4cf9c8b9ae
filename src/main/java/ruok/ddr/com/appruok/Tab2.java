/*
 * Shows the signed-in user's chat rooms in a list that is refreshed by swiping. The user id comes
 * from the first entry the local SQLite helper returns, and it keys a one-time Firebase read of
 * chat_by_users, whose child keys are room ids. Each room id starts its own one-time read of
 * chat_rooms. When that room exists, a read of chat_rooms_members labels the user's role in it.
 * Rooms collect in the shared datacri list, which is re-sorted and handed to a fresh adapter on
 * every room reply, and a swipe empties it and repeats the same read.
 */
package ruok.ddr.com.appruok;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ruok.ddr.com.appruok.Clases.Emergenciesactivities;
import ruok.ddr.com.appruok.Clases.chat_rooms;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Tab2 extends Fragment {
    private ListView lista;

    private Adapterchatemer adapter;
    private DatabaseReference datachat,databyuser;
    private FirebaseDatabase database;
    SQLiteDatabase bd;
    AdminSQLiteUser admin;
    Query chatr,activi;
    TextView textvi;
    /**
     * Room list shared by every callback and by each adapter built here; only the swipe handler
     * clears it, so each refresh starts from an empty list.
     */
    final List<chat_rooms> datacri = new ArrayList<>();

    ArrayList<Emergenciesactivities> emer;
    ArrayList<chat_rooms> cha;
    String lastnewm="";
    int ne=0;
    chat_rooms chemer;
    ValueEventListener valueEventListener;
    RecyclerView rvchatroom;
    LinearLayoutManager l;
    /**
     * Holds the room built by the latest chat_rooms reply; it is replaced before each build and
     * again after each pass over the user's room keys.
     */
    chat_rooms ch = new chat_rooms();
    chat_rooms chad = new chat_rooms();
    ImageView imageg;
    Boolean ban= true;


    ProgressBar progress;  SwipeRefreshLayout refreshLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    //oncreatedview - This is called when fragment is first created. The screen/view for the fragment should be returned here.
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.tab2messa, container, false);

        // The first stored user of this helper supplies the id used in both the chat_by_users and
        // chat_rooms_members paths below.
        admin = new AdminSQLiteUser(getContext(), "adminuser", null, 1);



        textvi= (TextView) v.findViewById(R.id.textViewsingru);
        imageg= (ImageView) v.findViewById(R.id.imageViewgrop);
//manejo de recicleview para el chat de emergencias
        rvchatroom = (RecyclerView)v.findViewById(R.id.rvchatroom);
        progress=(ProgressBar)v.findViewById(R.id.progressBarpri);
        rvchatroom.setHasFixedSize(true);
        database = FirebaseDatabase.getInstance();
        refreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);

        // Expects at least one stored local user, since get(0) is called with no check.
        databyuser=database.getReference("chat_by_users").child(admin.recuperaruser().get(0).getId());


        // The spinner stays visible until the user's room node proves empty or the first existing
        // room arrives.
        progress.setVisibility(View.VISIBLE);
        bd = admin.getWritableDatabase();
     Cursor cdatos=   bd.rawQuery("select * from user",null);
        // The toast with the last name appears only when the user table holds exactly one row;
        // zero or several rows skip it.
        if (cdatos.getCount() == 1){
            Toast.makeText(getActivity(),admin.recuperaruser().get(0).getLast_name().toString(),Toast.LENGTH_SHORT).show();
        }
        refreshLayout.setColorSchemeResources(R.color.s1, R.color.s2, R.color.s3, R.color.s4);
        // Room ids from the latest read, cleared at the start of each reply so a refresh does not
        // pile up keys; it shadows the ListView field of the same name.
        final ArrayList<String> lista= new ArrayList<>();


        // Runs once per read: an absent node means the user has no rooms, so the empty-state image
        // and text show; otherwise each child key is a room id fetched separately.
        final ValueEventListener postListchatby = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                lista.clear();
                if (!dataSnapshot.exists()){
                    imageg.setVisibility(View.VISIBLE);
                    textvi.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }else {

                    imageg.setVisibility(View.GONE);
                    textvi.setVisibility(View.GONE);
                    for(final DataSnapshot prod2 : dataSnapshot.getChildren()) {
                        lista.add(prod2.getKey());

                        // Each key opens its own single read, and the list is re-sorted on every
                        // reply, so the final order does not depend on when each reply arrives.
                        datachat =  database.getReference("chat_rooms").child(prod2.getKey());

                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot1) {
                                if (dataSnapshot1.exists()){

                                    progress.setVisibility(View.GONE);
                                     ch = new chat_rooms();
                                    ch.id =dataSnapshot1.getKey();
                                    // Each field is copied from a fresh deserialization of the
                                    // same snapshot, while the id comes from the node key rather
                                    // than the stored value.
                                    ch.name =dataSnapshot1.getValue(chat_rooms.class).name;
                                    ch.numbers_members =dataSnapshot1.getValue(chat_rooms.class).numbers_members;
                                    ch.room_picture =dataSnapshot1.getValue(chat_rooms.class).room_picture;
                                    ch.timestamp =dataSnapshot1.getValue(chat_rooms.class).timestamp;
                                    ch.type =dataSnapshot1.getValue(chat_rooms.class).type;
                                    // The membership callback fills this room, whatever ch holds by then.
                                    final chat_rooms room = ch;

                                    database.getReference("chat_rooms_members").child(prod2.getKey()).child(admin.recuperaruser().get(0).getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            if(dataSnapshot.exists()){
                                              // A role of admin gives the admin label and any
                                              // other role gives the plain member label; no label
                                              // is set when the user has no membership node.
                                              if( dataSnapshot.child("role").getValue().toString().equals("admin")){

                                                       room.type_detail = "Your are Member Admin";


                                              }else {
                                                  room.type_detail = "Your are Member";

                                              }
                                              // Redraws through the current adapter, since the
                                              // label changes an object already held in datacri.
                                              adapter.notifyDataSetChanged();
                                            }


                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                                    datacri.add(ch);
                                    // newest rooms first
                                    Collections.sort(datacri, new Comparator<chat_rooms>() {
                                        @Override
                                        public int compare(chat_rooms app1, chat_rooms app2) {

                                            // Timestamps are compared as decimal strings with app2
                                            // first, so the larger string leads: 1700 and 1500
                                            // give "1700" then "1500".
                                            String n1 = String.valueOf(app2.getTimestamp());
                                            String n2 = String.valueOf(app1.getTimestamp());

                                            return n1.compareTo(n2);



                                        }
                                    });
                                    // A new adapter and layout manager are attached on each reply,
                                    // so the view always shows the whole sorted datacri.
                                    adapter = new Adapterchatemer(getContext(),datacri);
                                    LinearLayoutManager lm=new LinearLayoutManager(getContext());
                                    rvchatroom.setLayoutManager(lm);
                                    rvchatroom.setAdapter(adapter);
                                }else {
                                    // A missing room node is left out; the rooms already read
                                    // stay in the list.
                                    adapter = new Adapterchatemer(getContext(),datacri);
                                    LinearLayoutManager lm=new LinearLayoutManager(getContext());
                                    rvchatroom.setLayoutManager(lm);
                                    rvchatroom.setAdapter(adapter);
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        };
                        datachat.addListenerForSingleValueEvent(valueEventListener);
                    }

                }
                // Stops the swipe spinner once the keys are walked, which happens before the room
                // replies come back.
                refreshLayout.setRefreshing(false);
                ch = new chat_rooms();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databyuser.addListenerForSingleValueEvent(postListchatby);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh(){

                // Emptying datacri first keeps rooms from being listed twice, because the repeated
                // read adds every room again.
                datacri.clear();
                databyuser.addListenerForSingleValueEvent(postListchatby);


            }
        });

        //end firebase chat

        //return inflated XML view
        return v;
    }

    private void setScrollbar(){
        // Scrolls to the adapter's last position, which needs an adapter already set; with the
        // descending sort, this is the room with the smallest timestamp string.
        rvchatroom.scrollToPosition(adapter.getItemCount()-1);
    }
}
