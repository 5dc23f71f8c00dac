/*
 * Exercises the daily screen MvDailyActivity and the month calendar screen DailyActivity against
 * the stub server. It covers the gift that opens today's picture and starts a countdown to
 * 23:59:59, the calendars that open a past day's picture or toast "No Image Available", the
 * seasonal collection buttons and reward tiles, and the countdown pausing with the screen's
 * lifecycle. Each test opens a fresh activity through openDaily, which waits until the calendar
 * items have loaded. Started screens are read through awaitStarted, which waits for the next
 * intent, consumes it and checks its target class.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.clickRow;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.stripPosition;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.PrefsHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreuniqueCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/**
 * The daily pictures: the server's daily list holds tomorrow's picture (daily_next), today's
 * (daily_0), yesterday's (daily_1) and none five days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class MvDailyActivityTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        DailyImageCache.getInstance().prefs.edit().clear().commit(); // the cache outlives a test's app
    }

    @Test
    public void giftOpensTodaysPictureNotTomorrowsAndStartsTheCountdownToMidnight() {
        MvDailyActivity daily = openDaily();
        // Before the gift is opened on a given day the frame takes taps; after the tap it is no
        // longer clickable and the gift-shown flag is stored, which is what the reopening test
        // relies on.
        assertTrue(daily.giftFrame.isClickable());

        daily.giftFrame.performClick();
        CategoryEntry opened = awaitStarted(MvGameActivity.class).getParcelableExtra("extraLevel");
        assertEquals("daily_0", opened.getFileName());
        assertFalse(daily.giftFrame.isClickable());
        assertTrue(PrefsHelper.isGiftShown(daily));
        assertTrue(daily.timerRunning);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 23);
        midnight.set(Calendar.MINUTE, 59);
        midnight.set(Calendar.SECOND, 59);
        // Worked example: at 10:00:00 the expected remaining time is 13h59m59s; the 3000 ms
        // tolerance covers the time between the activity computing it and this assertion.
        assertEquals(midnight.getTimeInMillis() - System.currentTimeMillis(), daily.remainingMillis, 3000);

        // Once today's picture is finished, the picture above the gift opens its share screen.
        DailyImageCache.getInstance().addCompleted(opened);
        // The picture above the gift follows the completed check: once daily_0 is in the cache,
        // its tap opens the share screen instead of the game.
        daily.topImage.performClick();
        assertTrue(awaitStarted(MvcolorNumberShareActivityMv.class).getStringExtra("path").endsWith("daily_0.png"));
    }

    @Test
    public void giftStaysOpenedOnReopeningTheSameDayAndResetsTheNextDay() {
        // awaitStarted consumes the game intent, so the started-activity queue is empty for the
        // screens checked next.
        openDaily().giftFrame.performClick();
        awaitStarted(MvGameActivity.class);

        MvDailyActivity again = openDaily();
        assertFalse(again.giftFrame.isClickable());
        assertTrue(again.timerRunning);

        // The next day the countdown's stored end (23:59:59 of the day the gift was opened) has passed.
        Context app = RuntimeEnvironment.getApplication();
        // Writing an endTime one second in the past into the "prefs" file stands for opening on
        // the next day without moving the clock; the next openDaily must then make the gift
        // clickable again and clear the gift-shown flag.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putLong("endTime", System.currentTimeMillis() - 1000).commit();
        MvDailyActivity nextDay = openDaily();
        assertTrue(nextDay.giftFrame.isClickable());
        assertFalse(PrefsHelper.isGiftShown(app));
    }

    @Test
    public void bothCalendarsOpenATappedDaysPictureOrSayNoImage() {
        MvDailyActivity daily = openDaily();
        RecyclerView week = daily.weekCalendar;
        RecyclerView strip = daily.findViewById(R.id.kvcalendarView);

        // Offset -1 resolves to yesterday's row, whose picture is daily_1; offset -5 has no
        // picture on the server, so a toast appears and nothing is started.
        clickRow(week, weekPosition(daily, -1));
        assertEquals("daily_1", ((CategoryEntry) awaitStarted(MvGameActivity.class).getParcelableExtra("extraLevel")).getFileName());
        clickRow(week, weekPosition(daily, -5));
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Resetting the toast record makes the next "No Image Available" assertion prove that the
        // strip calendar produced its own toast, not the week calendar's earlier one.
        ShadowToast.reset();
        clickRow(strip, stripPosition(-1));
        CategoryEntry yesterday = awaitStarted(MvGameActivity.class).getParcelableExtra("extraLevel");
        assertEquals("daily_1", yesterday.getFileName());
        clickRow(strip, stripPosition(-5));
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A finished day's picture opens its share screen instead.
        DailyImageCache.getInstance().addCompleted(yesterday);
        clickRow(strip, stripPosition(-1));
        assertTrue(awaitStarted(MvcolorNumberShareActivityMv.class).getStringExtra("path").endsWith("daily_1.png"));
    }

    @Test
    public void seasonalButtonsOpenTheirCollectionsAndRewardTilesTellTheirDay() {
        MvDailyActivity daily = openDaily();
        // The feather tile belongs to tomorrow, so its toast names tomorrow's date in "d MMMM"
        // form, for example "Available on 5 March" under an English default locale.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        daily.findViewById(R.id.mvrlDyFeather).performClick();
        assertEquals("Available on " + new SimpleDateFormat("d MMMM").format(tomorrow.getTime()), ShadowToast.getTextOfLatestToast());

        // Buttons and collection names are paired by index; each tap must start
        // MvExploreuniqueCategory with cat_name1 set to its own collection.
        int[] buttons = {R.id.mvfmchristmas, R.id.mvfmmother, R.id.mvfmvalentine};
        String[] collections = {"christmas", "mothersday", "valentine"};
        for (int i = 0; i < buttons.length; i++) {
            daily.findViewById(buttons[i]).performClick();
            Intent started = nextStarted();
            assertEquals(MvExploreuniqueCategory.class.getName(), started.getComponent().getClassName());
            assertEquals(collections[i], started.getStringExtra("cat_name1"));
        }
    }

    @Test
    public void rewardTilesFollowTodayAfterDaysAway() {
        // Even after storePassedDayList has stored its day list, the feather tile must still name
        // tomorrow, so the tiles follow today rather than the stored days.
        TestSupport.storePassedDayList();
        openDaily().findViewById(R.id.mvrlDyFeather).performClick();
        assertEquals("Available on " + TestSupport.dayMonth(1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyListsLoadUnderALocaleWithOtherDayPeriodNames() {
        // The default locale is switched to Korean and restored in finally so that later tests
        // keep the original; the test passes when both screens finish loading their lists without
        // throwing.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            openDaily();
            DailyActivity month = Robolectric.buildActivity(DailyActivity.class).setup().get();
            TestSupport.await(() -> month.dailyItems != null);
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void countdownStopsWithTheScreenAndGoesOnWhenItComesBack() {
        ActivityController<MvDailyActivity> controller = Robolectric.buildActivity(MvDailyActivity.class).setup();
        MvDailyActivity daily = controller.get();
        TestSupport.await(() -> daily.calendarItems != null);
        daily.giftFrame.performClick();
        // After pause and stop, three seconds of looper time must leave the seconds text
        // unchanged; after start and resume, the same wait must change it.
        controller.pause().stop();
        String shown = daily.secondsText.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, daily.secondsText.getText().toString());

        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shown.equals(daily.secondsText.getText().toString()));
    }

    /** DailyActivity: the month calendar marks the days after today and opens a tapped day's picture. */
    @Test
    public void monthCalendarMarksTheComingDaysAndOpensATappedDay() {
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        TestSupport.await(() -> daily.dailyItems != null);
        Calendar today = Calendar.getInstance();
        // SelectedDayDecorator is an inner class, so it is created through the activity instance.
        DailyActivity.SelectedDayDecorator marks = daily.new SelectedDayDecorator();
        assertFalse(marks.shouldDecorate(CalendarDay.from(today)));
        // On the last day of a month, tomorrow falls in the next month, so the tomorrow check is
        // skipped there.
        if (today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            Calendar tomorrow = (Calendar) today.clone();
            tomorrow.add(Calendar.DATE, 1);
            assertTrue(marks.shouldDecorate(CalendarDay.from(tomorrow)));
        }

        clickMonthDay(daily, -1);
        assertEquals("daily_1", ((CategoryEntry) awaitStarted(MvGameActivity.class).getParcelableExtra("extraLevel")).getFileName());
        clickMonthDay(daily, -5);
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * Waiting on calendarItems makes sure the daily list has arrived before any test taps a day or
     * the gift.
     */
    private static MvDailyActivity openDaily() {
        MvDailyActivity daily = Robolectric.buildActivity(MvDailyActivity.class).setup().get();
        TestSupport.await(() -> daily.calendarItems != null);
        return daily;
    }

    /** The week calendar's row of the day `offset` days from today. */
    private static int weekPosition(MvDailyActivity daily, int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        for (int i = 0; i < daily.weekCalendar.adapter.days.size(); i++) {
            if (daily.weekCalendar.adapter.days.get(i).isDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE))) {
                return i;
            }
        }
        throw new AssertionError("no row for " + day.getTime());
    }

    /** Taps the day `offset` days from today in DailyActivity's month calendar. */
    private static void clickMonthDay(DailyActivity daily, int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            daily.calendarView.goToPrevious();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View cell = findDay(daily.calendarView, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        daily.calendarView.setCurrentDate(CalendarDay.today());
    }

    /**
     * Searches depth-first for the first CheckedTextView on screen whose text is the day number;
     * the isShown check skips matching numbers that are not visible. It returns null when nothing
     * matches, and the caller's click then throws.
     */
    private static View findDay(View view, String label) {
        if (view instanceof CheckedTextView && view.isShown() && label.equals(((CheckedTextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDay(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started screen, which must be the given one. */
    private static Intent awaitStarted(Class<?> screen) {
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
