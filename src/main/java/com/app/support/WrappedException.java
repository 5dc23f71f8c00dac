/*
 * Checked exception that carries another Throwable as its cause.
 */
package com.app.support;

public final class WrappedException extends Exception {
    public WrappedException(Throwable t) {
        super(t);
    }
}
