/*
 * Runs MvExploreuniqueCategory for the "christmas" collection, started with the "cat_name1" extra,
 * against the stub server. The first test goes through a full cycle. On the first visit it checks
 * the grid and a single intro dialog, and a picture opens the game. A second instance shows no
 * intro. The claim button appears on resume once the stored count reaches 5, and it pays 10
 * diamonds and resets the count. The second test counts Volley NetworkDispatcher threads before
 * and after a screen's whole lifecycle to check that the screen's request threads stop with it.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.android.volley.NetworkDispatcher;
import com.app.support.AnalyticsHelper;
import com.app.support.PrefsStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** A seasonal collection as the daily screen opens it: grid, first-visit intro, claim at 5. */
@RunWith(RobolectricTestRunner.class)
public class MvExploreuniqueCategoryTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void gridIntroOnceAndTheClaimAtFivePaysTenDiamonds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvExploreuniqueCategory.class)
                .putExtra("cat_name1", "christmas");
        MvExploreuniqueCategory first = Robolectric.buildActivity(MvExploreuniqueCategory.class, intent).setup().get();
        TestSupport.await(() -> first.rv.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The christmas collection has three pictures, one row each once laid out.
        assertEquals(3, first.rv.getChildCount());
        // The lotti_kids view is hidden once the grid is shown.
        assertEquals(View.GONE, first.lotti_kids.getVisibility());
        // onCreate and onResume both ask for the intro, and it shows once; it closes with its button.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Only one dialog was shown, and closing it with its continue button dismisses it.
        for (Dialog intro : ShadowDialog.getShownDialogs()) {
            intro.findViewById(R.id.kvivcontinue).performClick();
            assertFalse(intro.isShowing());
        }
        // After the first visit the stored intro counter is 1. The second visit below opens no new
        // dialog with it set.
        assertEquals(1, AnalyticsHelper.getChristmasIntroShown(first));
        // Saves the dialog count so the second visit can be checked as adding none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        first.rv.getChildAt(0).performClick();
        assertEquals(MvGameActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A count of 4 is one below the target of 5, so the new instance keeps the claim button
        // hidden.
        AnalyticsHelper.setChristmasCount(first, 4);
        ActivityController<MvExploreuniqueCategory> again = Robolectric.buildActivity(MvExploreuniqueCategory.class, intent).setup();
        MvExploreuniqueCategory screen = again.get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no intro on the second visit
        assertEquals(View.GONE, screen.btnClaim.getVisibility());

        AnalyticsHelper.setChristmasCount(screen, 5); // the game counted the fifth picture
        // The count is read again on resume, so pause and resume pick up the new value without
        // rebuilding the screen.
        again.pause().resume();
        assertEquals(View.VISIBLE, screen.btnClaim.getVisibility());
        screen.btnClaim.performClick();
        // The claim button opens a dialog, and that dialog's kvivclaim button pays 10 diamonds and
        // resets the count to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.kvivclaim).performClick();
        assertEquals(10, PrefsStore.getDiamonds(screen));
        assertEquals(0, AnalyticsHelper.getChristmasCount(screen));
        assertEquals(View.GONE, screen.btnClaim.getVisibility());
    }

    @Test
    public void theScreensRequestThreadsEndWithIt() {
        // Counts the dispatcher threads already alive, so the check compares against this value
        // and does not assume zero.
        long before = volleyThreads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvExploreuniqueCategory.class)
                .putExtra("cat_name1", "christmas");
        ActivityController<MvExploreuniqueCategory> screen = Robolectric.buildActivity(MvExploreuniqueCategory.class, intent).setup();
        // The extra pause and resume rounds are included, so every dispatcher started across them
        // must be gone after destroy for the count to return.
        screen.pause().resume().pause().resume();
        screen.pause().stop().destroy();
        // Polls because dispatcher threads end some time after they are told to stop, not at once.
        TestSupport.await(() -> volleyThreads() == before);
    }

    private static long volleyThreads() {
        // Volley's NetworkDispatcher extends Thread, so instanceof picks them out of all live
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
