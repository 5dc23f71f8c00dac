/*
 * Splits a job into a worker-thread step and a main-thread step: run computes the result on the
 * calling thread, then posts onPostExecute to the main looper.
 */
package com.app.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Work handed to TaskRunner's executor: doInBackground runs on the worker thread, and its result
 * goes to onPostExecute on the main thread.
 */
public abstract class BackgroundTask<T> implements Runnable {
    public abstract T doInBackground();

    public void onPostExecute(T result) {
    }

    @Override
    public final void run() {
        final T result = doInBackground();
        // If doInBackground throws, nothing is posted and onPostExecute never runs; a null result
        // is still delivered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }
}
