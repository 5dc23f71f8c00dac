/*
 * Declares a single method that hands a DataSource to whoever holds the provider.
 */
package com.app.support;

public interface ClientProvider {
    DataSource getClient();
}
