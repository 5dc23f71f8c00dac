/*
 * Declares a no-argument callback signalling completion, with no result passed.
 */
package com.app.support;

public interface Callback {
    void onComplete();
}
