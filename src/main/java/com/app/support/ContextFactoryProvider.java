/*
 * Each get() call builds a new Tracker from three things: the Context from contextProvider, a new
 * empty HashSet, and the config read by treating dataProvider as a ConfigWrapper.
 */
package com.app.support;

import android.content.Context;

import java.util.HashSet;

public final class ContextFactoryProvider implements Supplier {
  public final LazyProvider<Context> contextProvider;
  public final LazyProvider<AdConfig> dataProvider;

  public ContextFactoryProvider(
      LazyProvider<Context> contextProvider,
      LazyProvider<AdConfig> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public final Object get() {
    // Because the HashSet is created inside get(), Trackers from separate calls never share it.
    // dataProvider must be a ConfigWrapper at runtime, or the cast throws ClassCastException.
    return new Tracker(
        this.contextProvider.get(),
        new HashSet(),
        ((ConfigWrapper) this.dataProvider).getConfig());
  }
}
