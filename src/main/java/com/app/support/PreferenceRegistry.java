/*
 * Watches SharedPreferences files and calls a RegistryCallback when a watched entry changes.
 * registerPreferences opens a file by key and attaches one PreferenceChangeForwarder to it, at
 * most once per key. notifyIfWatched matches a changed entry against a map of file keys to entry
 * keys. ChangeListener objects are collected separately and read back through getChangeListeners.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreferenceRegistry {

    /**
     * One forwarder per file key, so a key already present is never registered twice. Holding the
     * forwarders here also keeps them reachable, because SharedPreferences holds its registered
     * listeners only weakly.
     */
    public final Map<String, PreferenceChangeForwarder> listeners = new HashMap();
    public final Context context;
    public final List<ChangeListener> changeListeners = new ArrayList();
    public final RegistryCallback callback;

    public PreferenceRegistry(Context context, RegistryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Fires only when watchers maps preferenceKey to a set holding changedKey: with {"settings":
     * {"theme"}}, ("settings", "theme") fires and ("settings", "font") does not. The preferences
     * argument is not read.
     */
    public final void notifyIfWatched(Map watchers, SharedPreferences preferences, String preferenceKey, String changedKey) {
        if (watchers.containsKey(preferenceKey)) {
            Set<String> watchedKeys = (Set)watchers.get(preferenceKey);
            if (watchedKeys.contains(changedKey)) {
                this.callback.onPreferencesChanged();
            }
        }
    }

    public final synchronized void registerPreferences(String preferenceKey) {
        if (!this.listeners.containsKey(preferenceKey)) {
            SharedPreferences preferences;
            // "__default__" selects the app's default preferences file.
            if ("__default__".equals(preferenceKey)) {
                preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            } else {
                preferences = this.context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
            }

            PreferenceChangeForwarder forwarder = new PreferenceChangeForwarder(this, preferenceKey);
            this.listeners.put(preferenceKey, forwarder);
            preferences.registerOnSharedPreferenceChangeListener(forwarder);
        }
    }

    public final synchronized void addListener(ChangeListener listener) {
        this.changeListeners.add(listener);
    }

    public static List getChangeListeners(PreferenceRegistry preferenceRegistry) {
        return preferenceRegistry.changeListeners;
    }

}
