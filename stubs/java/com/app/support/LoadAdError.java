// Stand-in for the ad SDK's LoadAdError: why an ad did not load.
package com.app.support;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
