/*
 * A MessageInfoLookup that supports no class: isSupported always returns false, and infoFor always
 * throws IllegalStateException, so callers must check first.
 */
package com.app.support;

public final class NoOpRegistry implements MessageInfoLookup {
    public NoOpRegistry() {
    }

    @Override
    public final MessageLayout infoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }
}
