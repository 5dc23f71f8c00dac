/*
 * Disposable consumer contract that receives values of type T through accept.
 */
package com.app.support;

public interface ValueSink<T> extends Disposable {

    void accept(T t);

}
