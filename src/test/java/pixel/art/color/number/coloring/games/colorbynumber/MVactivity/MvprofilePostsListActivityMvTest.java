/*
 * Tests a user's posts screen, with other and two of other's posts seeded before each test. The
 * signed-in tests check the header counts and a follow button that toggles and updates both users'
 * counts. They also check that a like updates the card at once and the author's total after the
 * server replies, and they check the who-liked dialog. Other tests check paging through the static
 * page token on MvManager and the signed-out gate that sends likes and the login prompt to the
 * login screen. The last test checks the owner's unpublish after confirmation, and the report and
 * remove options on another user's posts.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.SignInStandIn;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/** A user's posts screen — header, follow, likes, who liked, paging, the sign-in gate. */
@RunWith(RobolectricTestRunner.class)
public class MvprofilePostsListActivityMvTest {

    @Before
    public void setUp() throws Exception {
        // other's posts at 1000 and 2000 make the owl the newer post and so row 0.
        reset();
        user("other", "Other Painter");
        post("other", "fox", 1000);
        post("other", "owl", 2000);
    }

    @Test
    public void headerAndPostsComeFromTheServerAndFollowTwiceIsFollowThenUnfollow() {
        signInWithProfile("Painter One");
        MvprofilePostsListActivityMv screen = openPosts("other", "Other Painter");
        RecyclerView list = screen.findViewById(R.id.mvbook_sheet_publish_listnm);
        // The list is read right after opening, so openPosts returns with the posts already loaded
        // and laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("owl", text(row(list, 0), R.id.mvtv_itleTextView));
        assertEquals("Other Painter", text(screen.getWindow().getDecorView(), R.id.book_user_publish_user_name));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.book_user_publish_published));
        // Followers start at 0 because nobody follows other yet.
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.book_user_publish_followers));

        TextView follow = screen.findViewById(R.id.book_user_publish_follow_btn);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // The button is disabled while the request runs, so being enabled again means the server
        // has answered.
        await(() -> follow.isEnabled());
        assertEquals("Following", follow.getText().toString());
        assertEquals(1, loadUser("other").getFollowerCount());
        assertEquals(1, MvManager.getInstance().getCurrentUser().getFollowingCount());
        // A newly opened screen reads the follower count back from the server as 1.
        assertEquals("1", text(openPosts("other", "Other Painter").getWindow().getDecorView(), R.id.book_user_publish_followers));

        // A second click unfollows, and both counts return to 0.
        follow.performClick();
        await(() -> follow.isEnabled());
        assertEquals("Follow", follow.getText().toString());
        assertEquals(0, loadUser("other").getFollowerCount());
        assertEquals(0, MvManager.getInstance().getCurrentUser().getFollowingCount());
    }

    @Test
    public void likeAndUnlikeMoveTheCounterAndWhoLikedListsTheLikers() {
        signInWithProfile("Painter One");
        MvprofilePostsListActivityMv screen = openPosts("other", "Other Painter");
        RecyclerView list = screen.findViewById(R.id.mvbook_sheet_publish_listnm);
        View card = row(list, 0);

        card.findViewById(R.id.mvll_likesContainernm).performClick();
        // The counter and icon change at once on click. The author's total on the server is then
        // awaited separately.
        assertEquals("1", text(card, R.id.mtvLikeCounterTextView));
        assertEquals(R.drawable.ic_liked, shadowOf(((ImageView) card.findViewById(R.id.mivLikesImageView)).getDrawable()).getCreatedFromResId());
        await(() -> loadUser("other").getPublishedTotalLikes() == 1);

        // The who-liked dialog fills its list asynchronously and needs a layout before its rows
        // can be read.
        card.findViewById(R.id.mvtv_who_likenm).performClick();
        Dialog likes = ShadowDialog.getLatestDialog();
        RecyclerView likers = likes.findViewById(R.id.mvrv_likes_list);
        await(() -> likers.getAdapter().getItemCount() == 1);
        layout(likers);
        assertEquals("Painter One", text(row(likers, 0), R.id.mvtvUser_name));
        likes.dismiss();

        // Clicking again unlikes. The counter drops to 0 at once, and the author's total follows
        // after the server.
        card.findViewById(R.id.mvll_likesContainernm).performClick();
        assertEquals("0", text(card, R.id.mtvLikeCounterTextView));
        await(() -> loadUser("other").getPublishedTotalLikes() == 0);
    }

    @Test
    public void scrollingLoadsTheNextPageThroughTheSharedCursorUntilTheFeedEnds() throws Exception {
        // With the two posts from setup plus these twelve, other has fourteen posts: one full page
        // of twelve and two more.
        for (int i = 0; i < 12; i++) {
            post("other", "pic" + i, 3000 + i);
        }
        MvprofilePostsListActivityMv screen = openPosts("other", "Other Painter");
        RecyclerView list = screen.findViewById(R.id.mvbook_sheet_publish_listnm);
        assertEquals(12, list.getAdapter().getItemCount());
        // The first page leaves the static token "12" on MvManager, which the next page request
        // uses.
        assertEquals("12", MvManager.nextPageToken);

        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 14);
        // After the last page the token is null. Item 13, the fourteenth, is the fox, the oldest
        // post.
        assertNull(MvManager.nextPageToken);
        assertEquals("fox", screen.postsView.postsAdapter.getItems().get(13).getTitle());
    }

    @Test
    public void signedOutFollowIsHiddenAndLikeAndTheLoginPromptOpenTheLogin() {
        MvprofilePostsListActivityMv screen = openPosts("other", "Other Painter");
        // Signed out, the follow button is hidden. A like click opens login instead, and the
        // counter stays 0.
        assertEquals(View.GONE, screen.findViewById(R.id.book_user_publish_follow_btn).getVisibility());
        View card = row(screen.findViewById(R.id.mvbook_sheet_publish_listnm), 0);

        card.findViewById(R.id.mvll_likesContainernm).performClick();
        assertEquals(MvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", text(card, R.id.mtvLikeCounterTextView));

        // The general login prompt is visible while signed out and opens the same login screen.
        View login = screen.findViewById(R.id.mvtv_general_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(MvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theOwnerUnpublishesAfterConfirmingAndARemovedAuthorStaysHidden() throws Exception {
        signInWithProfile("Painter One");
        // The owner's cat at 5000 and dog at 6000, so the dog is row 0 and the one chosen for
        // unpublishing.
        post(SignInStandIn.UID, "cat", 5000);
        post(SignInStandIn.UID, "dog", 6000);
        MvprofilePostsListActivityMv mine = openPosts(SignInStandIn.UID, "Painter One");
        RecyclerView list = mine.findViewById(R.id.mvbook_sheet_publish_listnm);
        row(list, 0).findViewById(R.id.mivOptionImageView).performClick();
        // On the owner's own post the menu offers only unpublishing.
        assertEquals(Arrays.asList("Unpublish picture"), options());
        choose("Unpublish picture");
        // a newer post comes in on top before the delete is confirmed
        post(SignInStandIn.UID, "emu", 7000);
        // The reload puts the emu in row 0 before the confirm. The delete must still remove the
        // dog that was chosen, not whatever now sits in row 0.
        mine.postsView.postsAdapter.loadData();
        await(() -> list.getAdapter().getItemCount() == 3);
        // Confirming deletes the dog. The emu and the cat remain, and the server's published count
        // is 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("emu", mine.postsView.postsAdapter.getItems().get(0).getTitle());
        assertEquals("cat", mine.postsView.postsAdapter.getItems().get(1).getTitle());
        assertEquals(2, loadUser(SignInStandIn.UID).getPublishedCount());

        MvprofilePostsListActivityMv theirs = openPosts("other", "Other Painter");
        RecyclerView others = theirs.findViewById(R.id.mvbook_sheet_publish_listnm);
        row(others, 0).findViewById(R.id.mivOptionImageView).performClick();
        // On another user's post, the menu offers report and remove options instead.
        assertEquals(Arrays.asList("Report picture", "Remove this User", "Report this User"), options());
        choose("Report this User");
        assertEquals("Report this User", ShadowToast.getTextOfLatestToast());
        row(others, 0).findViewById(R.id.mivOptionImageView).performClick();
        choose("Remove this User");
        // This toast text differs from the community feed's text for the same option. Removing the
        // author also takes one row out of this list at once.
        assertEquals("Remove Users", ShadowToast.getTextOfLatestToast());
        assertEquals(1, others.getAdapter().getItemCount());

        RecyclerView reloaded = openPosts("other", "Other Painter").findViewById(R.id.mvbook_sheet_publish_listnm);
        // A new screen for the removed author still lists both posts but hides each card.
        assertEquals(View.GONE, row(reloaded, 0).findViewById(R.id.mvcard_view).getVisibility());
        assertEquals(View.GONE, row(reloaded, 1).findViewById(R.id.mvcard_view).getVisibility());
    }
}
