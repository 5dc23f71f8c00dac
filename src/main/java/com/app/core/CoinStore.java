/*
 * Collects per-category completed-picture totals behind one set of getters. Four delegate to the
 * game's helper CoinStore, and four read integer keys straight from the preferences that
 * com.app.support.CoinStore.getPrefs returns. Every method only reads; none changes a count.
 */
package com.app.core;

import android.content.Context;

/**
 * Completed-picture counts per category as the gift screen reads them. Love, mandalas, nature
 * and other are the counts the game keeps (com.colorbook.helpers.CoinStore); the rest are read
 * from the same "CoinStore" file, where nothing counts them yet.
 */
public class CoinStore {
    public static int getLoveCompleted(Context context) {
        return com.colorbook.helpers.CoinStore.getLoveCompleteCount(context);
    }

    public static int getMandalasCompleted(Context context) {
        return com.colorbook.helpers.CoinStore.getMandalaCompleteCount(context);
    }

    public static int getNatureCompleted(Context context) {
        return com.colorbook.helpers.CoinStore.getNatureCompleteCount(context);
    }

    public static int getOtherCompleted(Context context) {
        return com.colorbook.helpers.CoinStore.getOtherCompleteCount(context);
    }

    /**
     * Reads "animals_complete_count"; an absent key gives 0.
     */
    public static int getAnimalsCompleted(Context context) {
        return com.app.support.CoinStore.getPrefs(context).getInt("animals_complete_count", 0);
    }

    public static int getFlowersCompleted(Context context) {
        return com.app.support.CoinStore.getPrefs(context).getInt("flowers_complete_count", 0);
    }

    public static int getPeopleCompleted(Context context) {
        return com.app.support.CoinStore.getPrefs(context).getInt("people_complete_count", 0);
    }

    /**
     * The stem here is "kids", while BonusPrefs uses "kid" for the same category's counters.
     */
    public static int getKidsCompleted(Context context) {
        return com.app.support.CoinStore.getPrefs(context).getInt("kids_complete_count", 0);
    }
}
