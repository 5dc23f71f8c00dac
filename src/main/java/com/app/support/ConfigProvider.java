package com.app.support;

/**
 * Requests the config item registered under {@code ModuleKeys.KEY} from its source.
 */
public final class ConfigProvider implements Provider<ConfigItem> {
  public final ProviderSource source;

  public ConfigProvider(ProviderSource source) {
    this.source = source;
  }

  @Override
  public final Task<ConfigItem> get() {
    // Nothing is cached here; each call asks the source again.
    return source.provide(ModuleKeys.KEY);
  }
}
