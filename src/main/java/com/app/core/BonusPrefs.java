/*
 * Reads and writes two integer counters per category in one private preferences file, under keys
 * made of the category name plus a suffix. The generic getCount/setCount and
 * getNextCount/setNextCount build the key. The per-category methods only fix the category string,
 * so a named method and the generic call with the same string touch the same value. Nothing here
 * ties the two counters together: a caller decides when points are reset or the next threshold
 * moved.
 */
package com.app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bonus-gift counters of the categories, in the SharedPreferences file "BonusStore": per
 * category the points gathered since the last claim ("{category}_count", which the gift screen
 * reads as points and resets to 0 on a claim) and the completed-picture total at which the next
 * gift is due ("{category}_next_count"). Categories: love, animals, flowers, mandala, nature,
 * people, kid. The game adds to the counts (com.colorbook.helpers.BonusStore, same file and keys).
 */
public class BonusPrefs {
    /**
     * Every method reaches the file through prefs, so this constant is the only place the file is
     * chosen.
     */
    public static final String prefName = "BonusStore";

    /**
     * Opens the file in private mode on every call; the platform keeps one instance per name, so
     * repeated calls share the same in-memory values.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The key is category + "_count", so "love" reads "love_count"; a key never written reads as
     * 0.
     */
    public static int getCount(Context context, String category) {
        return prefs(context).getInt(category + "_count", 0);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getCount right after sees the new value; no result or error comes back.
     */
    public static void setCount(Context context, String category, int count) {
        prefs(context).edit().putInt(category + "_count", count).apply();
    }

    /**
     * Reads category + "_next_count"; when never set it is 0, so any completed total is already at
     * or past it.
     */
    public static int getNextCount(Context context, String category) {
        return prefs(context).getInt(category + "_next_count", 0);
    }

    public static void setNextCount(Context context, String category, int count) {
        prefs(context).edit().putInt(category + "_next_count", count).apply();
    }

    public static void setLoveCount(Context context, int count) {
        setCount(context, "love", count);
    }

    public static void setLoveNextCount(Context context, int count) {
        setNextCount(context, "love", count);
    }

    /**
     * Points and count are one stored value: this returns exactly what setLoveCount stored.
     */
    public static int getLovePoints(Context context) {
        return getCount(context, "love");
    }

    public static void setAnimalsCount(Context context, int count) {
        setCount(context, "animals", count);
    }

    public static void setAnimalsNextCount(Context context, int count) {
        setNextCount(context, "animals", count);
    }

    public static int getAnimalsPoints(Context context) {
        return getCount(context, "animals");
    }

    public static void setFlowersCount(Context context, int count) {
        setCount(context, "flowers", count);
    }

    public static void setFlowersNextCount(Context context, int count) {
        setNextCount(context, "flowers", count);
    }

    public static int getFlowersPoints(Context context) {
        return getCount(context, "flowers");
    }

    /**
     * The key stem is "mandala", singular, so these three use "mandala_count" and
     * "mandala_next_count".
     */
    public static void setMandalasCount(Context context, int count) {
        setCount(context, "mandala", count);
    }

    public static void setMandalasNextCount(Context context, int count) {
        setNextCount(context, "mandala", count);
    }

    public static int getMandalasPoints(Context context) {
        return getCount(context, "mandala");
    }

    public static void setNatureCount(Context context, int count) {
        setCount(context, "nature", count);
    }

    public static void setNatureNextCount(Context context, int count) {
        setNextCount(context, "nature", count);
    }

    public static int getNaturePoints(Context context) {
        return getCount(context, "nature");
    }

    public static void setPeopleCount(Context context, int count) {
        setCount(context, "people", count);
    }

    public static void setPeopleNextCount(Context context, int count) {
        setNextCount(context, "people", count);
    }

    public static int getPeoplePoints(Context context) {
        return getCount(context, "people");
    }

    /**
     * The key stem is "kid", so these three use "kid_count" and "kid_next_count".
     */
    public static void setKidsCount(Context context, int count) {
        setCount(context, "kid", count);
    }

    public static void setKidsNextCount(Context context, int count) {
        setNextCount(context, "kid", count);
    }

    public static int getKidsPoints(Context context) {
        return getCount(context, "kid");
    }
}
