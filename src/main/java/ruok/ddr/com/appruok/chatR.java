/*
 * Opens the one-to-one thread with another member of a group, listens on the caller's copy of it
 * and rebuilds the whole list on each change. Text and cropped pictures both go through enviar, so
 * both kinds are written the same way; a picture is sent only after its upload to Firebase Storage
 * succeeds. The caller's id comes from the first row of the local user table, which must exist
 * before this screen opens.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.MensajeEnviar;
import ruok.ddr.com.appruok.Clases.MensajeRecibir;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * One-to-one chat of a group with the member in the "iduser" extra. Each conversation is stored
 * twice, under group/me/other and group/other/me, as MapsActivity's share writes it.
 */
public class chatR extends AppCompatActivity {

    /**
     * iduser and id_grupo must both be in the intent, because all four references below use them
     * as path segments.
     */
    String iduser, id_grupo, name, imageurl, myid;
    int idadmin;
    RecyclerView rvMensajes;
    EditText txtMensaje;
    Button btnEnviar, btnFoto;
    AdapterMensajes adapter;
    AdminSQLiteUser admin;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databasemessa, databaseroom, databasemessauser, databaseroomuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_chat_r);
        iduser = getIntent().getStringExtra("iduser");
        id_grupo = getIntent().getStringExtra("id_grupo");
        name = getIntent().getStringExtra("name");
        idadmin = getIntent().getIntExtra("idadmin", 0);
        imageurl = getIntent().getStringExtra("imageurl");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarchat);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        rvMensajes = (RecyclerView) findViewById(R.id.rvMensajes);
        txtMensaje = (EditText) findViewById(R.id.txtMensaje);
        btnEnviar = (Button) findViewById(R.id.btnEnviar);
        btnFoto = (Button) findViewById(R.id.btnFoto);
        rvMensajes.setLayoutManager(new LinearLayoutManager(this));

        admin = new AdminSQLiteUser(this, "adminuser", null, 1);
        myid = admin.recuperaruser().get(0).getId();
        // Four references to one conversation: the caller's message copy and room summary, then
        // the other member's copy and summary with the two ids swapped.
        databasemessa = database.getReference("chat_messages_individual").child(id_grupo).child(myid).child(iduser);
        databaseroom = database.getReference("chat_rooms_individual").child(id_grupo).child(myid).child(iduser);
        databasemessauser = database.getReference("chat_messages_individual").child(id_grupo).child(iduser).child(myid);
        databaseroomuser = database.getReference("chat_rooms_individual").child(id_grupo).child(iduser).child(myid);

        // Every change delivers the whole thread, so the adapter is built anew from it.
        databasemessa.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The adapter is rebuilt from each snapshot, so messages removed on the server
                // also leave the list.
                adapter = new AdapterMensajes(chatR.this);
                for (DataSnapshot mensaje : dataSnapshot.getChildren()) {
                    adapter.addmensaje(mensaje.getValue(MensajeRecibir.class));
                }
                rvMensajes.setAdapter(adapter);
                // Scrolls to the newest message at the bottom; for an empty thread the position
                // passed is -1.
                rvMensajes.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String texto = txtMensaje.getText().toString();
                // A message made only of spaces is dropped. Otherwise the untrimmed text is sent,
                // and it also serves as the room summary.
                if (texto.trim().length() == 0) {
                    return;
                }
                // The box is cleared before the write starts, so it empties even if the write
                // later fails.
                txtMensaje.setText("");
                enviar("", texto, "text", texto);
            }
        });
        // The picture is picked and cropped as on the profile photo screen; onActivityResult
        // uploads it and sends its download URL.
        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.activity(null)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(chatR.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed crop is uploaded; a cancelled crop or another request code is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // A push key serves only as a unique file name under the group's folder. enviar makes
            // its own key for the message, so the two keys differ.
            FirebaseStorage.getInstance().getReference("chat_messages_individual").child(id_grupo)
                    .child(databasemessa.push().getKey() + ".jpg")
                    .putFile(CropImage.getActivityResult(data).getUri())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Toast.makeText(chatR.this, "impossible to load", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL becomes the message's picture field, with an empty text and
                    // "Picture" as the room summary.
                    enviar(taskSnapshot.getDownloadUrl().toString(), "", "picture", "Picture");
                }
            });
        }
    }

    /**
     * Writes the message to both copies of the conversation and both room summaries; the badge is
     * false for the sender and true for the other.
     */
    private void enviar(String picture, String texto, String type, String resumen) {
        // push().getKey() makes the key on the device without writing anything. The same key is
        // used for both copies, so they stay in step.
        String mensajeid = databasemessa.push().getKey();
        // Both copies get the same arguments, "users" and myid included; ServerValue.TIMESTAMP is
        // replaced by the server's time when stored.
        databasemessa.child(mensajeid).setValue(new MensajeEnviar(picture, texto, "users", myid, type, ServerValue.TIMESTAMP));
        databasemessauser.child(mensajeid).setValue(new MensajeEnviar(picture, texto, "users", myid, type, ServerValue.TIMESTAMP));
        // The map is final so the completion callback can reuse it for the other member's summary.
        final Map<String, Object> updateMap = new HashMap<String, Object>();
        updateMap.put("last_message", resumen);
        updateMap.put("timestamp", ServerValue.TIMESTAMP);
        updateMap.put("badge", false);
        // The other member's summary is written only after the caller's succeeds, with badge
        // switched to true. Sending "hi" leaves last_message "hi" in both summaries, with badge
        // false on the caller's and true on the other. If the caller's update fails, the messages
        // are already in both copies but the other summary is left as it was.
        databaseroom.updateChildren(updateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> t) {
                if (t.isSuccessful()) {
                    updateMap.put("badge", true);
                    databaseroomuser.updateChildren(updateMap);
                }
            }
        });
    }
}
