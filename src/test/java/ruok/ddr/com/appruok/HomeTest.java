/*
 * Robolectric tests of the home screen. They cover the SOS countdown, after which each of the
 * user's groups gets a red alert response carrying the last fix, and cancelling it by tapping the
 * label. They also check turning SOS off, the stored SOS state, the case of no location, and
 * listeners after a pause, plus the newest-first list of the user's groups. setUp resets Phone,
 * grants fine location and makes ua the current user in BOGOTA. groups seeds memberships, located
 * feeds one fix to each provider, and wait moves the main looper clock in whole seconds before
 * settling.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String BOGOTA = "ChIJKcumLf2bP44RFDmjIFVjnSM";

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
    }

    static void groups(String user, String... rooms) {
        // One update writes each room's membership, name, picture, timestamp and normal role. Each
        // timestamp grows by 1000 per argument position, so rooms later in the list count as
        // newer.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < rooms.length; i++) {
            map.put("chat_by_users/" + user + "/" + rooms[i], true);
            map.put("chat_rooms/" + rooms[i] + "/name", "Group " + rooms[i]);
            map.put("chat_rooms/" + rooms[i] + "/room_picture", "http://pic/" + rooms[i]);
            map.put("chat_rooms/" + rooms[i] + "/timestamp", 1700000000000L + i * 1000);
            map.put("chat_rooms_members/" + rooms[i] + "/" + user + "/role", "normal");
        }
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
    }

    static void located() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.66);
        fix.setLongitude(-74.06);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The same fix is copied to every provider the manager reports, so the screen gets it
        // whichever provider it listens to or asks for a last known location.
        for (String provider : manager.getAllProviders()) {
            Location at = new Location(fix);
            at.setProvider(provider);
            shadowOf(manager).simulateLocation(at);
        }
        Phone.settle();
    }

    /** Presses SOS once the home's button can be pressed. */
    static Button pressSos(MainActivity home) throws Exception {
        final Button sos = home.findViewById(R.id.imageButton2);
        // Polls until the button is enabled before clicking, so the press lands only once the
        // screen allows it.
        Phone.until(sos::isEnabled);
        sos.performClick();
        return sos;
    }

    static void wait(int seconds) throws Exception {
        // Moves the main looper clock forward, running the countdown's delayed steps, and then
        // settles the database work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Phone.settle();
    }

    @Test
    public void sosCountsDownThenAlertsEveryGroupUntilSafe() throws Exception {
        groups("ua", "r1", "r2");
        located();
        MainActivity home = Phone.start(MainActivity.class);
        final Button sos = pressSos(home);
        // Nothing is sent 3 seconds in, yet by 7 seconds every group has a response, so the
        // countdown ends between the two.
        wait(3);
        assertNull(Phone.read("chat_rooms_responses"));
        wait(4);
        for (String room : new String[] {"r1", "r2"}) {
            Map<String, Object> response = (Map<String, Object>) Phone.read("chat_rooms_responses/" + room + "/list/ua");
            assertEquals("red", response.get("color"));
            assertEquals("alert-sos", response.get("type"));
            assertEquals("Ana Ruiz", response.get("name"));
            assertEquals("http://pic/ua", response.get("picture"));
            // The coordinates match the fix given in located.
            assertEquals(4.66, response.get("lat"));
            assertEquals(-74.06, response.get("lng"));
            assertEquals(" ", response.get("description"));
            assertTrue(response.get("day") instanceof Long && response.get("timestamp") instanceof Long);
        }
        assertEquals(true, Phone.read("users/ua/sos"));
        assertEquals("TURN OFF \n SOS", sos.getText().toString());

        // Reopened, the home shows the stored state.
        MainActivity again = Phone.start(MainActivity.class);
        Phone.until(() -> "TURN OFF \n SOS".equals(((Button) again.findViewById(R.id.imageButton2)).getText().toString()));

        // Turning SOS off needs confirming; it removes all responses, sets sos to false and
        // restores the label.
        sos.performClick();
        GroupsTest.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertNull(Phone.read("chat_rooms_responses"));
        assertEquals(false, Phone.read("users/ua/sos"));
        assertEquals("S.O.S.", sos.getText().toString());
    }

    @Test
    public void tappingTheLabelCancelsTheCountdown() throws Exception {
        groups("ua", "r1");
        located();
        MainActivity home = Phone.start(MainActivity.class);
        final Button sos = pressSos(home);
        wait(2);
        // The label is tapped 2 seconds in, and the 6 seconds that follow pass the point where the
        // alert would have gone out.
        home.findViewById(R.id.textViewlet).performClick();
        wait(6);
        assertNull(Phone.read("chat_rooms_responses"));
        assertEquals("S.O.S.", sos.getText().toString());
        assertTrue(sos.isEnabled());
    }

    @Test
    public void cancelledInTheLastSecondNothingIsSentAndTheNextPressSendsTheKeptPlace() throws Exception {
        groups("ua", "r1");
        located();
        MainActivity home = Phone.start(MainActivity.class);
        final Button sos = pressSos(home);
        // The label is tapped 5.5 seconds in, late in the countdown, and still nothing is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        home.findViewById(R.id.textViewlet).performClick();
        wait(2);
        assertNull(Phone.read("chat_rooms_responses"));
        assertEquals("S.O.S.", sos.getText().toString());

        // The phone has no last fix now: the place read before is the one sent.
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Every last known location is cleared, so the second press can only send the place read
        // before the cancel, latitude 4.66.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, null);
        }
        sos.performClick();
        wait(7);
        assertEquals(4.66, Phone.read("chat_rooms_responses/r1/list/ua/lat"));
        assertEquals(true, Phone.read("users/ua/sos"));
    }

    @Test
    public void sosTurnedOffStaysOffWhenTheGroupsChange() throws Exception {
        groups("ua", "r1");
        located();
        MainActivity home = Phone.start(MainActivity.class);
        final Button sos = pressSos(home);
        wait(7);
        assertEquals(true, Phone.read("users/ua/sos"));
        sos.performClick();
        GroupsTest.answer(home, DialogInterface.BUTTON_POSITIVE);
        // With toasts reset, a change to the user's groups after SOS is off must show no toast and
        // write no response.
        ShadowToast.reset();
        groups("ua", "r1", "r2");
        Phone.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(Phone.read("chat_rooms_responses"));
        assertEquals(false, Phone.read("users/ua/sos"));
    }

    @Test
    public void pausedHomeListensForNoFix() throws Exception {
        groups("ua", "r1");
        located();
        // An ActivityController lets the test pause the screen after pressing SOS; once paused, no
        // location listener may remain registered.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        pressSos(home.get());
        home.pause();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().toString(), shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutALocationNothingIsSent() throws Exception {
        groups("ua", "r1");
        // No fix is ever given, so the countdown ends in the looking-for-location toast and
        // nothing is written under chat_rooms_responses.
        MainActivity home = Phone.start(MainActivity.class);
        final Button sos = pressSos(home);
        wait(7);
        assertEquals("looking for location", ShadowToast.getTextOfLatestToast());
        assertNull(Phone.read("chat_rooms_responses"));
    }

    @Test
    public void groupsListShowsEveryGroupNewestFirstAndOpensOne() throws Exception {
        MainActivity empty = Phone.start(MainActivity.class);
        // With no groups, the empty-state text becomes visible.
        Phone.until(() -> empty.findViewById(R.id.textViewsingru).getVisibility() == View.VISIBLE);

        groups("ua", "r1", "r2");
        MainActivity home = Phone.start(MainActivity.class);
        final RecyclerView rooms = home.findViewById(R.id.rvchatroom);
        Phone.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 2 && rooms.getChildCount() == 2);
        // r2 got the larger timestamp in groups, so it is listed first.
        assertEquals("Group r2", ((TextView) rooms.getChildAt(0).findViewById(R.id.textView_asunto)).getText().toString());
        assertEquals("Group r1", ((TextView) rooms.getChildAt(1).findViewById(R.id.textView_asunto)).getText().toString());
        Phone.until(() -> "Your are Member".equals(((TextView) rooms.getChildAt(0).findViewById(R.id.textView_descripcion)).getText().toString())
                && "Your are Member".equals(((TextView) rooms.getChildAt(1).findViewById(R.id.textView_descripcion)).getText().toString()));

        groups("ua", "r1", "r2", "r3");
        // A group that is gone leaves the others listed.
        FirebaseDatabase.getInstance().getReference("chat_by_users/ua/r9").setValue(true);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Phone.until(() -> rooms.getAdapter().getItemCount() == 3 && rooms.getChildCount() == 3);

        // r3, the newest room, is the first row, and opening it passes its id and name to
        // Main2Activity.
        rooms.getChildAt(0).findViewById(R.id.linearchatroom).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("r3", open.getStringExtra("id"));
        assertEquals("Group r3", open.getStringExtra("name"));
    }
}
