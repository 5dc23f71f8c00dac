// Stand-in for the ad SDK's app-open ad (no ad network here): a load answers on the main thread,
// as the SDK does, with a blank ad; showing it reports shown, then dismissed. A test's own call
// to failNextLoad makes the next load report no fill.
package com.priteria.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.support.LoadAdError;

public class AppOpenAd {
    private static boolean failNextLoad;
    private FullScreenContentCallback fullScreenContentCallback;

    public abstract static class LoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /** Test hook: the next load fails. Only a test sets it; it is used once. */
    public static void failNextLoad() {
        failNextLoad = true;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, final LoadCallback callback) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.onAdFailedToLoad(new LoadAdError("No fill."));
                } else {
                    callback.onAppOpenAdLoaded(new AppOpenAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
