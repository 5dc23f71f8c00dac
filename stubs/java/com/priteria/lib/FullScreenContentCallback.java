// Stand-in for the ad SDK's FullScreenContentCallback: what a full-screen ad reports to the app.
package com.priteria.lib;

import com.app.support.AdError;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
