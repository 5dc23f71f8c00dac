/*
 * Shows a notification built by MissionNotifier for the receiving context whenever any broadcast
 * reaches this receiver, whatever the intent carries.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.support.MissionNotifier;

public class MvNotificationReceiver extends BroadcastReceiver {
    public static boolean enabled = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        MissionNotifier notifier = new MissionNotifier(context);
        notifier.showNotification();
    }
}
