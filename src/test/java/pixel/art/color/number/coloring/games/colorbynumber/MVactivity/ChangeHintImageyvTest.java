/*
 * Follows the colouring background from the settings screen, through the chooser
 * ChangeHintImageyv, into stored preferences. From there it goes back to the settings thumbnail
 * and into the game's backgroundBitmap. A confirmed choice stores the same drawable id under both
 * "UTM" and "Thumb". The first test confirms without choosing and checks that "Thumb" is still 0.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.CategoryEntry;
import com.app.support.PrefsStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The colouring background chosen from settings is stored, shown in settings and painted by the game. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHintImageyvTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void confirmWithoutAChoiceKeepsTheStoredBackground() {
        ChangeHintImageyv chooser = Robolectric.buildActivity(ChangeHintImageyv.class).setup().get();
        // No entry is tapped, so confirming only finishes the chooser and leaves "Thumb" at 0.
        chooser.findViewById(R.id.mv_ivConfirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(0, PrefsStore.getInt(chooser, "Thumb"));
    }

    @Test
    public void chosenBackgroundIsStoredShownInSettingsAndUsedByTheGame() {
        ActivityController<MvprofileSettingsActivityMv> settings =
                Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup();
        settings.get().findViewById(R.id.llChangeHintImageyv).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeHintImageyv.class.getName(), open.getComponent().getClassName());
        // Pausing settings while the chooser is in front lets the later resume act like a return
        // from it, which is when the thumbnail is checked.
        settings.pause();

        ChangeHintImageyv chooser = Robolectric.buildActivity(ChangeHintImageyv.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = chooser.findViewById(R.id.mv_rlHintImages);
        // The second entry in the strip, child 1, is hint_bg_pink, as the assertions below show.
        strip.getChildAt(1).performClick();
        chooser.findViewById(R.id.mv_ivConfirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.drawable.hint_bg_pink, PrefsStore.getInt(chooser, "UTM"));
        assertEquals(R.drawable.hint_bg_pink, PrefsStore.getInt(chooser, "Thumb"));

        settings.resume();
        ImageView thumb = settings.get().findViewById(R.id.hintImageThumbyv);
        // getCreatedFromResId tells which resource the shadow drawable was loaded from, so the
        // thumbnail is matched to the stored id.
        assertEquals(R.drawable.hint_bg_pink, shadowOf(thumb.getDrawable()).getCreatedFromResId());

        // The cities level is built in the test and passed through createIntent, so the game
        // starts without picking from a list.
        CategoryEntry level = new CategoryEntry("cities_1", "cities_1", "2024-01-01 00:00:00", "cities");
        MvGameActivity game = Robolectric.buildActivity(MvGameActivity.class,
                MvGameActivity.createIntent(chooser, level)).setup().get();
        // The game's background bitmap is set some time after start-up, so the test polls for it.
        await(() -> game.backgroundBitmap != null);
        // Robolectric bitmaps carry a description of their source. Finding "hint_bg_pink" in it
        // proves the stored choice was painted. The description is also the failure message.
        assertTrue(shadowOf(game.backgroundBitmap).getDescription(),
                shadowOf(game.backgroundBitmap).getDescription().contains("hint_bg_pink"));
    }
}
