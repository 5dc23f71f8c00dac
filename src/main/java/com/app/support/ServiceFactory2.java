/*
 * Builds a new NpaDecisionHandler on each get() from three lazily supplied dependencies.
 */
package com.app.support;

public final class ServiceFactory2 implements Supplier {
    public final LazyProvider<StoreConfig> fProvider;
    public final LazyProvider<GmaDependencies> coProvider;
    public final LazyProvider<LoggerPackageManager> lvProvider;

    public ServiceFactory2(
            LazyProvider<StoreConfig> StorePrefs, LazyProvider<GmaDependencies> defaultsProvider, LazyProvider<LoggerPackageManager> defaultsProvider3) {
        fProvider = StorePrefs;
        coProvider = defaultsProvider;
        lvProvider = defaultsProvider3;
    }

    @Override
    public final Object get() {
        // The providers are read on every call and nothing is cached here, so each get() returns a
        // separate handler instance.
        StoreConfig StorePrefs = fProvider.get();
        GmaDependencies gmaDependencies = coProvider.get();
        LoggerPackageManager loggerPackageManager = lvProvider.get();
        return new NpaDecisionHandler(StorePrefs, gmaDependencies, loggerPackageManager);
    }
}
