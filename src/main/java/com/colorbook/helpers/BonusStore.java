/*
 * Per-category wrappers over com.app.core.BonusPrefs. Counts are read and written through
 * BonusPrefs.getCount and setCount, while totals are read straight from BonusPrefs.prefs under
 * "{category}_total". Setters store the value given rather than adding to it, so callers read,
 * compute and write back.
 */
package com.colorbook.helpers;

import android.content.Context;

import com.app.core.BonusPrefs;

/**
 * The game screen's bonus-gift counters, in the same "BonusStore" file and keys as
 * com.app.core.BonusPrefs (which the gift screen reads): per category the points gathered since
 * the last claim ("{category}_count"). The unicorn collection counts into the "kid" points.
 * A category's total ("{category}_total") is its number of pictures; the game compares it with
 * the completed count to decide whether a full bonus (7, or 8 for fairy and nature) starts over.
 * Nothing in this version stores the totals, so they read 0 and a full bonus stays full until
 * the gift screen claims it.
 */
public class BonusStore {

    /**
     * Example: "fairy" reads "fairy_total", and a missing key yields 0.
     */
    public static int getTotal(Context context, String category) {
        // BonusPrefs.prefs is the shared SharedPreferences, so these keys sit beside the counts
        // BonusPrefs keeps.
        return BonusPrefs.prefs(context).getInt(category + "_total", 0);
    }

    /**
     * The unicorn total is read from "unicorn_total", but there is no unicorn count: its points
     * are kept by getKidCount and setKidCount under "kid".
     */
    public static int getUnicornTotal(Context context) {
        return getTotal(context, "unicorn");
    }

    public static int getKidCount(Context context) {
        return BonusPrefs.getCount(context, "kid");
    }

    /**
     * Overwrites the "kid" count with count, so adding a point means reading getKidCount first and
     * writing back the result.
     */
    public static void setKidCount(Context context, int count) {
        BonusPrefs.setCount(context, "kid", count);
    }

    public static int getLoveTotal(Context context) {
        return getTotal(context, "love");
    }

    public static int getLoveCount(Context context) {
        return BonusPrefs.getCount(context, "love");
    }

    public static void setLoveCount(Context context, int count) {
        BonusPrefs.setCount(context, "love", count);
    }

    public static int getCharacterTotal(Context context) {
        return getTotal(context, "character");
    }

    public static int getCharacterCount(Context context) {
        return BonusPrefs.getCount(context, "character");
    }

    /**
     * Like every set*Count here, this replaces the stored count. For example, after 3 character
     * points, one more is stored with setCharacterCount(context, 4).
     */
    public static void setCharacterCount(Context context, int count) {
        BonusPrefs.setCount(context, "character", count);
    }

    public static int getFairyTotal(Context context) {
        return getTotal(context, "fairy");
    }

    public static int getFairyCount(Context context) {
        return BonusPrefs.getCount(context, "fairy");
    }

    public static void setFairyCount(Context context, int count) {
        BonusPrefs.setCount(context, "fairy", count);
    }

    public static int getMandalaTotal(Context context) {
        return getTotal(context, "mandala");
    }

    public static int getMandalaCount(Context context) {
        return BonusPrefs.getCount(context, "mandala");
    }

    public static void setMandalaCount(Context context, int count) {
        BonusPrefs.setCount(context, "mandala", count);
    }

    public static int getNatureTotal(Context context) {
        return getTotal(context, "nature");
    }

    public static int getNatureCount(Context context) {
        return BonusPrefs.getCount(context, "nature");
    }

    public static void setNatureCount(Context context, int count) {
        BonusPrefs.setCount(context, "nature", count);
    }

    public static int getDogTotal(Context context) {
        return getTotal(context, "dog");
    }

    public static int getDogCount(Context context) {
        return BonusPrefs.getCount(context, "dog");
    }

    public static void setDogCount(Context context, int count) {
        BonusPrefs.setCount(context, "dog", count);
    }

    /**
     * "other" is a category key like the rest: it is read as "other_total" and counted by
     * BonusPrefs under "other".
     */
    public static int getOtherTotal(Context context) {
        return getTotal(context, "other");
    }

    public static int getOtherCount(Context context) {
        return BonusPrefs.getCount(context, "other");
    }

    public static void setOtherCount(Context context, int count) {
        BonusPrefs.setCount(context, "other", count);
    }
}
