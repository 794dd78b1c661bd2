// Stand-in for the device: starts the app the way Android does, under Robolectric. The backend
// stand-in comes up first, at the address of the app's parse_server setting, then the Application
// named in the manifest and the LAUNCHER activity; the first screen is saved as
// target/start-screen.png. Run: mvn -q test -Dtest=Launcher
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import backend.ParseBackend;

import com.welnovik.photo.audio.video.recovery.R;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static ParseBackend backend;

    @Test
    public void start() throws Exception {
        backendUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        runFor(3000);
        save(activity, "target/start-screen.png");
        System.out.println("Started " + launcher.getName() + "; first screen saved to target/start-screen.png");
    }

    /** Starts the backend stand-in once per process, on the port of the app's parse_server setting. */
    public static void backendUp() throws IOException {
        if (backend == null) {
            String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server);
            backend = ParseBackend.start(Uri.parse(server).getPort());
        }
    }

    /** Lets the main thread run what the app and the network post to it, as a device would. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Posted work runs only during these idle calls; on a device the main thread runs it
            // as it arrives.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Saves what the activity's window shows as a PNG. */
    public static void save(Activity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
