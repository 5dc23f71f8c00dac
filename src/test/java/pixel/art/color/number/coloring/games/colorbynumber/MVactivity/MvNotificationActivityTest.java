/*
 * Robolectric tests for the activity screen. Each test first puts users, posts and actions on the
 * server through the community fixture and the test-support server calls. It then builds the
 * activity and polls until its panels or list settle. The first test goes from signed out to
 * signed in with nothing to show. The second checks which actions by other users appear and in
 * what order.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.SignInStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** The activity feed — what other users did to this user's posts and profile. */
@RunWith(RobolectricTestRunner.class)
public class MvNotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        // reset() runs before user(), so every test registers the same two extra users on a fresh
        // fixture.
        reset();
        user("other", "Other Painter");
        user("third", "Third Painter");
    }

    @Test
    public void signedOutShowsTheSignInPanelAndSigningInWithNoActivityShowsTheEmptyPanel() {
        MvNotificationActivity screen = Robolectric.buildActivity(MvNotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBook_sign_in_viewnm).getVisibility());
        screen.findViewById(R.id.mvbtn_book_activity_sign_incl).performClick();
        // The sign-in button only starts the login screen. The panel change checked below comes
        // from signInWithProfile, not from this click.
        assertEquals(MvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signInWithProfile("Painter One");
        // Sign-in happens while the screen is already open, so the test polls for the empty panel
        // rather than checking at once.
        await(() -> screen.findViewById(R.id.llBook_no_activity_viewnm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.llBook_sign_in_viewnm).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llBook_activity_list_viewnm).getVisibility());
    }

    @Test
    public void listsOtherUsersFollowsLikesAndCommentsNewestFirst() throws Exception {
        signInWithProfile("Painter One");
        String me = SignInStandIn.UID;
        String mine = post(me, "fox", 1000);
        long now = System.currentTimeMillis();
        // Times are placed around now. The like is 60000 ms before, the other user's comment 60000
        // ms after, and the follow path carries no time.
        serverPost("third", "ldPost/u/third/p/" + mine + "/t/" + (now - 60000), "{}");
        serverPost("other", "follow/u/" + me + "/u/other", "{}");
        serverPost("other", "cComment/u/other/p/" + mine + "/t/" + (now + 60000), "{\"text\":\"Great fox\"}");
        // The owner's own comment on their own post is seeded too, yet only three rows are
        // expected, so the screen leaves out the signed-in user's own actions.
        serverPost(me, "cComment/u/" + me + "/p/" + mine + "/t/" + (now + 90000), "{\"text\":\"Thanks\"}");

        MvNotificationActivity screen = Robolectric.buildActivity(MvNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mvrvBook_activitynm);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Rows exist only after layout, so the window is laid out once the adapter reports 3 items
        // and before any row is read.
        layout(screen.getWindow().getDecorView());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBook_activity_list_viewnm).getVisibility());
        // The comment at now + 60000 comes first and the like at now − 60000 last, with the follow
        // between them.
        assertEquals("Other Painter commented: Great fox", text(row(list, 0), R.id.mvtvActivity_message));
        assertEquals("Other Painter started following you", text(row(list, 1), R.id.mvtvActivity_message));
        assertEquals("Third Painter liked your picture", text(row(list, 2), R.id.mvtvActivity_message));
    }
}
