/*
 * Pushes the holder's value, read at each call rather than at construction, to each Subscriber2 it
 * is given; other argument types fail the cast.
 */
package com.app.support;

public final class ModelConsumer implements Consumer {
    public final ModelHolder model;

    public ModelConsumer(ModelHolder modelHolder) {
        this.model = modelHolder;
    }

    @Override
    public final void accept(Object obj) {
        ((Subscriber2) obj).onValue(this.model.value);
    }
}
