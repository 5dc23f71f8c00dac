/*
 * Declares two boolean checks: a public and an internal enabled state.
 */
package com.app.support;

public interface Readiness {
    boolean isEnabled();

    boolean isEnabledInternal();
}
