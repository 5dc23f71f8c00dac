/*
 * Builds an AdapterBinding on demand from three lazily supplied dependencies.
 */
package com.app.support;

import android.content.Context;

public final class ProviderFactory implements ComponentFactory<AdapterBinding<RemoteAdapter, RemoteAdapterListener>> {
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<AdSettings> settingsProvider;
    public final LazyProvider<AdPreferences> prefsProvider;

    public ProviderFactory(LazyProvider<Context> contextProvider, LazyProvider<AdSettings> settingsProvider, LazyProvider<AdPreferences> prefsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final AdapterBinding<RemoteAdapter, RemoteAdapterListener> get() {
        // On every call, the context, settings and preferences providers are read in that order
        // and AdapterBindings.create is called again; nothing is cached here.
        return AdapterBindings.create(contextProvider.get(), settingsProvider.get(), prefsProvider.get());
    }
}
