/*
 * Builds a ConfiguredClient on each get call by pairing the lazily provided ApiClient with
 * settings taken from the settings factory.
 */
package com.app.support;

public final class ClientFactory implements Supplier {

   public final LazyProvider<ApiClient> clientProvider;
   public final LazyProvider<ClientSettings> settingsProvider;

   @Override
   public final Object get() {
      ApiClient client = clientProvider.get();
      // Requires settingsProvider to actually be a SettingsFactory, or this cast throws
      // ClassCastException.
      ClientSettings settings = ((SettingsFactory) this.settingsProvider).newValue();
      return new ConfiguredClient(client, settings);
   }

   public ClientFactory(LazyProvider<ApiClient> clientProvider, LazyProvider<ClientSettings> settingsProvider) {
      this.clientProvider = clientProvider;
      this.settingsProvider = settingsProvider;
   }
}
