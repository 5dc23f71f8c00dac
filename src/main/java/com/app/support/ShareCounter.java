/*
 * Adds n to one stored int with no lower bound, unlike RewardHelper.add, so a negative n can make
 * the count negative.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often the share screen's share chooser was opened, in the SharedPreferences file
 * "ShareCounter".
 */
public class ShareCounter {
    public static final String SHARE_COUNT_KEY = "share_count";

    public static void add(Context context, int n) {
        // MODE_PRIVATE keeps the file to this app.
        SharedPreferences prefs = context.getSharedPreferences("ShareCounter", Context.MODE_PRIVATE);
        prefs.edit().putInt(SHARE_COUNT_KEY, prefs.getInt(SHARE_COUNT_KEY, 0) + n).apply();
    }
}
