// Stand-in for the ad SDK's InterstitialAdLoadCallback: what an interstitial load reports.
package com.app.support;

public abstract class AdLoadCallback {
    public void onAdLoaded(AdmobInterstitial interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
