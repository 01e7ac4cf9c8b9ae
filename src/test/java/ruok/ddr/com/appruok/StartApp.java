/*
 * Walks the app screen by screen inside Robolectric. Each pass builds the activity named by the
 * current intent, waits for the next intent it fires, saves its decor view and hands that intent
 * to the next pass. The walk ends when no intent comes or after the tenth screen, so two
 * activities that keep opening each other cannot loop forever.
 */
package ruok.ddr.com.appruok;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the phone. It starts the maps web API stand-in and points the app at it,
 * launches the manifest's LAUNCHER activity, runs the main looper,
 * starts each activity the app asks for, saves a PNG of each screen it reaches under
 * target/screens/ and prints the activity shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.mapsApi();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; if the manifest declares none, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity shown = null;
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible, in that
            // order.
            shown = Robolectric.buildActivity(type, intent).setup().get();
            final Intent[] next = new Intent[1];
            try {
                // An AssertionError from Phone.until is read as the activity asking for no further
                // screen, which ends the walk.
                Phone.until(() -> (next[0] = Phone.nextIntent()) != null);
            } catch (AssertionError settled) {
                next[0] = null;
            }
            // Files are numbered by step, e.g. splasscrem reached first is saved as
            // 1-splasscrem.png.
            save(shown, new File(screens, n + "-" + type.getSimpleName() + ".png"));
            intent = next[0];
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that has no size yet gives a 1x1
        // image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
