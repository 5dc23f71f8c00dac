/*
 * Checks the profile activity against data posted to the stub server first. Each test starts from
 * a reset server and a logged-out manager with its auth listener registered again. It then signs
 * in where needed and reads the profile's text views, published grid and started intents. Logout
 * comes before addAuthListener so the listener starts with no user, and logout runs again after
 * each test so the next one never starts signed in.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MprofileFollowersFollowingActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvLoginActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvNotificationActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofileSettingsActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** My profile (in its own screen) with the counts from the server and my published pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksProfileFragmentTest {
    /**
     * The uid the test sign-in yields, so anything posted under it shows up as the signed-in
     * player's own profile data.
     */
    private static final String UID = SignInStandIn.UID;
    /**
     * Taken from getInstance and used both to sign out around each test and to inspect the current
     * user and its listeners.
     */
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        manager.logout();
        // The main screen registers this at start; every other screen runs above it.
        manager.addAuthListener();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void profileShowsTheServersFieldsCountsAndPublishedPictures() throws Exception {
        // The posts below set up the counts the screen must show. There is one published post by
        // UID, one follow record linking the two users (counted as a follower), no following, and
        // one like by other on the post, giving 1 1 0 1.
        serverPost("other", "cUser/u/other", "{\"userDisplayName\":\"Other Painter\"}");
        serverPost(UID, "cUser/u/" + UID, "{\"userDisplayName\":\"Painter One\"}");
        serverPost(UID, "uUser/u/" + UID, "{\"userDescription\":\"I paint foxes\"}");
        serverPost("other", "follow/u/" + UID + "/u/other", "{}");
        // The new post's id is cut out of the server's JSON reply by a regex that keeps only the
        // id field's value; the like below needs that id in its path.
        String post = serverPost(UID, "cPost/u/" + UID,
                "{\"libraryItem\":\"fox.png\",\"thumbUrl\":\"img1_image.jpeg\",\"created_date\":1,\"xxxx\":\"img1\"}")
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        serverPost("other", "ldPost/u/other/p/" + post + "/t/1", "{}");
        // Signing in finishes asynchronously, so the test waits for the manager to report a
        // current user before the profile screen is built.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null));
        await(() -> manager.getCurrentUser() != null);

        Activity screen = Robolectric.buildActivity(MvProfileFragment.class).setup().get();
        assertEquals("Painter One", text(screen, R.id.tv_book_myworks_user_name));
        assertEquals("I paint foxes", text(screen, R.id.tv_book_myworks_user_description));
        assertEquals("1 1 0 1", text(screen, R.id.tv_book_myworks_published) + " " + text(screen, R.id.tv_book_myworks_followers)
                + " " + text(screen, R.id.tv_book_myworks_following) + " " + text(screen, R.id.tv_book_myworks_like_count));
        RecyclerView grid = screen.findViewById(R.id.book_myworks_published_recycler_view);
        // The published grid fills from the server after start, so the test waits until it is
        // visible and holds the one post.
        await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.mvivSetting).performClick();
        assertEquals(MvprofileSettingsActivityMv.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.mvivNotification).performClick();
        assertEquals(MvNotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.ll_book_myworks_followers_btnnm).performClick();
        Intent followers = nextStarted();
        assertEquals(MprofileFollowersFollowingActivityMv.class.getName(), followers.getComponent().getClassName());
        // The followers button starts the followers/following list with type 0.
        assertEquals(0, followers.getIntExtra("type", -1));
        // Tapping the following button starts no activity here, so nextStarted returns null.
        screen.findViewById(R.id.ll_book_myworks_following_btnnm).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void publishedGridShowsSignedOutAndEmptyStatesAndSignsOut() {
        // No one is signed in, so once the looper idles, the signed-out layout shows and the login
        // text asks the player to sign in.
        Activity screen = Robolectric.buildActivity(MvProfileFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_signed_incl).getVisibility());
        assertEquals(screen.getString(R.string.book_set_sign_in1), text(screen, R.id.mvtv_general_login));
        screen.findViewById(R.id.mvbtn_book_activity_sign_incl).performClick();
        assertEquals(MvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signing in after the screen is up must update it in place. The empty published layout
        // appears, the signed-out layout hides and the name is filled in.
        signInWithProfile("Painter One");
        await(() -> screen.findViewById(R.id.none_published_layoutcl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.not_signed_incl).getVisibility());
        assertEquals("Painter One", text(screen, R.id.tv_book_myworks_user_name));

        // The same mvtv_general_login view now signs out. A tap clears the current user and
        // restores the signed-out text and layout, leaving the name blank.
        screen.findViewById(R.id.mvtv_general_login).performClick();
        assertNull(manager.getCurrentUser());
        assertEquals(screen.getString(R.string.book_set_sign_in1), text(screen, R.id.mvtv_general_login));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_signed_incl).getVisibility());
        assertEquals("", text(screen, R.id.tv_book_myworks_user_name));
    }

    @Test
    public void closingTheProfileDropsItsUserListener() {
        ActivityController<MvProfileFragment> controller = Robolectric.buildActivity(MvProfileFragment.class).setup();
        // The profile fragment is found among the activity's fragments by type, so its
        // userListener can be checked after the activity is destroyed.
        MyWorksProfileFragment profile = (MyWorksProfileFragment) controller.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MyWorksProfileFragment).findFirst().get();
        controller.pause().stop().destroy();
        // After destroy, the manager's listeners list must no longer hold the fragment's listener,
        // so a closed profile gets no more user updates.
        assertFalse(manager.listeners.contains(profile.userListener));
    }

    /**
     * Reads a view's text as a String; the id must name a TextView, or the cast throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns and removes the oldest intent started on the application, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
