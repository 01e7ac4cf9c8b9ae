/*
 * Robolectric tests of the entry path. The splash screen starts the intro pager, and the pager's
 * button finishes it, after which the splash routes on to LoginActivityprin. The entry screen's
 * two buttons open sign-up and recovery. A user already stored through AdminSQLiteUser makes that
 * screen finish at once and open MainActivity with its two tabs.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Before
    public void setUp() throws Exception {
        // Called first in every test, since the last test relies on the entry screen seeing only
        // the user it inserts itself.
        Phone.reset();
    }

    @Test
    public void introPagerShowsItsPagesAndItsButtonReturnsToTheSplash() throws Exception {
        splasscrem splash = Phone.start(splasscrem.class);
        // A one-slot array lets the lambda below store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls until the splash has started its next screen; that intent is then used to launch
        // the pager, so the pager gets the extras the splash gave it.
        Phone.until(() -> (next[0] = Phone.nextIntent()) != null);
        PagerActivity pager = Phone.start(PagerActivity.class, next[0]);
        ViewPager pages = pager.findViewById(R.id.viewpagerintro);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(((TextView) pages.getChildAt(0)).getText().length() > 0);
        pager.findViewById(R.id.buttonfinintro).performClick();
        assertTrue(pager.isFinishing());
        // Back on the splash, onStart routes the later start.
        splash.onStart();
        // The same slot is reused, and this time the intent caught must name the entry screen
        // rather than the pager.
        Phone.until(() -> (next[0] = Phone.nextIntent()) != null);
        assertEquals(LoginActivityprin.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void entryButtonsOpenSignUpAndRecovery() throws Exception {
        LoginActivityprin entry = Phone.start(LoginActivityprin.class);
        entry.findViewById(R.id.buttoncrear).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.buttonrecuperar).performClick();
        assertEquals(Activityrecuperarusu.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedUserLandsOnHomeWithBothTabs() throws Exception {
        // The full user row is in place before the entry screen starts, which is what makes it
        // finish at once and hand over to MainActivity.
        new AdminSQLiteUser(RuntimeEnvironment.getApplication(), "adminuser", null, 1)
                .insertuser("u1", "Ana", "Ruiz", "Bogotá", "Colombia", "CO", "ana@example.com", "c1",
                        "3001234567", "http://pic", 4.6, -74.08, 1, "dev");
        LoginActivityprin entry = Phone.start(LoginActivityprin.class);
        assertTrue(entry.isFinishing());
        MainActivity home = Phone.follow(entry, MainActivity.class);
        TabLayout tabs = home.findViewById(R.id.tab_layoutmain);
        assertEquals(2, tabs.getTabCount());
        assertEquals("SOS", tabs.getTabAt(0).getText().toString());
        assertEquals("Groups", tabs.getTabAt(1).getText().toString());
    }
}
