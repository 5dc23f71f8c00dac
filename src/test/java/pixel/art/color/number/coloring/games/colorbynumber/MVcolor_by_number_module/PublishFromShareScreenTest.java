/*
 * Exercises the share screen's publish button in three states: signed out, signed in with a good
 * picture, and signed in with an undecodable file. `publish()` opens the screen on a file, waits,
 * taps publish and waits past the tap's delay. The test then watches `screen.uploader` return to
 * null to know that the upload ended. `load()` turns a feed's asynchronous refresh into a blocking
 * call. The stub server is reset and the shared manager signed out before each test, so no user or
 * post carries over between tests.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.PostItem;
import com.app.support.SignInStandIn;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvLoginActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** Publishing a finished picture with the share screen's publish button. */
@RunWith(RobolectricTestRunner.class)
public class PublishFromShareScreenTest {
    /**
     * `MvManager` is a single shared instance, so sign-in state would leak across tests without
     * the `logout()` calls in setup and teardown.
     */
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        manager.logout();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void publishWhileSignedOutOpensTheLoginAndUploadsNothing() throws Exception {
        MvcolorNumberShareActivityMv screen = publish(picture());
        assertEquals(MvLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A null uploader together with no dialog shows that the signed-out tap never began an
        // upload.
        assertNull(screen.uploader);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void publishUploadsThePictureAndShowsThePostInTheGridAndTheFeed() throws Exception {
        signInWithProfile("Painter One");
        MvcolorNumberShareActivityMv screen = publish(picture());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals(screen.getString(R.string.publish_progress_title), shadowOf(progress).getTitle().toString());

        // The uploader field returning to null marks the end of the upload; the failure test waits
        // on it in the same way.
        await(() -> screen.uploader == null);
        assertEquals("success to upload the picture.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // Both the user's published count and the feed are read back from the stub server, so a
        // toast alone cannot pass this test.
        assertEquals(1, manager.getCurrentUser().getPublishedCount());
        MvManager.Feed<PostItem> feed = load(manager.getFeed(0, 0));
        assertEquals(1, feed.getItems().size());
        assertEquals(SignInStandIn.UID, feed.getItems().get(0).getAuthorId());

        // A freshly built profile screen fills its published grid asynchronously, so the test
        // waits for the single post rather than reading the count at once.
        Activity profile = Robolectric.buildActivity(MvProfileFragment.class).setup().get();
        RecyclerView grid = profile.findViewById(R.id.book_myworks_published_recycler_view);
        await(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void failedUploadShowsTheFailureToastAndPublishesNothing() throws Exception {
        signInWithProfile("Painter One");
        File broken = File.createTempFile("broken", ".png");
        // Three arbitrary bytes form no valid image, so decoding the file fails and the upload
        // takes its failure path.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        // As on a device, a file that is no picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MvcolorNumberShareActivityMv screen = publish(broken);

        await(() -> screen.uploader == null);
        // The upload finishes off the main thread; idling the looper runs the posted toast and the
        // dialog dismissal before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to upload the picture.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, manager.getCurrentUser().getPublishedCount());
        // Both the count and the user's own posts feed must stay empty, which shows that nothing
        // half-published was stored.
        assertTrue(load(manager.getUserPostsFeed(SignInStandIn.UID)).getItems().isEmpty());
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("fox", ".png");
        // The image is written with desktop ImageIO, not Android's Bitmap, so a real PNG file
        // exists for the screen to decode; a 40×40 image of the default all-black pixels is
        // enough.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Opens the share screen on the picture and taps publish (the tap acts after 700 ms). */
    private static MvcolorNumberShareActivityMv publish(File picture) {
        // The one-second idle before the tap lets setup's posted work finish. The 800 ms after it
        // exceeds the 700 ms delay, so the publish action has run when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvcolorNumberShareActivityMv.class)
                .putExtra("path", picture.getAbsolutePath());
        MvcolorNumberShareActivityMv screen =
                Robolectric.buildActivity(MvcolorNumberShareActivityMv.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_share_open_publish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return screen;
    }

    private static <T> MvManager.Feed<T> load(MvManager.Feed<T> feed) {
        AtomicBoolean refreshed = new AtomicBoolean();
        // The callback is added before `load()` so that a refresh which completes quickly is not
        // missed; the helper returns after the first refresh.
        feed.addCallback(() -> refreshed.set(true));
        feed.load();
        await(refreshed::get);
        return feed;
    }
}
