/*
 * A single-method interface that receives a RefreshEvent of type T.
 */
package com.app.support;

public interface Subscriber<T> {
    void subscribe(RefreshEvent<T> refreshEvent);
}
