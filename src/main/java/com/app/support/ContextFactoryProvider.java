package com.app.support;

import android.content.Context;

import java.util.HashSet;

public final class ContextFactoryProvider implements Supplier {
  public final LazyProvider<Context> contextProvider;
  public final LazyProvider<AdConfig> dataProvider;

  public ContextFactoryProvider(
      LazyProvider<Context> lazyProvider,
      LazyProvider<AdConfig> lazyProvider2) {
    this.contextProvider = lazyProvider;
    this.dataProvider = lazyProvider2;
  }

  @Override
  public final Object get() {
    // Each call builds a new Tracker with its own empty set. dataProvider must be a ConfigWrapper,
    // or the cast throws.
    return new Tracker(
        this.contextProvider.get(),
        new HashSet(),
        ((ConfigWrapper) this.dataProvider).getConfig());
  }
}
