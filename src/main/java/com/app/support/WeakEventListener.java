/*
 * Forwards an event to a receiver held only through a weak reference, so this listener does not
 * keep the receiver alive.
 */
package com.app.support;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventListener implements MessageHandler<Object> {
    public final WeakReference<EventReceiver> listenerRef;

    public WeakEventListener(EventReceiver listener, EventMarker marker) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onEvent(Object event, Map<String, String> eventMap) {
        EventReceiver listener = this.listenerRef.get();
        if (listener == null) {
            return;
        }
        // The event and its map are not passed on; only the receiver's callback is triggered. A
        // receiver that has been collected means the event is silently dropped.
        EventReceiver.getCallback(listener).trigger();
    }
}
