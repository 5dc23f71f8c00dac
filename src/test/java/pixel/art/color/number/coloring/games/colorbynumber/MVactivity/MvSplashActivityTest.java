/*
 * Tests startup. The splash loads an app-open ad and, after two seconds of main-looper time,
 * starts the main screen once. That holds whether the ad is dismissed, fails to load or is fetched
 * a second time. The splash tests read its package-visible fields appOpenAd and adLoadFailed to
 * tell these paths apart. The last test builds the main screen directly and switches among its
 * three tabs, checking the title and which fragment is shown.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.priteria.lib.AppOpenAd;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The start: the splash and its app-open ad lead to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MvSplashActivityTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void splashOpensTheMainScreenOnceTheAdIsDismissed() {
        MvSplashActivity splash = Robolectric.buildActivity(MvSplashActivity.class).setup().get();
        // Two seconds of queued main-thread time covers the splash's delays and the ad callbacks.
        // By then the ad has been dismissed and appOpenAd is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MvFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(splash.appOpenAd);
        assertFalse(splash.adLoadFailed);
        // On this path the splash starts the main screen without finishing itself.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreenWhenTheAdFailsToLoad() {
        // Makes the next ad load report failure, so the main screen is reached through the failure
        // path and adLoadFailed is set.
        AppOpenAd.failNextLoad();
        MvSplashActivity splash = Robolectric.buildActivity(MvSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MvFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.adLoadFailed);
    }

    @Test
    public void aSecondConfigUpdateStartsNoSecondAdLoad() {
        MvSplashActivity splash = Robolectric.buildActivity(MvSplashActivity.class).setup().get();
        // what the one-second refresh does when it reports updated values
        splash.fetchAppOpenAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MvFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        // nextStarted consumes each start, so a null second result shows the extra fetch started
        // no second main screen.
        assertNull(nextStarted());
    }

    @Test
    public void mainScreenSwitchesAmongItsThreeTabs() {
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        // One second of looper time lets the fragments attach before the tab buttons are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = main.titleText;

        main.findViewById(R.id.mvlike3).performClick();
        // Fragment transactions run on the main looper, so it is idled after each click before the
        // title and fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exclusive", title.getText().toString());
        // Each switch shows the chosen fragment and hides the one shown before. Exclusive hides
        // Home, Profile hides Exclusive and Home hides Profile.
        assertFalse(main.exclusiveFragment.isHidden());
        assertTrue(main.homeFragment.isHidden());

        main.findViewById(R.id.mvlike4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile", title.getText().toString());
        assertFalse(main.profileFragment.isHidden());
        assertTrue(main.exclusiveFragment.isHidden());

        main.findViewById(R.id.mvlike1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", title.getText().toString());
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.profileFragment.isHidden());
    }

    /**
     * Reads and removes the next intent started from the application, so successive calls see
     * successive starts and return null when none remain.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
