package pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import com.app.support.CategoryEntry;
import com.app.support.CommentItem;
import com.app.support.JsonParser;
import com.app.support.SignInStandIn;
import com.app.support.UserProfile;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** MvManager, the app's REST client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MvManagerTest {
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void createdProfileIsLoadedBackWithItsFields() {
        signInWithProfile("Painter One");
        assertEquals(SignInStandIn.UID, manager.getUserId());

        UserProfile loaded = loadUser(SignInStandIn.UID);
        assertEquals("Painter One", loaded.getDisplayName());
        // The picture URL is derived rather than stored: `mainUrl`, then "c_img/profile/", then
        // the UID, then "_profile.jpeg".
        assertEquals(MvManager.mainUrl + "c_img/profile/" + SignInStandIn.UID + "_profile.jpeg",
                loaded.getProfilePictureUrl());
        assertEquals(0, loaded.getFollowerCount());
    }

    @Test
    public void followThenUnfollowChangesCountsAndFollowersList() throws Exception {
        signInWithProfile("Painter One");
        // `serverPost` writes a second user straight to the server as "other", so there is someone
        // to follow without a second sign-in.
        serverPost("other", "cUser/u/other", "{\"userDisplayName\":\"Other Painter\"}");

        // The follow callback reports the target's new follower count, so the first toggle yields
        // 1 and the second yields 0.
        assertEquals(1, toggleFollow("other"));
        assertTrue(manager.isFollowing("other"));
        assertEquals(1, loadUser("other").getFollowerCount());
        MvManager.Feed<UserProfile> followers = load(manager.getFollowersFeed("other"));
        // The followers feed keys its entries by follower UID, so the single key is the signed-in
        // user and the matching item is that user's profile.
        assertEquals(SignInStandIn.UID, followers.getKeys().get(0));
        assertEquals("Painter One", followers.getItems().get(0).getDisplayName());

        assertEquals(0, toggleFollow("other"));
        assertFalse(manager.isFollowing("other"));
        assertEquals(0, loadUser("other").getFollowerCount());
        assertTrue(load(manager.getFollowersFeed("other")).getItems().isEmpty());
    }

    @Test
    public void addedCommentShowsInThePostsComments() throws Exception {
        signInWithProfile("Painter One");
        serverPost("other", "cUser/u/other", "{\"userDisplayName\":\"Other Painter\"}");
        // The regex keeps only the quoted value after "id" in the server's JSON reply; for a reply
        // such as {"ok":true,"id":"p7"} it yields p7, which is used as the post key.
        String postKey = serverPost("other", "cPost/u/other",
                "{\"libraryItem\":\"fox.png\",\"thumbUrl\":\"img1_image.jpeg\",\"created_date\":1,\"xxxx\":\"img1\"}")
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");

        AtomicReference<Boolean> sent = new AtomicReference<>();
        manager.addComment("Lovely colours", postKey, "other", null, (success, value) -> sent.set(success));
        await(() -> sent.get() != null);
        assertTrue(sent.get());

        // The comments feed is read back from the server, so the text and author checks confirm
        // what was stored.
        MvManager.Feed<CommentItem> comments = load(manager.getCommentsFeed(null, postKey));
        assertEquals(1, comments.getItems().size());
        assertEquals("Lovely colours", comments.getItems().get(0).text);
        assertEquals(SignInStandIn.UID, comments.getItems().get(0).userId);
    }

    @Test
    public void failedRequestsReachTheCallersFailurePath() {
        // An unknown user still gets a callback, with a null profile, so callers can tell a failed
        // load from one still pending.
        assertNull(loadUser("nobody"));

        signInWithProfile("Painter One");
        AtomicReference<Boolean> followed = new AtomicReference<>();
        // Following a user who does not exist reports failure and leaves the local following state
        // unchanged.
        manager.toggleFollow("nobody", (success, value) -> followed.set(success));
        await(() -> followed.get() != null);
        assertFalse(followed.get());
        assertFalse(manager.isFollowing("nobody"));
    }

    @Test
    public void aLegacyFeedsNextPageIsAppendedAndAnUnreadableDateDoesNotStopTheList() {
        MvManager.Feed<CategoryEntry> daily = load(manager.getImagesFeed("daily"));
        assertEquals(11, daily.getItems().size()); // a page of 12, one dated tomorrow
        AtomicReference<Boolean> more = new AtomicReference<>(false);
        daily.addCallback(() -> more.set(true));
        // `loadMore` fetches the next page and appends it; 11 items rising to 13 means the second
        // page added two.
        daily.loadMore();
        await(more::get);
        assertEquals(13, daily.getItems().size());
        // Keys and items are parallel lists, so their sizes must stay equal after appending.
        assertEquals(daily.getKeys().size(), daily.getItems().size());

        // The first entry's timestamp "soon" cannot be parsed, yet the valid entry after it still
        // ends the key list; one bad date does not stop the rest of the batch.
        daily.addItems(new JsonParser().parse("[{\"key\":\"soon\",\"fileName\":\"soon\",\"timeStamp\":\"soon\",\"category\":\"daily\"},"
                + "{\"key\":\"daily_0\",\"fileName\":\"daily_0\",\"timeStamp\":\"2024-01-01 10:00:00\",\"category\":\"daily\"}]").asArray());
        assertEquals("daily_0", daily.getKeys().get(daily.getKeys().size() - 1));
    }

    @Test
    public void aFailingRefresherIsDroppedAndTheOthersAreStillRefreshed() {
        MvManager.Feed<UserProfile> feed = manager.getFollowersFeed("other");
        AtomicReference<Integer> refreshed = new AtomicReference<>(0);
        feed.addCallback(() -> {
            throw new IllegalStateException("screen gone");
        });
        feed.addCallback(() -> refreshed.set(refreshed.get() + 1));
        // Two rounds are needed: the count of 2 shows that the throwing callback did not block its
        // neighbour in the first round. The size of 1 shows that it was removed and not called
        // again.
        feed.notifyCallbacks();
        feed.notifyCallbacks();
        assertEquals(2, (int) refreshed.get());
        assertEquals(1, feed.callbacks.size());
    }

    private UserProfile loadUser(String userId) {
        AtomicReference<UserProfile> user = new AtomicReference<>();
        AtomicReference<Boolean> answered = new AtomicReference<>(false);
        manager.loadUser(userId, (key, profile) -> {
            user.set(profile);
            answered.set(true);
        });
        await(answered::get);
        return user.get();
    }

    private int toggleFollow(String userId) {
        AtomicReference<Object> count = new AtomicReference<>();
        // A failure is stored as the string "failed", so `await` still ends and the Integer cast
        // throws, failing the test instead of leaving it waiting.
        manager.toggleFollow(userId, (success, value) -> count.set(success ? value : "failed"));
        await(() -> count.get() != null);
        return (Integer) count.get();
    }

    private static <T> MvManager.Feed<T> load(MvManager.Feed<T> feed) {
        // The reference starts at false rather than null, so `refreshed::get` always returns a
        // Boolean that `await` can test.
        AtomicReference<Boolean> refreshed = new AtomicReference<>(false);
        feed.addCallback(() -> refreshed.set(true));
        feed.load();
        await(refreshed::get);
        return feed;
    }
}
