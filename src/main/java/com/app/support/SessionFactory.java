/*
 * A Supplier that creates a new AdSession on each get from the provider's AdConfig; the provider
 * must be a ConfigWrapper.
 */
package com.app.support;

public final class SessionFactory implements Supplier {
    public final LazyProvider<AdConfig> provider;

    @Override
    public final Object get() {
        AdConfig config = ((ConfigWrapper) this.provider).getConfig();
        return new AdSession(config);
    }

    public SessionFactory(LazyProvider<AdConfig> provider) {
        this.provider = provider;
    }
}
