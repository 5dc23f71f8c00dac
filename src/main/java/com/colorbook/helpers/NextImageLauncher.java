/*
 * Writes two kinds of per-category keys into one preference file. One is a string under
 * "last_finished_" plus the category, overwritten by each later finish. The other is a boolean
 * under "category_finished_" plus the category, which this class only ever sets to true. Both
 * writes use apply, so they may not be on disk yet when the call returns.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers how far the player got in a category opened picture by picture (the game passes the
 * finished picture's ImageInfo), in the SharedPreferences file "NextImageLauncher": the last
 * finished title per category, and whether the category's last picture was finished.
 */
public class NextImageLauncher {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("NextImageLauncher", Context.MODE_PRIVATE);
    }

    /** A picture of the category that is not its last one was finished. */
    public static void onImageFinished(Context context, String category, String title) {
        getPrefs(context).edit().putString("last_finished_" + category, title).apply();
    }

    /** The last picture of the category was finished. */
    public static void onLastImageFinished(Context context, String category) {
        getPrefs(context).edit().putBoolean("category_finished_" + category, true).apply();
    }
}
