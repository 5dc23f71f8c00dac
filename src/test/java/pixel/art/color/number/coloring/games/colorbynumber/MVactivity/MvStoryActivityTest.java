/*
 * Tests the community screen against server data seeded before each test: two users post one
 * picture each, and third likes the fox. Helpers find an attached fragment by type and read a post
 * title from an adapter. Another helper opens the screen by waiting until both the discover and
 * the highlights lists hold the two posts, then lays out the window. The tests cover the discover,
 * following and highlights feeds, see all, user search and the signed-out state, rebuilding the
 * story fragment, and the card's report and remove options. The last check is that a removed
 * author stays hidden in a new screen.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.DiscoverFragment;
import com.app.support.FollowingFragment;
import com.app.support.PublishAdapter;
import com.app.support.SignInStandIn;
import com.app.support.StoryListFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** The community feed — Discover, Following, highlights, "see all", user search; card options. */
@RunWith(RobolectricTestRunner.class)
public class MvStoryActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
        user("other", "Other Painter");
        user("third", "Third Painter");
        // post returns the new post's key, which is used to like it. Times 1000 and 2000 make the
        // owl the newer post.
        String fox = post("other", "fox", 1000);
        post("third", "owl", 2000);
        // The like carries time 3000, later than both posts.
        serverPost("third", "ldPost/u/third/p/" + fox + "/t/3000", "{}");
    }

    /**
     * Returns the first attached fragment of the given type, or null. Tests call it again and
     * again inside await because fragments attach later.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String title(PublishAdapter adapter, int position) {
        // Reads the adapter's backing items rather than on-screen rows, so it works before layout.
        return adapter.getItems().get(position).getTitle();
    }

    private static MvStoryActivity open() {
        MvStoryActivity story = Robolectric.buildActivity(MvStoryActivity.class).setup().get();
        // Each null check comes before the adapter read, so && stops before reading the adapter of
        // a fragment that is not attached yet.
        await(() -> fragment(story, DiscoverFragment.class) != null && fragment(story, StoryListFragment.class) != null
                && fragment(story, DiscoverFragment.class).adapter.getItemCount() == 2
                && fragment(story, StoryListFragment.class).adapter.getItemCount() == 2);
        // Laying out the decor view creates the rows that row() reads later.
        layout(story.getWindow().getDecorView());
        return story;
    }

    @Test
    public void discoverFollowingAndHighlightsComeFromTheServersFeeds() throws Exception {
        signInWithProfile("Painter One");
        // The signed-in user follows other, so the following feed should hold only other's fox.
        serverPost(SignInStandIn.UID, "follow/u/other/u/" + SignInStandIn.UID, "{}");
        MvStoryActivity story = open();
        PublishAdapter discover = fragment(story, DiscoverFragment.class).adapter;
        // Discover is newest first: the owl at 2000 comes before the fox at 1000.
        assertEquals("owl", title(discover, 0));
        assertEquals("fox", title(discover, 1));
        PublishAdapter highlights = fragment(story, StoryListFragment.class).adapter;
        // Highlights hold the fox, the one liked post, with its single like.
        assertEquals("fox", title(highlights, 0));
        assertEquals(1, highlights.getItems().get(0).getLikeCount());

        story.findViewById(R.id.following).performClick();
        // The following tab is created on its first click, so the test waits for both the fragment
        // and its one post.
        await(() -> fragment(story, FollowingFragment.class) != null
                && fragment(story, FollowingFragment.class).adapter.getItemCount() == 1);
        assertEquals("fox", title(fragment(story, FollowingFragment.class).adapter, 0));

        story.findViewById(R.id.seeallstory).performClick();
        // See all starts a new screen. Building that screen from the recorded intent shows it
        // loads both posts.
        Intent all = nextStarted();
        assertEquals(StoryAllActivity.class.getName(), all.getComponent().getClassName());
        StoryAllActivity seeAll = Robolectric.buildActivity(StoryAllActivity.class, all).setup().get();
        await(() -> fragment(seeAll, StoryListFragment.class).adapter.getItemCount() == 2);
    }

    @Test
    public void signedOutFollowingAsksToSignInAndSearchListsMatchingUsersOrTheEmptyState() {
        MvStoryActivity story = open();
        story.findViewById(R.id.following).performClick();
        await(() -> fragment(story, FollowingFragment.class) != null);
        // Signed out, the following fragment shows its sign-in panel.
        assertEquals(View.VISIBLE, fragment(story, FollowingFragment.class).getView().findViewById(R.id.mvllStorySignIn).getVisibility());

        story.findViewById(R.id.mvbook_search_closednm).performClick();
        EditText search = story.findViewById(R.id.mvbook_search_editnm);
        // Typing "third" must yield exactly one result, shown as Third Painter.
        search.setText("third");
        RecyclerView results = story.findViewById(R.id.mvbook_search_resultscl);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        layout(story.getWindow().getDecorView());
        assertEquals("Third Painter", text(row(results, 0), R.id.mvtvUser_name));
        // Tapping a result opens that user's posts, with the user's key passed as the userKey
        // extra.
        row(results, 0).performClick();
        Intent opened = nextStarted();
        assertEquals(MvprofilePostsListActivityMv.class.getName(), opened.getComponent().getClassName());
        assertEquals("third", opened.getStringExtra("userKey"));

        search.setText("nobody");
        // A query with no match must both empty the list and show the no-results view, so the two
        // conditions are awaited together.
        await(() -> results.getAdapter().getItemCount() == 0
                && story.findViewById(R.id.mvbook_no_search_resultscl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchOpensAfterTheStoryViewIsRebuilt() {
        MvStoryActivity story = open();
        // Detaching and reattaching the story fragment rebuilds its view. The search button must
        // still open the search view afterwards.
        story.getSupportFragmentManager().beginTransaction().detach(story.storyFragment).commitNow();
        story.getSupportFragmentManager().beginTransaction().attach(story.storyFragment).commitNow();
        story.findViewById(R.id.mvbook_search_closednm).performClick();
        assertEquals(View.VISIBLE, story.findViewById(R.id.book_search_viewnm).getVisibility());
    }

    @Test
    public void reportItemsToastAndARemovedAuthorStaysHiddenAfterAReload() {
        MvStoryActivity story = open();
        RecyclerView discover = fragment(story, DiscoverFragment.class).recyclerView;
        // Row 0 of discover is the owl, posted by third.
        row(discover, 0).findViewById(R.id.mivOptionImageView).performClick();
        choose("Report picture");
        // The toast text is compared exactly, including its double space.
        assertEquals("Report This  Picture", ShadowToast.getTextOfLatestToast());
        row(discover, 0).findViewById(R.id.mivOptionImageView).performClick();
        choose("Remove this User");
        assertEquals("Remove This Users", ShadowToast.getTextOfLatestToast());
        layout(story.getWindow().getDecorView());
        // After the author is removed, the owl card is hidden while the fox card by another author
        // stays visible. The layout before this check lets the rows reflect the change.
        assertEquals(View.GONE, row(discover, 0).findViewById(R.id.mvcard_view).getVisibility());
        assertEquals(View.VISIBLE, row(discover, 1).findViewById(R.id.mvcard_view).getVisibility());

        // A fresh screen loads the feed again and the owl stays hidden, so the removal outlives
        // the first screen's adapter.
        MvStoryActivity again = open();
        RecyclerView reloaded = fragment(again, DiscoverFragment.class).recyclerView;
        assertEquals(View.GONE, row(reloaded, 0).findViewById(R.id.mvcard_view).getVisibility());
        assertEquals(View.VISIBLE, row(reloaded, 1).findViewById(R.id.mvcard_view).getVisibility());
    }
}
