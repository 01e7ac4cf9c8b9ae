/*
 * Walks a new account through the screens that follow sign-up: the email wait screen, the profile
 * photo, the terms, the create-or-join choice, and account recovery by phone. Each test resets
 * Firebase first. signedUp then seeds an auth account, a users entry and a local SQLite row at
 * estado 0 for the screens to read. Outcomes are checked in up to three places: the auth user, the
 * database through Phone.read, and the local user table through AdminSQLiteUser. The helper next
 * pops the next activity a screen started, so successive calls see successive screens.
 */
package ruok.ddr.com.appruok;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import ruok.ddr.com.appruok.Clases.users;
import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Helper over the local adminuser database, recreated before each test; tests read the app's
     * user rows through it.
     */
    AdminSQLiteUser local;
    /**
     * Firebase id of the account made by signedUp; it is set only after signedUp runs.
     */
    String uid;

    @Before
    public void setUp() throws Exception {
        // Clears the shared Firebase singletons so accounts from an earlier test are gone.
        Phone.reset();
        local = new AdminSQLiteUser(RuntimeEnvironment.getApplication(), "adminuser", null, 1);
    }

    /** A user just signed up: account, users/<uid> and the local row with estado 0. */
    private void signedUp() {
        // Creating the account also signs it in, which the next line relies on to get the uid.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Sending verification records an action code for the address, which tests later fetch
        // with lastActionCode and apply.
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ana");
        user.put("email", "ana@example.com");
        FirebaseDatabase.getInstance().getReference("users").child(uid).setValue(user);
        // The local row mirrors the account with an empty picture and estado 0, the state the
        // onboarding screens start from.
        local.insertuser(uid, "Ana", "Ruiz", "Bogotá", "Colombia", "CO", "ana@example.com", "c1",
                "3001234567", "", 4.6, -74.08, 0, "dev");
    }

    private int localRows() {
        // Counts every row of the user table; it is 0 once an account has been removed.
        return local.getReadableDatabase().rawQuery("select * from user", null).getCount();
    }

    /**
     * Pops the next activity started from this activity, so a second call sees the one after it;
     * returns its short class name such as .Camar, or null if none.
     */
    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void verifiedEmailOpensTheProfilePhoto() throws Exception {
        signedUp();
        final esperaemail wait = Phone.start(esperaemail.class);
        // Before verification the wait screen starts nothing.
        assertNull(next(wait));
        // Applying the last action code sent to the address marks it verified.
        FirebaseAuth.getInstance().applyActionCode(FirebaseAuth.getInstance().lastActionCode("ana@example.com"));
        final String[] opened = new String[1];
        // The array lets the lambda keep what it popped; polling goes on until the wait screen
        // notices the verification and opens a screen.
        Phone.until(() -> (opened[0] = next(wait)) != null);
        assertEquals(".Camar", opened[0]);
    }

    @Test
    public void aClosedWaitScreenChecksNoMore() throws Exception {
        signedUp();
        // Built through a controller rather than Phone.start so that it can be paused, stopped and
        // destroyed below.
        ActivityController<esperaemail> wait = Robolectric.buildActivity(esperaemail.class).setup();
        Phone.settle();
        wait.pause().stop().destroy();
        FirebaseAuth.getInstance().applyActionCode(FirebaseAuth.getInstance().lastActionCode("ana@example.com"));
        // A real pause lets any background check run, then settle runs whatever it posted; a
        // destroyed screen must start nothing.
        Thread.sleep(3500);
        Phone.settle();
        assertNull(next(wait.get()));
    }

    @Test
    public void anEmptyLocalTableHasNoUser() {
        // With no rows, recuperaruser gives an empty list rather than null.
        assertTrue(local.recuperaruser().isEmpty());
    }

    @Test
    public void goBackRemovesTheAccountEverywhere() throws Exception {
        signedUp();
        esperaemail wait = Phone.start(esperaemail.class);
        // The go-back link finishes the screen and deletes the account from auth, the database and
        // the local table.
        wait.findViewById(R.id.textView27gob).performClick();
        Phone.settle();
        assertTrue(wait.isFinishing());
        assertNull(Phone.read("users/" + uid));
        assertEquals(0, localRows());
        // Registering the same address again succeeds only because the auth account is gone.
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "x12345").isSuccessful());
    }

    @Test
    public void newEmailChangesTheAddressEverywhere() throws Exception {
        signedUp();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        esperaemail wait = Phone.start(esperaemail.class);
        // The new-email link opens a text dialog, answered the same way as the others.
        wait.findViewById(R.id.textViewnewemail).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("ana.ruiz@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // The FirebaseUser object held from before the change shows the new address.
        assertEquals("ana.ruiz@example.com", user.getEmail());
        assertEquals("ana.ruiz@example.com", local.recuperaruser().get(0).getEmail());
        assertEquals("ana.ruiz@example.com", Phone.read("users/" + uid + "/email"));
        // An action code exists for the new address, so verification was sent to it.
        assertNotNull(FirebaseAuth.getInstance().lastActionCode("ana.ruiz@example.com"));
    }

    @Test
    public void profilePhotoIsCroppedUploadedAndStored() throws Exception {
        signedUp();
        Camar camar = Phone.start(Camar.class);
        android.graphics.drawable.Drawable placeholder = ((ImageView) camar.findViewById(R.id.imageper)).getDrawable();
        // The photo button starts the cropper for result; its intent is reused below to route the
        // result back.
        camar.findViewById(R.id.button2came).performClick();
        Intent toCropper = shadowOf(camar).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Phone.start(CropImageActivity.class, toCropper);
        // The gallery hands back a 300x200 picture; the cropper keeps its centre square.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        // The cropper asks for an image with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Once the gallery answers, the cropper finishes with its result set.
        assertTrue(cropper.isFinishing());
        shadowOf(camar).receiveResult(toCropper, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The cropped picture replaces the placeholder in the profile image.
        assertNotEquals(placeholder, ((ImageView) camar.findViewById(R.id.imageper)).getDrawable());
        // A 300x200 source keeps a square of the shorter side, so the saved crop is 200 wide.
        assertEquals(200, android.graphics.BitmapFactory.decodeFile(
                ((Uri) shadowOf(cropper).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")).getPath()).getWidth());

        // Continuing stores the picture and saves its URL both remotely and locally.
        camar.findViewById(R.id.buttonsigperf).performClick();
        Phone.settle();
        String url = (String) Phone.read("users/" + uid + "/picture");
        // The picture URL is a file: URL inside a folder named users.
        assertTrue(url.startsWith("file:") && new File(Uri.parse(url).getPath()).getParentFile().getName().equals("users"));
        assertEquals(url, local.recuperaruser().get(0).getPicture());
        // The terms screen comes next.
        assertEquals(".Terminosdec", next(camar));
    }

    @Test
    public void noPhotoStoresTheDefaultPicture() throws Exception {
        signedUp();
        Camar camar = Phone.start(Camar.class);
        camar.findViewById(R.id.buttonsigperf).performClick();
        Phone.settle();
        String url = (String) Phone.read("users/" + uid + "/picture");
        // Without a crop, the default-user.jpg URL is stored, and it is the same in both stores.
        assertTrue(url.contains("default-user.jpg"));
        assertEquals(url, local.recuperaruser().get(0).getPicture());
        assertEquals(".Terminosdec", next(camar));
    }

    @Test
    public void termsAreAcceptedOnlyAfterReadingToTheEnd() throws Exception {
        signedUp();
        Terminosdec terms = Phone.start(Terminosdec.class);
        // Pressing accept before scrolling only shows a toast: no screen starts and estado stays
        // 0.
        terms.findViewById(R.id.buttonacept).performClick();
        assertEquals("Read the entire document", ShadowToast.getTextOfLatestToast());
        assertNull(next(terms));
        assertEquals(0, local.recuperaruser().get(0).getEstado());
        ScrollView scroll = terms.findViewById(R.id.scrollView2);
        // Scrolls until the bottom edge of the content is reached.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // dispatchOnScrollChanged is a hidden ViewTreeObserver method, so reflection is used to
        // fire the scroll-changed listeners after scrollTo.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        terms.findViewById(R.id.buttonacept).performClick();
        // Accepting after reading sets estado to 1 and then opens the create-or-join screen.
        assertEquals(1, local.recuperaruser().get(0).getEstado());
        assertEquals(".Creandjoin", next(terms));

        // Opened with extra valor 1, the terms are read-only and the accept button is gone.
        Terminosdec reading = Phone.start(Terminosdec.class,
                new Intent(terms, Terminosdec.class).putExtra("valor", 1));
        assertEquals(View.GONE, reading.findViewById(R.id.buttonacept).getVisibility());
    }

    @Test
    public void createOrJoinOpensBothScreens() throws Exception {
        signedUp();
        Creandjoin choice = Phone.start(Creandjoin.class);
        // Each option starts its own screen, and next pops them in the order they were clicked.
        choice.findViewById(R.id.linearcre).performClick();
        assertEquals(".CreateJoinGroup", next(choice));
        choice.findViewById(R.id.linearjoin).performClick();
        assertEquals(".Joingrouplist", next(choice));
    }

    /**
     * Seeds profile u9 with phone 3001234567 and an auth account with password x12345, then signs
     * out so recovery starts with no user. It submits the given phone and settles, so the caller
     * finds the resulting dialog as the latest one.
     */
    private Activityrecuperarusu recover(String phone) throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ana");
        user.put("last_name", "Ruiz");
        user.put("city", "Bogotá");
        user.put("country", "Colombia");
        user.put("city_id", "c1");
        user.put("phone", "3001234567");
        user.put("email", "ana@example.com");
        user.put("picture", "http://pic");
        user.put("lat", 4.6);
        user.put("lng", -74.08);
        FirebaseDatabase.getInstance().getReference("users/u9").setValue(user);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "x12345");
        FirebaseAuth.getInstance().signOut();
        Activityrecuperarusu recovery = Phone.start(Activityrecuperarusu.class);
        ((EditText) recovery.findViewById(R.id.editTextnumtele)).setText(phone);
        recovery.findViewById(R.id.buttonchek).performClick();
        Phone.settle();
        return recovery;
    }

    @Test
    public void recoveryWithThePasswordStoresTheUser() throws Exception {
        Activityrecuperarusu recovery = recover("3001234567");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A known phone shows a dialog with the profile's first and last name on one line, plus a
        // password field.
        assertEquals("Ana Ruiz\n", shadowOf(dialog).getMessage().toString());
        ((EditText) shadowOf(dialog).getView()).setText("x12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // The recovered profile is stored locally under its own id with estado 1, so onboarding is
        // skipped.
        users row = local.recuperaruser().get(0);
        assertEquals("u9", row.getId());
        assertEquals(1, row.getEstado());
        // Recovery goes straight to the main screen.
        assertEquals(".MainActivity", next(recovery));
    }

    @Test
    public void recoveryRefusesAWrongPasswordAndAnUnknownPhone() throws Exception {
        Activityrecuperarusu recovery = recover("3001234567");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No fixed code opens an account: only the account's own password does.
        ((EditText) shadowOf(dialog).getView()).setText("123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // A wrong password shows this toast and stores no local row.
        assertEquals("Code Invalite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, localRows());

        // A phone that no profile has shows a dialog with this message instead.
        recover("555");
        assertEquals("Nonexistent phone try another one please",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
