/*
 * Drives the home tab through Robolectric. Each test builds the main activity and lets the main
 * looper run for a second of virtual time, so the home fragment can load from the stub server. It
 * then checks views, started intents, the countdown fields and stored preferences. The helpers
 * share one pattern: nextStarted removes started intents one at a time, so each click is followed
 * by exactly one read. The daily cache is cleared after every test because its finished pictures
 * would otherwise change what later rows open.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvDailyActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvStoryActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestBillingClient;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import pixel.art.color.number.coloring.games.colorbynumber.missionActivity.MissionActivity;
import stubserver.StubServer;

/** The Home tab of the main screen: category tabs and grids, shortcuts, countdown, premium dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The Robolectric application for the running test; the prefs files and the queue of started
     * activities are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Runs before every test so the home fragment's requests have a server to answer them;
        // unlike the profile tests, no reset follows, so the catalogue is whatever the stub
        // serves.
        StubServer.ensureStarted();
    }

    @After
    public void forgetFinishedPictures() {
        // the cache is one instance for the whole run: leave no finished picture to later tests
        DailyImageCache.getInstance().prefs.edit().clear().commit();
    }

    @Test
    public void tabsAreTheServersCategoriesLessTheExcludedOnesEachAGridThatOpensItsPictures() {
        HomeFragment home = startHome();
        // Tabs are filled only after the categories arrive from the stub server, so the test waits
        // instead of reading the tab layout right after start.
        TestSupport.await(() -> home.tabLayout.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            titles.add(home.tabLayout.getTabAt(i).getText().toString());
        }
        // the catalogue's categories in server order, "New" first, without the excluded ones
        assertEquals(List.of("New", "cities", "unicorn", "nature", "fairy", "character", "dog", "mandala",
                "mandalas", "other", "kids", "people"), titles);

        // The first child fragment is taken to be the first tab's page; the section_category
        // argument check on the next line confirms it is the New tab.
        HomeFragment.CategoryFragment tab = (HomeFragment.CategoryFragment) home.getChildFragmentManager().getFragments().get(0);
        assertEquals("New", tab.getArguments().getString("section_category"));
        RecyclerView grid = tab.categoryList;
        // Waits until the New grid holds all three pictures, row 0 is laid out and its image
        // drawable is set. The loader check that follows is only meaningful once the picture has
        // loaded.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null
                && ((DailyCallbacks.ImageViewHolder) grid.findViewHolderForAdapterPosition(0)).image.getDrawable() != null);
        DailyCallbacks.ImageViewHolder first = (DailyCallbacks.ImageViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, first.loader.getVisibility());

        // A picture not yet finished opens the game, with the tapped entry passed as the
        // extraLevel parcelable.
        first.itemView.performClick();
        Intent game = nextStarted();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        CategoryEntry entry = game.getParcelableExtra("extraLevel");
        assertEquals("new_1", entry.getName());

        // After the same entry is marked completed in the cache, the same row opens the share
        // screen instead, with a path ending in the picture name plus .png.
        DailyImageCache.getInstance().addCompleted(entry);
        first.itemView.performClick();
        Intent share = nextStarted();
        assertEquals(MvcolorNumberShareActivityMv.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("path").endsWith("new_1.png"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        HomeFragment home = startHome();
        // Each row holds a view id, the activity its click must start, and the expected cat_name
        // extra. The value is null for screens started without one; since getStringExtra returns
        // null for a missing key, that row checks the extra is absent.
        Object[][] shortcuts = {
                {R.id.mission, MissionActivity.class, null}, {R.id.daily_btn, MvDailyActivity.class, null},
                {R.id.story, MvStoryActivity.class, null}, {R.id.mmallcate, MvAllCategory.class, null},
                {R.id.mvivprofile, MvProfileFragment.class, null}, {R.id.flower, MvExploreAllCategory.class, "flowers"},
                {R.id.popular, MvExploreAllCategory.class, "Popular"}, {R.id.love, MvExploreAllCategory.class, "love"},
                {R.id.animal, MvExploreAllCategory.class, "animals"}, {R.id.cartoon, MvExploreAllCategory.class, "cartoon"}};
        for (Object[] shortcut : shortcuts) {
            // One click, then one read: nextStarted removes the intent, so each iteration sees
            // only the start caused by its own click.
            home.rootView.findViewById((Integer) shortcut[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) shortcut[1]).getName(), next.getComponent().getClassName());
            assertEquals(shortcut[2], next.getStringExtra("cat_name"));
        }
        // The top slider's pages in order. The same mkvivSlider view is clicked after each page
        // change, and page 0 must open the daily screen and page 1 the story screen.
        Class<?>[] slides = {MvDailyActivity.class, MvStoryActivity.class};
        for (int i = 0; i < slides.length; i++) {
            home.topSlider.setCurrentPagePosition(i);
            home.topSlider.findViewById(R.id.mkvivSlider).performClick();
            assertEquals(slides[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void countdownShowsTheTimeLeftUntilMidnightAndRuns() {
        HomeFragment home = startHome();
        Calendar now = Calendar.getInstance();
        // Seconds from now to 23:59:59 today. For example, at 22:30:00 this is 86399 - 81000 =
        // 5399, shown as 1, 29, 59. Two seconds of slack covers the time between the fragment's
        // start and this read.
        int expected = 23 * 3600 + 59 * 60 + 59
                - (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND));
        int shown = secondsShown(home);
        assertTrue("shown " + shown + " expected " + expected, Math.abs(shown - expected) <= 2);
        assertTrue(Integer.parseInt(home.minutesText.getText().toString()) < 60);
        assertTrue(Integer.parseInt(home.secondsText.getText().toString()) < 60);

        // Five seconds of virtual main-looper time must take at least four off the display, and
        // the run must be recorded as timerRunning in the prefs file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(secondsShown(home) <= shown - 4);
        assertTrue(app.getSharedPreferences("prefs", 0).getBoolean("timerRunning", false));
    }

    @Test
    public void countdownStopsWithTheScreenAndRunsAgainWhenItIsBack() {
        // The spin date is stored before the activity is built, as in startHome. The controller is
        // kept so the test can drive the lifecycle by hand.
        PrefsHelper.setSpinDate(app, "9999-12-31");
        ActivityController<MvFirstActivity> controller = Robolectric.buildActivity(MvFirstActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeFragment home = controller.get().homeFragment;
        // Pausing and stopping the activity must freeze the display: five idle seconds later it
        // still shows the value read just after the stop.
        controller.pause().stop();
        int shown = secondsShown(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, secondsShown(home));

        // After start and resume, three seconds must take at least two off the value read before
        // the stop, so the countdown is running again.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(secondsShown(home) <= shown - 2);
    }

    @Test
    public void noInternetDialogShowsWhenOfflineAndRetryClosesItOnceOnline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored before the retry; setting null
        // makes the device look offline while the home screen starts.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry is the neutral button. With the network restored and the looper idled, the click
        // must close the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumDialogPurchaseAnswersUnpaidHereAndAPurchasedAdsFreeMakesThePlayerPremium() {
        HomeFragment home = startHome();
        // Tapping the premium image opens the dialog, and its mvllMainBannernm view is the buy
        // button, visible from the start.
        home.premiumImage.performClick();
        assertTrue(home.premiumDialog.isShowing());
        View buy = home.premiumDialog.findViewById(R.id.mvllMainBannernm);
        assertEquals(View.VISIBLE, buy.getVisibility());

        // Buying here gets no store answer, so after two idle seconds nothing has changed: no ad
        // upgrade, 3 hints and 0 diamonds.
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(PrefsHelper.isAdUpgradeColor(app));
        assertEquals(3, PrefsHelper.getHintCount(app));
        assertEquals(0, PrefsStore.getDiamonds(app));

        // the store's answer, given by the test: ads_free purchased
        home.billingClient = new TestBillingClient();
        // An OK result with a purchased ads_free item is fed straight to the fragment's purchase
        // listener. It must add 100 hints (3 to 103) and 50 each of coins, feathers and diamonds,
        // hide the premium image, toast Premium and close the dialog.
        home.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                Collections.singletonList(TestBillingClient.purchased("ads_free")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.isAdUpgradeColor(app));
        assertEquals(103, PrefsHelper.getHintCount(app));
        assertEquals(50, PrefsStore.explorePrefs(app).getInt("coins", 0));
        assertEquals(50, RewardHelper.getFeathers(app));
        assertEquals(50, PrefsStore.getDiamonds(app));
        assertEquals(View.GONE, home.premiumImage.getVisibility());
        assertEquals("Premium", ShadowToast.getTextOfLatestToast());
        assertFalse(home.premiumDialog.isShowing());
    }

    /**
     * setup runs the activity to resumed. One virtual second of looper time then lets posted work
     * finish before homeFragment is returned. The spin date is stored first so it is already in
     * the prefs when the activity starts.
     */
    private HomeFragment startHome() {
        PrefsHelper.setSpinDate(app, "9999-12-31");
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.homeFragment;
    }

    /**
     * Turns the three countdown fields back into seconds; for example, 01, 29 and 59 give 3600 +
     * 1740 + 59 = 5399. Each field must parse as an integer, or this throws NumberFormatException.
     */
    private static int secondsShown(HomeFragment home) {
        return Integer.parseInt(home.hoursText.getText().toString()) * 3600
                + Integer.parseInt(home.minutesText.getText().toString()) * 60
                + Integer.parseInt(home.secondsText.getText().toString());
    }

    /**
     * Returns and removes the oldest intent started on the application, or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
