package ruok.ddr.com.appruok;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    static final String BOGOTA = "ChIJKcumLf2bP44RFDmjIFVjnSM";
    static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        Phone.mapsApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GroupsTest.room("r1", "Vecinos Norte", BOGOTA, "000001", "ua");
        Map<String, Object> map = new HashMap<>();
        map.put("chat_rooms/r1/room_picture", "http://pic/r1");
        map.put("chat_rooms_members/r1/ub/role", "normal");
        map.put("chat_by_users/ub/r1", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
        Phone.becomeUser("ub", "Beto", "Bogotá", BOGOTA);
        Phone.becomeUser("ua", "Ana", "Bogotá", BOGOTA);
    }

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

    static Main2Activity group(String name) throws Exception {
        return Phone.start(Main2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra("id", "r1").putExtra("name", name));
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void adminGroupScreenCountsResponsesAndOpensEverything() throws Exception {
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
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Tabalert);
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabCount());

        Phone.until(() -> screen.findViewById(R.id.buttonare).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.buttonare).performClick();
        GroupsTest.answer(screen, DialogInterface.BUTTON_POSITIVE);
        assertNull(Phone.read("chat_rooms_responses/r1/list/ua"));
        assertEquals(View.GONE, screen.findViewById(R.id.buttonare).getVisibility());

        screen.findViewById(R.id.toolbara).performClick();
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
        Phone.until(() -> pager.getAdapter() != null);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Tabalertusu);
        Phone.until(() -> screen.findViewById(R.id.buttonareuser).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.linearstatus).getVisibility());
        ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabAt(1).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fabaddachat).getVisibility());
        screen.findViewById(R.id.fabaddachat).performClick();
        assertEquals(".Listadoparachat", next(screen));
    }
}
