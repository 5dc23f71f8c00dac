// Stand-in for Facebook Audience Network's InterstitialAd (no ad network here): a blank ad that is
// loaded at once; showing it does nothing on screen.
package com.facebook.ads;

public class InterstitialAd {
    public boolean isAdLoaded() {
        return true;
    }

    public boolean show() {
        return true;
    }
}
