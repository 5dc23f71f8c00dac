// Stand-in for the ad SDK's NativeAd (no ad network here): a blank native ad with no assets.
package com.app.support;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
