// Stand-in for the ad SDK's RewardedAd (no ad network here): a load succeeds at once with a blank
// ad; showing it reports shown, then the reward (amount 1), then dismissed.
package com.app.support;

import android.app.Activity;
import android.content.Context;

import com.priteria.lib.AdRequest;
import com.priteria.lib.FullScreenContentCallback;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedLoadCallback callback) {
        // Reports success before load returns and never fails; the real SDK loads over the network
        // and answers later.
        callback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, RewardEarnedListener listener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem(1));
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
