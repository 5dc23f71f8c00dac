/*
 * Casts each event to ResultSource, which throws if it is not one, and dispatches it to the
 * handler.
 */
package com.app.support;

public final class ConsumerAdapter implements ValueConsumer {

    public final ResultHandler target;

    public ConsumerAdapter(ResultHandler consumer) {
        target = consumer;
    }

    @Override
    public final void accept(Object event) {
        ((ResultSource) event).dispatchTo(target);
    }
}
