package com.app.support;

/**
 * Factory for a {@link SafeFuture} over the signals of a {@link SignalSource}.
 */

public final class MediaViewProvider implements Supplier {

    public MediaViewProvider(RenderRequest context, LazyProvider<SignalSource> signalSourceProvider) {
        this.contextProvider = signalSourceProvider;
    }

    @Override
    public final Object get() {
        // Assumes the provider is a SignalSourceProvider. Each call builds a new future, with the
        // signals fetched on AdExecutors.secondary.
        SignalSource source = ((SignalSourceProvider) this.contextProvider).getSignalSource();
        return new SafeFuture<>(
                source::getSignals,
                AdExecutors.secondary);
    }

    public final LazyProvider<SignalSource> contextProvider;
}
