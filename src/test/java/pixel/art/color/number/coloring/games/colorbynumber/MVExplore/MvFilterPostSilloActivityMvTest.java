/*
 * Seeds the stub server with one user's two posts, sets the screen's static title, and starts
 * MvFilterPostSilloActivityMv with "type" 1. It then checks the header, the section title string
 * and the feeds loaded into its pages. The page helper comes from MvfilterPostSilloActivityMvTest
 * in the MVactivity package, a test whose name differs from this one only in letter case.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import static org.junit.Assert.assertEquals;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;

import android.content.Intent;
import com.app.support.PostItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvfilterPostSilloActivityMvTest;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** The other silo screen, whose "type" extra picks the section (here 1, imports). */
@RunWith(RobolectricTestRunner.class)
public class MvFilterPostSilloActivityMvTest {

    @Test
    public void theTypeExtraPicksTheSectionsTitleAndFeeds() throws Exception {
        // Clears the server and MvManager's caches so the feeds hold only the two posts added
        // below.
        reset();
        user("other", "Other Painter");
        post("other", "fox", 1000);
        post("other", "owl", 2000);
        // The static title is set before the activity is built, and the header is asserted to show
        // it.
        MvFilterPostSilloActivityMv.title = "Imports";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvFilterPostSilloActivityMv.class).putExtra("type", 1);
        MvFilterPostSilloActivityMv silo = Robolectric.buildActivity(MvFilterPostSilloActivityMv.class, intent).setup().get();
        assertEquals("Imports", text(silo.getWindow().getDecorView(), R.id.txt_namenm));
        assertEquals(silo.getString(R.string.sillo_imports_title), text(silo.getWindow().getDecorView(), R.id.book_sillo_title));
        // Pages fill as their loads finish, so the test polls. Each page is null-checked first
        // because it may not exist yet. Page 0 must hold both posts and page 2 one.
        await(() -> MvfilterPostSilloActivityMvTest.page(silo, 0) != null && MvfilterPostSilloActivityMvTest.page(silo, 0).getItemCount() == 2
                && MvfilterPostSilloActivityMvTest.page(silo, 2) != null && MvfilterPostSilloActivityMvTest.page(silo, 2).getItemCount() == 1);
        // "owl", created at 2000, comes before "fox" at 1000, so page 0 lists the newest first.
        assertEquals("owl", ((PostItem) MvfilterPostSilloActivityMvTest.page(silo, 0).getItems().get(0)).getTitle());
    }
}
