// Stand-in for the ad SDK's InterstitialAd (no ad network here): a load succeeds at once with a
// blank ad; showing it reports shown, then dismissed.
package com.app.support;

import android.app.Activity;
import android.content.Context;

import com.priteria.lib.AdRequest;
import com.priteria.lib.FullScreenContentCallback;

public class AdmobInterstitial {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, AdLoadCallback callback) {
        callback.onAdLoaded(new AdmobInterstitial());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            // Both events fire at once here; the ad SDK reports the dismissal only when the user
            // closes the ad.
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
