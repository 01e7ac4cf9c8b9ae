/*
 * Shows a portrait-locked screen with two tappable layouts, and each one starts another activity.
 * Neither tap finishes this activity, so Back returns the user here.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lets the user choose between creating a group (CreateJoinGroup) and joining one (Joingrouplist).
 */
public class Creandjoin extends AppCompatActivity {

    LinearLayout imacre, imajoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creandjoin);
        // Fixes the screen in portrait whatever the device orientation is.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar =  findViewById((R.id.toolbarcrjo));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("CREATE OR JOIN A GROUP");
        imacre = findViewById(R.id.linearcre);
        imajoin = findViewById(R.id.linearjoin);

         imacre.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // This activity stays on the back stack under the one started here.
                 Intent i = new Intent (Creandjoin.this, CreateJoinGroup.class);
                 startActivity(i);
             }
         });
        imajoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent (Creandjoin.this, Joingrouplist.class);
                startActivity(i);
            }
        });
    }
}
