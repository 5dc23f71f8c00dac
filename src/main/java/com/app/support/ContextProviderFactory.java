/*
 * A Supplier that, on each get, reads the Context from its provider and wraps it in a new
 * ContextComponent; the provider must be an AppContextProvider.
 */
package com.app.support;

import android.content.Context;

public final class ContextProviderFactory implements Supplier {
    public final LazyProvider<Context> provider;

    @Override
    public final Object get() {
        Context context = ((AppContextProvider) this.provider).getContext();
        return new ContextComponent(context);
    }

    public ContextProviderFactory(LazyProvider<Context> provider) {
        this.provider = provider;
    }
}
