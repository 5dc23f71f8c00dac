/*
 * Drives ExploreFreeActivity for two free collections, started as a tile would start it, with
 * "cat_name" and "position" extras, against the stub server. The unicorn test waits for the grid,
 * checks the reward claim against the stored unicorn count at 9 and at 10, then taps a picture and
 * follows the intent into the game. The fairy test checks a claim that pays bombs and that only
 * one payment is made. Balances are read before each claim, so only the change of 10 is asserted.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.app.support.CoinStore;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.RewardHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** A free collection as its tile opens it: its grid, the game, and the claim at its target. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFreeActivityTest {

    @Before
    public void startServer() {
        // The grid comes from the stub server, so the server is started before any activity is
        // built.
        StubServer.ensureStarted();
    }

    @Test
    public void gridOpensTheGameAndTheClaimPaysOnlyAtTheTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreFreeActivity.class)
                .putExtra("cat_name", "unicorn").putExtra("position", 5);
        ExploreFreeActivity screen = Robolectric.buildActivity(ExploreFreeActivity.class, intent).setup().get();
        // The adapter is set once the collection data arrives, so the test polls for it. Idling
        // the looper then lays out the rows counted below.
        TestSupport.await(() -> screen.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, screen.recyclerView.getChildCount());
        // The hint balance is recorded first so the payout can be checked as a change of exactly
        // 10, whatever the starting value.
        int hints = PrefsHelper.getHintCount(screen);

        // A count of 9 is one short of the target of 10. The claim then gives a toast and opens no
        // dialog.
        CoinStore.setUnicornCount(screen, 9);
        screen.claimView.performClick();
        assertEquals("Complete All Images", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // At exactly 10 the claim dialog opens showing +10. Its button closes the dialog and adds
        // the hints.
        CoinStore.setUnicornCount(screen, 10);
        screen.claimView.performClick();
        assertTrue(screen.claimDialog.isShowing());
        assertEquals("+10", ((TextView) screen.claimDialog.findViewById(R.id.claim_value)).getText().toString());
        screen.claimDialog.findViewById(R.id.claim_btn).performClick();
        assertFalse(screen.claimDialog.isShowing());
        assertEquals(hints + 10, PrefsHelper.getHintCount(screen));

        screen.recyclerView.getChildAt(0).performClick();
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        // The "position" extra of 5 given to this screen comes back as the game's "mission" extra,
        // and starting the game finishes this screen.
        assertEquals(5, game.getIntExtra("mission", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFairyClaimPaysTheTenBombsItShowsOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreFreeActivity.class)
                .putExtra("cat_name", "fairy").putExtra("position", 5);
        ExploreFreeActivity screen = Robolectric.buildActivity(ExploreFreeActivity.class, intent).setup().get();
        // Records the bomb balance so the fairy payout can be checked as a change of 10.
        int bombs = RewardHelper.getBombCount(screen);
        // Sets fairy progress to 15, the value this test uses to make the fairy claim payable.
        PrefsStore.setFairyProgress(screen, 15);
        screen.claimView.performClick();
        assertEquals("+10", ((TextView) screen.claimDialog.findViewById(R.id.claim_value)).getText().toString());
        screen.claimDialog.findViewById(R.id.claim_btn).performClick();
        assertEquals(bombs + 10, RewardHelper.getBombCount(screen));
        // A second tap after payment gets the not-complete toast instead of another dialog, so the
        // fairy reward is paid once.
        screen.claimView.performClick();
        assertEquals("Complete All Images", ShadowToast.getTextOfLatestToast());
    }
}
