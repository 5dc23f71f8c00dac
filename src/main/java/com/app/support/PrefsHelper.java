/*
 * Reads and writes the game's settings and counters through SharedPreferences. Every call opens
 * the named file anew from the given Context, so the class holds no state beyond its key strings.
 * Sound, music, low-resolution and hint settings live in the main file; gift, spin and gift-opened
 * state in "Today"; purchase flags in "Upgrade"; and a running hint total in "counthint". The
 * later methods are aliases under the names other screens use, and they forward to the same stored
 * values. Dates are stored as yyyy-MM-dd text, which checkGiftReset compares as strings.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static accessors over SharedPreferences, always opened with mode 0 (private). Values are split
 * across four files: prefsName, "Today", "Upgrade" and "counthint".
 */
public class PrefsHelper {

    /**
     * These key fields are public and not final, so reassigning one redirects every later read and
     * write of that setting.
     */
    public static String lowResVersionKey = "low_res_version";

    public static String soundEnabledKey = "is_sound_enabled";
    public static String musicEnabledKey = "is_music_enabled";
    public static String buttonMusicEnabledKey = "is_buttonmusic_enabled";
    public static String hintCountKey = "no_of_hint";
    public static String prefsName = "coloring_book_prefs";

    /**
     * Defaults to false, so useSmallImages stays false until true is stored.
     */
    public static boolean isLowResVersion(Context context) {
        return getPrefs(context).getBoolean(lowResVersionKey, false);
    }

    /**
     * apply updates the in-memory value at once and writes the file in the background, so a read
     * right after this call already sees the new value.
     */
    public static void setSoundEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(soundEnabledKey, enabled).apply();
    }

    public static boolean isButtonMusicEnabled(Context context) {
        // Button music and sound default to on and music defaults to off until a value is stored.
        return getPrefs(context).getBoolean(buttonMusicEnabledKey, true);
    }

    public static boolean isMusicEnabled(Context context) {
        return getPrefs(context).getBoolean(musicEnabledKey, false);
    }

    public static boolean isSoundEnabled(Context context) {
        return getPrefs(context).getBoolean(soundEnabledKey, true);
    }

    /**
     * Every main-file accessor goes through here, so the file they use follows the current value
     * of prefsName.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, 0);
    }

    public static void decrementHint(Context context) {
        // Stops at zero, so with no hints left nothing is written.
        if (getHintCount(context) > 0) {
            // Reads the count a second time instead of reusing the check's value; with 3 hints
            // this stores 2.
            getPrefs(context).edit().putInt(hintCountKey, getHintCount(context) - 1).apply();
        }
    }

    public static int getHintCount(Context context) {
        // Returns 3 until the first write, so a fresh install starts with three hints.
        return getPrefs(context).getInt(hintCountKey, 3);
    }

    /**
     * Returns the stored date string, or today's date as yyyy-MM-dd in the default time zone if
     * none is stored. The fallback is never saved.
     */
    public static String getGiftDate(Context context) {
        // The date is captured before the calendar is moved, so the fallback is always today's
        // date.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        SharedPreferences giftPref = context.getSharedPreferences("Today", 0);
        // An unsaved date is recomputed on each call, so after midnight the result moves to the
        // new day.
        String gift_date = giftPref.getString("giftDate", new SimpleDateFormat("yyyy-MM-dd").format(date));
        return gift_date;
    }

    public static void setGiftShown(Context context, boolean giftShown) {
        SharedPreferences.Editor giftShownEdit = context.getSharedPreferences("Today", 0).edit();
        giftShownEdit.putBoolean("giftShown", giftShown);
        // commit writes synchronously, unlike the apply calls used for the other settings.
        giftShownEdit.commit();
    }

    /**
     * Defaults to false, so nothing counts as shown until setGiftShown stores true.
     */
    public static boolean isGiftShown(Context context) {
        SharedPreferences giftPref = context.getSharedPreferences("Today", 0);
        boolean gift_shown = giftPref.getBoolean("giftShown", false);
        return gift_shown;
    }

    /**
     * Callers must pass the yyyy-MM-dd form, because checkGiftReset orders days by comparing this
     * text with today's.
     */
    public static void setGiftDate(Context context, String giftDate) {
        SharedPreferences.Editor giftDateEdit = context.getSharedPreferences("Today", 0).edit();
        giftDateEdit.putString("giftDate", giftDate);
        giftDateEdit.commit();
    }

    /**
     * Kept in the separate "Upgrade" file, which isAdUpgradeColor and setSubscribed also use;
     * reads as false until written.
     */
    public static void setAdUpgradeColor(Context context, boolean adUpgradeColor) {
        SharedPreferences prefsUpgrade = context.getSharedPreferences("Upgrade", 0);
        SharedPreferences.Editor prefsEditor = prefsUpgrade.edit();
        prefsEditor.putBoolean("adUpgradecolor", adUpgradeColor).apply();
    }

    public static boolean isAdUpgradeColor(Context context) {
        SharedPreferences prefsUpgrade = context.getSharedPreferences("Upgrade", 0);
        boolean adUpgradeColor = prefsUpgrade.getBoolean("adUpgradecolor", false);
        return adUpgradeColor;
    }

    /**
     * Defaults to 0 and returns a boxed Integer; getInt returns a primitive, so the result is
     * never null.
     */
    public static Integer getTotalHint(Context context) {
        SharedPreferences prefAddTotalHint = context.getSharedPreferences("counthint", 0);
        Integer totalhint = prefAddTotalHint.getInt("totalhint", 0);
        return totalhint;
    }

    public static void addTotalHint(Context context, int totalhint) {
        // A zero argument resets the stored total to 0 rather than adding. Any other value,
        // including a negative one, is added to the current total.
        if (totalhint == 0)
            totalhint = 0;
        else {
            // Example: with a stored total of 5, addTotalHint(3) stores 8, and addTotalHint(0)
            // then stores 0.
            totalhint = PrefsHelper.getTotalHint(context) + totalhint;
        }
        SharedPreferences.Editor countEdit = context.getSharedPreferences("counthint", 0).edit();
        countEdit.putInt("totalhint", totalhint);
        // commit writes synchronously, and its boolean result is ignored.
        countEdit.commit();
    }

    public static void setMusicEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(musicEnabledKey, enabled).apply();
    }

    public static void increaseHint(Context context, int n) {
        // Example: with 1 hint stored, increaseHint(-3) stores -2, after which decrementHint
        // writes nothing because the count is not above zero. The amount is also logged under the
        // tag "setIncreseHint".
        Log.d("setIncreseHint", "                 " + n);
        // n may be negative, and there is no floor at zero here, unlike decrementHint.
        getPrefs(context).edit().putInt(hintCountKey, getHintCount(context) + n).apply();
    }

    // --- names the game, daily, achievement and main screens use for the settings above ---

    /** The game screen's music switch: the same setting as isMusicEnabled. */
    public static boolean isMusicOn(Context context) {
        return isMusicEnabled(context);
    }

    public static void setMusicOn(Context context, boolean on) {
        setMusicEnabled(context, on);
    }

    /** The game screen's sound switch: the same setting as isSoundEnabled. */
    public static boolean isSoundOn(Context context) {
        return isSoundEnabled(context);
    }

    public static void setSoundOn(Context context, boolean on) {
        setSoundEnabled(context, on);
    }

    /** Whether dialog and tool sound effects play: they follow the sound setting. */
    public static boolean isEffectsOn(Context context) {
        return isSoundEnabled(context);
    }

    /** The game loads the ".small" picture files on the low-resolution version. */
    public static boolean useSmallImages(Context context) {
        return isLowResVersion(context);
    }

    /** Adds n hints (a reward); the same count as increaseHint. */
    public static void addHints(Context context, int n) {
        increaseHint(context, n);
    }

    /**
     * Same count as increaseHint, so n is added with no floor at zero.
     */
    public static void addHintCount(Context context, int n) {
        increaseHint(context, n);
    }

    /**
     * Buckets used towards the bucket achievement; the achievement screen turns 10 into a star and
     * writes 0 back.
     */
    public static int getBucketProgress(Context context) {
        // Kept in the main settings file with apply; reads as 0 until first stored.
        return getPrefs(context).getInt("bucket_progress", 0);
    }

    public static void setBucketProgress(Context context, int progress) {
        getPrefs(context).edit().putInt("bucket_progress", progress).apply();
    }

    /**
     * The day (yyyy-MM-dd) the lucky wheel opens by itself. Like getGiftDate it falls back to
     * today, unsaved, so the wheel opens on the first launch; opening it stores tomorrow.
     */
    public static String getSpinDate(Context context) {
        // Uses the same "Today" file as the gift settings, under its own "spinDate" key.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        return context.getSharedPreferences("Today", 0).getString("spinDate", today);
    }

    public static void setSpinDate(Context context, String spinDate) {
        // commit writes synchronously; callers should pass yyyy-MM-dd to match the fallback's
        // form.
        context.getSharedPreferences("Today", 0).edit().putString("spinDate", spinDate).commit();
    }

    /** Whether today's daily gift has been opened; cleared by checkGiftReset from the gift date on. */
    public static boolean isGiftOpened(Context context) {
        // Defaults to false, so a fresh install treats the gift as not yet opened.
        return context.getSharedPreferences("Today", 0).getBoolean("giftOpened", false);
    }

    public static void setGiftOpened(Context context, boolean opened) {
        context.getSharedPreferences("Today", 0).edit().putBoolean("giftOpened", opened).commit();
    }

    /**
     * Clears the gift-opened flag once the stored gift date (the day after the gift was opened,
     * yyyy-MM-dd) has come, so the gift can be opened again.
     */
    public static void checkGiftReset(Context context) {
        // Today is formatted in the same yyyy-MM-dd form, so the text comparison below orders
        // days.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // Zero-padded year-month-day strings sort like dates, so a stored date one day before
        // today compares below zero and clears the flag. With no gift date stored, getGiftDate
        // returns today, the comparison is 0, and the flag is cleared on every call.
        if (getGiftDate(context).compareTo(today) <= 0) {
            setGiftOpened(context, false);
        }
    }

    /** The subscription flag, next to the ad-free flag in "Upgrade". */
    public static void setSubscribed(Context context, boolean subscribed) {
        context.getSharedPreferences("Upgrade", 0).edit().putBoolean("subscribed", subscribed).apply();
    }

    /** A string setting such as the chosen language ("lang", "language", "languageTitle"). */
    public static void putString(String key, String value, Context context) {
        // Written to the main settings file with apply, under the key exactly as given.
        getPrefs(context).edit().putString(key, value).apply();
    }
}
