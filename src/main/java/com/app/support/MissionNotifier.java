package com.app.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import pixel.art.color.number.coloring.games.colorbynumber.MVMission.MvMissionAllCatActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvNotificationReceiver;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionNotifier {
    public Context context;

    public MissionNotifier(Context con) {
        context = con;
    }

    public void showNotification() {
        Intent intent = new Intent(context, MvMissionAllCatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MvNotificationReceiver.enabled = false;
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String Notification_channel_id = "10001";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Notification_channel_id);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Your Mission is Start");
        builder.setContentText("your time is start hurry up");
        builder.setAutoCancel(false);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(Notification_channel_id, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{});
            builder.setChannelId(Notification_channel_id);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(0, builder.build());
    }
}
