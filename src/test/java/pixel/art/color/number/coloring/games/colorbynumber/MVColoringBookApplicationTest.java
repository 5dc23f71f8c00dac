/*
 * Checks what the application sets up when it is created: a repeating wake-up alarm for the daily
 * notification, and an app-open ad manager driven by the process lifecycle. The first test reads
 * the alarm back from the shadow AlarmManager, then moves the process to ON_START and checks that
 * an ad is loaded. The second test puts a fake ad that always fails to show into the manager and
 * checks that it is replaced. Both tests go through the static KVAppOpenManager.appOpenAd slot,
 * which holds state between calls.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.app.support.AdError;
import com.priteria.lib.AppOpenAd;
import com.priteria.lib.FullScreenContentCallback;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MVColoringBookApplicationTest {

    /** The Application's start sets the daily reminder and hooks the app-open ad to the process. */
    @Test
    public void startSchedulesTheNoonReminderAndShowsTheAppOpenAdOnForeground() {
        // Getting the application runs its creation, so the alarm is already scheduled before
        // anything here is asserted.
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger must be in the future and at most a day away. At 13:00 the next noon is 23
        // hours off, and at 11:00 it is one hour off. Together with the hour check below, this
        // proves that a noon already passed is not used.
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        // The Calendar uses the default time zone, so the check is for local noon, 12:00 on the
        // minute.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The shadow keeps the intent the PendingIntent was built from, so its action can be
        // compared directly.
        assertEquals("android.media.action.DISPLAY_NOTIFICATION",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        // The process coming to the foreground reaches KVAppOpenManager.onStart through its
        // lifecycle adapter: the unit id comes from remote config and an app-open ad is loaded.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is a LifecycleRegistry, so the test can fire ON_START itself, as
        // if the app came to the foreground.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Runs the work the start handling queued on the main looper before the static ad slot is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(KVAppOpenManager.appOpenAd);
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsReplaced() {
        // The manager is built directly around the application. The cast holds because the test
        // runs with MVColoringBookApplication as its application.
        KVAppOpenManager manager = new KVAppOpenManager((MVColoringBookApplication) RuntimeEnvironment.getApplication());
        // This fake ad keeps the callback the manager registers. When shown, it reports a failure
        // at once, so the manager's failure path runs during showAdIfAvailable.
        AppOpenAd failing = new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("expired"));
            }
        };
        // With the fake in the static slot, showAdIfAvailable sees an ad it can show.
        KVAppOpenManager.appOpenAd = failing;
        manager.showAdIfAvailable();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(KVAppOpenManager.appOpenAd);
        // assertNotSame proves that a new ad took the failed one's place, not just that the slot
        // is still filled.
        assertNotSame(failing, KVAppOpenManager.appOpenAd);
    }
}
