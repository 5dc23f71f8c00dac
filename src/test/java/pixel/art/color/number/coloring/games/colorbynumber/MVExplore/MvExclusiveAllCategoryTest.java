/*
 * Builds MvExclusiveAllCategory directly with the extras its caller sends: collection key, display
 * name and image index. One test checks the title, the image count, the derived prices and the
 * premium buttons. It then checks a single-picture purchase and the two unlock-all buttons.
 * Diamonds are added in steps from zero so that each limit is hit exactly: 10 for one picture, 49
 * refused, and 50 taken by the full-price button.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.app.support.AnalyticsHelper;
import com.app.support.PrefsStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The exclusive collection list started with its extras: its grid, prices and unlocks. */
@RunWith(RobolectricTestRunner.class)
public class MvExclusiveAllCategoryTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void gridWithItsPricesAndTheUnlocks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvExclusiveAllCategory.class)
                .putExtra("cat_exName", "titanicsea_new").putExtra("CatName", "Titanic Sea").putExtra("IMG", 0);
        MvExclusiveAllCategory screen = Robolectric.buildActivity(MvExclusiveAllCategory.class, intent).setup().get();
        // The adapter is attached once the collection list comes back from the stub server. Idling
        // then lays out the rows, so getChildAt(0) exists.
        TestSupport.await(() -> screen.recyclerView.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Titanic Sea", screen.categoryTitle.getText().toString());
        assertEquals(5, screen.images.size());
        // Five images at 10 each gives 50. The diamond text shows 25, half of it, the price shown
        // for the half-price button.
        assertEquals(50, screen.price); // 10 a picture
        assertEquals("25", screen.diamondText.getText().toString());
        assertEquals("50", screen.unlockAllText.getText().toString());
        assertEquals(View.VISIBLE, screen.premiumButtons.getVisibility());

        // One picture: 10 diamonds, then the game.
        PrefsStore.addDiamonds(screen, 10);
        // The click goes to the cvContainer view inside the first row, not to the row itself.
        screen.recyclerView.getChildAt(0).findViewById(R.id.cvContainer).performClick();
        assertEquals(MvGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, PrefsStore.getDiamonds(screen));
        assertFalse(AnalyticsHelper.isLocked(screen, screen.images.get(0).getName()));

        // Unlock all: the full price is checked; the half-price button needs the premium flag.
        PrefsStore.addDiamonds(screen, 49);
        // 49 is one short of the full price of 50, so the full-price button gives a toast.
        screen.findViewById(R.id.ivHundred).performClick();
        assertEquals("Not Enough Diamond....", ShadowToast.getTextOfLatestToast());
        PrefsStore.addDiamonds(screen, 1);
        // With 50 diamonds the half-price button still leaves picture 1 locked in this set-up.
        screen.findViewById(R.id.ivFifty).performClick();
        assertTrue(AnalyticsHelper.isLocked(screen, screen.images.get(1).getName()));
        // The full-price button, now at 50 diamonds, unlocks all five pictures.
        screen.findViewById(R.id.ivHundred).performClick();
        for (int i = 0; i < 5; i++) {
            assertFalse(AnalyticsHelper.isLocked(screen, screen.images.get(i).getName()));
        }
        assertEquals(50, PrefsStore.getDiamonds(screen)); // this button only checks the balance
    }
}
