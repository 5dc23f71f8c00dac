// Stand-in for the ad SDK's AdListener (banner and native-ad loader events): every event is
// optional.
package com.app.support;

public abstract class AdListenerAdapter {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
