/*
 * Manages three interstitial slots, three rewarded slots, three banner unit IDs and one native ad,
 * and keeps every ad, ID, timer and flag in static fields shared across activities. Unit IDs and
 * delays come from remote config: fetchRemoteConfig fetches and then applyRemoteConfig copies the
 * values, and each loader that finds its ID null or empty starts a fetch and calls itself again 2
 * seconds later. A failed load in slot 1 or 2 starts a load in the next slot; for interstitials
 * this happens only when that slot holds no ad and is not loading. The show methods take the first
 * slot, in order 1, 2, 3, that holds an ad. After a dismissal, Handler timers driven by config
 * values gate the next show and re-enable or reload the slot.
 */
package com.app.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.priteria.lib.AdRequest;
import com.priteria.lib.FullScreenContentCallback;

import pixel.art.color.number.coloring.games.colorbynumber.IS_TemplateView;

public class AdManager {
    public static InterstitialAd facebookInterstitial;
    public static String appOpenId;
    public static String rewardedId1;
    public static String rewardedId2;
    public static String rewardedId3;
    public static AdmobInterstitial interstitial1;
    public static String interstitialId1;
    public static AdmobInterstitial interstitial2;
    public static String interstitialId2;
    public static AdmobInterstitial interstitial3;
    public static String interstitialId3;
    public static RewardedAd rewardedAd1;
    public static RewardedAd rewardedAd2;
    public static RewardedAd rewardedAd3;
    /**
     * Cleared whenever showInterstitial hands an ad from any slot to its show call.
     */
    public static boolean interstitialShowPending;
    public static String logTag = "GpkGllobalItem";
    public static RemoteConfig remoteConfig;
    /**
     * Milliseconds, from remote config, that a slot stays disabled after its interstitial is
     * dismissed; the value is cast to int when the timer is posted.
     */
    public static long interstitialLoadTime1, interstitialLoadTime2, interstitialLoadTime3;
    /**
     * Milliseconds after a rewarded ad is dismissed before that slot's reload request starts.
     */
    public static long rewardLoadTime1, rewardLoadTime2, rewardLoadTime3;
    /**
     * Cooldowns in milliseconds, started on dismissal, during which interstitialReady or
     * rewardReady stays false. For example, with interstitialShowTime at 30000, an interstitial
     * closed now blocks showInterstitial for 30 seconds.
     */
    public static long interstitialShowTime, rewardShowTime;
    /**
     * Both start true, so a show is allowed before any cooldown has run; showInterstitial returns
     * early while interstitialReady is false.
     */
    public static boolean interstitialReady = true, rewardReady = true;
    public static long rewardedInterstitialLoadTime1, rewardedInterstitialLoadTime2, rewardedInterstitialLoadTime3;
    /**
     * Cleared when a slot's ad is dismissed and set back after that slot's interstitialLoadTime.
     * loadAllInterstitials skips a slot while its flag is false, which spaces out the reloads for
     * each slot.
     */
    public static boolean interstitial1Enabled = true, interstitial2Enabled = true, interstitial3Enabled = true;
    /**
     * Holds the outcome of the most recent interstitial load in any slot: a success sets it and
     * any failure clears it, even while another slot still holds an ad.
     */
    public static boolean anyInterstitialLoaded;
    /**
     * Each flag is set when a request starts and stays true after a successful load until the ad
     * is dismissed, so it also blocks a new request while one runs or an ad is held.
     */
    public static boolean interstitial1Loading,interstitial2Loading,interstitial3Loading;
    /**
     * Set by the reward callback while the ad is on screen and read only on dismissal, so the
     * listener learns of the reward after the ad closes; it is reset once acted on.
     */
    public static boolean rewardEarned;
    /**
     * Listener from the most recent showRewardAd call; a later call replaces it, so only one
     * caller is notified at a time.
     */
    public static RewardListener rewardListener;
    public static String nativeAdId;
    /**
     * Banner unit IDs for the three fallback slots, filled by applyRemoteConfig; an empty value
     * makes the matching loader fetch config and retry.
     */
    public static String bannerId1;
    public static String bannerId2;
    public static String bannerId3;
    /**
     * The single cached native ad. showNativeAd hands it to a view and clears it, and
     * reloadNativeAd loads only when it is null.
     */
    public static NativeAd nativeAd;

    static {
        new AdManagerInit();
    }

    /**
     * Callbacks for showRewardAd: onRewardEarned runs after a rewarded ad closes with a reward,
     * and onShowFailed runs when the chosen ad cannot be shown.
     */
    public interface RewardListener {
        void onRewardEarned();
        void onShowFailed();
    }

    /**
     * Stores the listener in the shared static field, then shows the first loaded rewarded slot.
     * Before showing, it installs callbacks that empty that slot and load a new ad, at once if the
     * show fails or after rewardLoadTimeN if the ad is dismissed. The activity is captured by
     * those callbacks and used for the reload.
     */
    public static void showRewardAd(final Activity activity, RewardListener listener) {
        rewardListener = listener;

        // Slots are tried in order 1, 2, 3, and each call shows at most one ad.
        if (rewardedAd1 != null) {
            rewardedAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Slot 1 reports the failure, drops the listener and its ad, and loads a new
                    // one.
                    if (rewardListener != null) {
                        rewardListener.onShowFailed();
                    }
                    rewardListener = null;
                    rewardedAd1 = null;
                    loadReward1(activity);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("RewardAds", "Ad was dismissed.1");
                    // Starts the reward cooldown; rewardReady returns to true rewardShowTime
                    // milliseconds later, on the Handler of the thread that ran this callback.
                    rewardReady = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "RewardAds-show time Complete");
                            rewardReady = true;
                        }
                    }, rewardShowTime);
                    // The slot is emptied before the listener runs, so a showRewardAd call made
                    // from onRewardEarned moves on to slot 2, slot 3 or the toast.
                    rewardedAd1 = null;
                    // A dismissal with no earlier onUserEarnedReward calls neither listener
                    // method, so the caller gets no callback when the user closes the ad early.
                    if (rewardEarned) {
                        if (rewardListener != null) {
                            rewardListener.onRewardEarned();
                        }
                        rewardEarned = false;
                    }
                    // The reload is delayed by rewardLoadTime1; with a value of 8000, the new
                    // request starts 8 seconds after the ad closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "8 sec admob reward reloaded 1");
                            loadReward1(activity);
                        }
                    }, rewardLoadTime1);
                }
            });
            // The reward callback only records the reward; the listener is called later, on
            // dismissal.
            rewardedAd1.show(activity, new RewardEarnedListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardEarned = true;
                }
            });
            Log.d("RewardAds", "reward ads show1");
        } else if (rewardedAd2 != null) {
            rewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Slot 2 reports the failure and keeps the listener; its ad is dropped and a
                    // new one loaded.
                    if (rewardListener != null) {
                        rewardListener.onShowFailed();
                    }
                    rewardedAd2 = null;
                    loadReward2(activity);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("RewardAds", "Ad was dismissed.2");
                    rewardReady = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "RewardAds2-show time Complete");
                            rewardReady = true;
                        }
                    }, rewardShowTime);
                    // As in slot 1, dismissal in slot 2 leaves the listener stored.
                    rewardedAd2 = null;
                    if (rewardEarned) {
                        if (rewardListener != null) {
                            rewardListener.onRewardEarned();
                        }
                        rewardEarned = false;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "8 sec admob reward reloaded 2");
                            loadReward2(activity);
                        }
                    }, rewardLoadTime2);
                }
            });
            rewardedAd2.show(activity, new RewardEarnedListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardEarned = true;
                }
            });
            Log.d("RewardAds", "reward ads show2");
        } else if (rewardedAd3 != null) {
            rewardedAd3.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (rewardListener != null) {
                        rewardListener.onShowFailed();
                    }
                    // Like slot 1, slot 3 drops the listener after reporting the failure.
                    rewardListener = null;
                    rewardedAd3 = null;
                    loadReward3(activity);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("RewardAds", "Ad was dismissed3.");
                    rewardReady = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "RewardAds3-show time Complete");
                            rewardReady = true;
                        }
                    }, rewardShowTime);
                    rewardedAd3 = null;
                    if (rewardEarned) {
                        if (rewardListener != null) {
                            rewardListener.onRewardEarned();
                        }
                        // Only slot 3 clears the listener after delivering a reward; slots 1 and 2
                        // leave it in place until the next showRewardAd replaces it.
                        rewardListener = null;
                        rewardEarned = false;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("RewardAds", "8 sec admob reward reloaded 3");
                            loadReward3(activity);
                        }
                    }, rewardLoadTime3);
                }
            });
            rewardedAd3.show(activity, new RewardEarnedListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardEarned = true;
                }
            });
            Log.d("RewardAds", "reward ads show3");
        } else {
            // When no slot is loaded, the user sees a toast and neither listener method is called,
            // although the listener stays stored.
            Toast.makeText(activity, "No Ad available currenty, please wait moment, Thank you", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies unit IDs and delays from remoteConfig into the static fields. remoteConfig must
     * already be assigned; fetchRemoteConfig assigns it before its fetch completes and then calls
     * this method. Each key string must match the config entry exactly as written.
     */
    public static void applyRemoteConfig() {

        appOpenId = remoteConfig.getString("admob_app_open");
        interstitialId1 = remoteConfig.getString("admob_interstial_id_1");
        interstitialId2 = remoteConfig.getString("admob_interstial_id_2");
        interstitialId3 = remoteConfig.getString("admob_interstial_id_3");

        interstitialLoadTime1 = remoteConfig.getLong("admob_interstial_loadtime_1");
        interstitialLoadTime2 = remoteConfig.getLong("admob_interstial_loadtime_2");
        interstitialLoadTime3 = remoteConfig.getLong("admob_interstial_loadtime_3");

         rewardedId1 = remoteConfig.getString("admob_rewarded_id_1");
         rewardedId2 = remoteConfig.getString("admob_rewarded_id_2");
         rewardedId3 = remoteConfig.getString("admob_rewarded_id_3");
        rewardLoadTime1 = remoteConfig.getLong("admob_rewared_loadtime_1");
        rewardLoadTime2 = remoteConfig.getLong("admob_rewared_loadtime_2");
        rewardLoadTime3 = remoteConfig.getLong("admob_rewared_loadtime_3");

        //banner_id
         bannerId1 = remoteConfig.getString("admob_banner_1");
         bannerId2 = remoteConfig.getString("admob_banner_2");
        bannerId3 = remoteConfig.getString("admob_banner_3");

        interstitialShowTime = remoteConfig.getLong("admob_interstial_showtime");
        rewardShowTime = remoteConfig.getLong("admob_rewarded_showtime");


        nativeAdId = remoteConfig.getString("admob_native_id");//admob_native_id

    }

    /**
     * Reports the result of the banner chain: onLoaded comes from whichever slot succeeds, and
     * onLoadFailed comes only after slot 3 also fails.
     */
    public interface BannerListener {
        void onLoaded();

        void onLoadFailed();
    }

    /**
     * Loads banner slot 1 into the given container and replaces the container's children; on
     * failure it calls loadBanner2 with the same container and listener. The listener is called
     * directly, so it must be non-null. When PrefsHelper.isAdUpgradeColor is true, nothing loads
     * and the listener is not called.
     */
    public static void loadBanner1(final Activity activity, final LinearLayout adView, final BannerListener listener) {
        if (PrefsHelper.isAdUpgradeColor(activity)) {
            Log.d("BannerAds", "premiumPurchased");
            return;
        }
        // With no ID yet, a fetch starts and this method tries again every 2 seconds until
        // applyRemoteConfig has filled bannerId1; there is no limit on the number of tries.
        if (bannerId1 == null || bannerId1.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> {
                loadBanner1(activity, adView, listener);
            }, 2000L);
            return;
        }


        final AdViewBanner adViewBanner = new AdViewBanner(activity);
        adViewBanner.setAdUnitId(bannerId1);
        adViewBanner.removeAllViews();
        // Adaptive size derived from the screen width; see getAdSize.
        AdSize adSize = getAdSize(activity);


        // Clearing the container first means a fallback call from a failed slot replaces the
        // failed banner instead of adding a second one.
        adView.removeAllViews();
        adViewBanner.setAdSize(adSize);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.addView(adViewBanner);

        adViewBanner.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                listener.onLoaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + adError);
                // Fallback chain: a slot 1 failure tries slot 2, and a slot 2 failure tries slot
                // 3.
                loadBanner2(activity, adView, listener);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

        });
        adViewBanner.loadAd(adRequest);
    }

    public static void loadBanner2(final Activity activity, final LinearLayout adView, final BannerListener listener) {
        if (PrefsHelper.isAdUpgradeColor(activity)) {
            Log.d("BannerAds", "premiumPurchased");
            return;
        }
        if (bannerId2 == null || bannerId2.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> {
                loadBanner2(activity, adView, listener);
            }, 2000L);
            return;
        }


        final AdViewBanner adViewBanner = new AdViewBanner(activity);
        adViewBanner.setAdUnitId(bannerId2);
        adViewBanner.removeAllViews();
        AdSize adSize = getAdSize(activity);


        adView.removeAllViews();
        adViewBanner.setAdSize(adSize);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.addView(adViewBanner);

        adViewBanner.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                loadBanner3(activity, adView, listener);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

        });
        adViewBanner.loadAd(adRequest);
    }

    public static void loadBanner3(final Activity activity, final LinearLayout adView, final BannerListener listener) {
        if (PrefsHelper.isAdUpgradeColor(activity)) {
            Log.d("BannerAds", "premiumPurchased");
            return;
        }
        if (bannerId3 == null || bannerId3.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> {
                loadBanner3(activity, adView, listener);
            }, 2000L);
            return;
        }


        final AdViewBanner adViewBanner = new AdViewBanner(activity);
        adViewBanner.setAdUnitId(bannerId3);
        adViewBanner.removeAllViews();
        AdSize adSize = getAdSize(activity);


        adView.removeAllViews();
        adViewBanner.setAdSize(adSize);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.addView(adViewBanner);

        adViewBanner.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // End of the chain: only here does the caller learn that every banner slot failed.
                listener.onLoadFailed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

        });
        adViewBanner.loadAd(adRequest);
    }

    /**
     * Shows the first held interstitial in slot order. It returns without effect when
     * PrefsHelper.isAdUpgradeColor is true, while a cooldown runs, or when no slot is loaded. It
     * never starts a load; loadAllInterstitials does that.
     */
    public static void showInterstitial(Activity activity) {
        if (PrefsHelper.isAdUpgradeColor(activity)) {
            return;
        }

        if (!interstitialReady) {
            return;
        }

        // The slot is not cleared here; the slot's onAdShowedFullScreenContent callback nulls it,
        // and dismissal starts the cooldown and the reload delay.
        if (interstitial1 != null) {
            interstitialShowPending = false;
            Log.d("InterstitialAds", "Admob show1");
            interstitial1.show(activity);
        } else if (interstitial2 != null) {
            interstitialShowPending = false;
            Log.d("InterstitialAds", "Admob show2");
            interstitial2.show(activity);
        } else if (interstitial3 != null) {
            interstitialShowPending = false;
            Log.d("InterstitialAds", "Admob show3");
            interstitial3.show(activity);
        } else {
            Log.d("InterstitialAds", "any Interstitial not loaded");
        }
    }
    /**
     * Fetches one native ad into nativeAd and discards any ad already held. On success the ad is
     * stored for showNativeAd; a failure is only logged and leaves nativeAd null, so a later
     * reloadNativeAd tries again.
     */
    public static void loadNativeAd(Activity activity) {
        if (nativeAdId == null || nativeAdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd(activity);
                }
            }, 2000L);
            return;
        }

        // The held ad is dropped before the request, so a caller of this method never keeps the
        // older cached ad.
        if (nativeAd != null) {
            Log.d("NativeAd", "gjgjjgjhgjh");
            nativeAd = null;
        }

        AdConfigRequest.AdConfigBuilder builder = MobileAdsManager.getInstance().newConfigBuilder();
        builder.setSource("MA");
        MobileAdsManager.setConfig(builder.build());
        NativeAdLoader.NativeAdLoaderBuilder nativeAdLoaderBuilder = new NativeAdLoader.NativeAdLoaderBuilder(activity, nativeAdId);

        nativeAdLoaderBuilder.withNativeAdLoadedListener(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The newly loaded ad replaces nativeAd and stays there until showNativeAd or
                // another loadNativeAd clears it.
                nativeAd = ad;
                Log.d("NativeAd", "AdmobNativeAdLoaded1: ");
            }
        });
        nativeAdLoaderBuilder.withAdListener(new AdListenerAdapter() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("NativeAd", "AdmobNativefail1: " + adError);

            }
        });
        NativeAdOptions adOptions = new NativeAdOptions.NativeAdOptionsBuilder()
                .build();

        nativeAdLoaderBuilder.withNativeAdOptions(adOptions);
        NativeAdLoader adLoader = nativeAdLoaderBuilder.build();

        final AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Loads only when no native ad is held. Unlike loadNativeAd, it never discards a cached ad, so
     * it can be called freely after showNativeAd.
     */
    public static void reloadNativeAd(Activity activity) {
        Log.d("NativeAd", "reload calllll: ");
        if (nativeAd == null) {
            Log.d("NativeAd", "reload 1: ");
            loadNativeAd(activity);
        }
    }

    /**
     * Starts a load in each interstitial slot that is enabled, has no request pending or ad held
     * according to its Loading flag, and is empty. Load failures also chain into the next slot, so
     * a slot can be requested either here or by that chain; the Loading checks skip a slot whose
     * request is still pending.
     */
    public static void loadAllInterstitials(Activity activity) {

        try {
            if (interstitial1Enabled) {

                if (!interstitial1Loading) {
                    if (interstitial1 == null) {
                        if (interstitial1Loading) {
                            Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");

                        } else {
                            loadInterstitial1(activity);
                        }

                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");

                }


            }


            if (interstitial2Enabled) {

                if (!interstitial2Loading) {
                    if (interstitial2 == null) {
                        if (interstitial2Loading) {
                            Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");

                        } else {
                            loadInterstitial2(activity);
                        }

                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");

                }
            }

            if (interstitial3Enabled) {

                if (!interstitial3Loading) {
                    if (interstitial3 == null) {
                        if (interstitial3Loading) {
                            Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");

                        } else {
                            loadInterstitial3(activity);
                        }

                    }
                } else {
                    Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests interstitial slot 1. On failure it resets the slot and starts slot 2 if that slot
     * is empty and idle. On success it installs callbacks that empty the slot when the ad is shown
     * and, on dismissal, start the cooldown and disable the slot for interstitialLoadTime1.
     */
    public static void loadInterstitial1(final Activity activity) {
        if (PrefsHelper.isAdUpgradeColor(activity)) {
            return;
        }
        if (interstitialId1 == null || interstitialId1.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial1(activity);
                }
            }, 2000L);
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        Log.d("InterstitialAds", "Admob adRequest1");
        // Set before the asynchronous load, so a call made before the callback arrives skips this
        // slot.
        interstitial1Loading = true;
        AdmobInterstitial.load(activity, interstitialId1, adRequest,
                new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdmobInterstitial interstitialAd) {
                        Log.d("InterstitialAds", "Admob load 1");
                        interstitial1 = interstitialAd;
                        interstitial1Loading = true;

                        anyInterstitialLoaded = true;
                        interstitial1.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A show failure is only logged, so the slot keeps its ad and the
                                // next showInterstitial call tries the same ad again.
                                Log.d("InterstitialAds", "onAdFailed show1---" + adError.getMessage());

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitial1 = null;
                                Log.d("InterstitialAds", "Interstitial1-dismiss");
                                // The two timers below start together. interstitialReady, which
                                // covers every slot, returns after interstitialShowTime, while
                                // only this slot's enabled flag returns after
                                // interstitialLoadTime1. For example, with 30000 and 60000,
                                // another held slot can show after 30 seconds, but
                                // loadAllInterstitials refills slot 1 only after 60 seconds.
                                interstitialReady = false;
                                // The loading flag is cleared only here and on load failure, so
                                // loadAllInterstitials can request this slot again once it is also
                                // re-enabled.
                                interstitial1Loading = false;
                                interstitial1Enabled = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("InterstitialAds", "Interstitial-show time Complete");
                                        interstitialReady = true;
                                    }
                                }, interstitialShowTime);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        interstitial1Enabled = true;
                                        Log.d("InterstitialAds", "admob_interstial_id 11, ----load-------------- time complete");
                                    }
                                }, (int) interstitialLoadTime1);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Emptied as soon as the ad appears, so showInterstitial cannot
                                // pick the same ad twice; interstitial1Loading is still true, so
                                // no new request starts before dismissal.
                                interstitial1 = null;

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the slot returns to idle, and if slot 2 is empty and idle,
                        // slot 2 is requested at once, so one failure leads to at most one
                        // follow-on request.
                        anyInterstitialLoaded = false;
                        interstitial1 = null;
                        interstitial1Loading = false;
                        Log.d("InterstitialAds", "Interstitial1-Error" + loadAdError.getMessage());
                        if (interstitial2 == null) {
                            if (!interstitial2Loading) {
                                loadInterstitial2(activity);

                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadInterstitial1, but it takes any Context and falls back to slot 3 on
     * failure. The request sits in a try block that resets interstitial2Loading if starting the
     * load throws.
     */
    public static void loadInterstitial2(Context context) {
        if (PrefsHelper.isAdUpgradeColor(context)) {
            Log.d("IsUpgrade", "app purchase");
            return;
        }
        if (interstitialId2 == null || interstitialId2.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial2(context);
                }
            }, 2000L);
            return;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob adRequest2");
            interstitial2Loading = true;
            AdmobInterstitial.load(context, interstitialId2, adRequest,
                    new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdmobInterstitial interstitialAd) {
                            Log.d("InterstitialAds", "Admob load 2");
                            interstitial2 = interstitialAd;
                            anyInterstitialLoaded = true;
                            interstitial2Loading = true;
                            interstitial2.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("InterstitialAds", "Interstitial2-fail to show---" + adError.toString());

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    interstitial2 = null;
                                    interstitialReady = false;
                                    interstitial2Loading = false;
                                    interstitial2Enabled = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("InterstitialAds", "Interstitial2-show time Complete");
                                            interstitialReady = true;
                                        }
                                    }, interstitialShowTime);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("InterstitialAds", "admob_interstial_id 22, ----load-------------- time complete");
                                            interstitial2Enabled = true;
                                        }
                                    }, (int) interstitialLoadTime2);
                                    Log.d("InterstitialAds", "Interstitial2-dismiss");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitial2 = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(logTag, loadAdError.getMessage());
                            interstitial2 = null;
                            interstitial2Loading = false;

                            anyInterstitialLoaded = false;
                            Log.d("InterstitialAds", "Interstitial2-Error" + loadAdError.getMessage());
                            // Hand-off to the last slot; loadInterstitial3 has no further
                            // fallback.
                            if (interstitial3 == null) {
                                if (!interstitial3Loading) {
                                    loadInterstitial3(context);
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            interstitial2Loading = false;
            e.getMessage();
        }
    }

    /**
     * Last slot of the interstitial chain; a load failure here resets the slot and stops, with no
     * further hand-off.
     */
    public static void loadInterstitial3(final Context context) {
        if (PrefsHelper.isAdUpgradeColor(context)) {
            Log.d("InterstitialAds", "app purchase");
            return;
        }
        if (interstitialId3 == null || interstitialId3.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial3(context);
                }
            }, 2000L);
            return;
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob adRequest3");
            interstitial3Loading = true;
            AdmobInterstitial.load(context, interstitialId3, adRequest,
                    new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdmobInterstitial interstitialAd) {
                            interstitial3 = interstitialAd;
                            anyInterstitialLoaded = true;

                            Log.d("InterstitialAds", "Admob load 3");
                            interstitial3Loading = true;
                            interstitial3.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    interstitial3 = null;
                                    Log.d("TAG", "The ad was shown.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("InterstitialAds", "Interstitial3-fail to show---" + adError.toString());
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    interstitial3 = null;
                                    interstitialReady = false;
                                    interstitial3Loading = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("InterstitialAds", "Interstitial3-show time Complete");
                                            interstitialReady = true;
                                        }
                                    }, interstitialShowTime);
                                    Log.d("InterstitialAds", "Interstitial3-dismiss");
                                    interstitial3Enabled = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("InterstitialAds", "admob_interstial_id 33, ----load-------------- time complete");
                                            interstitial3Enabled = true;
                                        }
                                    }, (int) interstitialLoadTime3);
                                }


                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(logTag, loadAdError.getMessage());
                            interstitial3 = null;
                            interstitial3Loading = false;
                            anyInterstitialLoaded = false;

                            Log.d("InterstitialAds", "Interstitial3-Error" + loadAdError.getMessage());

                        }
                    });

        } catch (Exception e) {
            interstitial3Loading = false;
            Log.d("InterstitialAds", "app Exception" + e.getMessage());
            e.getMessage();
        }
    }

    /**
     * Each call starts a new request; rewarded slots have no loading flag, so whichever load
     * succeeds last sets rewardedAd1.
     */
    public static void loadReward1(final Activity activity) {
        if (rewardedId1 == null || rewardedId1.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadReward1(activity);
                }
            }, 2000L);
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, rewardedId1, adRequest, new RewardedLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd mRewardedAd1) {
                rewardedAd1 = mRewardedAd1;
                Log.d("RewardAds", "Ad was loaded.1");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd1 = null;
                Log.d("RewardAds", "reward error1-" + loadAdError.getMessage());
                // A slot 1 failure always requests slot 2, whether or not slot 2 already holds an
                // ad, and slot 2 in turn chains to slot 3 when it fails.
                loadReward2(activity);

            }
        });
    }

    public static void loadReward2(final Activity activity) {
        if (rewardedId2 == null || rewardedId2.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadReward2(activity);
                }
            }, 2000L);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, rewardedId2, adRequest, new RewardedLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd mRewardedAd2) {
                rewardedAd2 = mRewardedAd2;
                Log.d("RewardAds", "Ad was loaded2.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd2 = null;
                Log.d("RewardAds", "reward error2-" + loadAdError.getMessage());
                // A slot 2 failure moves on to slot 3.
                loadReward3(activity);

            }
        });
    }

    public static void loadReward3(Activity activity) {
        if (rewardedId3 == null || rewardedId3.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadReward3(activity);
                }
            }, 2000L);
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, rewardedId3, adRequest, new RewardedLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd mRewardedAd3) {

                rewardedAd3 = mRewardedAd3;
                Log.d("RewardAds", "Ad was loaded.3");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A slot 3 failure ends the chain; nothing loads again until showRewardAd's
                // callbacks or another caller start a load.
                rewardedAd3 = null;
                Log.d("RewardAds", "reward error3-" + loadAdError.getMessage());

            }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner
     * size. For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getInlineAdaptiveSize(activity, adWidth);
    }

    /**
     * Points remoteConfig at the shared instance and sets a zero minimum fetch interval, so no
     * fetch is skipped for being too recent; on success it calls applyRemoteConfig. A failure is
     * only logged, and the loaders that called this method retry on their own 2-second timer.
     */
    public static void fetchRemoteConfig() {
        remoteConfig = RemoteConfig.getInstance();
        ConfigSettings configSettings = new ConfigSettings.ConfigSettingsBuilder().setMinimumFetchInterval(0L).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setFetchInterval(0L);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(ConfigTask<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            // Values are applied whenever the task succeeds, even when its result
                            // reports that nothing new was activated.
                            applyRemoteConfig();
                        } else {
                            Log.d(logTag, "Fetch Failed");
                        }

                    }
                });
    }

    /**
     * Binds the cached native ad to the template view and makes the view visible, or hides the
     * view when no ad is cached. Each ad is handed over once; call reloadNativeAd to have another
     * ready.
     */
    public static void showNativeAd(Activity activity, IS_TemplateView view) {
        if (nativeAd != null) {
            Log.d("NativeAd", "show native 1: ");
            view.setVisibility(View.VISIBLE);
            TemplateStyle.Builder styleBuilder = new TemplateStyle.Builder();
            styleBuilder.withBackground(null);
            view.setNts_Styles(styleBuilder.build());
            view.setAadd_NativeAd(nativeAd);
            // a loaded native ad is shown only once
            nativeAd = null;
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
