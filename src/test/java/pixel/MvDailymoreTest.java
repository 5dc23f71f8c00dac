/*
 * Tests the screen of past daily pictures against the stub server. Its adapter list mixes month
 * header strings with picture entries. Rows open the game or, once a picture is finished, the
 * share screen, and its timers must work under a non-English locale and stop with the screen. Each
 * test builds the activity with setup and reads its fields directly instead of through views.
 */
package pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;
import com.app.support.CategoryEntry;
import com.app.support.DailyAdapter;
import com.app.support.DailyImageCache;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** "more" from the daily screen lists the past daily pictures under their months. */
@RunWith(RobolectricTestRunner.class)
public class MvDailymoreTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        DailyImageCache.getInstance().prefs.edit().clear().commit(); // the cache outlives a test's app
    }

    @Test
    public void listsThePastPicturesUnderTheirMonthsAndOpensATappedOne() {
        MvDailymore more = Robolectric.buildActivity(MvDailymore.class).setup().get();
        // items is set once the server's page has arrived, so the test waits for it before reading
        // the adapter's list.
        TestSupport.await(() -> more.items != null);
        List<Object> shown = more.dailyAdapter.items;

        // The server's first page reaches 31 days back, so two months at least; no picture of
        // today or tomorrow is listed, and each picture follows its month's header.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<String> headers = new ArrayList<>();
        String month = null;
        // A String item starts a month. Every entry after it must date before today (string
        // comparison works for yyyy-MM-dd) and its first ten characters must format, as MMMM,yyyy,
        // to that header.
        for (Object item : shown) {
            if (item instanceof String) {
                headers.add((String) item);
                month = (String) item;
            } else {
                String date = ((CategoryEntry) item).getDate();
                assertTrue(date.compareTo(today) < 0);
                assertEquals(month, new SimpleDateFormat("MMMM,yyyy").format(java.sql.Date.valueOf(date.substring(0, 10))));
            }
        }
        // The headers must be distinct, so each month appears once, and row 1, right after the
        // first header, must be daily_1.
        assertTrue(headers.size() >= 2);
        assertEquals(headers.size(), headers.stream().distinct().count());
        assertEquals("daily_1", ((CategoryEntry) shown.get(1)).getFileName());

        // Row 1 is not yet finished, so tapping it opens the game with its entry as extraLevel.
        TestSupport.clickRow(more.daily_recycler, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MvGameActivity.class.getName(), started.getComponent().getClassName());
        CategoryEntry yesterday = started.getParcelableExtra("extraLevel");
        assertEquals("daily_1", yesterday.getFileName());

        // Picking a finished day in the date strip opens its share screen.
        DailyImageCache.getInstance().addCompleted(yesterday);
        // stripPosition(-1) gives the date strip's cell for the day before today; with daily_1 now
        // completed, that cell opens the share screen for daily_1.png.
        TestSupport.clickRow(more.findViewById(R.id.kvcalendarView), TestSupport.stripPosition(-1));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MvcolorNumberShareActivityMv.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("path").endsWith("daily_1.png"));

        // A date in another form binds without the day badge.
        ((CategoryEntry) shown.get(1)).timeStamp = "05/01/2024";
        // A fresh holder is created and bound by hand, so the changed entry is bound again without
        // waiting for a layout pass; the badge must then be hidden.
        RecyclerView.ViewHolder holder = more.dailyAdapter.createViewHolder(more.daily_recycler, 1);
        more.dailyAdapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, ((DailyAdapter.PictureViewHolder) holder).newBadge.getVisibility());
    }

    @Test
    public void aDayListWhoseDaysHavePassedIsBuiltAgainFromToday() {
        // A stored day list whose days have passed must be rebuilt, so the first date label shows
        // the day and month offset 0.
        TestSupport.storePassedDayList();
        MvDailymore more = Robolectric.buildActivity(MvDailymore.class).setup().get();
        assertEquals(TestSupport.dayMonth(0), more.tvDate1.getText().toString());
    }

    @Test
    public void theEndOfDayTimesAreWorkedOutUnderANonEnglishLocale() {
        // The default locale is saved and restored in finally, so later tests keep theirs even
        // when an assertion fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            MvDailymore more = Robolectric.buildActivity(MvDailymore.class).setup().get();
            assertNotNull(more.dailyAdapter);
            // millisLeft is set to 0 first, so a positive value proves calculateTimeLeft worked it
            // out under the Japanese locale.
            more.millisLeft = 0;
            more.calculateTimeLeft();
            assertTrue(more.millisLeft > 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theGiftCountdownStopsWithTheScreen() {
        // Stores a running gift timer that ends an hour after now, so the screen starts with a
        // countdown to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("timerRunning", true).putLong("endTime", System.currentTimeMillis() + 3600000).commit();
        ActivityController<MvDailymore> controller = Robolectric.buildActivity(MvDailymore.class).setup();
        MvDailymore more = controller.get();
        // After destroy, three more seconds of main-looper time must leave the seconds digit
        // unchanged.
        controller.pause().stop().destroy();
        String seconds = more.digit_tv_sec.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(seconds, more.digit_tv_sec.getText().toString());
    }
}
