/*
 * Holds one shared flag supplier, built from DefaultFlagValues wrapped by
 * ProviderFactory2.memoize; the static isEnabled and initialize read through that shared instance.
 */
package com.app.support;

public final class FeatureFlags implements FlagSupplier<FlagValues> {

    public static final FeatureFlags instance = new FeatureFlags();

    public final FlagSupplier<FlagValues> delegate;

    public FeatureFlags() {
        FlagSupplier provider = ProviderFactory2.ofInstance(new DefaultFlagValues());
        delegate = ProviderFactory2.memoize(provider);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    public static boolean initialize() {
        // Always reports true; a failure in load can surface only as an exception.
        instance.get().load();
        return true;
    }

    @Override
    public final FlagValues get() {
        return delegate.get();
    }

}
