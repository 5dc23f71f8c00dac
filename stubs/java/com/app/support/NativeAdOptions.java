// Stand-in for the ad SDK's NativeAdOptions: the stand-in loader takes no options.
package com.app.support;

public class NativeAdOptions {

    public static class NativeAdOptionsBuilder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
