// Stand-in for the ad SDK's MobileAds entry point (no ad network here): initialising completes at
// once.
package com.app.support;

import android.content.Context;

import com.app.shared.InitCompleteListener;
import com.app.shared.InitStatus;

public class MobileAdsManager {
    public static void initialize(Context context, InitCompleteListener listener) {
        listener.onInitComplete(new InitStatus());
    }
}
