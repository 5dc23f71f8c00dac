package pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.app.support.CommentItem;
import com.app.support.SignInStandIn;
import com.app.support.UserProfile;
import com.app.support.kk8;
import com.google.firebase.auth.FirebaseAuth;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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
        assertEquals(MvManager.mainUrl + "c_img/profile/" + SignInStandIn.UID + "_profile.jpeg",
                loaded.getProfilePictureUrl());
        assertEquals(0, loaded.getFollowerCount());
    }

    @Test
    public void followThenUnfollowChangesCountsAndFollowersList() throws Exception {
        signInWithProfile("Painter One");
        serverPost("other", "cUser/u/other", "{\"userDisplayName\":\"Other Painter\"}");

        assertEquals(1, toggleFollow("other"));
        assertTrue(manager.isFollowing("other"));
        assertEquals(1, loadUser("other").getFollowerCount());
        MvManager.Feed<UserProfile> followers = load(manager.getFollowersFeed("other"));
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
        String postKey = serverPost("other", "cPost/u/other",
                "{\"libraryItem\":\"fox.png\",\"thumbUrl\":\"img1_image.jpeg\",\"created_date\":1,\"xxxx\":\"img1\"}")
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");

        AtomicReference<Boolean> sent = new AtomicReference<>();
        manager.addComment("Lovely colours", postKey, "other", null, (success, value) -> sent.set(success));
        await(() -> sent.get() != null);
        assertTrue(sent.get());

        MvManager.Feed<CommentItem> comments = load(manager.getCommentsFeed(null, postKey));
        assertEquals(1, comments.getItems().size());
        assertEquals("Lovely colours", comments.getItems().get(0).text);
        assertEquals(SignInStandIn.UID, comments.getItems().get(0).userId);
    }

    @Test
    public void failedRequestsReachTheCallersFailurePath() {
        assertNull(loadUser("nobody"));

        signInWithProfile("Painter One");
        AtomicReference<Boolean> followed = new AtomicReference<>();
        manager.toggleFollow("nobody", (success, value) -> followed.set(success));
        await(() -> followed.get() != null);
        assertFalse(followed.get());
        assertFalse(manager.isFollowing("nobody"));
    }

    // Signs in through the Firebase stand-in as the login screen does, then creates the profile.
    private void signInWithProfile(String name) {
        FirebaseAuth.getInstance().signInWithCredential(kk8.a("google-id-token", null));
        AtomicReference<Boolean> created = new AtomicReference<>();
        manager.updateUserProfile(SignInStandIn.UID, name, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                SignInStandIn.EMAIL, (success, value) -> created.set(success));
        await(() -> created.get() != null && manager.getUserId() != null);
        assertTrue(created.get());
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
        manager.toggleFollow(userId, (success, value) -> count.set(success ? value : "failed"));
        await(() -> count.get() != null);
        return (Integer) count.get();
    }

    private static <T> MvManager.Feed<T> load(MvManager.Feed<T> feed) {
        AtomicReference<Boolean> refreshed = new AtomicReference<>(false);
        feed.addCallback(() -> refreshed.set(true));
        feed.load();
        await(refreshed::get);
        return feed;
    }

    // A second user acts on the server directly, as another device would.
    private static String serverPost(String uid, String path, String json) throws Exception {
        Request request = new Request.Builder().url(MvManager.restUrl + path)
                .addHeader("Authorization", "Bearer token-" + uid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
            return response.body().string();
        }
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
