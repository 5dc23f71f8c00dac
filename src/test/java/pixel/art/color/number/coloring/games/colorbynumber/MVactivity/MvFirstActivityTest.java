/*
 * Tests the main screen MvFirstActivity. It covers the header's diamond count, the daily-count
 * reset on a new date, navigation to settings and notifications, and the first-run storage
 * permission and privacy dialogs. It also covers the back-press exit dialog with and without a
 * loaded native ad, the once-a-day lucky wheel and each slice's reward, the stored day list, and
 * the banner that the premium flag removes. Every screen is built through start, which also runs
 * three seconds of main-looper time so that work posted during start-up has run before the
 * assertions. Rewards and dates are read back from shared preferences through PrefsStore,
 * PrefsHelper and RewardHelper.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import com.app.support.AdManager;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.RewardHelper;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.rubikstudio.library.LuckyWheelView;
import stubserver.StubServer;

/** The main screen's shell: header, first-run dialogs, exit dialogs, the daily lucky wheel, the banner. */
@RunWith(RobolectricTestRunner.class)
public class MvFirstActivityTest {
    /**
     * The permission that the first-run dialog requests; the test grants it on the shadow
     * application so the activity sees it as held.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void headerShowsDiamondsAndOpensSettingsAndNotificationsAndTheDayChangeResetsTheDailyCount() {
        PrefsStore.addDiamonds(app, 7);
        PrefsStore.setDailyCount(app, 4);
        // A stored TodayDate in the past makes this start a new day: the daily count of 4 is
        // expected to reset to 1 and TodayDate to become today in dd/MM/yyyy form.
        app.getSharedPreferences("SettingColorByNumber", 0).edit().putString("TodayDate", "01/01/2000").commit();
        MvFirstActivity main = start();

        assertEquals("7", main.keyCountText.getText().toString());
        assertEquals(1, PrefsStore.explorePrefs(app).getInt("daily_count", 0));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()), main.getTodayDate());

        // The profile tab swaps the bottom bar icons to their selected and unselected drawables
        // and shows the settings icon.
        main.findViewById(R.id.mvlike4).performClick();
        assertEquals(R.drawable.profile_select, shadowOf(main.profileNavIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.home_unslect, shadowOf(main.homeNavIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.settingIcon.getVisibility());
        main.settingIcon.performClick();
        assertEquals(MvprofileSettingsActivityMv.class.getName(), nextStarted().getComponent().getClassName());
        main.notificationIcon.performClick();
        assertEquals(MvNotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstRunAsksForStorageThenShowsPrivacyAndNeitherComesBack() {
        MvFirstActivity main = start();
        assertTrue(main.permissionDialog.isShowing());

        // The retry button must request with code 10; the test then delivers the answer by hand,
        // with grant result 0, which is PERMISSION_GRANTED.
        main.permissionDialog.findViewById(R.id.kvretrynm).performClick();
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        // the system's answer: granted
        shadowOf(app).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(10, new String[]{STORAGE}, new int[]{0});
        assertFalse(main.permissionDialog.isShowing());
        assertTrue(main.privacyDialog.isShowing());

        main.privacyDialog.findViewById(R.id.termsnm).performClick();
        assertEquals("https://policies.example/terms", nextStarted().getDataString());
        main.privacyDialog.findViewById(R.id.kvretrynm).performClick();
        assertFalse(main.privacyDialog.isShowing());
        // The default of true in this read means the assertion only passes if closing the privacy
        // dialog wrote givePer as false; after that, a second start creates neither dialog and
        // leaves both fields null.
        assertFalse(app.getSharedPreferences("PermissionOR", 0).getBoolean("givePer", true));

        MvFirstActivity again = start();
        assertNull(again.permissionDialog);
        assertNull(again.privacyDialog);
    }

    @Test
    public void backOpensTheExitDialogNoKeepsTheAppYesFinishesIt() {
        MvFirstActivity main = start();
        // nativeAd is a static field on AdManager, so it is cleared first to make the first back
        // press show the plain exit dialog.
        AdManager.nativeAd = null;
        main.onBackPressed();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertTrue(plain.isShowing());
        plain.findViewById(R.id.textViewNo).performClick();
        assertFalse(plain.isShowing());
        assertFalse(main.isFinishing());

        AdManager.loadNativeAd(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(AdManager.nativeAd);
        main.onBackPressed();
        Dialog withAd = ShadowDialog.getLatestDialog();
        assertNotNull(withAd.findViewById(R.id.natie_ad));
        SecurityManager previous = System.getSecurityManager();
        // The Yes button ends the process through an exit call, so this SecurityManager turns that
        // exit into a SecurityException carrying the status. checkPermission is left empty so that
        // installing the manager and everything else stays allowed, and finally puts the previous
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            withAd.findViewById(R.id.vp_tvYes).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // isFinishing is already true after the exception unwinds, so the activity was finished
        // before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void wheelOpensByItselfOnceADay() {
        MvFirstActivity first = start();
        // On the first start of a day the wheel shows itself and the stored spin date becomes
        // tomorrow in yyyy-MM-dd form, so a second start on the same day keeps it hidden.
        assertEquals(View.VISIBLE, first.spinWheelLayout.getVisibility());
        assertEquals(day(1), PrefsHelper.getSpinDate(app));

        MvFirstActivity sameDay = start();
        assertEquals(View.GONE, sameDay.spinWheelLayout.getVisibility());

        // the next day comes: the stored date is today; or days were missed: it lies before today
        for (int storedDay : new int[]{0, -3}) {
            PrefsHelper.setSpinDate(app, day(storedDay));
            assertEquals(View.VISIBLE, start().spinWheelLayout.getVisibility());
            assertEquals(day(1), PrefsHelper.getSpinDate(app));
        }
    }

    @Test
    public void wheelFromItsIconSpinsToASliceAndGrantsItsReward() {
        // A spin date of tomorrow stops the wheel from opening by itself, so only the icon tap can
        // show it here.
        PrefsHelper.setSpinDate(app, day(1));
        MvFirstActivity main = start();
        assertEquals(View.GONE, main.spinWheelLayout.getVisibility());
        main.spinWheelImage.performClick();
        assertEquals(View.VISIBLE, main.spinWheelLayout.getVisibility());

        main.findViewById(R.id.play).performClick();
        // Six seconds of looper time let the spin end and the reward toast appear; two more
        // seconds later the wheel layout is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations You earn"));
        // The sum is positive when any reward counter grew; hints start at 3, so 3 is taken off
        // the hint count to count only new hints.
        assertTrue(RewardHelper.getBombCount(app) + RewardHelper.getFeathers(app) + PrefsHelper.getHintCount(app) - 3
                + coins() + RewardHelper.getDiamonds(app) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.spinWheelLayout.getVisibility());
    }

    @Test
    public void eachWheelSliceGrantsWhatItsLabelNames() {
        PrefsHelper.setSpinDate(app, day(1));
        MvFirstActivity main = start();
        LuckyWheelView wheel = main.findViewById(R.id.luckyWheel);
        // per slice: toast, then bombs, brushes (feathers), hints (3 at the start), coins so far
        String[] toasts = {"1 Bomb & Brush", "5 Diamond ", "1 Bomb ", "2 Brush ", "2 Hint ", "5 Coin "};
        // Counts build up across spins: slice 2 ("1 Bomb") raises bombs from 1 to 2, slice 4 ("2
        // Hint") raises hints from 3 to 5, and slice 1 leaves all four columns alone because it
        // grants diamonds.
        int[][] totals = {{1, 1, 3, 0}, {1, 1, 3, 0}, {2, 1, 3, 0}, {2, 3, 3, 0}, {2, 3, 5, 0}, {2, 3, 5, 5}};
        for (int i = 0; i < toasts.length; i++) {
            // Spinning to a fixed index makes the reward known in advance, unlike the play button.
            wheel.startLuckyWheelWithTargetIndex(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("Congratulations You earn " + toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(totals[i][0], RewardHelper.getBombCount(app));
            assertEquals(totals[i][1], RewardHelper.getFeathers(app));
            assertEquals(totals[i][2], PrefsHelper.getHintCount(app));
            assertEquals(totals[i][3], coins());
        }
        // the diamond "5" slice grants 5 diamonds, the coin one 5 coins
        assertEquals(5, RewardHelper.getDiamonds(app));
    }

    @Test
    public void mainScreenStartsOverTheDailyScreensFourDayList() {
        // A four-entry DayList in the default preferences, together with an empty
        // day_list_end_date, is expected to be taken over as it is, so the main screen's dayList
        // holds four days.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DayList", "[\"1 May\",\"2 May\",\"3 May\",\"4 May\"]").commit();
        PrefsStore.explorePrefs(app).edit().putString("day_list_end_date", "").commit();
        assertEquals(4, start().dayList.size());
    }

    @Test
    public void premiumFlagKeepsTheBannerOffTheMainScreen() {
        // Without the premium flag the banner layout is visible and holds one view; after
        // setAdUpgradeColor(true), a fresh start leaves it gone and empty.
        LinearLayout banner = start().adViewLayout;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        PrefsHelper.setAdUpgradeColor(app, true);
        banner = start().adViewLayout;
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    private MvFirstActivity start() {
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /**
     * Coins are kept in the explore preferences under "coins", read as 0 when absent.
     */
    private int coins() {
        return PrefsStore.explorePrefs(app).getInt("coins", 0);
    }

    /**
     * Today plus fromToday days, in the same yyyy-MM-dd form that PrefsHelper's spin date is
     * compared in.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
