/*
 * Every counter in its own file changes only through add. add reads the stored int, adds the
 * amount and writes back the sum clamped at zero, so a use call on an empty counter leaves it at
 * 0. The many alias methods share a few keys, so changing one key changes every name that maps to
 * it. Diamonds and hints are handed on unchanged to PrefsStore and PrefsHelper, whose own rules
 * then apply.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static counters of the game's tools and rewards, in the SharedPreferences file "RewardHelper".
 * Feathers are the brush tool and bombs the bucket tool, so the brush and feather names, and the
 * bucket and bomb names, read and write one counter each. Diamonds are the balance kept by
 * PrefsStore, and the hint rewards go to PrefsHelper's hint count.
 */
public class RewardHelper {
    public static final String FEATHERS_KEY = "feathers";
    public static final String BOMBS_KEY = "bombs";
    public static final String RAINBOWS_KEY = "rainbows";
    public static final String MUSIC_LOVER_PROGRESS_KEY = "musiclover_progress";

    public static SharedPreferences getPrefs(Context context) {
        // Every counter method below reaches the same file through this call.
        return context.getSharedPreferences("RewardHelper", 0);
    }

    /** Adds n to a counter; n may be negative. No counter goes below zero. */
    public static void add(Context context, String key, int n) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key reads as 0. Example: with 2 feathers, add(-5) stores max(0, -3) = 0, and a
        // following add(3) gives 3. apply() updates the in-memory value at once and writes to disk
        // in the background, so an immediate get already sees the new count.
        prefs.edit().putInt(key, Math.max(0, prefs.getInt(key, 0) + n)).apply();
    }

    // --- feathers (the brush tool) ---

    public static int getFeathers(Context context) {
        // An absent key yields 0.
        return getPrefs(context).getInt(FEATHERS_KEY, 0);
    }

    public static void addFeathers(Context context, int n) {
        add(context, FEATHERS_KEY, n);
    }

    public static int getFeatherCount(Context context) {
        return getFeathers(context);
    }

    public static void addFeatherCount(Context context, int n) {
        addFeathers(context, n);
    }

    public static void addBrush(Context context, int n) {
        addFeathers(context, n);
    }

    /** One feather is spent by each use of the brush. */
    public static void useFeather(Context context) {
        // Spending from zero leaves zero because of add's clamp, so a caller that needs a feather
        // has to check getFeathers first.
        addFeathers(context, -1);
    }

    // --- bombs (the bucket tool) ---

    public static int getBombCount(Context context) {
        return getPrefs(context).getInt(BOMBS_KEY, 0);
    }

    public static void addBomb(Context context, int n) {
        add(context, BOMBS_KEY, n);
    }

    public static void addBombs(Context context, int n) {
        addBomb(context, n);
    }

    public static void useBomb(Context context) {
        // Works like useFeather: one fewer, never below zero.
        addBomb(context, -1);
    }

    public static int getBucketCount(Context context) {
        return getBombCount(context);
    }

    public static void addBucketCount(Context context, int n) {
        addBomb(context, n);
    }

    public static void addBuckets(Context context, int n) {
        addBomb(context, n);
    }

    /** The character collection's prize: buckets, as the free-collection screen gives it. */
    public static void addCharacterReward(Context context, int n) {
        // n passes through addBuckets and ends in the BOMBS_KEY counter.
        addBuckets(context, n);
    }

    /** The fairy and dog collections' prize: bombs, as the free-collection screen gives it. */
    public static void addTotalReward(Context context, int n) {
        addBombs(context, n);
    }

    // --- rainbows (the all-colours tool) ---

    public static int getRainbowCount(Context context) {
        // No method here adds rainbows; calling add with RAINBOWS_KEY is the way to raise them.
        return getPrefs(context).getInt(RAINBOWS_KEY, 0);
    }

    public static void useRainbow(Context context) {
        add(context, RAINBOWS_KEY, -1);
    }

    // --- diamonds: PrefsStore's balance ---

    public static int getDiamonds(Context context) {
        // Diamonds are not stored in this file, so add's zero clamp does not apply to them.
        return PrefsStore.getDiamonds(context);
    }

    public static int getDiamondCount(Context context) {
        return PrefsStore.getDiamonds(context);
    }

    public static void addDiamonds(Context context, int n) {
        PrefsStore.addDiamonds(context, n);
    }

    /** Diamonds bought in the exclusive screen. */
    public static void grantDiamonds(Context context, int n) {
        PrefsStore.addDiamonds(context, n);
    }

    /** The diamond a finished picture of the week mission earns. */
    public static void addWeekDiamonds(Context context, int n) {
        PrefsStore.addDiamonds(context, n);
    }

    // --- hints: the gift screen's rewards are shown as hints ---

    public static void addReward(Context context, int n) {
        // Same effect as addBonus: both raise the hint count by n through PrefsHelper.
        PrefsHelper.increaseHint(context, n);
    }

    public static void addBonus(Context context, int n) {
        PrefsHelper.increaseHint(context, n);
    }

    // --- missions ---

    /** Counts progress steps made on pictures of the music-lover mission. */
    public static void addMusicLoverProgress(Context context) {
        // Each call adds exactly 1 to "musiclover_progress" in this file.
        add(context, MUSIC_LOVER_PROGRESS_KEY, 1);
    }
}
