/*
 * Drives the new-alert form of room r1 end to end under Robolectric. setUp seeds the room's lists
 * and makes ua the phone's user. The single test edits the confidentiality and type lists, is
 * refused without a title, picks an expiry, crops a photo and places map points before publishing.
 * The static helpers input, tap and cropPicture answer the form's text dialogs, map touches and
 * photo requests, and each must run right after the form opens the matching dialog or activity.
 * Results are checked by reading the database through Phone.read and through the form's own views.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAlertTest {

    @Before
    public void setUp() throws Exception {
        // Clears the shared Firebase singletons first, so data written by an earlier test cannot
        // leak into this one.
        Phone.reset();
        // Points the app's maps_api setting at a freshly started local maps server.
        Phone.mapsApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GroupsTest.room("r1", "Vecinos Norte", AlertsTest.BOGOTA, "000001", "ua");
        // Seeds one confidentiality entry c1 and one type t1, so the spinner starts with one item
        // and t1 is the only type the edit can touch.
        FirebaseDatabase.getInstance().getReference("chat_rooms/r1/confidentiality/c1/name").setValue("Public");
        FirebaseDatabase.getInstance().getReference("chat_rooms/r1/types_detail/t1/name").setValue("Robbery");
        // becomeUser replaces the local user row with ua at estado 1 and merges ua's profile under
        // users/ua; the published alert's admin fields come from there.
        Phone.becomeUser("ua", "Ana", "Bogotá", AlertsTest.BOGOTA);
    }

    /**
     * Answers the latest AlertDialog, whose custom view must be an EditText, by typing the text
     * and pressing its positive button, then runs the looper so database callbacks land.
     */
    static void input(String text) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
    }

    /**
     * Sends a lone ACTION_UP at view-local (x, y), with down time and event time both set to now
     * and no ACTION_DOWN before it; the test relies on this single event adding a map point.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The cropper picks a gallery picture for the activity and hands the cropped file back. */
    static void cropPicture(Activity activity) throws Exception {
        // Precondition: the activity's latest startActivityForResult was the cropper; that request
        // intent is reused below so the result is routed to the same request.
        Intent toCropper = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Phone.start(CropImageActivity.class, toCropper);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // Writes a blank 120x80 PNG into the cache directory, replacing any earlier gallery.png.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        // Answers the cropper's own gallery request with the PNG's file Uri and RESULT_OK.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Forwards whatever code and data the cropper set back to the activity under the original
        // request intent.
        shadowOf(activity).receiveResult(toCropper, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void newAlertIsPublishedWithItsListsDatePhotoAndPoints() throws Exception {
        final MainewAlert form = Phone.start(MainewAlert.class,
                new Intent(RuntimeEnvironment.getApplication(), MainewAlert.class).putExtra("id", "r1"));
        final Spinner confidentiality = form.findViewById(R.id.spinnerconf);
        // The spinner gets its adapter only once the seeded confidentiality list arrives, so the
        // test waits for it.
        Phone.until(() -> confidentiality.getAdapter() != null);

        form.findViewById(R.id.floatingActionButtonadd).performClick();
        input("Private");
        // Two entries: the seeded one plus the one just typed.
        Phone.until(() -> confidentiality.getAdapter().getCount() == 2);
        form.findViewById(R.id.floatingActionButtonedittyp).performClick();
        Phone.settle();
        // The edit button first shows a dialog whose positive button leads to the text dialog
        // answered next; the new name lands on t1, as the assertion shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        input("Theft");
        assertEquals("Theft", Phone.read("chat_rooms/r1/types_detail/t1/name"));

        // No title: refused.
        form.findViewById(R.id.buttoncontinue).performClick();
        // A click without a title shows this toast and writes nothing under
        // chat_rooms_news_alerts.
        assertEquals("Title!!!", ShadowToast.getTextOfLatestToast());
        assertNull(Phone.read("chat_rooms_news_alerts"));

        ((EditText) form.findViewById(R.id.editTexttitl)).setText("robo");
        ((EditText) form.findViewById(R.id.editTextdescription)).setText("Two men on a motorbike");
        ((EditText) form.findViewById(R.id.editTextrecomen)).setText("Stay inside");
        ((Switch) form.findViewById(R.id.switch1)).setChecked(true);
        // A date whose time is cancelled gives no expiry.
        ((Switch) form.findViewById(R.id.switchnew)).setChecked(true);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // Cancelling the time picker that follows the date drops the date, which unchecks the
        // switch.
        ShadowDialog.getLatestDialog().cancel();
        Phone.settle();
        assertTrue(!((Switch) form.findViewById(R.id.switchnew)).isChecked());
        ((Switch) form.findViewById(R.id.switchnew)).setChecked(true);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January; the field below shows it as 1.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // Day and month are unpadded, followed by two spaces and then the 24-hour time with a p.m.
        // suffix.
        assertEquals("15/1/2030  14:30 p.m.", ((EditText) form.findViewById(R.id.editTextdatenew)).getText().toString());

        form.findViewById(R.id.imageViewcamarn).performClick();
        cropPicture(form);
        // A successful crop makes the photo preview visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageViewphotonew).getVisibility());

        // Two taps on the map add two points; tapping the first marker takes it away.
        form.findViewById(R.id.imageViewmapn).performClick();
        Dialog mapDialog = ShadowDialog.getLatestDialog();
        Phone.settle();
        // The map's first child is the layer that takes the taps and holds one marker view per
        // point.
        ViewGroup layer = (ViewGroup) ((MapView) mapDialog.findViewById(R.id.mapViewp)).getChildAt(0);
        tap(layer, 100, 100);
        tap(layer, 200, 150);
        Phone.settle();
        assertEquals(2, layer.getChildCount());
        // Clicking a marker view removes it, leaving the second point.
        layer.getChildAt(0).performClick();
        assertEquals(1, layer.getChildCount());
        // Each marker view carries its Marker as tag; this position is the one expected in the
        // alert.
        LatLng point = ((Marker) layer.getChildAt(0).getTag()).getPosition();
        mapDialog.findViewById(R.id.buttonselm).performClick();
        final ImageView preview = form.findViewById(R.id.imageViewmapa);
        // The map preview image loads asynchronously after the selection button is pressed.
        Phone.until(() -> preview.getDrawable() != null);

        form.findViewById(R.id.buttoncontinue).performClick();
        Phone.settle();
        // Alerts sit under chat_rooms_news_alerts/r1 keyed by a child key the test does not know,
        // so the single value is taken by iteration.
        Map<String, Map<String, Object>> alerts = (Map<String, Map<String, Object>>) Phone.read("chat_rooms_news_alerts/r1");
        assertEquals(1, alerts.size());
        Map<String, Object> alert = alerts.values().iterator().next();
        // The typed title robo is stored upper-cased.
        assertEquals("ROBO", alert.get("title"));
        assertEquals("Two men on a motorbike", alert.get("text"));
        assertEquals("Stay inside", alert.get("recommendations1"));
        // The second recommendation field was left empty and is stored as an empty string.
        assertEquals("", alert.get("recommendations2"));
        assertEquals("alert", alert.get("type"));
        assertEquals("Theft", alert.get("type_name"));
        assertEquals("t1", alert.get("type_id"));
        // The stored confidentiality name is whatever the spinner shows as selected at publish
        // time.
        assertEquals(confidentiality.getSelectedItem(), alert.get("confidentiality_name"));
        assertEquals("ua", alert.get("admin_id"));
        // The admin name joins the profile's first name with the last name that becomeUser wrote.
        assertEquals("Ana Ruiz", alert.get("admin_name"));
        // The expiry is stored as epoch milliseconds of the chosen day at 14:30, parsed here in
        // the JVM's default time zone.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy-HH:mm:ss").parse("01-15-2030-14:30:00").getTime(), alert.get("expiration"));
        // The picture is stored as a URL whose path contains /alertas/.
        assertTrue(((String) alert.get("picture")).contains("/alertas/"));
        // location holds the remaining point under key 0, with lat and lng values.
        Map<String, Object> located = (Map<String, Object>) ((Map<String, Object>) alert.get("location")).get("0");
        assertEquals(point, new LatLng((Double) located.get("lat"), (Double) located.get("lng")));
        // Publishing finishes the form.
        assertTrue(form.isFinishing());
    }
}
