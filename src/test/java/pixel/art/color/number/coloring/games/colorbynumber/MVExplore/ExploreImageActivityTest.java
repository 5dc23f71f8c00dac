/*
 * Exercises ExploreImageActivity as a user reaches it: build the main screen, open its Exclusive
 * tab, tap a collection tile, and build the collection screen from the intent that tile started.
 * One test checks that a locked picture costs exactly 10 diamonds, that 9 are refused with nothing
 * spent, and that the purchase opens the game. The other checks that unlock-all costs 120, that
 * 119 are refused, and that the button, the tile's premium icon and every cell lock hide at once.
 * Diamonds are added from a zero balance, so each limit is hit exactly.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.app.support.AnalyticsHelper;
import com.app.support.CategoryEntry;
import com.app.support.ExploreFragment;
import com.app.support.MissionAdapter;
import com.app.support.PrefsStore;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** An exclusive collection opened from its tile on the Exclusive tab, its locks and unlock-all. */
@RunWith(RobolectricTestRunner.class)
public class ExploreImageActivityTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void lockedPictureOpensInTheGameForTenDiamondsAndIsRefusedAtNine() {
        // R.id.main_img is the tile of the collection titled "Dream Girl", which has three
        // pictures.
        ExploreImageActivity screen = openFromTile(R.id.main_img);
        assertEquals("Dream Girl", screen.titleText.getText().toString());
        assertEquals("3 Images", screen.imageSizeText.getText().toString());
        MissionAdapter.MissionViewHolder cell = cell(screen, 0);
        assertEquals(View.VISIBLE, cell.lockContainer.getVisibility());
        // Each cell shows a loading view until its thumbnail arrives, and the tap below waits
        // until that view is hidden.
        TestSupport.await(() -> cell.loadingView.getVisibility() == View.GONE); // the thumbnail came in

        // Nine diamonds is one below the price. The tap is refused with a toast, nothing starts,
        // and the balance stays 9.
        PrefsStore.addDiamonds(screen, 9);
        cell.cardView.performClick();
        assertEquals("Diamond Not Avaliablee", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(9, PrefsStore.getDiamonds(screen));

        // The tenth diamond meets the price. The tap now starts the game, spends all 10 and marks
        // "dreamgirl_3" as unlocked.
        PrefsStore.addDiamonds(screen, 1);
        cell.cardView.performClick();
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        CategoryEntry picture = game.getParcelableExtra("extraLevel");
        assertEquals("dreamgirl_3", picture.getName()); // the grid runs oldest first
        assertEquals(5, game.getIntExtra("mission", 0));
        assertEquals(0, PrefsStore.getDiamonds(screen));
        assertFalse(AnalyticsHelper.isLocked(screen, "dreamgirl_3"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unlockAllTakesOneHundredTwentyDiamondsOnlyWhenThereAreThatMany() {
        ExploreImageActivity screen = openFromTile(R.id.hotsummer);
        // 119 is one below the unlock-all price of 120, so nothing is spent and "hotsummer_1"
        // stays locked.
        PrefsStore.addDiamonds(screen, 119);
        screen.unlockAllText.performClick();
        assertEquals("Diamond not found", ShadowToast.getTextOfLatestToast());
        assertEquals(119, PrefsStore.getDiamonds(screen));
        assertTrue(AnalyticsHelper.isLocked(screen, "hotsummer_1"));

        PrefsStore.addDiamonds(screen, 1);
        screen.unlockAllText.performClick();
        // Runs the main-looper work queued by the unlock before its visibility effects are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsStore.getDiamonds(screen));
        assertEquals(View.GONE, screen.unlockAllText.getVisibility());
        // hotsummerPremiumIcon is a static view on ExploreFragment, so the unlock is also seen on
        // the main screen's tile.
        assertEquals(View.GONE, ExploreFragment.hotsummerPremiumIcon.getVisibility());
        // Checks all four cells of this collection.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, cell(screen, i).lockContainer.getVisibility());
        }
        cell(screen, 1).cardView.performClick(); // right away, without reopening the screen
        assertEquals(MvGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen's Exclusive tab, a tap on the collection's tile, then the screen it starts. */
    private static ExploreImageActivity openFromTile(int tileId) {
        // Idling for a second lets the main screen's delayed start-up work run before its tab is
        // tapped.
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mvlike3 is the view that opens the Exclusive tab, where the collection tiles sit.
        main.findViewById(R.id.mvlike3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tileId).performClick();
        // The started intent is read from the application's shadow and replayed to build the
        // screen, so its extras are exactly what the tile sent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExploreImageActivity screen = Robolectric.buildActivity(ExploreImageActivity.class, intent).setup().get();
        // exclusiveAdapter is set once the collection's pictures have loaded. The test polls for
        // it, then idles so the cells are laid out.
        TestSupport.await(() -> screen.exclusiveAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static MissionAdapter.MissionViewHolder cell(ExploreImageActivity screen, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row. Callers
        // dereference the result directly, so the position must already be on screen.
        return (MissionAdapter.MissionViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
