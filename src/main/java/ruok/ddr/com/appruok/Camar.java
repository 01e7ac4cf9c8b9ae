/*
 * Lets the user pick and crop a profile picture, then stores its address in the Firebase "users"
 * node and in the local SQLite user record before opening Terminosdec. The camera button opens the
 * cropper, and onActivityResult puts the cropped image's URI into both urfin and uri. The next
 * button then takes one of two paths. If urfin is still empty it writes a fixed default picture
 * address; otherwise it uploads the file to Firebase Storage and writes the download address once
 * the upload succeeds. Both paths key the record by the id of the first row that recuperaruser()
 * returns.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

public class Camar extends AppCompatActivity {

    ImageButton buttonCamera;
    private final int MY_PERMISSIONS = 100;
    private final int PHOTO_CODE = 200;
    private final int SELECT_PICTURE = 300;
    private CircleImageView mSetImage;
    CircleImageView imageView;
    ProgressBar progreso;
    Query citiess;
    Bitmap sibit;
    Button botsig;
    File file;
    SQLiteDatabase bd;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference metausu = database.getReference("users");
    DatabaseReference metaciti = database.getReference("cities");
    private FirebaseStorage storage;
    private StorageReference storageReference;
    private DatabaseReference databaseReference;
    DisplayMetrics displayMetrics;
    int width, height;
    Intent CamIntent, GalIntent, CropIntent;
    /**
     * Stays empty until a crop succeeds; the next button reads it to choose between the default
     * picture and an upload.
     */
    String urfin = "";
    public static final int RequestPermissionCode = 1;
    private RelativeLayout mRlView;
    AdminSQLiteUser adminuser;
    /**
     * Set in the same step as urfin, so the upload branch can rely on it being non-null whenever
     * urfin is non-empty.
     */
    Uri uri;
    String urlpicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camar);
        progreso = findViewById(R.id.progressBarcamar);
        progreso.setVisibility(View.GONE);
        imageView = findViewById(R.id.imageper);
        buttonCamera = findViewById(R.id.button2came);
        mRlView = findViewById(R.id.activity_mreali);
        botsig = findViewById(R.id.buttonsigperf);
        storage = FirebaseStorage.getInstance();
        // Uploaded files go directly under the "users" folder of the default Storage bucket.
        storageReference = storage.getReference("users");
        // Same path as metausu; each picture address goes to users/<id>/picture.
        databaseReference = database.getReference("users");
        // Every later recuperaruser().get(0) call assumes this local table already holds at least
        // one user row.
        adminuser = new AdminSQLiteUser(Camar.this, "adminuser", null, 1);
        bd = adminuser.getWritableDatabase();
        buttonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(null)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(Camar.this);
            }
        });
        botsig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar stays visible until an upload fails or the activity finishes.
                Camar.this.progreso.setVisibility(View.VISIBLE);
                Camar.this.progreso.setProgress(0);
                // No picture chosen: fall back to the default profile picture
                if(urfin.toString().equals("")){
                    // Remote and local records get the same default address, so the two stay in
                    // step.
                    Camar.this.databaseReference.child(adminuser.recuperaruser().get(0).getId()).child("picture").setValue("https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/users%2Fdefault-user.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                    String namebd = adminuser.recuperaruser().get(0).getId();
                    adminuser.updatephoto(namebd,"https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/users%2Fdefault-user.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                    Intent i = new Intent(Camar.this, Terminosdec.class);
                    startActivity(i);
                    finish();
                }else {
                    // The name is the current millis followed by the user id, so millis 12345 and
                    // id "abc" give "12345abc.jpg". The time prefix makes each upload a new object
                    // instead of overwriting an earlier one.
                    Camar.this.storageReference.child(System.currentTimeMillis() + adminuser.recuperaruser().get(0).getId() + ".jpg")
                            .putFile(uri)
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // Failure shows a toast, hides the progress bar and lets the
                                    // user try again.
                                    Toast.makeText(Camar.this, "impossible to load", Toast.LENGTH_SHORT).show();
                                    // Undoes the disabling at the end of onClick, so the user can
                                    // tap again after a failure.
                                    Camar.this.progreso.setVisibility(View.GONE);
                                    Camar.this.botsig.setEnabled(true);
                                }
                            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // On success the address is written to Firebase first, then to SQLite,
                            // and only then does the next screen open.
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            urlpicture = downloadUrl.toString();
                            databaseReference.child(adminuser.recuperaruser().get(0).getId()).child("picture").setValue(urlpicture);
                            String namebd = adminuser.recuperaruser().get(0).getId();
                            adminuser.updatephoto(namebd,urlpicture);
                            Intent i = new Intent(Camar.this, Terminosdec.class);
                            startActivity(i);
                            finish();
                        }
                    });
                }
                // Runs right after the upload is started, because putFile returns at once without
                // waiting. Disabling the button stops a second tap from starting another upload;
                // the failure listener turns it back on.
                Camar.this.botsig.setEnabled (false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only cropper results are handled here; other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                    imageView.setImageURI(result.getUri());
                    urfin = result.getUri().toString();
                uri=result.getUri();
                // The new label signals that a picture has been chosen.
                botsig.setText("Continue");
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Any other result code, such as a cancel, changes nothing, so an earlier choice
                // stays in place.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
