/*
 * Robolectric tests that run real screens against AdManager's static slots and check the results
 * through its fields. Each test builds activities, then idles the paused main looper with idleFor
 * so that posted ad loads and retries run. Started screens are read back with nextStarted.
 * freshAdSlots resets every slot both before and after each test, because the statics outlive a
 * single test. finishedPicture writes the image the share screen needs.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.priteria.lib.FullScreenContentCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import pixel.MvDailymore;
import pixel.art.color.number.coloring.games.colorbynumber.IS_TemplateView;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvCatagoryActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvLoginActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvNotificationActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvSplashActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofileSettingsActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.StoryAllActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.missionActivity.MissionActivity;
import stubserver.StubServer;

/** The ads across the screens with the ad stand-ins, and what the premium flag turns off. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** AdManager's slots are static: each test starts them as a fresh process does. */
    @Before
    @After
    public void freshAdSlots() {
        StubServer.ensureStarted();
        AdManager.bannerId1 = null;
        AdManager.interstitial1 = AdManager.interstitial2 = AdManager.interstitial3 = null;
        AdManager.interstitial1Loading = AdManager.interstitial2Loading = AdManager.interstitial3Loading = false;
        AdManager.interstitial1Enabled = AdManager.interstitial2Enabled = AdManager.interstitial3Enabled = true;
        AdManager.interstitialReady = true;
        AdManager.nativeAd = null;
    }

    @Test
    public void everyScreensBannerSlotShowsThePlaceholderBanner() throws Exception {
        // The share screen opens a file path, so the picture is written before the list is built.
        String picture = finishedPicture().getAbsolutePath();
        // Each row holds a launch intent and the id of that screen's banner container; the ids
        // differ between screens.
        Object[][] screens = {
                {new Intent(app, MvFirstActivity.class), R.id.mvllAdviewnm},
                {new Intent(app, MvCatagoryActivity.class).putExtra("catname", "animals").putExtra("catname_new", "animals"), R.id.mvllAdviewnm},
                {new Intent(app, MvAllCategory.class), R.id.llBanner},
                {new Intent(app, MvExploreAllCategory.class).putExtra("cat_name", "flowers"), R.id.llBanner},
                {new Intent(app, MvDailymore.class), R.id.mvllAdviewnm},
                {new Intent(app, MissionActivity.class), R.id.llBanner},
                {new Intent(app, MvGameActivity.class).putExtra("extraLevel",
                        new CategoryEntry("k", "animals_1", "2024-01-01 00:00:00", "animals")), R.id.mvadViewnm},
                {new Intent(app, MvcolorNumberShareActivityMv.class).putExtra("path", picture), R.id.mvadViewnm},
                {new Intent(app, StoryAllActivity.class), R.id.llBanner},
                {new Intent(app, MvNotificationActivity.class), R.id.mvllAdviewnm},
                {new Intent(app, MvLoginActivity.class), R.id.llBanner},
                {new Intent(app, MvprofileSettingsActivityMv.class), R.id.kvllAdsViewnm},
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            // Class.forName on the intent's component gives the activity class, and setup runs the
            // activity through create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // The first banner of the run fetches the remote config and tries again 2 s later.
            idleFor(2000);
            ViewGroup slot = activity.findViewById((Integer) screen[1]);
            String name = activity.getClass().getSimpleName();
            // The simple name labels a failing assertion, so the broken screen is named; its slot
            // must be visible and hold an AdViewBanner as its first child.
            assertEquals(name, View.VISIBLE, slot.getVisibility());
            assertTrue(name, slot.getChildAt(0) instanceof AdViewBanner);
        }
    }

    @Test
    public void interstitialShowsWhereTheCodeSaysThenRestsForTheRemoteConfigTimes() throws Exception {
        File picture = finishedPicture();
        ActivityController<MvFirstActivity> main = Robolectric.buildActivity(MvFirstActivity.class).setup();
        // Three seconds let the main screen fill the first two interstitial slots and read the
        // timings.
        idleFor(3000);
        assertNotNull(AdManager.interstitial1);
        assertNotNull(AdManager.interstitial2);
        // Both timings are 30 s, the figure the later idleFor relies on.
        assertEquals(30000, AdManager.interstitialShowTime);
        assertEquals(30000, AdManager.interstitialLoadTime1);

        openShare(picture);
        // The first share screen shows interstitial1, which empties that slot.
        assertNull(AdManager.interstitial1);
        openShare(picture);
        // A second share screen right after shows nothing, so interstitial2 stays loaded.
        assertNotNull(AdManager.interstitial2);
        // Pausing and resuming main within the 30 s leaves slot 1 empty.
        main.pause().resume();
        assertNull(AdManager.interstitial1);

        // Moving the clock by interstitialShowTime lets the next share screen show an ad again,
        // this time from slot 2.
        idleFor(AdManager.interstitialShowTime);
        openShare(picture);
        assertNull(AdManager.interstitial2);
        main.pause().resume();
        // After the wait, resuming main refills slot 1.
        assertNotNull(AdManager.interstitial1);
    }

    @Test
    public void premiumStopsBannersInterstitialsAndAppOpenAdsButNotRewardedOrNativeOnes() throws Exception {
        // The splash preloads an interstitial and a native ad, then starts the main screen; that
        // intent is reused below.
        Robolectric.buildActivity(MvSplashActivity.class).setup();
        idleFor(2000);
        Intent toMain = nextStarted();
        assertNotNull(AdManager.interstitial1);
        assertNotNull(AdManager.nativeAd);

        // The premium flag is set only after the preloads, so the slots are already full.
        PrefsHelper.setAdUpgradeColor(app, true);
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class, toMain).setup().get();
        idleFor(3000);
        // With premium on, main adds nothing to its banner slot.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.mvllAdviewnm)).getChildCount());
        openShare(finishedPicture());
        // The share screen skips the interstitial, so slot 1 stays full.
        assertNotNull(AdManager.interstitial1);

        // Opens the Exclusive tab and its diamond dialog, then asks for the rewarded ad; one
        // diamond after 3 s shows that rewarded ads still run.
        main.findViewById(R.id.mvlike3).performClick();
        main.exclusiveFragment.addDiamondView.performClick();
        main.exclusiveFragment.dialog.findViewById(R.id.showad).performClick();
        idleFor(3000);
        assertEquals(1, PrefsStore.getDiamonds(app));
        // Back on main opens a dialog whose native ad view is visible and holds one child.
        main.onBackPressed();
        IS_TemplateView nativeAd = ShadowDialog.getLatestDialog().findViewById(R.id.natie_ad);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals(1, nativeAd.getChildCount());

        // Drains the intents queued so far, so the next read returns what the second splash
        // starts.
        while (nextStarted() != null) {
            // what the main screen opened
        }
        MvSplashActivity splash = Robolectric.buildActivity(MvSplashActivity.class).setup().get();
        // With premium on, the splash goes straight to main and leaves loadCallback null.
        assertEquals(MvFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(splash.loadCallback);
    }

    @Test
    public void aRewardedAdThatFailsToShowIsReportedAndReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A RewardedAd whose show reports a failure at once to the callback that AdManager
        // installed.
        RewardedAd failing = new RewardedAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownIn, RewardEarnedListener listener) {
                callback.onAdFailedToShowFullScreenContent(new AdError("expired"));
            }
        };
        // Put straight into slot 1, so showRewardAd finds it ready without a load.
        AdManager.rewardedAd1 = failing;
        boolean[] failed = {false};
        AdManager.showRewardAd(activity, new AdManager.RewardListener() {
            @Override
            public void onRewardEarned() {
            }

            @Override
            public void onShowFailed() {
                failed[0] = true;
            }
        });
        // After 2 s the listener must have heard of the failure, and slot 1 must hold a different
        // ad.
        idleFor(2000);
        assertTrue(failed[0]);
        assertNotNull(AdManager.rewardedAd1);
        assertNotSame(failing, AdManager.rewardedAd1);
    }

    private void openShare(File picture) {
        Robolectric.buildActivity(MvcolorNumberShareActivityMv.class,
                new Intent(app, MvcolorNumberShareActivityMv.class).putExtra("path", picture.getAbsolutePath())).setup();
    }

    private static File finishedPicture() throws Exception {
        // Writes Downloads/MyColorByNumber/animals_1.png; the file name matches the level id
        // animals_1 that the game screen's intent uses.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber");
        dir.mkdirs();
        File file = new File(dir, "animals_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16x16 ARGB_8888 bitmap starts fully transparent; the quality value is ignored
            // because PNG is lossless.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
