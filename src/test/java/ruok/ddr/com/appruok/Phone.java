package ruok.ddr.com.appruok;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import mapsapi.MapsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part in tests: starts activities the way the system would, runs the main looper
 * and gives the stand-ins a fresh start for every test.
 */
public final class Phone {

    private Phone() {
    }

    /** Forgets the stand-ins' data, which outlives a test in static fields. */
    public static void reset() throws Exception {
        for (String name : new String[] {"com.google.firebase.database.FirebaseDatabase",
                "com.google.firebase.auth.FirebaseAuth", "com.google.firebase.storage.FirebaseStorage"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Makes this phone the one of another user: the local row (onboarding finished) and the
     * user's profile under users/<id>.
     */
    public static void becomeUser(String id, String name, String city, String cityId) {
        AdminSQLiteUser local = new AdminSQLiteUser(RuntimeEnvironment.getApplication(), "adminuser", null, 1);
        local.getWritableDatabase().delete("user", null, null);
        local.insertuser(id, name, "Ruiz", city, "Colombia", "CO", name.toLowerCase() + "@example.com", cityId,
                "300" + id, "http://pic/" + id, 4.65, -74.05, 1, "dev");
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", name);
        profile.put("last_name", "Ruiz");
        profile.put("email", name.toLowerCase() + "@example.com");
        profile.put("picture", "http://pic/" + id);
        profile.put("phone", "300" + id);
        FirebaseDatabase.getInstance().getReference("users").child(id).updateChildren(profile);
    }

    /** Starts the maps web API stand-in and points the app's setting at it. */
    public static void mapsApi() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("maps_api", MapsApiServer.start()).commit();
    }

    /** What the database holds at a path, as getValue() gives it. */
    public static Object read(String path) throws Exception {
        final Object[] value = new Object[1];
        final boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        until(() -> done[0]);
        return value[0];
    }

    /** Runs the main looper, and its clock as time passes, until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, and its clock, for a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) throws Exception {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity an app asked for, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for, which must be of the given type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = nextIntent();
        }
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return start(type, intent);
    }
}
