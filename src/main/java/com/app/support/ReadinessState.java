/*
 * Six boolean checks an implementer answers about its current state.
 */
package com.app.support;

public interface ReadinessState {
    boolean isClosed();

    boolean isCancelled();

    boolean isEmpty();

    boolean isValid();

    boolean isLoaded();

    boolean isReady();
}
