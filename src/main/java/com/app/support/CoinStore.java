/*
 * Static accessors over one private SharedPreferences file for the counts of completed pictures in
 * two free collections and the week mission. Each getter gives 0 when nothing is stored yet. The
 * setters overwrite the value, so counting up means the caller reads, adds and writes back.
 * isPremium only forwards to PrefsHelper and stores nothing here.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Progress counters of the free collections and the week mission, in the SharedPreferences file
 * "CoinStore". The game counts completed pictures here (com.colorbook.helpers.CoinStore), the
 * explore screens read the counts to offer their claims (also as com.app.shared.CoinStore).
 */
public class CoinStore {
    /**
     * Public and not final, so every accessor uses whatever file name this field holds at the time
     * of the call.
     */
    public static String prefName = "CoinStore";

    public static SharedPreferences getPrefs(Context context) {
        // The preferences are looked up on every call; nothing is cached in this class.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /** The premium (ad-free) purchase flag, kept by PrefsHelper. */
    public static boolean isPremium(Context context) {
        return PrefsHelper.isAdUpgradeColor(context);
    }

    /** Pictures completed in the free "unicorn" collection. */
    public static int getUnicornCount(Context context) {
        return getPrefs(context).getInt("unicorn_count", 0);
    }

    public static void setUnicornCount(Context context, int count) {
        // apply writes to disk in the background, but the next getter sees the new count at once.
        getPrefs(context).edit().putInt("unicorn_count", count).apply();
    }

    /** Pictures completed in the free "character" collection. */
    public static int getCharacterCount(Context context) {
        return getPrefs(context).getInt("character_count", 0);
    }

    public static void setCharacterCount(Context context, int count) {
        getPrefs(context).edit().putInt("character_count", count).apply();
    }

    /** Week pictures completed in time; a week picture opens once it is at least 1. */
    public static int getWeekProgress(Context context) {
        // 0 means no week picture has been completed in time, so week pictures stay closed.
        return getPrefs(context).getInt("week_progress", 0);
    }

    public static void setWeekProgress(Context context, int progress) {
        getPrefs(context).edit().putInt("week_progress", progress).apply();
    }
}
