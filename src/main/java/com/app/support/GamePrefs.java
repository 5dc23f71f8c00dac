/*
 * Reads three ints from the private GamePrefs preferences file. Every getter opens the file by
 * name on each call and falls back to 0 for a missing key.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored position, in the SharedPreferences file "GamePrefs": the level, the category
 * number and the API level. The grids only log them; each reads 0 until it is stored.
 */
public class GamePrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("GamePrefs", Context.MODE_PRIVATE);
    }

    public static int getLevel(Context context) {
        return getPrefs(context).getInt("level", 0);
    }

    /**
     * Returns a boxed Integer that is never null, because getInt always yields a value.
     */
    public static Integer getCategory(Context context) {
        return getPrefs(context).getInt("category", 0);
    }

    public static int getApiLevel(Context context) {
        return getPrefs(context).getInt("api_level", 0);
    }
}
