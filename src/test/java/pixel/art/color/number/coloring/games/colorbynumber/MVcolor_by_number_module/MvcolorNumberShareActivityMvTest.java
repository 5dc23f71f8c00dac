/*
 * Checks that the share screen shows a finished picture's name, completion date and image, then
 * sends it through the FileProvider. A PNG is written under Downloads and opened through the
 * "path" extra. Each share button must start a chooser that wraps a send intent carrying the
 * content URI and a read grant. The test then checks the sign-in redirect for publishing and the
 * two navigation buttons. No sign-in happens here, so the publish tap takes the signed-out path.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvLoginActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The share screen of a finished picture, under the start's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MvcolorNumberShareActivityMvTest {

    @Test
    public void showsTheFinishedPictureAndSendsItThroughTheFileProvider() throws Exception {
        StubServer.ensureStarted();
        // as on a device, Downloads lies inside the external storage the FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber/flowers_2.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Any decodable PNG will do, since the test only asserts that the image view ends up
            // with a drawable; a blank 48×48 bitmap at quality 100 is enough.
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvcolorNumberShareActivityMv.class).putExtra("path", png.getAbsolutePath());
        MvcolorNumberShareActivityMv share = Robolectric.buildActivity(MvcolorNumberShareActivityMv.class, intent).setup().get();
        // Idling one second runs the work that setup posted to the main looper, so the name, date
        // and image are in place before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("flowers_2.png", ((TextView) share.findViewById(R.id.tv_imgnamenm)).getText().toString());
        // The expected text uses the file's own last-modified time in the "dd MMM yyyy" pattern,
        // so it holds whatever day the test runs.
        assertEquals("Image Completed : " + new SimpleDateFormat("dd MMM yyyy").format(png.lastModified()),
                ((TextView) share.findViewById(R.id.mvtv_date)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.kviv_share_image)).getDrawable());

        Uri uri = Uri.parse("content://" + share.getPackageName() + ".provider/external/Download/MyColorByNumber/flowers_2.png");
        int[] buttons = {R.id.kvib_fb_messenger, R.id.kvib_sms, R.id.ib_whatsapp, R.id.kvib_instagram, R.id.ib_openin};
        // These entries pair by index with the buttons above; the open-in button's send intent
        // names no target package, hence null.
        String[] packages = {"com.facebook.orca", "com.android.mms", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Without this grant, the receiving app could not read the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        share.findViewById(R.id.btn_share_open_publish).performClick(); // signed out: publishing asks to sign in
        // The 800 ms idle lets the delayed publish action run before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MvLoginActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        share.findViewById(R.id.tv_next).performClick();
        assertEquals(MvFirstActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // This tap also acts only after a delay, so the looper is idled before checking that the
        // screen is finishing.
        share.findViewById(R.id.mvivNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(share.isFinishing());
    }
}
