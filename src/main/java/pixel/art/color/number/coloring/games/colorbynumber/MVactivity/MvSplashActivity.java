/*
 * Runs the launch screen and, for users without the ad upgrade, tries to show an app-open ad
 * before moving on to MvFirstActivity. onCreate starts two remote config fetches: one right away
 * through fetchRemoteConfig and one a second later. A successful completion applies the config,
 * preloads the native and interstitial ads and calls fetchAppOpenAd, whose load callback passes a
 * loaded ad to showAdIfAvailable. Dismissing the ad, a failed show, a failed load or a 30-second
 * timeout each start MvFirstActivity. The callbacks share the boolean flags, loadCallback and
 * appOpenAd, and once adUnavailable is set no further load or show happens; upgraded users go
 * straight to MvFirstActivity.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.app.support.AdError;
import com.app.support.AdManager;
import com.app.support.ConfigSettings;
import com.app.support.ConfigTask;
import com.app.support.LoadAdError;
import com.app.support.OnCompleteListener;
import com.priteria.lib.AdRequest;
import com.priteria.lib.AppOpenAd;
import com.priteria.lib.FullScreenContentCallback;
import com.app.support.PrefsHelper;
import com.app.support.RemoteConfig;
import com.common.kit.SdkInitializer;
import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvSplashActivity extends AppCompatActivity {

    /**
     * Once true, fetchAppOpenAd issues no load and showAdIfAvailable never calls show, so a late ad
     * stays hidden.
     */
    public boolean adUnavailable = false;
    /**
     * Set only by the load-failure callback; the fallback branch of showAdIfAvailable starts
     * MvFirstActivity only when this is true.
     */
    public boolean adLoadFailed = false;
    /**
     * True from onAdShowedFullScreenContent until dismissal; while set, showAdIfAvailable takes
     * its fallback branch instead of showing again.
     */
    public boolean adShowing = false;
    /**
     * Non-null once fetchAppOpenAd has run; its guard treats that as a load already started. The
     * timeout clears it but also sets adUnavailable, so no new load follows.
     */
    public AppOpenAd.LoadCallback loadCallback;
    public boolean remoteConfigReady = false;
    public boolean splashFinished = false;

    /**
     * Posted in onCreate with timeoutRunnable for 30000 ms; removed when the ad loads, when the
     * load fails and in onDestroy.
     */
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    public Runnable retryRunnable;
    public Handler retryHandler;

    /**
     * Null until onAppOpenAdLoaded stores the ad; reset to null on dismissal and in the fallback
     * branch of showAdIfAvailable.
     */
    public AppOpenAd appOpenAd = null;
    public SharedPreferences prefs;

    /**
     * Stores the shared RemoteConfig in AdManager.remoteConfig, which the delayed refresh in
     * onCreate later reads, so this must run before that refresh fires. Only the fetchAndActivate
     * completion drives what follows; the plain fetch result is never observed.
     */
    public final void fetchRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdManager.remoteConfig = remoteConfig;
        ConfigSettings.ConfigSettingsBuilder settingsBuilder = new ConfigSettings.ConfigSettingsBuilder();
        // A minimum fetch interval of 0 lets both this fetch and the refresh one second later
        // request new values.
        settingsBuilder.setMinimumFetchInterval(0L);
        remoteConfig.setConfigSettings(settingsBuilder.build());
        AdManager.remoteConfig.fetch(0L);
        AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(ConfigTask<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d("firebaseremotconfig","first-update---"+task.getResult().booleanValue());
                    // Runs before the ad loads below so they use the applied configuration.
                    AdManager.applyRemoteConfig();

                    AdManager.loadNativeAd(MvSplashActivity.this);
                    // Each interstitial is loaded only if AdManager does not already hold one, so
                    // this completion does not replace a loaded ad; the refresh path in onCreate
                    // reloads all three without this check.
                    if (AdManager.interstitial1 == null) {
                        AdManager.loadInterstitial1(MvSplashActivity.this);
                    }
                    if (AdManager.interstitial2 == null) {
                        AdManager.loadInterstitial2(MvSplashActivity.this);
                    }
                    if (AdManager.interstitial3 == null) {
                        AdManager.loadInterstitial3(MvSplashActivity.this);
                    }
                    remoteConfigReady = true;
                    // Once the timeout or the fallback branch has set adUnavailable, no app-open
                    // load is started.
                    if (!adUnavailable) {
                        Log.d("AppOpenManager","firsthandcall_firebase");
                        fetchAppOpenAd();
                        Log.d("AppOpenManager", "start fetchAd()-refresh");
                    }
                    Log.d("SplashInter","Fetch Succeeded...");
                    Log.d("SplashInter", "app_open---" + AdManager.appOpenId);
                    Log.d("SplashInter", "admob_interstial_id---" + AdManager.interstitialId1);
                    Log.d("SplashInter", "admob_interstial_id2--" + AdManager.interstitialId2);
                    Log.d("SplashInter", "admob_interstial_id3--" + AdManager.interstitialId3);
                    Log.d("SplashInter", "admob_interstitial_loadtime_1--" + AdManager.interstitialLoadTime1);
                    Log.d("SplashInter", "admob_interstitial_loadtime_2--" + AdManager.interstitialLoadTime2);
                    Log.d("SplashInter", "admob_interstitial_loadtime_3--" + AdManager.interstitialLoadTime3);
                    Log.d("SplashInter", "admob_adaptive_banner--" + AdManager.bannerId1);
                    Log.d("SplashInter", "admob_adaptive_banner2--" + AdManager.bannerId2);
                    Log.d("SplashInter", "admob_adaptive_banner3--" + AdManager.bannerId3);
                    Log.d("SplashInter", "admob_reward_loadtime_1--" + AdManager.rewardLoadTime1);
                    Log.d("SplashInter", "admob_reward_loadtime_2--" + AdManager.rewardLoadTime2);
                    Log.d("SplashInter", "admob_reward_loadtime_3--" + AdManager.rewardLoadTime3);
                    Log.d("SplashInter", "admob_rewared_interstitial_loadtime_1:-    " + AdManager.rewardedInterstitialLoadTime1);
                    Log.d("SplashInter", "admob_rewared_interstitial_loadtime_2:-    " + AdManager.rewardedInterstitialLoadTime2);
                    Log.d("SplashInter", "admob_rewared_interstitial_loadtime_3:-    " + AdManager.rewardedInterstitialLoadTime3);

                } else {
                    // Nothing else happens on failure; the refresh fetch or the 30-second timeout
                    // still moves the user on.
                    Log.d("SplashInter","call1 Fetch Failed");
                }
            }
        });
    }

    /**
     * Each load gets a new default request with no extra targeting.
     */
    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean hasAppOpenAd() {
        return appOpenAd != null;
    }

    /**
     * Called from onAppOpenAdLoaded right after appOpenAd is set, so it normally takes the show
     * branch. It falls through to the fallback branch when no ad is held or one is already
     * showing; that branch marks the ad unavailable and navigates only after a recorded load
     * failure.
     */
    public void showAdIfAvailable() {
        Log.d("AppOpenManager", "call showAdIfAvailable.");
        if (!adShowing && hasAppOpenAd()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad makes hasAppOpenAd false, so a dismissed ad is never
                            // shown again; the splash itself stays unfinished here, unlike on the
                            // timeout path.
                            appOpenAd = null;
                            adShowing = false;
                            Log.d("AppOpenManager", "onAdDismissedFullScreenContent.");
                            splashFinished = false;
                            // Any exception from startActivity is caught and dropped, leaving the
                            // user on the splash.
                            try {
                                Log.d("checkintent","showad_avaliable");
                                Log.d("intentlog", "intent4:");
                                Intent in = new Intent(MvSplashActivity.this, MvFirstActivity.class);
                                startActivity(in);
                                Log.d("NETWORKCHECK", "splash onAdDismissedFullScreenContent");

                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent.");
                            // A show failure also continues to the first screen instead of waiting
                            // for the timeout.
                            splashFinished = true;
                            try {
                                Log.d("checkintent", "fail_to_load_intent");
                                Log.d("intentlog", "intent5:");
                                startActivity(new Intent(MvSplashActivity.this, MvFirstActivity.class));
                                Log.d("NETWORKCHECK", "splash onAdFailtoshowFullScreenContent");
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenManager", "onAdShowedFullScreenContent.");
                            // While true, a second call to showAdIfAvailable cannot show over the
                            // displayed ad.
                            adShowing = true;
                            splashFinished = false;
                        }
                    };
            // If the timeout has already opened the first screen, adUnavailable is set and the
            // late ad is not shown over it.
            if(!adUnavailable){
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(this);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Clears all ad state and sets adUnavailable so neither fetch completion can start
            // another load.
            appOpenAd = null;
            adShowing = false;
            adUnavailable = true;
            try {
                Log.d("StartIntent", "Handler else.");
                // The load-failure callback already starts MvFirstActivity itself; this branch
                // adds one more start only in that same failure case.
                if (adLoadFailed) {
                    Log.d("checkintent", "fail_to_load_intent_else");
                    Log.d("intentlog", "intent2:");
                    Intent in = new Intent(MvSplashActivity.this, MvFirstActivity.class);
                    startActivity(in);


                    Log.d("NETWORKCHECK", "splash Can not show ad");
                }

            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_launcher);

        prefs = this.getSharedPreferences("PermissionOR", MODE_PRIVATE);
        // The flag defaults to true, so only the first run writes false; commit writes
        // synchronously before the ad flow starts.
        boolean givePer = prefs.getBoolean("givePer", true);
        if (givePer) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("givePer", false);
            editor.commit();
        }
        if (!PrefsHelper.isAdUpgradeColor(this)) {
            Log.d("IsUpgrade", "Splash Open Ads---app is not purchased");

            // The SDK is initialised before fetchRemoteConfig because a successful fetch starts ad
            // loads at once.
            SdkInitializer.initialize(this);
            fetchRemoteConfig();
            // Falls back to the first screen when no app-open ad arrives in time
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("SplashInter", "finish 5 second then");
                    Log.d("AppOpenManager", "finish 5 second then");
                    // This is the only path that also finishes the splash, so Back from
                    // MvFirstActivity does not return here; clearing loadCallback does not reopen
                    // loading because adUnavailable stays set.
                    splashFinished = true;
                    adUnavailable = true;
                    loadCallback = null;
                    Log.d("checkintent", "runnable_intent");
                    Intent intent = new Intent(MvSplashActivity.this, MvFirstActivity.class);
                    MvSplashActivity.this.startActivity(intent);
                    MvSplashActivity.this.finish();
                }
            };
            timeoutHandler = new Handler();
            // 30000 ms gives the ad at most 30 seconds before the fallback fires.
            timeoutHandler.postDelayed(timeoutRunnable, 30000L);
            Handler refreshHandler = new Handler();

            // Set the delay for refreshing the Remote Config data
            long refreshInterval = 1000;

            // Refresh the Remote Config data after a delay using a Handler
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fetch the latest Remote Config data
                    AdManager.remoteConfig.fetch(0);
                    // Unlike the first fetch, this acts only when the result reports newly
                    // activated values, and then reloads all three interstitials even if some are
                    // already held.
                    AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(ConfigTask<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The boxed Boolean result is unboxed here.
                                boolean updated = task.getResult();
                                Log.d("SplashInter", "update  refresh--" + updated);
                                if (updated) {
                                    AdManager.applyRemoteConfig();

                                    AdManager.loadNativeAd(MvSplashActivity.this);
                                    AdManager.loadInterstitial1(MvSplashActivity.this);
                                    AdManager.loadInterstitial2(MvSplashActivity.this);
                                    AdManager.loadInterstitial3(MvSplashActivity.this);

                                    Log.d("SplashInter", "bannerid:- " + AdManager.bannerId1);
                                    remoteConfigReady = true;
                                    // If the first fetch already started a load, the guard in
                                    // fetchAppOpenAd returns without loading again.
                                    if (!adUnavailable) {
                                        Log.d("AppOpenManager","firsthandcall_oncreate");
                                        fetchAppOpenAd();
                                        Log.d("AppOpenManager", "start fetchAd()-refresh");
                                    }

                                } else {
                                    Log.d("SplashInter", "not update adsid");

                                }
                                Log.d("SplashInter", "Fetch Succeeded...");
                            } else {
                                Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                            }
                        }
                    });
                }
            }, refreshInterval);
        } else {

            // Upgraded users skip SDK setup and ads; the splash is not finished here.
            Log.d("checkintent","handler_intent");
            startActivity(new Intent(this, MvFirstActivity.class));
        }

    }

    @Override
    public void onDestroy() {
        // Removing the timeout stops it from starting MvFirstActivity after this activity is
        // destroyed.
        if (timeoutHandler != null || timeoutRunnable != null)
            timeoutHandler.removeCallbacks(timeoutRunnable);
        if (retryHandler != null || retryRunnable != null)
            retryHandler.removeCallbacks(retryRunnable);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads the app-open ad unless one is already held, a load was already started or the ad is
     * marked unavailable. Both fetch callbacks may call this; the check below stops a second load
     * while the first is pending or once an ad is held.
     */
    public void fetchAppOpenAd() {

        if (hasAppOpenAd() || loadCallback != null) {
            Log.d("EditMagicalAds splash", "isAdAvailable return");
            Log.d("AppOpenManager", "isAdAvailable return");

            return;
        }

        // The callback is created before the load and stays assigned afterwards, so AppOpenAd.load
        // is called at most once per activity instance.
        loadCallback = new AppOpenAd.LoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                Log.d("AppOpenManager", "isAdAvailable load");
                appOpenAd = ad;
                // Cancels the fallback so the timeout cannot navigate away while the ad is on
                // screen.
                if (timeoutHandler != null || timeoutRunnable != null)
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                showAdIfAvailable();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AppOpenManager", "error in loading--" + loadAdError.getMessage());
                splashFinished = true;
                // Recording the failure also lets the fallback branch of showAdIfAvailable
                // navigate if it is called later.
                adLoadFailed = true;
                if (timeoutHandler != null || timeoutRunnable != null)
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                // A zero delay queues the navigation on the looper of the thread that runs this
                // callback, so it starts after the callback returns.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            Log.d("checkintent", "onAdFailedToLoad");
                            Log.d("intentlog", "intent1:");
                            Log.d("StartIntent", "onAppOpenAdFailedToLoad");
                            Intent in = new Intent(MvSplashActivity.this, MvFirstActivity.class);
                            startActivity(in);
                            Log.d("NETWORKCHECK", "splash onAppOpenAdFailedToLoad");
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }, 0);
            }
        };
        AdRequest request = buildAdRequest();
        // When adUnavailable is already set, the callback is still stored, so later calls stop at
        // the guard without loading.
        if (!adUnavailable) {
            if (appOpenAd == null)
                AppOpenAd.load(this, AdManager.appOpenId, request, 1, loadCallback);
        } else {
            Log.d("AppOpenManager", "Open Ads Not load");
        }
    }
}
