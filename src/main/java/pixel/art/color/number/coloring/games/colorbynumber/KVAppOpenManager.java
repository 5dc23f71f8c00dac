/*
 * Manages a single app-open ad kept in static fields: it tracks the current activity through
 * activity callbacks and, on each process start, either shows a loaded ad or starts a load.
 * Loading needs an ad unit id read from remote config under admob_app_open; when none is held,
 * loadAd fetches it and the fetch callback calls loadAd again. A loaded ad is stored in appOpenAd,
 * and dismissing the ad or failing to show it clears that field and starts another load. When
 * PrefsHelper.isAdUpgradeColor reports true, nothing is shown or loaded.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.app.support.AdError;
import com.priteria.lib.AdRequest;
import com.priteria.lib.AppOpenAd;
import com.app.support.ConfigSettings;
import com.app.support.ConfigTask;
import com.priteria.lib.FullScreenContentCallback;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import com.app.support.LoadAdError;
import com.app.support.OnCompleteListener;
import androidx.lifecycle.OnLifecycleEvent;
import com.app.support.PrefsHelper;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.app.support.RemoteConfig;

public class KVAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set when any activity starts or resumes and cleared when one is destroyed; showAdIfAvailable
     * shows the ad over it.
     */
    public static Activity currentActivity;
    public static MVColoringBookApplication application;
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.LoadCallback loadCallback;
    /**
     * True between the ad's shown and dismissed callbacks, and blocks a second show in that time.
     */
    public static boolean isShowingAd = false;
    public String adUnitId;
    public RemoteConfig remoteConfig;

    /**
     * Registers for per-activity callbacks and for process-wide lifecycle events, which drive
     * onStart.
     */
    public KVAppOpenManager(MVColoringBookApplication mvColoringBookApplication) {
        application = mvColoringBookApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AppOpenAd setAppOpenAd(AppOpenAd appOpenAd) {
        KVAppOpenManager.appOpenAd = appOpenAd;
        return appOpenAd;
    }


    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAdUnitId() {
        this.remoteConfig = RemoteConfig.getInstance();
        // A minimum fetch interval of zero lets each call fetch fresh values.
        remoteConfig.setConfigSettings(new ConfigSettings.ConfigSettingsBuilder().setMinimumFetchIntervalInSeconds(0L).build());
        this.remoteConfig.fetch(0L);
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(ConfigTask<Boolean> configTask) {
                if (configTask.isSuccessful()) {
                    boolean result = configTask.getResult().booleanValue();
                    // An unsuccessful fetch sets nothing, and an empty id loads nothing, so
                    // loading waits for the next loadAd call.
                    adUnitId = remoteConfig.getString("admob_app_open");
                    if (!adUnitId.equals("")) {
                        KVAppOpenManager.this.loadAd();
                    }
                }
            }
        });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    public void showAdIfAvailable() {
        // Shows the ad only when none is on screen and one is loaded; otherwise it asks for a load
        // instead.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManagerResume", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad cannot be used again, so the field is cleared and a replacement
                    // requested.
                    setAppOpenAd(null);
                    setShowingAd(false);
                    KVAppOpenManager.this.loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // An ad that cannot show is dropped too, so a fresh one is requested.
                    setAppOpenAd(null);
                    KVAppOpenManager.this.loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    setShowingAd(true);
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            return;
        }
        Log.d("AppOpenManagerResume", "Can not show ad.");
        loadAd();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManagerResume", "Will show ad. resumed");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManagerResume", "Will show ad. onstart");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs when the app process comes to the foreground, through the lifecycle adapter.
        Log.d("AppOpenManagerResume", "onStart");
        if (!PrefsHelper.isAdUpgradeColor(application.getApplicationContext())) {
            showAdIfAvailable();
        }
    }

    public static boolean setShowingAd(boolean showing) {
        isShowingAd = showing;
        return showing;
    }


    public void loadAd() {
        if (!PrefsHelper.isAdUpgradeColor(application.getApplicationContext())) {
            if (adUnitId != null && !adUnitId.equals("")) {
                // At most one ad is held, so no load starts while one is waiting to be shown.
                if (isAdAvailable()) {
                    return;
                }
                Log.d("AppOpenManagerResume", "open request");
                loadCallback = new AppOpenAd.LoadCallback() {
                    // Failures are ignored, and appOpenAd stays null, so the next
                    // showAdIfAvailable call requests a load again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                        setAppOpenAd(appOpenAd);
                    }
                };
                AppOpenAd.load(application, this.adUnitId, createAdRequest(), 1, loadCallback);
                return;
            }
            // With no unit id yet, fetch it first; the fetch callback calls loadAd again once it
            // has one.
            Log.d("AppOpenManagerResume", "AD_UNIT_ID null");
            fetchAdUnitId();
        }
    }
}
