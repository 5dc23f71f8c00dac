/*
 * Seeds two users with a post each and signs in "Painter One". It then records follows on the
 * server so that "other" has two followers, "third" and the signed-in user, and follows no one.
 * The test opens the posts screen of "other" and checks its follower count. It checks that the
 * zero following count opens nothing. It then opens the followers list, checks its two rows, and
 * follows a row to that user's own posts screen.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.SignInStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** The followers / following list, opened from the counts of a user's posts screen. */
@RunWith(RobolectricTestRunner.class)
public class MprofileFollowersFollowingActivityMvTest {

    @Before
    public void setUp() throws Exception {
        reset();
        user("other", "Other Painter");
        user("third", "Third Painter");
        post("other", "fox", 1000);
        post("third", "owl", 2000);
        signInWithProfile("Painter One");
        // Posted as "third", this path makes "third" a follower of "other". The next line does the
        // same for the signed-in user.
        serverPost("third", "follow/u/other/u/third", "{}");
        serverPost(SignInStandIn.UID, "follow/u/other/u/" + SignInStandIn.UID, "{}");
    }

    @Test
    public void followersCountOpensTheListAndAUserOpensTheirPostsButAZeroCountOpensNothing() {
        MvprofilePostsListActivityMv posts = openPosts("other", "Other Painter");
        // Two followers: "third" and the signed-in user.
        assertEquals("2", text(posts.getWindow().getDecorView(), R.id.book_user_publish_followers));

        posts.findViewById(R.id.book_following_btn).performClick();
        // "other" follows no one, so tapping the zero following count starts no activity.
        assertNull(nextStarted());

        posts.findViewById(R.id.book_followers_btn).performClick();
        Intent started = nextStarted();
        assertEquals(MprofileFollowersFollowingActivityMv.class.getName(), started.getComponent().getClassName());
        MprofileFollowersFollowingActivityMv followers =
                Robolectric.buildActivity(MprofileFollowersFollowingActivityMv.class, started).setup().get();
        RecyclerView list = followers.findViewById(R.id.kvclrv_coloring_book);
        // Waits until both followers have loaded, then lays the list out so its rows exist.
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(followers.getWindow().getDecorView());
        assertEquals("Followers", text(followers.followListView, R.id.mvtv_titlecl));
        // The signed-in user comes first and "Third Painter" second.
        assertEquals("Painter One", text(row(list, 0), R.id.mvtvUser_name));
        assertEquals("Third Painter", text(row(list, 1), R.id.mvtvUser_name));

        row(list, 1).performClick();
        // The intent from the row tap is replayed through openPosts, which waits for that screen's
        // header and list.
        MvprofilePostsListActivityMv third = openPosts(nextStarted());
        assertEquals("Third Painter", text(third.getWindow().getDecorView(), R.id.book_user_publish_user_name));
        // "third" published one post, "owl", in setUp.
        assertEquals("1", text(third.getWindow().getDecorView(), R.id.book_user_publish_published));
    }
}
