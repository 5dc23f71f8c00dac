/*
 * Tests the see-all grid. It starts the screen with a category name extra and waits for the
 * adapter that the server response sets. It then checks the title, the three cells and the hidden
 * loader, and checks that tapping a cell starts the game screen.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The "see all" grid started with its extra: the category's pictures from the server, each to the game. */
@RunWith(RobolectricTestRunner.class)
public class MvSeeAllActivityTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void gridFromTheServerOpensAPictureInTheGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvSeeAllActivity.class)
                .putExtra("cat_name", "cartooncough_new");
        MvSeeAllActivity screen = Robolectric.buildActivity(MvSeeAllActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.kvrvSeeAll);
        // The adapter appears only after the server answers. Idling the looper afterwards lets the
        // grid lay out its children.
        TestSupport.await(() -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cartooncough_new", ((TextView) screen.findViewById(R.id.mvtvCatName)).getText().toString());
        // getChildCount counts laid-out cells, which here equals the three pictures the server
        // returns for this category.
        assertEquals(3, grid.getChildCount());
        // The loader is gone once the data has arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.kvseeAllLoader).getVisibility());

        grid.getChildAt(0).performClick();
        // The activity's shadow records started intents, so the click on the first cell is seen
        // without launching the game.
        assertEquals(MvGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
