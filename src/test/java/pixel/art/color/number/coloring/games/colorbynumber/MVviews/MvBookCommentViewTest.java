/*
 * Robolectric tests of the comment dialog that a post card's comments counter opens: it lists the
 * post's comments, sends new ones, and offers edit, delete and report depending on who is signed
 * in. setUp builds a post by "other" with one comment by "third", posted straight to the server,
 * and then signs in. openComments walks the UI from the posts screen to the dialog and waits for
 * the adapter to reach an expected row count. serverComments reads the server's list through a
 * fresh feed, so each assertion checks stored state and not only what the view shows. The adapter
 * holds one more row than the server has comments: the first comment is at row 1, and server index
 * n is row n+1.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pixel.art.color.number.coloring.games.colorbynumber.MVactivity.CommunityFixture.*;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.CommentItem;
import com.app.support.CommentsAdapter;
import com.app.support.SignInStandIn;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** A post's comments, opened from the comments counter of a post card. */
@RunWith(RobolectricTestRunner.class)
public class MvBookCommentViewTest {
    private String postKey;

    @Before
    public void setUp() throws Exception {
        reset();
        user("other", "Other Painter");
        user("third", "Third Painter");
        // The returned key ties the comment paths below, and the later serverComments calls, to
        // this post.
        postKey = post("other", "fox", 1000);
        // The t segment orders comments: this one (2000) sorts before the signed-in user's 3000 in
        // the third test, so it is row 1 and that one is row 2.
        serverPost("third", "cComment/u/third/p/" + postKey + "/t/2000", "{\"text\":\"Nice fox\"}");
        // Signing in comes last, so the viewer is neither "other" nor "third": the comment above
        // is someone else's, on someone else's post.
        signInWithProfile("Painter One");
    }

    /** Opens the first card's comments on the posts screen of uid and waits for them. */
    private static MvBookCommentView openComments(String uid, String name, int rows) {
        MvprofilePostsListActivityMv screen = openPosts(uid, name);
        RecyclerView list = screen.findViewById(R.id.mvbook_sheet_publish_listnm);
        row(list, 0).findViewById(R.id.mll_commentsCounterContainer).performClick();
        MvBookCommentView comments = ShadowDialog.getLatestDialog().findViewById(R.id.mvbook_comment_view);
        // The comments arrive asynchronously, so the wait must come before layout; layout then
        // binds the rows that row() looks up.
        await(() -> comments.adapter.getItemCount() == rows);
        layout(comments);
        return comments;
    }

    /** The post's comments as the server has them now. */
    private static java.util.List<CommentItem> serverComments(String postKey) {
        MvManager.Feed<CommentItem> feed = MvManager.getInstance().getCommentsFeed(null, postKey);
        // A one-element array gives the lambda below a value it can change while the local itself
        // stays effectively final.
        boolean[] done = {false};
        // The callback is registered before load(), so a load that finishes at once is not missed
        // and await cannot hang until its timeout.
        feed.addCallback(() -> done[0] = true);
        feed.load();
        await(() -> done[0]);
        return feed.getItems();
    }

    @Test
    public void showsThePostsCommentsAndSendsANewOneButNotAnEmptyOne() {
        MvBookCommentView view = openComments("other", "Other Painter", 2);
        assertEquals("Nice fox", text(row(view.commentsRecycler, 1), R.id.mvtvComments_text));
        assertEquals("Third Painter", text(row(view.commentsRecycler, 1), R.id.mvtvComments_author));

        // The text field is still empty here, so the server keeping its single comment shows that
        // an empty text is never sent.
        view.findViewById(R.id.mvcomments_send).performClick();
        assertEquals(1, serverComments(postKey).size());

        ((EditText) view.findViewById(R.id.etComment_text)).setText("Lovely colours");
        view.findViewById(R.id.mvcomments_send).performClick();
        // The new comment becomes the third row: row 0, third's comment at row 1, then this one at
        // row 2.
        await(() -> view.adapter.getItemCount() == 3);
        layout(view);
        assertEquals("Lovely colours", text(row(view.commentsRecycler, 2), R.id.mvtvComments_text));
        assertEquals("", ((EditText) view.findViewById(R.id.etComment_text)).getText().toString());
        assertEquals(2, serverComments(postKey).size());
        // The last entry in the stub server's push log must be a comment notification, which shows
        // that sending also triggers a push.
        assertTrue(StubServer.pushes().get(StubServer.pushes().size() - 1).startsWith("pushcomment "));
    }

    @Test
    public void aReopenedViewLetsGoOfItsOldFeedAndAClosedOneTakesALateReply() {
        MvBookCommentView view = openComments("other", "Other Painter", 2);
        // The old adapter and its feed are kept so the test can check them after the view rebuilds
        // itself.
        CommentsAdapter old = view.adapter;
        MvManager.Feed<CommentItem> feed = old.dataSource;
        // Calling initView again on the same view stands in for reopening it; the old adapter's
        // listener must then be gone from the old feed's callbacks.
        view.initView();
        assertFalse(feed.callbacks.contains(old.loadListener));

        ((EditText) view.findViewById(R.id.etComment_text)).setText("Lovely colours");
        view.findViewById(R.id.mvcomments_send).performClick();
        // clear() runs while the send is still pending. Waiting on the view's sending flag shows
        // that the reply is still handled, and the server count shows the comment was stored.
        view.clear(); // the dialog is closed before the server answers
        await(() -> !view.sending);
        assertEquals(2, serverComments(postKey).size());
    }

    @Test
    public void onlyTheAuthorEditsAndDeletesAndThePostOwnerDeletesOthersComments() throws Exception {
        // This comment is by the signed-in user; t 3000 places it after third's comment, at row 2.
        serverPost(SignInStandIn.UID, "cComment/u/" + SignInStandIn.UID + "/p/" + postKey + "/t/3000", "{\"text\":\"Mine\"}");
        MvBookCommentView view = openComments("other", "Other Painter", 3);

        // someone else's comment on someone else's post: only the report item
        row(view.commentsRecycler, 1).findViewById(R.id.mvcomments_menu).performClick();
        // For a comment by a third user on another user's post, the only menu entry is the report
        // item.
        assertEquals(Arrays.asList("Report this comment"), options());
        choose("Report this comment");
        // A report leaves both comments on the server.
        assertEquals(2, serverComments(postKey).size());

        // the author edits, then deletes
        row(view.commentsRecycler, 2).findViewById(R.id.mvcomments_menu).performClick();
        assertEquals(Arrays.asList("Edit comment", "Delete comment"), options());
        choose("Edit comment");
        EditText field = view.findViewById(R.id.etComment_text);
        // Choosing edit loads the comment's text into the same field that new comments are typed
        // into, and send then updates that comment.
        assertEquals("Mine", field.getText().toString());
        field.setText("Mine, edited");
        view.findViewById(R.id.mvcomments_send).performClick();
        // The view's item at index 2 matches server index 1 because of the one-row offset.
        await(() -> "Mine, edited".equals(view.adapter.getItems().get(2).getText()));
        assertEquals("Mine, edited", serverComments(postKey).get(1).getText());
        // The edit rebinds the rows, so the list is laid out again before row 2 is looked up.
        layout(view);
        row(view.commentsRecycler, 2).findViewById(R.id.mvcomments_menu).performClick();
        choose("Delete comment");
        await(() -> view.adapter.getItemCount() == 2);
        assertEquals(1, serverComments(postKey).size());

        // the post owner deletes another user's comment on their post
        String mine = post(SignInStandIn.UID, "owl", 4000);
        serverPost("third", "cComment/u/third/p/" + mine + "/t/5000", "{\"text\":\"Nice owl\"}");
        MvBookCommentView own = openComments(SignInStandIn.UID, "Painter One", 2);
        row(own.commentsRecycler, 1).findViewById(R.id.mvcomments_menu).performClick();
        // The post owner sees delete ahead of report on another user's comment.
        assertEquals(Arrays.asList("Delete comment", "Report this comment"), options());
        choose("Delete comment");
        await(() -> own.adapter.getItemCount() == 1);
        assertEquals(0, serverComments(mine).size());
    }
}
