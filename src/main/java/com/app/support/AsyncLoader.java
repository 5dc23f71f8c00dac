/*
 * Wraps one settable future that publish or fail completes. Callbacks are attached to it through
 * FutureUtils on the default background executor: one by the constructor, and one more for each
 * subscribe call.
 */
package com.app.support;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class AsyncLoader<T> {
    public final FutureBase<T> result = new FutureBase();
    public final AtomicInteger counter = new AtomicInteger(0);

    public AsyncLoader() {
        FutureUtils.addCallback(result, new LoaderStateCallback(this), BackgroundExecutors.defaultExecutor);
    }


    @Deprecated
    public final void subscribe(ValueCallback<T> callback, ErrorCallback exErrorCallback) {
        FutureUtils.addCallback(result, new LoaderSubscription(this, callback, exErrorCallback), BackgroundExecutors.defaultExecutor);
    }

    @Deprecated
    public final void publish(T value) {
        result.set(value);
    }

    @Deprecated
    public final void fail() {
        // The exception has no message or cause, so error callbacks learn only that loading
        // failed.
        result.setException(new Exception());
    }

    @Deprecated
    public final int getCount() {
        return counter.get();
    }

    public static AtomicInteger getCounter(AsyncLoader loader) {
        return loader.counter;
    }
}
