/*
 * Renames two progress counters for the free-collection screen; each getter and setter passes
 * straight through to com.app.support.CoinStore, so a value written through either class is read
 * back by both.
 */
package com.app.shared;

import android.content.Context;

/**
 * The free-collection progress as ExploreFreeActivity names it: the same counters as
 * com.app.support.CoinStore's unicorn and character counts.
 */
public class CoinStore {
    public static int getUnicornProgress(Context context) {
        return com.app.support.CoinStore.getUnicornCount(context);
    }

    public static void setUnicornProgress(Context context, int progress) {
        com.app.support.CoinStore.setUnicornCount(context, progress);
    }

    public static int getCharacterProgress(Context context) {
        return com.app.support.CoinStore.getCharacterCount(context);
    }

    public static void setCharacterProgress(Context context, int progress) {
        com.app.support.CoinStore.setCharacterCount(context, progress);
    }
}
