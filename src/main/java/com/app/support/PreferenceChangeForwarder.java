/*
 * Relays one preference change to every listener entry the registry holds, passing the stored key
 * and the changed key.
 */
package com.app.support;

import android.content.SharedPreferences;

import java.util.List;

public final class PreferenceChangeForwarder implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceRegistry owner;
    public final String preferenceKey;

    public PreferenceChangeForwarder(PreferenceRegistry owner, String key) {
        this.owner = owner;
        preferenceKey = key;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Iterates under the owner's monitor, so code synchronized on the owner cannot run
        // meanwhile.
        synchronized (owner) {
            for (PreferenceListenerEntry bridge : (List<PreferenceListenerEntry>) PreferenceRegistry.getChangeListeners(owner)) {
                bridge.handler.onChanged(bridge.target, prefs, preferenceKey, key);
            }
        }
    }
}
