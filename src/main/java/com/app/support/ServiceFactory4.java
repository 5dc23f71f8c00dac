/*
 * Supplier that builds a new ServiceImpl on every get() call. The six dependencies are held as
 * lazy providers and only read inside get(), in constructor order, while the TimeSource is created
 * fresh there instead of coming from a provider.
 */
package com.app.support;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory4 implements Supplier {
	public final LazyProvider<Context> contextProvider;
	public final LazyProvider<Executor> executorProvider;
	public final LazyProvider<StoreHandle> storeProvider;
	public final LazyProvider<AppExecutor> configProvider;
	public final LazyProvider<SessionSource> sessionProvider;
	public final LazyProvider<CacheSource> cacheProvider;

	public ServiceFactory4(LazyProvider<Context> contextProvider, LazyProvider<Executor> executorProvider, LazyProvider<StoreHandle> storeProvider, LazyProvider<AppExecutor> configProvider, LazyProvider<SessionSource> sessionProvider, LazyProvider<CacheSource> cacheProvider, LazyProvider<TimeSource> timeSourceProvider) {
		this.contextProvider = contextProvider;
		this.executorProvider = executorProvider;
		this.storeProvider = storeProvider;
		this.configProvider = configProvider;
		this.sessionProvider = sessionProvider;
		this.cacheProvider = cacheProvider;
	}

	@Override
	public final Object get() {
		Context context = contextProvider.get();
		Executor executor = executorProvider.get();
		StoreHandle storeHandle = storeProvider.get();
		AppExecutor appExecutor = configProvider.get();
		// The session provider's value is passed in the network-client position of the ServiceImpl
		// constructor.
		SessionSource networkClient = sessionProvider.get();
		CacheSource cacheHandle = cacheProvider.get();
		// A new TimeSource per call, so no two built services share one.
		TimeSource timeSource = new TimeSource();
		return new ServiceImpl(context, executor, storeHandle, appExecutor, networkClient, cacheHandle, timeSource);
	}
}
