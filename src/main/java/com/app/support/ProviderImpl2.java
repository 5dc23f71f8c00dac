/*
 * Supplier whose get() builds a new DefaultComponent on each call; getInstance comes from
 * DefaultProviderFactory.
 */
package com.app.support;

public final class ProviderImpl2 implements ObjectSupplier {

    @Override
    public final Object get() {
        return new DefaultComponent();
    }

    public static ProviderImpl2 getInstance() {
        return DefaultProviderFactory.instance();
    }
}
