/*
 * Exercises the sign-up form in LoginActivity against the local maps server and the Geocoder
 * shadow. locate presses the GPS button, feeds one fix and waits for the city the web geocoder
 * names. fill then types valid details and submits, so each test can change one field to check one
 * refusal. A successful sign-up is checked in auth, in users/<uid>, in the city counter and in the
 * local row.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;
import ruok.ddr.com.appruok.Clases.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class SignUpTest {

    /**
     * City id expected for the fix near Bogotá; it is stored as city_id and used as the key under
     * cities.
     */
    static final String BOGOTA = "ChIJKcumLf2bP44RFDmjIFVjnSM";

    @Before
    public void setUp() throws Exception {
        // The reset runs first, so an account left by another test cannot make the address look
        // taken.
        Phone.reset();
        Phone.mapsApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The GPS button, a fix near Bogotá, and the city the web geocoder finds. */
    static void locate(final LoginActivity login) throws Exception {
        login.findViewById(R.id.imageButtonubi).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.65);
        fix.setLongitude(-74.05);
        fix.setTime(System.currentTimeMillis());
        // Robolectric hands this fix to listeners registered with the LocationManager at that
        // moment, which is why the button is pressed first.
        shadowOf((LocationManager) login.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The city field fills only once the asynchronous lookup returns; until polls the looper
        // for up to ten seconds.
        Phone.until(() -> "Bogotá, Colombia".equals(((EditText) login.findViewById(R.id.editTextcity)).getText().toString()));
    }

    /**
     * Fills every field with a valid value, makes both passwords match, ticks the checkbox and
     * submits without running the looper; callers wait for the outcome themselves.
     */
    static void fill(LoginActivity login, String name, String email) {
        ((EditText) login.findViewById(R.id.input_name)).setText(name);
        ((EditText) login.findViewById(R.id.input_lastname)).setText("Ruiz");
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.editTextpass)).setText("secret1");
        ((EditText) login.findViewById(R.id.editTextpassconfirm)).setText("secret1");
        ((EditText) login.findViewById(R.id.editTextnumber)).setText("3001234567");
        ((CheckBox) login.findViewById(R.id.checkBoxlo)).setChecked(true);
        login.findViewById(R.id.buttoningres).performClick();
    }

    @Test
    public void signUpCreatesTheAccountAndWaitsForTheEmail() throws Exception {
        final LoginActivity login = Phone.start(LoginActivity.class);
        // The country picker lists the seeded countries with flag, name and code, and filters.
        login.findViewById(R.id.lineaimageViewband).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        final ListView list = picker.findViewById(R.id.listViewcountry);
        // The five seeded countries load asynchronously into the picker's list.
        Phone.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        ((EditText) picker.findViewById(R.id.editTextsearch)).setText("esp");
        // Typing esp filters the list at once, down to one country.
        assertEquals(1, list.getAdapter().getCount());
        // Gives the list a size before a row view is built from its adapter.
        list.layout(0, 0, 320, 480);
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.textViewnamecountry);
        assertEquals("España", row.getText().toString());
        shadowOf(list).performItemClick(0);
        // Picking the row sets the dial code to +34; the flag image loads later.
        assertEquals("+34", ((TextView) login.findViewById(R.id.textViewcodenum)).getText().toString());
        Phone.until(() -> ((ImageView) login.findViewById(R.id.imageViewband)).getDrawable() != null);

        locate(login);
        fill(login, "Ana", "ana@example.com");
        // Sign-up ends when some screen starts, whether it was started from the app context or
        // from the activity.
        Phone.until(() -> Phone.nextIntent() != null || shadowOf(login).getNextStartedActivity() != null);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = (Map<String, Object>) Phone.read("users/" + uid);
        assertEquals("Ana", user.get("name"));
        assertEquals(BOGOTA, user.get("city_id"));
        // The dial code chosen in the picker is stored with the profile.
        assertEquals("+34", user.get("code"));
        users local = new AdminSQLiteUser(login, "adminuser", null, 1).recuperaruser().get(0);
        assertEquals(uid, local.getId());
        // Locally the user starts at estado 0 with an empty picture.
        assertEquals(0, local.getEstado());
        assertEquals("", local.getPicture());
        // The city counter is 1 after the first sign-up; the database returns integers as Long.
        assertEquals(1L, Phone.read("cities/" + BOGOTA + "/count"));
        // A verification code was sent to the address.
        assertNotNull(FirebaseAuth.getInstance().lastActionCode("ana@example.com"));
    }

    @Test
    public void anAddressAlreadyUsedIsRefused() throws Exception {
        // The address is registered first and then signed out, so the form begins with no user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "other1");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Phone.start(LoginActivity.class);
        locate(login);
        fill(login, "Ana", "ana@example.com");
        Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refused sign-up shows this dialog and leaves nobody signed in.
        assertEquals("Sign Up Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Another address can be tried at once.
        assertTrue(login.findViewById(R.id.buttoningres).isEnabled());
    }

    @Test
    public void aNameWithADigitIsMarkedAndNothingIsCreated() throws Exception {
        LoginActivity login = Phone.start(LoginActivity.class);
        locate(login);
        fill(login, "An4", "ana@example.com");
        Phone.settle();
        // A digit in the name puts the error on the name field before any account or users entry
        // is made.
        assertEquals("Error", ((EditText) login.findViewById(R.id.input_name)).getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(Phone.read("users"));
    }

    @Test
    public void signUpWaitsForTheCityAndMatchingPasswords() throws Exception {
        LoginActivity login = Phone.start(LoginActivity.class);
        Phone.settle();
        fill(login, "Ana", "ana@example.com");
        // Submitting before a city is located shows this toast.
        assertEquals("GPS no detected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        locate(login);
        ((EditText) login.findViewById(R.id.editTextpassconfirm)).setText("other1");
        // With the city known, a confirmation that differs from the password is marked on the
        // confirm field.
        login.findViewById(R.id.buttoningres).performClick();
        Phone.settle();
        assertEquals("the password does not match",
                ((EditText) login.findViewById(R.id.editTextpassconfirm)).getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
