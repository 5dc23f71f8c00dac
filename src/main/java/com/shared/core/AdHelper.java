/*
 * Holds no state of its own: each static method passes the activity straight to one AdManager
 * call, so the interstitial slots and the cached native ad are AdManager's static fields, shared
 * with every other screen that uses AdManager.
 */
package com.shared.core;

import android.app.Activity;

import com.app.support.AdManager;

import pixel.art.color.number.coloring.games.colorbynumber.IS_TemplateView;

/**
 * The language picker's ads, handed on to AdManager: interstitials are loaded when the screen
 * opens, one is shown when the user leaves it and the slots are refilled when it stops; the
 * native ad preloaded by the splash is shown in the screen's template and a fresh one is requested
 * when the screen stops.
 */
public class AdHelper {

    public static void onScreenCreated(Activity activity) {
        AdManager.loadAllInterstitials(activity);
    }

    public static void onScreenLeft(Activity activity) {
        AdManager.showInterstitial(activity);
    }

    /**
     * Goes to AdManager.showNativeAd, not to a load call, so it shows whatever native ad AdManager
     * already holds.
     */
    public static void loadNativeAd(Activity activity, IS_TemplateView view) {
        AdManager.showNativeAd(activity, view);
    }

    public static void releaseAds(Activity activity) {
        AdManager.reloadNativeAd(activity);
    }

    /** Refills the interstitial slots, one of which onScreenLeft may have used. */
    public static void onScreenStopped(Activity activity) {
        AdManager.loadAllInterstitials(activity);
    }
}
