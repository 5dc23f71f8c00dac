/*
 * An end-to-end test of the daily reminder. It fires the alarm already scheduled when the test
 * begins and waits for the notification. It then checks the notification's channel and title and
 * replays its tap intent into the missions screen. A last step checks that saved mission
 * completion survives when the server's category has more missions than were saved. The stub
 * server must be running before the test, because the missions screen loads its category from it.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.DailyImageCache;
import com.app.support.MissionState;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVMission.MvMissionAllCatActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The daily reminder alarm posts the mission notification, which opens the missions. */
@RunWith(RobolectricTestRunner.class)
public class MvNotificationReceiverTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void reminderAlarmPostsTheMissionNotificationThatOpensTheMissions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The test does not schedule this alarm itself. Sending the next scheduled alarm's
        // PendingIntent delivers the broadcast the way the alarm would.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The notification is posted asynchronously, so the test polls until exactly one exists.
        TestSupport.await(() -> notifications.size() == 1);

        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals("10001", reminder.getChannelId());
        // "10001" is both the notification's channel and a channel the manager holds at high
        // importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("10001").getImportance());
        assertEquals("Your Mission is Start", shadowOf(reminder).getContentTitle().toString());

        // getSavedIntent unwraps the PendingIntent, so the tap can be replayed by building the
        // activity with that same intent.
        Intent tapped = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MvMissionAllCatActivity.class.getName(), tapped.getComponent().getClassName());
        MvMissionAllCatActivity missions = Robolectric.buildActivity(MvMissionAllCatActivity.class, tapped).setup().get();
        // Idling the main looper lets queued work fill in the category name and lay out the grid
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night Owl", ((TextView) missions.findViewById(R.id.kvtvMissionCatName)).getText().toString());
        RecyclerView grid = missions.findViewById(R.id.kvrvMissionAllData);
        assertEquals(4, grid.getAdapter().getItemCount()); // the server's week_1..week_4
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.mv_ivMissionLock).getVisibility());

        // a mission added to the category leaves the saved completion of the others
        ArrayList<MissionState> saved = DailyImageCache.loadMissions(missions, null);
        saved.get(0).setCompleted(true);
        // Marks the first mission done, then saves only three of the four missions, so the saved
        // list is shorter than the server's category.
        DailyImageCache.saveMissions(null, new ArrayList<>(saved.subList(0, 3)));
        // Rebuilding the screen reloads the category. Afterwards all four missions are saved again
        // and the first keeps its completed flag.
        Robolectric.buildActivity(MvMissionAllCatActivity.class, tapped).setup();
        assertEquals(4, DailyImageCache.loadMissions(missions, null).size());
        assertTrue(DailyImageCache.loadMissions(missions, null).get(0).isCompleted());
    }
}
