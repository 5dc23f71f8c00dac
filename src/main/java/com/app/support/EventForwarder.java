/*
 * Adapts an EventCallback to an EventSink by passing each key and value straight to the sink's
 * send method.
 */
package com.app.support;

public final class EventForwarder extends  EventCallback {
    public final EventSink listener;

    public EventForwarder(EventSink listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(String key, String value) {
        this.listener.send(key, value);
    }
}
