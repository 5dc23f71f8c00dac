/*
 * Holds one shared Config provider, built by wrapping a ProviderImpl twice through
 * ProviderFactory2; the static queries each call holder.get() and read a flag from the Config.
 */
package com.app.support;

public final class ProviderHolder2 implements Provider<Config> {
    public final Provider<Config> provider;
    public static final ProviderHolder2 holder = new ProviderHolder2();

    /**
     * Fetches the Config and calls isEnabled, discarding its result; always returns true.
     */
    public static boolean initialize() {
        holder.get().isEnabled();
        return true;
    }

    public static boolean isActive() {
        return holder.get().isActive();
    }

    public static boolean isReady() {
        return holder.get().isReady();
    }

    @Override
    public final Config get() {
        return provider.get();
    }

    public ProviderHolder2() {
        final Provider<Config> configProvider = ProviderFactory2.wrap(new ProviderImpl());
        provider = ProviderFactory2.wrap(configProvider);
    }
}
