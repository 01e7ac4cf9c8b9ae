/*
 * Checks where splasscrem sends the user on start, based on the firstStart preference, the row in
 * the local adminuser database and the signed-in auth account. Each case starts the activity,
 * waits for the intent it fires and compares that intent's target class.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Before
    public void setUp() throws Exception {
        Phone.reset();
    }

    private String routeOfLaterStart() throws Exception {
        // commit() writes synchronously, so the flag is stored before splasscrem reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstStart", false).commit();
        final splasscrem splash = Phone.start(splasscrem.class);
        final Intent[] next = new Intent[1];
        Phone.until(() -> (next[0] = Phone.nextIntent()) != null);
        // The bar was filled before routing.
        Phone.until(() -> ((ProgressBar) splash.findViewById(R.id.progressBarcar)).getProgress() == 100);
        // Short class names keep a leading dot for classes in the app's package, e.g. .Camar.
        return next[0].getComponent().getShortClassName();
    }

    private void localUser(String picture, int estado) {
        // Only picture and estado vary between tests; all other columns are fixed sample values.
        new AdminSQLiteUser(RuntimeEnvironment.getApplication(), "adminuser", null, 1)
                .insertuser("u1", "Ana", "Ruiz", "Bogotá", "Colombia", "CO", "ana@example.com", "c1",
                        "3001234567", picture, 4.6, -74.08, estado, "dev");
    }

    @Test
    public void firstStartShowsTheIntroAndThenRoutes() throws Exception {
        splasscrem splash = Phone.start(splasscrem.class);
        final Intent[] next = new Intent[1];
        Phone.until(() -> (next[0] = Phone.nextIntent()) != null);
        assertEquals(PagerActivity.class.getName(), next[0].getComponent().getClassName());
        // The first start must leave firstStart set to false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("firstStart", true));
    }

    @Test
    public void laterStartsRouteByTheLocalUser() throws Exception {
        assertEquals(".LoginActivityprin", routeOfLaterStart());
        // Second start in the same test: once a row with an empty picture exists, the route
        // changes from login to Camar.
        localUser("", 0);
        assertEquals(".Camar", routeOfLaterStart());
    }

    @Test
    public void unfinishedTermsGoToTerms() throws Exception {
        localUser("http://pic", 0);
        assertEquals(".Terminosdec", routeOfLaterStart());
    }

    @Test
    public void unverifiedEmailWaits() throws Exception {
        // Creating the account also signs it in, unverified.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "secret1");
        splasscrem splash = Phone.start(splasscrem.class);
        Intent next = Phone.nextIntent();
        // Read at once, without Phone.until: the intent must already be there when start returns.
        assertNotNull(next);
        assertEquals(esperaemail.class.getName(), next.getComponent().getClassName());
    }
}
