/*
 * Robolectric tests of the group screen, Main2Activity, and of MapsActivityalert, run against
 * Firebase Realtime Database state that FirebaseDatabase calls seed. setUp builds group r1 with ua
 * handed to GroupsTest.room and adds ub as a normal member. It then signs in ub and then ua, so ua
 * is the current user unless a test switches to ub. Each test seeds responses or alerts with the
 * static helpers and opens the screen. It then uses Phone.until to wait for asynchronous data to
 * show, and checks both the views and the stored paths.
 */
package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.maps.model.LatLng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * The same city id is passed to the group and to both users, so their city fields match.
     */
    static final String BOGOTA = "ChIJKcumLf2bP44RFDmjIFVjnSM";
    /**
     * One day in milliseconds, 86,400,000, kept long for timestamp arithmetic.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        Phone.mapsApi();
        // Location permission is granted up front so the reply path's location requests are
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GroupsTest.room("r1", "Vecinos Norte", BOGOTA, "000001", "ua");
        Map<String, Object> map = new HashMap<>();
        map.put("chat_rooms_members/r1/ub/role", "normal");
        map.put("chat_by_users/ub/r1", true);
        // Both paths go in one updateChildren call, so the membership and the user's chat list are
        // written together.
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        // ua is signed in last. The member tests call becomeUser for ub again to switch.
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
    }

    /**
     * Writes one response under list/<user>. day and timestamp are both set age milliseconds in
     * the past; for example, age 3 * DAY puts them 259,200,000 ms before now.
     */
    static void response(String user, String color, long age) {
        Map<String, Object> map = new HashMap<>();
        map.put("color", color);
        map.put("name", user);
        map.put("picture", "http://pic/" + user);
        map.put("lat", 4.65);
        map.put("lng", -74.05);
        map.put("type", "alert-response");
        map.put("day", System.currentTimeMillis() - age);
        map.put("timestamp", System.currentTimeMillis() - age);
        FirebaseDatabase.getInstance().getReference("chat_rooms_responses/r1/list").child(user).setValue(map);
    }

    /**
     * Opens the group screen for r1, with the given name as the "name" extra.
     */
    static Main2Activity group(String name) throws Exception {
        return Phone.start(Main2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra("id", "r1").putExtra("name", name));
    }

    /**
     * Each call takes the next pending started intent, so the calls must follow the clicks in the
     * same order. It returns the short name, such as ".MapsActivity".
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void adminGroupScreenCountsResponsesAndOpensEverything() throws Exception {
        // Two of the five answers are three days old. The expected counts are red 2 (ua plus the
        // old uf), yellow 1 and green 1 (only ud), so the old red still counts while the old green
        // does not.
        response("ua", "red", 0);
        response("uc", "yellow", 0);
        response("ud", "green", 0);
        response("ue", "green", 3 * DAY);
        response("uf", "red", 3 * DAY);
        final Main2Activity screen = group("Vecinos Norte");
        Phone.until(() -> screen.findViewById(R.id.linearstatus).getVisibility() == View.VISIBLE);
        assertEquals("2 Members", ((TextView) screen.findViewById(R.id.textViewredm)).getText().toString());
        assertEquals("1 Members", ((TextView) screen.findViewById(R.id.textViewyellowm)).getText().toString());
        assertEquals("1 Members", ((TextView) screen.findViewById(R.id.textViewgreenm)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.viewpagera);
        // The admin's first page is Tabalert, and the screen has two tabs.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Tabalert);
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabCount());

        Phone.until(() -> screen.findViewById(R.id.buttonare).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.buttonare).performClick();
        // The button shows because ua has an answer; confirming the dialog deletes ua's response
        // and hides the button.
        GroupsTest.answer(screen, DialogInterface.BUTTON_POSITIVE);
        assertNull(Phone.read("chat_rooms_responses/r1/list/ua"));
        assertEquals(View.GONE, screen.findViewById(R.id.buttonare).getVisibility());

        screen.findViewById(R.id.toolbara).performClick();
        // The toolbar, the map line, the add button and the menu item each open one screen; two of
        // these routes lead to MainewAlert.
        assertEquals(".Maininfogroup", next(screen));
        screen.findViewById(R.id.linemap).performClick();
        assertEquals(".MapsActivity", next(screen));
        screen.findViewById(R.id.fabadda).performClick();
        assertEquals(".MainewAlert", next(screen));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_addlist));
        assertEquals(".MainewAlert", next(screen));
    }

    @Test
    public void memberGroupScreenHasTheMemberPagerAndChat() throws Exception {
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        response("ub", "red", 0);
        final Main2Activity screen = group("Vecinos Norte");
        final ViewPager pager = screen.findViewById(R.id.viewpagera);
        // The member pager gets its adapter later, so the test waits until it is set before
        // reading page 0.
        Phone.until(() -> pager.getAdapter() != null);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Tabalertusu);
        Phone.until(() -> screen.findViewById(R.id.buttonareuser).getVisibility() == View.VISIBLE);
        // A member sees the reply button but not the admin's status counts.
        assertEquals(View.GONE, screen.findViewById(R.id.linearstatus).getVisibility());
        ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabAt(1).select();
        // On the second tab, the chat button shows and opens the member list for a new chat.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fabaddachat).getVisibility());
        screen.findViewById(R.id.fabaddachat).performClick();
        assertEquals(".Listadoparachat", next(screen));
    }

    /**
     * Writes one alert with updateChildren. location/0 and location/1 give two points, which the
     * screen reads as an ordered list, and a null picture leaves that field out.
     */
    static void alert(String key, String type, String adminId, long timestamp, long expiration, String picture) {
        Map<String, Object> map = new HashMap<>();
        map.put("admin_id", adminId);
        map.put("admin_name", "Admin " + adminId);
        map.put("admin_picture", "http://pic/" + adminId);
        map.put("title", "TITLE " + key);
        map.put("text", "Text of " + key);
        map.put("type", type);
        map.put("type_name", "Robbery");
        map.put("confidentiality_name", "Public");
        map.put("recommendations1", "Stay inside");
        map.put("recommendations2", "");
        map.put("timestamp", timestamp);
        map.put("expiration", expiration);
        map.put("location/0/lat", 4.61);
        map.put("location/0/lng", -74.07);
        map.put("location/1/lat", 4.62);
        map.put("location/1/lng", -74.08);
        if (picture != null) {
            map.put("picture", picture);
        }
        FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts/r1").child(key).updateChildren(map);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, String id, int idView) {
        return GroupsTest.row(list, id, idView);
    }

    @Test
    public void adminSeesUnexpiredAlertsDeletesAndReplies() throws Exception {
        long now = System.currentTimeMillis();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "alert.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // Four alerts: a1 by another admin with a picture, a2 a notice by ua, a3 already expired
        // (its expiration one second ago), and a4 the newest but marked inactive. Only a1 and a2
        // should be listed, newest first, so a2 (now - 1000) sits above a1 (now - 2000).
        alert("a1", "alert", "uz", now - 2000, now + DAY, android.net.Uri.fromFile(picture).toString());
        alert("a2", "notice", "ua", now - 1000, now + DAY, null);
        alert("a3", "alert", "uz", now - 3000, now - 1000, null);
        alert("a4", "alert", "uz", now - 500, now + DAY, null);
        FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts/r1/a4/active").setValue(false);
        final Main2Activity screen = group("Vecinos Norte");
        final RecyclerView alerts = screen.findViewById(R.id.recychadmin);
        Phone.until(() -> alerts.getAdapter() != null && alerts.getChildCount() == 2);
        // HomeTest.located supplies the location that the reply later needs.
        HomeTest.located();
        assertEquals("a2", ((TextView) alerts.getChildAt(0).findViewById(R.id.textViewidalert)).getText().toString());
        assertEquals("a1", ((TextView) alerts.getChildAt(1).findViewById(R.id.textViewidalert)).getText().toString());
        // a1, an alert by another admin, offers the admin the reply area.
        assertEquals(View.VISIBLE, row(alerts, "a1", R.id.textViewidalert).itemView.findViewById(R.id.linearreply).getVisibility());

        // The picture opens the zoom dialog, the map the alert's points.
        final View photo = row(alerts, "a1", R.id.textViewidalert).itemView.findViewById(R.id.imageViewalert);
        Phone.until(() -> photo.getVisibility() == View.VISIBLE);
        photo.performClick();
        // Clicking the photo opens a dialog whose image loads asynchronously, so the test waits
        // for its drawable.
        final ImageView zoom = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.imageViewd);
        Phone.until(() -> zoom.getDrawable() != null);
        row(alerts, "a1", R.id.textViewidalert).itemView.findViewById(R.id.imageViewmapalert).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapsActivityalert.class.getName(), map.getComponent().getClassName());
        // Stored as "TITLE a1", the title reaches the map upper-cased, as "TITLE A1".
        assertEquals("TITLE A1", map.getStringExtra("name"));
        // Checking index 1 shows that the point order survives the trip through the intent.
        assertEquals(new LatLng(4.62, -74.08), ((ArrayList<LatLng>) map.getSerializableExtra("array")).get(1));

        View notice = row(alerts, "a2", R.id.textViewidalert).itemView;
        notice.performClick();
        notice.findViewById(R.id.imageViewdelalert).performClick();
        // Deleting the notice sets its active flag to false rather than removing it, and the list
        // drops to one row.
        GroupsTest.answer(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(false, Phone.read("chat_rooms_news_alerts/r1/a2/active"));
        Phone.until(() -> alerts.getChildCount() == 1);

        View alert = row(alerts, "a1", R.id.textViewidalert).itemView;
        alert.performClick();
        alert.findViewById(R.id.linearreply).performClick();
        // Choosing yellow writes the color, the type "alert-response" and, under
        // chat_rooms_responses_alerts, the alert's id; a1's reply area is then hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutYellow).performClick();
        Phone.settle();
        assertEquals("yellow", Phone.read("chat_rooms_responses/r1/list/ua/color"));
        assertEquals("alert-response", Phone.read("chat_rooms_responses/r1/list/ua/type"));
        assertEquals("a1", Phone.read("chat_rooms_responses_alerts/r1/ua/alert_id"));
        Phone.until(() -> alerts.getChildCount() == 1 && row(alerts, "a1", R.id.textViewidalert)
                .itemView.findViewById(R.id.linearreply).getVisibility() == View.GONE);

        // The last alert deleted leaves the placeholder.
        FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts/r1/a1/active").setValue(false);
        Phone.until(() -> alerts.getChildCount() == 0
                && screen.findViewById(R.id.textViewtabalert).getVisibility() == View.VISIBLE);
    }

    @Test
    public void memberRepliesToTheNewestAlert() throws Exception {
        long now = System.currentTimeMillis();
        // The member case: the alert is ua's, and ub answers red through linearreplyusu, which
        // writes the same paths.
        alert("a1", "alert", "ua", now - 1000, now + DAY, null);
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        final Main2Activity screen = group("Vecinos Norte");
        final RecyclerView alerts = screen.findViewById(R.id.recychatusu);
        Phone.until(() -> alerts.getAdapter() != null && alerts.getChildCount() == 1);
        HomeTest.located();
        View alert = alerts.getChildAt(0);
        assertEquals(View.VISIBLE, alert.findViewById(R.id.linearreplyusu).getVisibility());
        alert.performClick();
        alert.findViewById(R.id.linearreplyusu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutRed).performClick();
        Phone.settle();
        assertEquals("red", Phone.read("chat_rooms_responses/r1/list/ub/color"));
        assertEquals("a1", Phone.read("chat_rooms_responses_alerts/r1/ub/alert_id"));
        // Answering hides the member's reply area while the alert stays listed.
        Phone.until(() -> alerts.getChildCount() == 1
                && alerts.getChildAt(0).findViewById(R.id.linearreplyusu).getVisibility() == View.GONE);

        // The last alert deleted leaves the placeholder.
        FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts/r1/a1/active").setValue(false);
        Phone.until(() -> alerts.getChildCount() == 0
                && screen.findViewById(R.id.textViewtabalertusu).getVisibility() == View.VISIBLE);
    }

    /** Scrolled to the end and back, only the alert with a reply area, a map and a picture shows them. */
    static void rowsShowOnlyTheirOwn(final RecyclerView alerts, int idView, int reply, int map, int picture) throws Exception {
        Phone.until(() -> alerts.getChildCount() > 0);
        // Direction 1 scrolls down to the end and -1 scrolls back to the top, 100 pixels per step.
        // Every attached row is checked after each step, so recycled rows are seen with new data.
        for (int direction : new int[] {1, -1}) {
            while (alerts.canScrollVertically(direction)) {
                alerts.scrollBy(0, direction * 100);
                for (int i = 0; i < alerts.getChildCount(); i++) {
                    View row = alerts.getChildAt(i);
                    // Only the row whose id text is "a0" should show the reply area and the map;
                    // a0's picture is not checked.
                    int shown = "a0".equals(((TextView) row.findViewById(idView)).getText().toString()) ? View.VISIBLE : View.GONE;
                    assertEquals(shown, row.findViewById(reply).getVisibility());
                    assertEquals(shown, row.findViewById(map).getVisibility());
                    if (shown == View.GONE) {
                        assertEquals(View.GONE, row.findViewById(picture).getVisibility());
                    }
                }
            }
        }
    }

    @Test
    public void recycledAlertRowsShowOnlyTheirOwnReplyMapAndPicture() throws Exception {
        long now = System.currentTimeMillis();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "alert.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // a0 is the only alert with a picture and points. The fifteen notices have their location
        // removed, which gives enough rows to scroll and recycle.
        alert("a0", "alert", "uz", now, now + DAY, android.net.Uri.fromFile(picture).toString());
        for (int i = 1; i <= 15; i++) {
            alert("n" + i, "notice", "uz", now - i * 1000, now + DAY, null);
            FirebaseDatabase.getInstance().getReference("chat_rooms_news_alerts/r1/n" + i + "/location").removeValue();
        }
        rowsShowOnlyTheirOwn((RecyclerView) group("Vecinos Norte").findViewById(R.id.recychadmin),
                R.id.textViewidalert, R.id.linearreply, R.id.imageViewmapalert, R.id.imageViewalert);
        // The same check runs again as the member, on the member list and its view ids.
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        rowsShowOnlyTheirOwn((RecyclerView) group("Vecinos Norte").findViewById(R.id.recychatusu),
                R.id.textViewidalertusu, R.id.linearreplyusu, R.id.imageViewmapalertusu, R.id.imageViewalertusu);
    }

    @Test
    public void repliesBeforeAFixLeaveNoLocationListenerBehind() throws Exception {
        // Two phases, admin then member, and each one replies before any location is known.
        long now = System.currentTimeMillis();
        alert("a1", "alert", "uz", now - 1000, now + DAY, null);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("id", "r1").putExtra("name", "Vecinos Norte");
        // The admin replies with no fix yet, then leaves the screen.
        ActivityController<Main2Activity> admin = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        final RecyclerView alerts = admin.get().findViewById(R.id.recychadmin);
        Phone.until(() -> alerts.getChildCount() == 1);
        alerts.getChildAt(0).performClick();
        alerts.getChildAt(0).findViewById(R.id.linearreply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutRed).performClick();
        admin.pause();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        // A member replies with no fix yet; the fix that comes then ends every listener.
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        final RecyclerView own = group("Vecinos Norte").findViewById(R.id.recychatusu);
        Phone.until(() -> own.getChildCount() == 1);
        own.getChildAt(0).performClick();
        own.getChildAt(0).findViewById(R.id.linearreplyusu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutRed).performClick();
        HomeTest.located();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void alertMapShowsEveryPointUnderTheTitle() throws Exception {
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(new LatLng(4.61, -74.07));
        points.add(new LatLng(4.62, -74.08));
        // Two points are given under one title through the "name" and "array" extras.
        MapsActivityalert map = Phone.start(MapsActivityalert.class, new Intent(RuntimeEnvironment.getApplication(),
                MapsActivityalert.class).putExtra("name", "TITLE A1").putExtra("array", points));
        // Child 0 of the map fragment's view is read as the marker layer: one child per marker,
        // with the title as its content description and the Marker as its tag.
        final android.view.ViewGroup layer = (android.view.ViewGroup) ((android.view.ViewGroup)
                map.getSupportFragmentManager().findFragmentById(R.id.mapalert).getView()).getChildAt(0);
        Phone.until(() -> layer.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View marker = layer.getChildAt(i);
            assertEquals("TITLE A1", marker.getContentDescription());
            assertEquals(points.get(i), ((com.google.android.gms.maps.model.Marker) marker.getTag()).getPosition());
        }
        // The camera looks at the first point.
        View first = layer.getChildAt(0);
        // With the camera on the first point, that marker's horizontal center equals the layer's
        // center; a 480-pixel-wide layer, for example, puts it at x 240.
        assertEquals(layer.getWidth() / 2, (first.getLeft() + first.getRight()) / 2);
    }
}
