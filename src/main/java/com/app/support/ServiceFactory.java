/*
 * Assembles an AppConfig on each get call from five lazily provided dependencies plus a newly
 * constructed TimeSource.
 */
package com.app.support;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Supplier {

   /**
    * The field names do not all match their types: clockProvider yields an AppExecutor and
    * storeProvider yields a Transformer.
    */
   public final LazyProvider<Context> contextProvider;
   public final LazyProvider<Executor> executorProvider;
   public final LazyProvider<AppExecutor> clockProvider;
   public final LazyProvider<Transformer<InputModel, OutputModel>> storeProvider;
   public final LazyProvider<AppStore> stateProvider;

   @Override
   public final Object get() {
      Context ctx = this.contextProvider.get();
      Executor executor = this.executorProvider.get();
      AppExecutor clock = this.clockProvider.get();
      // Requires storeProvider to actually be a ProviderFactory, or this cast throws
      // ClassCastException; get is then called through that type.
      Transformer<InputModel, OutputModel> store = ((ProviderFactory)this.storeProvider).get();
      AppStore state = this.stateProvider.get();
      TimeSource timeSource = new TimeSource();
      // Argument order must match the AppConfig constructor: context, executor, the AppExecutor
      // held in clock, store, state, then the time source.
      return new AppConfig(ctx, executor, clock, store, state, timeSource);
   }

   // The time source provider is not kept; a new TimeSource is created for each call.
   public ServiceFactory(LazyProvider<Context> contextProvider, LazyProvider<Executor> executorProvider, LazyProvider<AppExecutor> clockProvider, LazyProvider<Transformer<InputModel, OutputModel>> storeProvider, LazyProvider<AppStore> stateProvider, LazyProvider<TimeSource> timeSource) {
      this.contextProvider = contextProvider;
      this.executorProvider = executorProvider;
      this.clockProvider = clockProvider;
      this.storeProvider = storeProvider;
      this.stateProvider = stateProvider;
   }
}
