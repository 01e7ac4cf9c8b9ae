/*
 * Robolectric tests of the group screens against the database reached through FirebaseDatabase.
 * They cover creating a room with a photo and a per-city code counter, joining by city and code or
 * by QR, joining from the rooms near a simulated fix, and an admin's handling of members and join
 * requests. Static helpers seed rooms in the shape CreateJoinGroup writes, answer the latest
 * AlertDialog, find a room key by name and find RecyclerView rows by an id text; HomeTest reuses
 * answer. setUp resets Phone, grants location, camera and storage permissions and registers
 * PhoneMediaStore under the media authority before each test.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class GroupsTest {

    /**
     * Used as a city_id for rooms and users; a room's city_code is this id followed by its
     * six-digit code.
     */
    static final String BOGOTA = "ChIJKcumLf2bP44RFDmjIFVjnSM";
    static final String MEDELLIN = "ChIJuSfLrEmOG44RgBqoXD5ZxIg";

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        Phone.mapsApi();
        // Granted up front so the create screen can open the camera and the nearby list can read a
        // fix; the prompt test denies location again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives the photo flow in takePhoto a content provider under the media authority to work
        // against.
        Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
    }

    /** A room as CreateJoinGroup writes it, with its admin. */
    static void room(String key, String name, String cityId, String code, String adminId) {
        // All paths go in one updateChildren call, so the room, the admin's chat_by_users entry
        // and the admin role are written together. city_code is cityId plus code, for example
        // MEDELLIN plus 000007, which is the text a QR join scans. No size is set here.
        Map<String, Object> map = new HashMap<>();
        map.put("chat_rooms/" + key + "/name", name);
        map.put("chat_rooms/" + key + "/type", "Family & Friends");
        map.put("chat_rooms/" + key + "/code", code);
        map.put("chat_rooms/" + key + "/city_id", cityId);
        map.put("chat_rooms/" + key + "/city_code", cityId + code);
        map.put("chat_rooms/" + key + "/city_detail", "Bogotá, Colombia");
        map.put("chat_rooms/" + key + "/numbers_members", 1);
        map.put("chat_rooms/" + key + "/room_picture", "http://pic/" + key);
        map.put("chat_rooms/" + key + "/timestamp", ServerValue.TIMESTAMP);
        map.put("chat_by_users/" + adminId + "/" + key, true);
        map.put("chat_rooms_members/" + key + "/" + adminId + "/role", "admin");
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
    }

    static void answer(Activity activity, int button) throws Exception {
        // Clicks the given button of the most recent AlertDialog, DialogInterface.BUTTON_POSITIVE
        // or BUTTON_NEGATIVE, then settles so the writes that answer starts can be read right
        // after.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Phone.settle();
    }

    static String keyOf(String name) throws Exception {
        // Walks every room under chat_rooms and returns the push key of the first whose name
        // matches, or null when none does; with two rooms of one name, the map's iteration order
        // decides.
        Map<String, Map<String, Object>> rooms = (Map<String, Map<String, Object>>) Phone.read("chat_rooms");
        for (Map.Entry<String, Map<String, Object>> room : rooms.entrySet()) {
            if (name.equals(room.getValue().get("name"))) {
                return room.getKey();
            }
        }
        return null;
    }

    /** Beto, accepted into the room after his request, is asked nothing more. */
    static void acceptedLaterIsAskedNothing(String room) throws Exception {
        // The latest dialog is kept before the membership write and compared by identity after it:
        // any new prompt shown in reaction to the new chat_by_users entry would replace it as the
        // latest.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // The user id is fixed to ub, the joining user in both tests that call this.
        FirebaseDatabase.getInstance().getReference("chat_by_users/ub/" + room).setValue(true);
        Phone.settle();
        assertTrue(last == ShadowAlertDialog.getLatestAlertDialog());
    }

    static String message() {
        // Reads the message of whichever AlertDialog is latest, so each check must come right
        // after the dialog it means.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Drives the two-step photo flow. The camera result comes back with no data and the screen
     * then starts a second activity for result. That one returns a 180 by 180 bitmap in the data
     * extra, after which the preview ImageView must hold a drawable.
     */
    private void takePhoto(CreateJoinGroup create) throws Exception {
        create.findViewById(R.id.imageViewbtnnat).performClick();
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
        assertNotNull(((ImageView) create.findViewById(R.id.imageViewnatid)).getDrawable());
    }

    @Test
    public void createGroupWritesTheRoomAndTheNextCode() throws Exception {
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
        CreateJoinGroup create = Phone.start(CreateJoinGroup.class);
        // A good size does not make a bad name good, and a size too long for a number is refused.
        ((EditText) create.findViewById(R.id.input_namegroup)).setText("Vecinos 1");
        ((EditText) create.findViewById(R.id.input_syze)).setText("12");
        assertFalse(create.findViewById(R.id.buttoncreate).isEnabled());
        ((EditText) create.findViewById(R.id.input_syze)).setText("123456789012");
        assertFalse(create.findViewById(R.id.buttoncreate).isEnabled());
        ((EditText) create.findViewById(R.id.input_namegroup)).setText("Vecinos Norte");
        ((EditText) create.findViewById(R.id.input_syze)).setText("");
        // An empty size also keeps the button disabled, so both an accepted name and a size that
        // parses are needed.
        assertFalse(create.findViewById(R.id.buttoncreate).isEnabled());
        ((EditText) create.findViewById(R.id.input_syze)).setText("12");
        assertTrue(create.findViewById(R.id.buttoncreate).isEnabled());
        takePhoto(create);
        create.findViewById(R.id.buttoncreate).performClick();
        // No second tap before the counter moves on, which would give the same code again.
        assertFalse(create.findViewById(R.id.buttoncreate).isEnabled());
        // Settling before the reads lets the asynchronous writes that the click started land
        // first.
        Phone.settle();

        Map<String, Object> rooms = (Map<String, Object>) Phone.read("chat_rooms");
        assertEquals(1, rooms.size());
        String key = rooms.keySet().iterator().next();
        Map<String, Object> room = (Map<String, Object>) rooms.get(key);
        assertEquals("Vecinos Norte", room.get("name"));
        // The first room in a city gets 000001: the counter at chat_rooms_counts for that city
        // goes from nothing to 1 and is zero-padded to six digits.
        assertEquals("000001", room.get("code"));
        assertEquals(BOGOTA + "000001", room.get("city_code"));
        assertEquals("Bogotá, Colombia", room.get("city_detail"));
        // The size is read back as 12L because the database returns whole numbers as Long.
        assertEquals(12L, room.get("size"));
        // licensepicture holds where the uploaded photo went, under a pasaport path.
        assertTrue(((String) room.get("licensepicture")).contains("/pasaport/"));
        assertEquals("admin", Phone.read("chat_rooms_members/" + key + "/ua/role"));
        assertEquals(true, Phone.read("chat_by_users/ua/" + key));
        assertEquals(1L, Phone.read("chat_rooms_counts/" + BOGOTA + "/value"));

        ((EditText) create.findViewById(R.id.input_namegroup)).setText("Vecinos Sur");
        // A second create on the same screen reuses the photo taken above and moves the counter to
        // 2, giving BOGOTA plus 000002. keyOf finds the room by name because its push key is not
        // known.
        create.findViewById(R.id.buttoncreate).performClick();
        Phone.settle();
        assertEquals(2L, Phone.read("chat_rooms_counts/" + BOGOTA + "/value"));
        assertEquals(BOGOTA + "000002", Phone.read("chat_rooms/" + keyOf("Vecinos Sur") + "/city_code"));
    }

    @Test
    public void joinByCityAndCodeOrByQr() throws Exception {
        // The room is in MEDELLIN while ub is registered in BOGOTA, so joining it must go through
        // the city search rather than the user's own city.
        room("rm", "Vecinos Centro", MEDELLIN, "000007", "ua");
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        final CreateJoinGroup join = Phone.start(CreateJoinGroup.class);
        ((RadioButton) join.findViewById(R.id.rdbjoin)).setChecked(true);
        ((SearchView) join.findViewById(R.id.autoCompletegroupj)).setQuery("Medellin", false);
        final ListView cities = join.findViewById(R.id.listViewnamecountryj);
        // Polls until the search lists exactly one city; clicking it puts the full city name into
        // the search box.
        Phone.until(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1);
        shadowOf(cities).performItemClick(0);
        assertEquals("Medellín, Colombia", ((SearchView) join.findViewById(R.id.autoCompletegroupj)).getQuery().toString());

        ((EditText) join.findViewById(R.id.editTextnumgroup)).setText("000008");
        // No room in this city has code 000008, so the reply is the not-found message instead of a
        // join prompt.
        join.findViewById(R.id.buttonjoin).performClick();
        Phone.settle();
        assertEquals("Non-existent group try another code thanks", message());

        ((EditText) join.findViewById(R.id.editTextnumgroup)).setText("000007");
        join.findViewById(R.id.buttonjoin).performClick();
        Phone.settle();
        assertEquals("Desea formar parte del grupo \nVecinos Centro", message());
        // Accepting the prompt files a request with a timestamp under chat_rooms_request for rm
        // and ub.
        answer(join, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Phone.read("chat_rooms_request/rm/ub/timestamp"));

        // The QR holds the city id and the code.
        FirebaseDatabase.getInstance().getReference("chat_rooms_request").removeValue();
        join.findViewById(R.id.botonscan).performClick();
        Intent scan = shadowOf(join).getNextStartedActivityForResult().intent;
        shadowOf(join).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", MEDELLIN + "000007").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Phone.settle();
        answer(join, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Phone.read("chat_rooms_request/rm/ub/timestamp"));
        acceptedLaterIsAskedNothing("rm");
    }

    @Test
    public void joinFromTheNearbyList() throws Exception {
        // Two rooms are in BOGOTA and one in MEDELLIN, and r3 shares code 000001 with r1. The list
        // for the fix's city must therefore show two rooms, and the code must resolve to r1.
        room("r1", "Vecinos Norte", BOGOTA, "000001", "ua");
        room("r2", "Club Sur", BOGOTA, "000002", "ua");
        room("r3", "Vecinos Centro", MEDELLIN, "000001", "ua");
        // ua is set up first so the rooms' admin has a profile; the later becomeUser call leaves
        // ub as the current user.
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
        // Beto lives in Medellín and is in Bogotá now: the codes are those of the rooms here.
        Phone.becomeUser("ub", "Beto", "Medellín", MEDELLIN);
        final Joingrouplist nearby = Phone.start(Joingrouplist.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.65);
        fix.setLongitude(-74.05);
        fix.setTime(System.currentTimeMillis());
        // The fix is handed to the activity's LocationManager. The list then shows the rooms of
        // the city found for the fix, not of ub's home city.
        shadowOf((LocationManager) nearby.getSystemService(LocationManager.class)).simulateLocation(fix);
        final ListView rooms = nearby.findViewById(R.id.listviewjoin);
        Phone.until(() -> rooms.getAdapter() != null);
        assertEquals(2, rooms.getAdapter().getCount());
        assertEquals("Bogotá, Colombia", ((TextView) nearby.findViewById(R.id.textViewcityjoin)).getText().toString());
        ((EditText) nearby.findViewById(R.id.editTextsearchjoin)).setText("norte");
        // The search text filters by name regardless of case: norte keeps only Vecinos Norte, so
        // one row is left.
        assertEquals(1, rooms.getAdapter().getCount());

        shadowOf(rooms).performItemClick(0);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("Vecinos Norte", ((TextView) choice.findViewById(R.id.textViewnameg)).getText().toString());
        // The code button opens an AlertDialog whose view is an EditText. The code typed there is
        // checked before a second dialog asks whether to send the request.
        choice.findViewById(R.id.buttoncode).performClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(code).getView()).setText("000001");
        answer(nearby, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Do you want to sent a Request to \nVecinos Norte?", message());
        answer(nearby, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Phone.read("chat_rooms_request/r1/ub/timestamp"));
        // Sending also writes an admin notification for the room, keyed by the requester, with the
        // room name as title and the requester's name and last name in the body.
        assertEquals("Vecinos Norte", Phone.read("chat_rooms_admin_notifications/r1/ub/title"));
        assertEquals("Beto Ruiz wants to join this group", Phone.read("chat_rooms_admin_notifications/r1/ub/body"));

        // Its QR holds the code alone.
        FirebaseDatabase.getInstance().getReference("chat_rooms_request").removeValue();
        // Here the QR carries only the six-digit code, since the room was already picked from the
        // list.
        choice.findViewById(R.id.buttonjoinscan).performClick();
        Intent scan = shadowOf(nearby).getNextStartedActivityForResult().intent;
        shadowOf(nearby).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "000001").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Phone.settle();
        answer(nearby, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Phone.read("chat_rooms_request/r1/ub/timestamp"));
        acceptedLaterIsAskedNothing("r1");
    }

    @Test
    public void nearbyListStartsOnceLocationIsAllowedInThePrompt() throws Exception {
        room("r1", "Vecinos Norte", BOGOTA, "000001", "ua");
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        // With location denied at start, the first permission the screen asks for must be fine
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final Joingrouplist nearby = Phone.start(Joingrouplist.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(nearby).getLastRequestedPermission().requestedPermissions[0]);
        // Granting in the shadow and then calling onRequestPermissionsResult with the activity's
        // own request code acts as the user allowing location in the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        nearby.onRequestPermissionsResult(shadowOf(nearby).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // A fix is fed to every provider, after which the list must fill with r1 alone.
        HomeTest.located();
        final ListView rooms = nearby.findViewById(R.id.listviewjoin);
        Phone.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
    }

    /**
     * Returns the holder of the attached child whose idView text equals id, or throws
     * AssertionError. Only children currently laid out are searched, so a row that has not been
     * bound is not found.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, String id, int idView) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(idView);
            if (id.equals(text.getText().toString())) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void groupInfoAndMembership() throws Exception {
        room("r1", "Vecinos Norte", BOGOTA, "000001", "ua");
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        Phone.becomeUser("uc", "Carla", "Bogotá", BOGOTA);
        Phone.becomeUser("ud", "Dora", "Bogotá", BOGOTA);
        // One update seeds member uc with an SOS response, member uf with a profile but no
        // picture, and pending requests from ub and ud.
        Map<String, Object> map = new HashMap<>();
        map.put("chat_rooms_members/r1/uc/role", "normal");
        // A member whose profile has no picture.
        map.put("chat_rooms_members/r1/uf/role", "normal");
        map.put("users/uf/name", "Fede");
        map.put("users/uf/last_name", "Gil");
        map.put("users/uf/email", "fede@example.com");
        map.put("chat_by_users/uc/r1", true);
        map.put("chat_rooms_responses/r1/list/uc/color", "yellow");
        map.put("chat_rooms_request/r1/ub/timestamp", 1L);
        map.put("chat_rooms_request/r1/ud/timestamp", 2L);
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
        // The admin ua is made current last so the info screen opens as that user; the admin extra
        // opens it with the admin controls.
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);

        final Maininfogroup info = Phone.start(Maininfogroup.class,
                new Intent(RuntimeEnvironment.getApplication(), Maininfogroup.class).putExtra("id", "r1").putExtra("admin", true));
        assertEquals("Vecinos Norte", ((TextView) info.findViewById(R.id.textViewtitlegrup)).getText().toString());
        assertEquals("Family & Friends", ((TextView) info.findViewById(R.id.textViewtypegrup)).getText().toString());
        assertEquals("000001", ((TextView) info.findViewById(R.id.textViewcodegrup)).getText().toString());
        assertEquals("Bogotá, Colombia", ((TextView) info.findViewById(R.id.textViewdetailcity)).getText().toString());
        assertNotNull(((ImageView) info.findViewById(R.id.imageViewicogrup)).getDrawable());
        final RecyclerView members = info.findViewById(R.id.listViewr);
        final RecyclerView requests = info.findViewById(R.id.listViewreq);
        // Waits for three members, ua, uc and uf, and for two request rows; only ua's role label
        // reads Admin.
        Phone.until(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3 && requests.getChildCount() == 2);
        assertEquals("Admin", ((TextView) row(members, "ua", R.id.textViewidadad).itemView.findViewById(R.id.textViewadmincont)).getText().toString());
        assertEquals("", ((TextView) row(members, "uc", R.id.textViewidadad).itemView.findViewById(R.id.textViewadmincont)).getText().toString());

        // A request refused is only removed, and the other one stays listed; a request accepted
        // makes a member.
        row(requests, "ud", R.id.textViewreqid).itemView.performClick();
        answer(info, DialogInterface.BUTTON_NEGATIVE);
        assertNull(Phone.read("chat_rooms_request/r1/ud"));
        assertNull(Phone.read("chat_rooms_members/r1/ud"));
        // The request list updates from the database, so this polls until only ub's row is left
        // after ud's is removed.
        Phone.until(() -> requests.getChildCount() == 1 && row(requests, "ub", R.id.textViewreqid) != null);
        row(requests, "ub", R.id.textViewreqid).itemView.performClick();
        answer(info, DialogInterface.BUTTON_POSITIVE);
        assertEquals("normal", Phone.read("chat_rooms_members/r1/ub/role"));
        assertEquals(true, Phone.read("chat_by_users/ub/r1"));
        assertNull(Phone.read("chat_rooms_request/r1/ub"));

        // A member made admin, then normal again, then deleted.
        row(members, "uc", R.id.textViewidadad).itemView.performClick();
        // Item 0 of the member menu promotes the member to admin.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("admin", Phone.read("chat_rooms_members/r1/uc/role"));
        ((TextView) row(members, "uc", R.id.textViewidadad).itemView.findViewById(R.id.textViewadmincont)).setText("Admin");
        row(members, "uc", R.id.textViewidadad).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("normal", Phone.read("chat_rooms_members/r1/uc/role"));
        ((TextView) row(members, "uc", R.id.textViewidadad).itemView.findViewById(R.id.textViewadmincont)).setText("");
        row(members, "uc", R.id.textViewidadad).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(Phone.read("chat_rooms_members/r1/uc"));
        assertNull(Phone.read("chat_by_users/uc/r1"));
        assertNull(Phone.read("chat_rooms_responses/r1/list/uc"));

        info.findViewById(R.id.lineshare).performClick();
        // Sharing starts a chooser that wraps the send intent, so the text is read from the intent
        // inside EXTRA_INTENT.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join my help group this is my code 000001", share.getStringExtra(Intent.EXTRA_TEXT));

        // Beto leaves.
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        Maininfogroup mine = Phone.start(Maininfogroup.class,
                new Intent(RuntimeEnvironment.getApplication(), Maininfogroup.class).putExtra("id", "r1"));
        mine.findViewById(R.id.buttonexitgroupa).performClick();
        answer(mine, DialogInterface.BUTTON_POSITIVE);
        assertNull(Phone.read("chat_rooms_members/r1/ub"));
        assertNull(Phone.read("chat_by_users/ub/r1"));
        // After leaving the group, the screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupNeedsAPhotoAndAScanNeedsACode() throws Exception {
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
        CreateJoinGroup create = Phone.start(CreateJoinGroup.class);
        ((EditText) create.findViewById(R.id.input_namegroup)).setText("Vecinos Norte");
        // Without a photo, the create click shows a toast and nothing is written under chat_rooms.
        create.findViewById(R.id.buttoncreate).performClick();
        Phone.settle();
        assertEquals("Please take a picture", ShadowToast.getTextOfLatestToast());
        assertNull(Phone.read("chat_rooms"));

        create.findViewById(R.id.botonscan).performClick();
        Intent scan = shadowOf(create).getNextStartedActivityForResult().intent;
        // 12345 is refused as a QR code and the next scan is cancelled; each shows its own toast,
        // and neither writes a request.
        shadowOf(create).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "12345").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("The QR code is invalid", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.botonscan).performClick();
        scan = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
        assertEquals("You cancelled the scanning", ShadowToast.getTextOfLatestToast());
        assertNull(Phone.read("chat_rooms_request"));
    }
}
