/*
 * Tests signing in from the profile screen in three cases. A Google sign-in for a user whose
 * profile already exists on the stub server loads that profile. A Facebook sign-in for a new user
 * goes through MvProfileCreateNewUserActivity, and failed sign-ins only show a toast. Provider
 * results are delivered by hand through the activity shadow's receiveResult, with SignInStandIn
 * supplying the user id and display name. MvManager is one shared instance, so each test starts
 * signed out with an auth listener registered and signs out afterwards.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.app.support.SignInStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** Signing in from my profile with Google or Facebook, through the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MvLoginActivityTest {
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        // reset runs before every test so that the pushes checked later start from this test's own
        // writes.
        StubServer.reset();
        // Signing out first keeps a user left by another test from making getCurrentUser non-null
        // before the sign-in.
        manager.logout();
        // The main screen registers this at start; every other screen runs above it.
        manager.addAuthListener();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void googleSignInOfAUserWithAProfileLoadsItAndCloses() throws Exception {
        // Storing a profile under cUser/u/<uid> before sign-in makes this an existing user; the
        // display name checked later must come from it.
        serverPost(SignInStandIn.UID, "cUser/u/" + SignInStandIn.UID, "{\"userDisplayName\":\"Painter One\"}");
        ActivityController<MvProfileFragment> profile = Robolectric.buildActivity(MvProfileFragment.class).setup();
        TextView login = profile.get().findViewById(R.id.mvtv_general_login);
        assertEquals(profile.get().getString(R.string.book_set_sign_in1), login.getText().toString());

        login.performClick();
        MvLoginActivity screen = open(MvLoginActivity.class);
        screen.findViewById(R.id.kvbook_sign_in_google).performClick();
        // The login screen starts the provider for a result; receiveResult answers it with
        // RESULT_OK and an empty intent, which counts as a successful sign-in.
        ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK, new Intent());

        // Sign-in completes asynchronously, so the wait covers both the login screen finishing and
        // the manager reporting the user.
        await(() -> screen.isFinishing() && manager.getCurrentUser() != null);
        assertEquals("Painter One", manager.getCurrentUser().getDisplayName());
        assertEquals("Painter One",
                ((TextView) profile.get().findViewById(R.id.tv_book_myworks_user_name)).getText().toString());
        // After pause and resume, the profile screen's login text must read as sign out.
        profile.pause().resume();
        assertEquals(profile.get().getString(R.string.book_set_sign_out), login.getText().toString());
        // The sign-in is expected to push an authtoken record pairing this uid with the device's
        // instance id token.
        await(() -> StubServer.pushes().contains("authtoken {\"registerUser\":\"" + SignInStandIn.UID
                + "\",\"registerId\":\"" + FirebaseInstanceId.getInstance().getToken() + "\"}"));
    }

    @Test
    public void facebookSignInOfANewUserCreatesTheProfile() {
        MvLoginActivity screen = Robolectric.buildActivity(MvLoginActivity.class).setup().get();
        screen.findViewById(R.id.book_sign_in_facebook).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(facebook.intent, Activity.RESULT_OK, new Intent());

        // With no stored profile, the login screen starts profile creation for a result, passes
        // the provider's display name as userName, and stays open meanwhile.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult create = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MvProfileCreateNewUserActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(SignInStandIn.DISPLAY_NAME, create.intent.getStringExtra("userName"));
        assertFalse(screen.isFinishing());

        MvProfileCreateNewUserActivity creator =
                Robolectric.buildActivity(MvProfileCreateNewUserActivity.class, create.intent).setup().get();
        ((EditText) creator.findViewById(R.id.kvedt_username)).setText("Painter Two");
        creator.findViewById(R.id.mvbtn_create_profile).performClick();
        await(() -> creator.isFinishing() && manager.getCurrentUser() != null);
        assertEquals("Painter Two", manager.getCurrentUser().getDisplayName());

        // The login screen only finishes once profile creation reports back; even a cancelled
        // result finishes it.
        shadowOf(screen).receiveResult(create.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedSignInsShowTheirToastAndSignNobodyIn() {
        MvLoginActivity screen = Robolectric.buildActivity(MvLoginActivity.class).setup().get();
        // failNextSignIn makes the next Google sign-in fail despite RESULT_OK, which gives
        // "Authentication failed."; the Facebook path fails on RESULT_FIRST_USER with a null
        // intent, which gives "Failed to log in.".
        SignInStandIn.failNextSignIn();
        screen.findViewById(R.id.kvbook_sign_in_google).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.book_sign_in_facebook).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_FIRST_USER, null);
        assertEquals("Failed to log in.", ShadowToast.getTextOfLatestToast());

        // Idling lets pending sign-in work run before the checks that nobody is signed in and that
        // the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(screen.isFinishing());
    }

    /**
     * Pops the next started intent, checks that it targets the given class, and builds that
     * activity from the same intent so its extras arrive.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
