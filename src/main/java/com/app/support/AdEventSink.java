/*
 * Contract for a named target that accepts listener references through register.
 */
package com.app.support;

public interface AdEventSink {

    String getName();

    void register(AdListenerRef listener);
}
