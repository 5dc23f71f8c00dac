/*
 * Wraps com.app.support.CoinStore and PrefsStore. Unicorn, character and week counts are changed
 * by reading through the support class's getter and writing the sum through its setter. Fairy,
 * nature and dog counts are only read from PrefsStore. Every other counter is a raw key in the
 * support class's prefs; it either grows through add or is overwritten by a set* method, and it
 * reads 0 until first written.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.support.PrefsStore;

/**
 * The game screen's completion counters, in the same "CoinStore" file as
 * com.app.support.CoinStore: the free collections (unicorn and character here, fairy, nature and
 * dog in PrefsStore), the finished-picture total, the missions, the bonus categories and the
 * exclusive collections.
 */
public class CoinStore {
    public static SharedPreferences prefs(Context context) {
        // Every raw key below goes into the SharedPreferences this returns, so the support class
        // decides which file is used.
        return com.app.support.CoinStore.getPrefs(context);
    }

    private static void add(Context context, String key, int n) {
        // A read-then-write with no lower bound, unlike RewardHelper.add: adding -1 to 0 stores
        // -1. apply() makes the new value visible to the next read at once.
        prefs(context).edit().putInt(key, prefs(context).getInt(key, 0) + n).apply();
    }

    /** Adds n completed "unicorn" pictures. */
    public static void setUnicornCompleted(Context context, int n) {
        // Example: a stored 3 and n = 2 write 5 through the support class's setter.
        com.app.support.CoinStore.setUnicornCount(context, com.app.support.CoinStore.getUnicornCount(context) + n);
    }

    /** Adds n completed "character" pictures. */
    public static void setCharacterCompleted(Context context, int n) {
        com.app.support.CoinStore.setCharacterCount(context, com.app.support.CoinStore.getCharacterCount(context) + n);
    }

    public static int getUnicornCompleteCount(Context context) {
        return com.app.support.CoinStore.getUnicornCount(context);
    }

    public static int getCharacterCompleteCount(Context context) {
        return com.app.support.CoinStore.getCharacterCount(context);
    }

    /**
     * Fairy, nature and dog are read from PrefsStore; nothing in this class writes them.
     */
    public static int getFairyCompleteCount(Context context) {
        return PrefsStore.getFairyCount(context);
    }

    public static int getNatureCompleteCount(Context context) {
        return PrefsStore.getNatureCount(context);
    }

    public static int getDogCompleteCount(Context context) {
        return PrefsStore.getDogCount(context);
    }

    /** All pictures finished so far. */
    public static int getCompleteCount(Context context) {
        // In this class, "complete_count" grows only through addFinishedImage.
        return prefs(context).getInt("complete_count", 0);
    }

    public static void addFinishedImage(Context context, int n) {
        add(context, "complete_count", n);
    }

    /** A week picture finished in time: one more step of week progress. */
    public static void completeWeek(Context context) {
        // The same read-add-write as setUnicornCompleted, by exactly 1, through the support
        // class's week progress accessors.
        com.app.support.CoinStore.setWeekProgress(context, com.app.support.CoinStore.getWeekProgress(context) + 1);
    }

    /** Mission pictures finished in time, one counter per mission. */
    public static void completeWingsOfLove(Context context) {
        // Each mission has its own "{mission}_progress" key, which each call raises by one through
        // add.
        add(context, "wingsoflove_progress", 1);
    }

    public static void completeCities(Context context) {
        add(context, "cities_progress", 1);
    }

    public static void completeBirds(Context context) {
        add(context, "birds_progress", 1);
    }

    public static void completeMusicLover(Context context) {
        // RewardHelper.addMusicLoverProgress uses the same key name but writes through
        // RewardHelper.getPrefs; this call goes through prefs() instead.
        add(context, "musiclover_progress", 1);
    }

    public static void setMusicLoverCompleteCount(Context context, int count) {
        // The *_complete_count setters overwrite the stored value; only love, mandala and other
        // have getters in this class.
        prefs(context).edit().putInt("musiclover_complete_count", count).apply();
    }

    public static void setWingsOfLoveCompleteCount(Context context, int count) {
        prefs(context).edit().putInt("wingsoflove_complete_count", count).apply();
    }

    public static void setWeekCompleteCount(Context context, int count) {
        prefs(context).edit().putInt("week_complete_count", count).apply();
    }

    /** Love pictures completed in time. */
    public static int getLoveCompleteCount(Context context) {
        // Reads 0 until setLoveCompleteCount has stored a value.
        return prefs(context).getInt("love_complete_count", 0);
    }

    public static void setLoveCompleteCount(Context context, int count) {
        prefs(context).edit().putInt("love_complete_count", count).apply();
    }

    /** Mandala pictures completed in time. */
    public static int getMandalaCompleteCount(Context context) {
        return prefs(context).getInt("mandala_complete_count", 0);
    }

    public static void setMandalaCompleteCount(Context context, int count) {
        prefs(context).edit().putInt("mandala_complete_count", count).apply();
    }

    /** "other" pictures completed in time. */
    public static int getOtherCompleteCount(Context context) {
        return prefs(context).getInt("other_complete_count", 0);
    }

    public static void setOtherCompleteCount(Context context, int count) {
        prefs(context).edit().putInt("other_complete_count", count).apply();
    }

    /** Exclusive "dreamgirl_new" pictures completed. */
    public static int getDreamGirlCount(Context context) {
        // Each exclusive collection has a count key and a progress key, and both setters
        // overwrite. To raise progress, a caller reads getDreamGirlProgress, adds to it, and
        // writes back with setDreamGirlProgress.
        return prefs(context).getInt("dreamgirl_count", 0);
    }

    public static void setDreamGirlCount(Context context, int count) {
        prefs(context).edit().putInt("dreamgirl_count", count).apply();
    }

    public static int getDreamGirlProgress(Context context) {
        return prefs(context).getInt("dreamgirl_progress", 0);
    }

    public static void setDreamGirlProgress(Context context, int count) {
        // Example: progress 2 plus one more picture is stored as setDreamGirlProgress(context, 3);
        // passing 1 would lose the earlier two.
        prefs(context).edit().putInt("dreamgirl_progress", count).apply();
    }

    /** Exclusive "hotsummer_new" pictures completed. */
    public static int getHotSummerCount(Context context) {
        // The same count-and-progress pair, under "hotsummer_count" and "hotsummer_progress".
        return prefs(context).getInt("hotsummer_count", 0);
    }

    public static void setHotSummerCount(Context context, int count) {
        prefs(context).edit().putInt("hotsummer_count", count).apply();
    }

    public static int getHotSummerProgress(Context context) {
        return prefs(context).getInt("hotsummer_progress", 0);
    }

    public static void setHotSummerProgress(Context context, int count) {
        prefs(context).edit().putInt("hotsummer_progress", count).apply();
    }

    /** Exclusive "artghost_new" pictures completed. */
    public static int getArtGhostCount(Context context) {
        // The pair "artghost_count" and "artghost_progress", both overwritten by their setters.
        return prefs(context).getInt("artghost_count", 0);
    }

    public static void setArtGhostCount(Context context, int count) {
        prefs(context).edit().putInt("artghost_count", count).apply();
    }

    public static int getArtGhostProgress(Context context) {
        return prefs(context).getInt("artghost_progress", 0);
    }

    public static void setArtGhostProgress(Context context, int count) {
        prefs(context).edit().putInt("artghost_progress", count).apply();
    }

    /** Exclusive "cartooncough_new" pictures completed. */
    public static int getCartoonCoughCount(Context context) {
        // The pair under "cartooncough_count" and "cartooncough_progress".
        return prefs(context).getInt("cartooncough_count", 0);
    }

    public static void setCartoonCoughCount(Context context, int count) {
        prefs(context).edit().putInt("cartooncough_count", count).apply();
    }

    public static int getCartoonCoughProgress(Context context) {
        return prefs(context).getInt("cartooncough_progress", 0);
    }

    public static void setCartoonCoughProgress(Context context, int count) {
        prefs(context).edit().putInt("cartooncough_progress", count).apply();
    }

    /** Exclusive "titanicsea_new" pictures completed. */
    public static int getTitanicSeaCount(Context context) {
        // The pair under "titanicsea_count" and "titanicsea_progress"; as with the rest, absent
        // keys read 0.
        return prefs(context).getInt("titanicsea_count", 0);
    }

    public static void setTitanicSeaCount(Context context, int count) {
        prefs(context).edit().putInt("titanicsea_count", count).apply();
    }

    public static int getTitanicSeaProgress(Context context) {
        return prefs(context).getInt("titanicsea_progress", 0);
    }

    public static void setTitanicSeaProgress(Context context, int count) {
        prefs(context).edit().putInt("titanicsea_progress", count).apply();
    }
}
