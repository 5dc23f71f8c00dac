/*
 * Tests the name-length rule for creating a profile. Before each test the stub server is reset and
 * the user signs in through Firebase with no profile. After each test the manager logs out. A
 * helper starts the screen with the account's extras, types a name and presses create.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;

import android.content.Intent;
import android.widget.EditText;
import com.app.support.SignInStandIn;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The new profile's name must be 5 to 26 characters long. */
@RunWith(RobolectricTestRunner.class)
public class MvProfileCreateNewUserActivityTest {
    /**
     * A shared singleton. Its current user is the created profile this test checks, so logging out
     * before and after keeps it from carrying over between tests.
     */
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void signInWithoutProfile() {
        StubServer.ensureStarted();
        StubServer.reset();
        // Logs out before the credential signs in, so no profile from an earlier test is the
        // current user.
        manager.logout();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null));
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void nameIsRefusedBelowFiveAndAboveTwentySixCharacters() {
        // Four and twenty-seven characters, one step outside each end of the range.
        for (String refused : new String[] {"Abcd", "Abcdefghijklmnopqrstuvwxyz1"}) {
            MvProfileCreateNewUserActivity screen = create(refused);
            assertEquals("Display name should be between 5-26 characters", ShadowToast.getTextOfLatestToast());
            // A refused name leaves the button enabled and the screen open, so the user can try
            // again.
            assertTrue(screen.findViewById(R.id.mvbtn_create_profile).isEnabled());
            assertFalse(screen.isFinishing());
        }
        // Neither refused name created a profile.
        assertNull(manager.getCurrentUser());

        // Exactly five and exactly twenty-six characters, which shows both bounds are inclusive.
        for (String accepted : new String[] {"Abcde", "Abcdefghijklmnopqrstuvwxyz"}) {
            MvProfileCreateNewUserActivity screen = create(accepted);
            // Creation finishes asynchronously. Success means the screen is finishing and the
            // current user carries the typed name.
            await(() -> screen.isFinishing() && manager.getCurrentUser() != null
                    && accepted.equals(manager.getCurrentUser().getDisplayName()));
        }
    }

    private static MvProfileCreateNewUserActivity create(String name) {
        // The extras copy the SignInStandIn account values, so the profile being created belongs
        // to the credential signed in during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvProfileCreateNewUserActivity.class)
                .putExtra("userId", SignInStandIn.UID).putExtra("userName", SignInStandIn.DISPLAY_NAME)
                .putExtra("email_id", SignInStandIn.EMAIL);
        MvProfileCreateNewUserActivity screen =
                Robolectric.buildActivity(MvProfileCreateNewUserActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.kvedt_username)).setText(name);
        screen.findViewById(R.id.mvbtn_create_profile).performClick();
        return screen;
    }
}
