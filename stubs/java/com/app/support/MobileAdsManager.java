// Stand-in for the ad SDK's MobileAds entry point (no ad network here): initialising completes at
// once, and a request configuration changes nothing.
package com.app.support;

import android.content.Context;

import com.app.shared.InitCompleteListener;
import com.app.shared.InitStatus;

public class MobileAdsManager {
    private static final MobileAdsManager instance = new MobileAdsManager();

    public static void initialize(Context context, InitCompleteListener listener) {
        // Calls the listener before returning; the SDK calls it later, after initialising.
        listener.onInitComplete(new InitStatus());
    }

    public static MobileAdsManager getInstance() {
        return instance;
    }

    public AdConfigRequest.AdConfigBuilder newConfigBuilder() {
        return new AdConfigRequest.AdConfigBuilder();
    }

    public static void setConfig(AdConfigRequest adConfigRequest) {
    }
}
