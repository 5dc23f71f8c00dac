// Stand-in for the ad SDK's AdLoader for native ads (no ad network here): a load succeeds at once
// and hands the listener a blank NativeAd.
package com.app.support;

import android.content.Context;

import com.priteria.lib.AdRequest;

public class NativeAdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

    private NativeAdLoader(NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener) {
        this.nativeAdLoadedListener = nativeAdLoadedListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (nativeAdLoadedListener != null) {
            nativeAdLoadedListener.onNativeAdLoaded(new NativeAd());
        }
    }

    public static class NativeAdLoaderBuilder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

        public NativeAdLoaderBuilder(Context context, String adUnitId) {
        }

        public NativeAdLoaderBuilder withNativeAdLoadedListener(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public NativeAdLoaderBuilder withAdListener(AdListenerAdapter adListener) {
            // The listener is dropped, so its events never fire; the ad SDK's AdLoader reports
            // failures, impressions and clicks to it.
            return this;
        }

        public NativeAdLoaderBuilder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(nativeAdLoadedListener);
        }
    }
}
