/*
 * Supplier that builds a new ServiceImpl on every get call from five lazy providers, resolving
 * each provider only at that moment.
 */
package com.app.support;

import android.content.Context;

public final class ServiceFactory3
        implements Supplier {
    /**
     * Providers are stored unresolved, so constructing this factory creates none of the
     * dependencies.
     */
    public final LazyProvider<AppExecutor> appExecutor;
    public final LazyProvider<Context> context;
    public final LazyProvider<String> name;
    public final LazyProvider<AppConfig> config;
    public final LazyProvider<AppStore> store;

    public ServiceFactory3(
            LazyProvider<AppExecutor> appExecutorProvider,
            LazyProvider<Context> contextProvider,
            LazyProvider<String> nameProvider,
            LazyProvider<AppConfig> configProvider,
            LazyProvider<AppStore> storeProvider) {
        this.appExecutor = appExecutorProvider;
        this.context = contextProvider;
        this.name = nameProvider;
        this.config = configProvider;
        this.store = storeProvider;
    }

    @Override
    public final Object get() {
        // Resolves the providers in order (executor, context, name, config, store) and returns a
        // new instance each call; an exception from any provider stops construction.
        return new ServiceImpl(appExecutor.get(),
                context.get(),
                name.get(),
                config.get(),
                store.get());
    }
}
