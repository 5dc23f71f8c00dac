/*
 * Sets up process-wide services when the app starts and offers static helpers that other screens
 * call. onCreate stores the application context in appContext first, then initialises the ad,
 * download, tracking and startup libraries, and registers a repeating noon alarm that broadcasts a
 * notification action to this package. getShareDir reads appContext, so it only works after
 * onCreate has run. forcePortraitOnSmallScreen and isTrialExpired take no shared state.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.app.shared.AppTracker;
import com.app.shared.Downloader;
import com.app.shared.DownloaderConfig;
import com.app.shared.InitStatus;
import com.app.shared.InitCompleteListener;
import com.app.shared.AppBootstrap;
import com.app.shared.BaseApplication;
import com.app.shared.StartupHelper;
import com.app.support.MobileAdsManager;

import java.io.File;
import java.util.Calendar;

public class MVColoringBookApplication extends BaseApplication {
    /**
     * Set once in onCreate. Before that it is null, and getShareDir would throw a
     * NullPointerException.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Picks a directory for files to be shared, in this order: the external cache, then /sdcard if
     * it exists, then the internal cache. getExternalCacheDir returns null when external storage
     * is unavailable, which is what triggers the fallbacks.
     */
    public static File getShareDir() {
        File dir = getAppContext().getExternalCacheDir();
        if (dir == null) {
            dir = new File("/sdcard");
            if (!dir.exists()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = getAppContext().getCacheDir();
        }
        Log.d("ColoringBookApplication", "getShareDir " + dir);
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.install(this);
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);
        // Downloader runs with its database turned off and with 30000 ms (30-second) read and
        // connect timeouts.
        DownloaderConfig.Builder builder = DownloaderConfig.newBuilder();
        builder.setDatabaseEnabled(false);
        builder.setReadTimeout(30000);
        builder.setConnectTimeout(30000);
        Downloader.initialize(getApplicationContext(), builder.build());
        AppTracker.init(this);
        // A failure in StartupHelper.setup is ignored, so it cannot stop the alarm, ads and
        // app-open setup that follow.
        try {
            StartupHelper.setup(appContext);
        } catch (Exception e) {
        }
        scheduleDailyNotification();
        // The completion callback is empty, so nothing here waits for ad initialisation to finish.
        MobileAdsManager.initialize(this, new InitCompleteListener() {
            @Override
            public void onInitComplete(InitStatus initStatus) {
            }
        });
        // Only the constructor runs here; the reference is not stored.
        new KVAppOpenManager(this);

    }

    public void scheduleDailyNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory("android.intent.category.DEFAULT");
        // From Android 8 an implicit broadcast no longer reaches a receiver declared in the
        // manifest (MvNotificationReceiver), so the broadcast is addressed to this app.
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE only exists from API 23. The fixed request code 100 with the same intent
        // means each launch replaces the alarm instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Finds the next noon after now by adding 12 hours and then fixing the time at
        // 12:00:00.000. At 09:00 this gives 21:00 today, then noon today. At 13:00 it gives 01:00
        // tomorrow, then noon tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // RTC_WAKEUP wakes the device at that wall-clock time, and the alarm repeats every
        // INTERVAL_DAY (24 hours). Each launch moves the start to the next noon.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // Screens smaller than "large" are held in portrait before API 26.
    public static void forcePortraitOnSmallScreen(Activity activity) {
        try {
            // Exceptions are swallowed so a refused orientation request cannot crash the calling
            // screen.
            if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always returns false.
     */
    public static boolean isTrialExpired() {
        return false;
    }
}
