/*
 * Fetches the "week" missions over HTTP with Volley, parses them into CategoryEntry objects and
 * posts a high-importance notification. Tapping the notification opens MvMissionAllCatActivity
 * with those missions. showNotification() only starts the request; the two-argument overload,
 * called from the response or error callback, builds the intent, the channel and the notification.
 */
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVMission.MvMissionAllCatActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvNotificationReceiver;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionNotifier {
    public Context context;

    public MissionNotifier(Context con) {
        context = con;
    }

    /**
     * The notification opens MvMissionAllCatActivity, which shows the missions its intent carries
     * ("MissionCatName" and "ArrayList"). They are the Night Owl missions, the category "week" of
     * MissionActivity's owl tile, fetched as MissionMoreActivity fetches a category; the
     * notification is posted once they arrive (with none when the request fails).
     */
    public void showNotification() {
        StringRequest request = new StringRequest(Request.Method.GET, MvManager.categoryUrl + "week", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list starts empty, so a JSON error partway through still posts the entries
                // parsed before it.
                ArrayList<CategoryEntry> missions = new ArrayList<>();
                try {
                    // The body must be a JSON object with a "data" array. Each item needs all four
                    // string keys, or getString throws and the loop stops at that item.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        missions.add(new CategoryEntry(item.getString("key"), item.getString("fileName"),
                                item.getString("timeStamp"), item.getString("category")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The title is fixed, whatever categories the entries carry.
                showNotification("Night Owl", missions);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNotification("Night Owl", new ArrayList<CategoryEntry>());
            }
        });
        // A new request queue is created on every call.
        Volley.newRequestQueue(context).add(request);
    }

    public void showNotification(String missionName, ArrayList<CategoryEntry> missions) {
        Intent intent = new Intent(context, MvMissionAllCatActivity.class);
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MissionCatName", missionName);
        // An ArrayList matches the Serializable putExtra overload, so the entries travel
        // serialized inside the intent.
        intent.putExtra("ArrayList", missions);
        // The receiver's static flag is switched off each time a notification is built.
        MvNotificationReceiver.enabled = false;
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // replaces its extras with the latest missions. FLAG_IMMUTABLE satisfies recent Android's
        // requirement to state mutability.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "10001";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Your Mission is Start");
        builder.setContentText("your time is start hurry up");
        // The notification is not removed when tapped.
        builder.setAutoCancel(false);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; re-creating the same channel id on later calls does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{});
            builder.setChannelId(channelId);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Notification id 0 is fixed, so each post replaces the previous one.
        notificationManager.notify(0, builder.build());
    }
}
