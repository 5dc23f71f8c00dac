/*
 * Tests the gallery silo's three tabs against thirteen seeded painters, two extra posts and one
 * like. Pages are found by their fragment's "index" argument, and helpers read a tab's adapter,
 * item count, a post title or grid. The test launches the silo through its static launch method
 * and waits for at least one page of twelve in each tab. It checks each tab's first item, then
 * scrolls two grids to the end and waits for the next page to complete those feeds.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.BookFragment;
import com.app.support.PostItem;
import com.app.support.RecoloristsFragment;
import com.app.support.RecyclerRestAdapter;
import com.app.support.UserProfile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** The gallery silo — recent, popular and recolorists tabs from the server's feeds, with paging. */
@RunWith(RobolectricTestRunner.class)
public class MvfilterPostSilloActivityMvTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // 13 painters with one picture each: every tab has more than one page (12)
        for (int i = 0; i < 13; i++) {
            user("u" + i, "Painter " + i);
            // Painters u0 to u12 post at times 1000 to 1012, so pic12 is the newest post.
            post("u" + i, "pic" + i, 1000 + i);
        }
        // u5 ends with two posts. The extra post at 500 and the star at 400 are the two oldest.
        post("u5", "extra", 500);
        String liked = post("u7", "star", 400);
        // This one like makes star the only liked post.
        serverPost("u1", "ldPost/u/u1/p/" + liked + "/t/1", "{}");
    }

    /** The adapter of the silo page whose "index" argument is index (0 recent, 1 popular, 2 recolorists). */
    public static RecyclerRestAdapter<?, ?> page(FragmentActivity silo, int index) {
        for (Fragment f : silo.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == index) {
                // Any matched fragment that is not a BookFragment is taken as a
                // RecoloristsFragment.
                return f instanceof BookFragment ? ((BookFragment) f).adapter : ((RecoloristsFragment) f).adapter;
            }
        }
        return null;
    }

    private static int count(FragmentActivity silo, int index) {
        RecyclerRestAdapter<?, ?> adapter = page(silo, index);
        // −1 marks a tab whose fragment is not attached yet, so the await below keeps polling
        // rather than failing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String title(FragmentActivity silo, int index, int position) {
        // Casts to PostItem, so it fits only the post tabs, 0 and 1.
        return ((PostItem) page(silo, index).getItems().get(position)).getTitle();
    }

    private static RecyclerView list(FragmentActivity silo, int index) {
        for (Fragment f : silo.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == index) {
                // Every tab's grid has the same id, so the fragment is found by its index before
                // the grid is read.
                return f.getView().findViewById(R.id.book_sillo_grid_rv);
            }
        }
        return null;
    }

    @Test
    public void recentPopularAndRecoloristsTabsLoadTheirFeedsAndTheGridsPageToTheirEnds() {
        // launch has no caller in the tree; any screen may call it
        MvfilterPostSilloActivityMv.launch(Robolectric.buildActivity(MvStoryActivity.class).get(), 0, "Recolors");
        // The intent recorded from launch is replayed to build the silo, so the "Recolors" title
        // travels through that intent.
        MvfilterPostSilloActivityMv silo = Robolectric.buildActivity(MvfilterPostSilloActivityMv.class, nextStarted()).setup().get();
        assertEquals("Recolors", text(silo.getWindow().getDecorView(), R.id.txt_namenm));
        // At least twelve, because a page is twelve and a tall page may already have asked for
        // more.
        await(() -> count(silo, 0) >= 12 && count(silo, 1) >= 12 && count(silo, 2) >= 12);
        assertEquals("pic12", title(silo, 0, 0));
        // Popular starts with star, the only liked post. Recolorists starts with Painter 5, the
        // one painter with two posts.
        assertEquals("star", title(silo, 1, 0));
        assertEquals("Painter 5", ((UserProfile) page(silo, 2).getItems().get(0)).getDisplayName());

        // a grid scrolled to its end asks for the next page (a tall enough page asks by itself)
        list(silo, 0).scrollBy(0, 100000);
        list(silo, 1).scrollBy(0, 100000);
        // There are fifteen posts in all (thirteen pics, extra and star), so after the second page
        // both post tabs hold every post.
        await(() -> count(silo, 0) == 15 && count(silo, 1) == 15);
        // Recent ends with star, the oldest post at time 400.
        assertEquals("star", title(silo, 0, 14));
        assertEquals("extra", title(silo, 1, 14));
    }
}
