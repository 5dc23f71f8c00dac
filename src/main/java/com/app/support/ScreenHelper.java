/*
 * Forwards a non-null activity to AdManager.showInterstitial and does nothing for null, so every
 * show-or-skip rule lives in AdManager.
 */
package com.app.support;

import android.app.Activity;

/**
 * Screen-change hook: called on the main thread right after a screen opened another one, it
 * shows an interstitial if one is loaded (AdManager skips it for premium users and during the
 * cooldown).
 */
public class ScreenHelper {
    public static void onScreenOpened(Activity activity) {
        if (activity != null) {
            AdManager.showInterstitial(activity);
        }
    }
}
