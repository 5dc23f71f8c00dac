// Stand-in for the ad SDK's one-argument start (MobileAds.initialize(Context)) under the name the
// splash uses: hands on to the ad SDK stand-in, which completes at once.
package com.common.kit;

import android.content.Context;

import com.app.shared.InitCompleteListener;
import com.app.shared.InitStatus;
import com.app.support.MobileAdsManager;

public class SdkInitializer {
    public static void initialize(Context context) {
        MobileAdsManager.initialize(context, new InitCompleteListener() {
            @Override
            public void onInitComplete(InitStatus initStatus) {
            }
        });
    }
}
