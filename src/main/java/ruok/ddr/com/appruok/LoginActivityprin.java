/*
 * Decides at start whether to show the entry screen. It counts the rows of the local user table
 * and, if a first user exists with estado 1, opens MainActivity and finishes without inflating any
 * layout. Otherwise it shows two buttons, each starting its own flow, and stays on the back stack
 * beneath them.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Entry screen: create an account or recover one. A device whose local user finished the
 * onboarding (estado 1) goes straight to the home screen.
 */
public class LoginActivityprin extends AppCompatActivity {

    Button botcrear, botrecuperar;
    AdminSQLiteUser admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        admin = new AdminSQLiteUser(this, "adminuser", null, 1);
        Cursor Nuser = admin.getWritableDatabase().rawQuery("select * from user", null);
        // The && short-circuits, so recuperaruser().get(0) is only reached when the table has at
        // least one row; an empty table falls through to the buttons.
        if (Nuser.getCount() > 0 && admin.recuperaruser().get(0).getEstado() == 1) {
            Nuser.close();
            startActivity(new Intent(LoginActivityprin.this, MainActivity.class));
            // finish plus return keep this activity off the back stack and skip the setContentView
            // below.
            finish();
            return;
        }
        Nuser.close();
        setContentView(R.layout.activity_login_activityprin);
        botcrear = (Button) findViewById(R.id.buttoncrear);
        botrecuperar = (Button) findViewById(R.id.buttonrecuperar);
        botcrear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivityprin.this, LoginActivity.class));
            }
        });
        botrecuperar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivityprin.this, Activityrecuperarusu.class));
            }
        });
    }
}
