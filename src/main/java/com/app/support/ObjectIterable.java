/*
 * iterator() delegates to ObjectIterators.empty() on every call.
 */
package com.app.support;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        return ObjectIterators.empty();
    }

}
