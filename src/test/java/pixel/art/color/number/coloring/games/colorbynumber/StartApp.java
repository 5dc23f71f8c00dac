/*
 * Boots the app under Robolectric and walks its chain of screens instead of testing anything. It
 * starts the stub server, runs the androidx startup initializers, and then opens the launcher
 * activity. For each activity it runs the looper, draws the window into a PNG, and follows the
 * next activity the app started. The run stops at ten screens, when nothing more is started, or
 * when a started class is not on the classpath.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.startup.InitializationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start (README): Robolectric is the host. It boots the Application from the manifest, then
 * opens the manifest's launcher activity, runs the main looper and follows each activity that is
 * started, writing a PNG of each screen it reaches to target/screens/. The stand-in server
 * (stubs/server) runs in the same process. Not a test: run it with {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("START stand-in server on port " + StubServer.ensureStarted());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not set up this provider on its own here, so it is created by hand
        // under the "<package>.androidx-startup" authority to run the startup initializers before
        // any activity opens.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        System.out.println("START application " + app.getClass().getName() + " booted");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/screens").mkdirs();
        // The ten-screen cap stops a loop of screens that keep starting one another.
        for (int screen = 1; next != null && screen <= 10; screen++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START " + name + " is not yet in the build");
                // Returning rather than failing ends the walk quietly, keeping the screenshots
                // taken so far.
                return;
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Five seconds of looper time lets delayed posts such as timers run before the shot is
            // taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View root = activity.getWindow().getDecorView();
            // Bitmap.createBitmap throws on a zero width or height, so a window not yet laid out
            // still gets a 1x1 bitmap.
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/screens", screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START screen " + screen + ": " + type.getSimpleName() + " -> " + png);
            // This returns null when nothing was started, which ends the loop; each call consumes
            // one started intent.
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
