// Stand-in for a Firebase / Play services task (com.google.android.gms.tasks.Task<T>):
// the stand-ins finish their work before they hand the task back, so a task is complete when it is
// returned and every listener added to it runs at once, on the caller's thread. A task either
// succeeded with a result or failed with an exception.
package com.app.support;

import android.app.Activity;

public class ConfigTask<T> {
    private final T result;
    private final Exception exception;

    /** A successful task with this result. */
    public ConfigTask(T result) {
        this(result, null);
    }

    private ConfigTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> ConfigTask<T> forResult(T result) {
        return new ConfigTask<>(result, null);
    }

    /** A failed task carrying this exception. */
    public static <T> ConfigTask<T> forException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception");
        }
        return new ConfigTask<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; on a failed task this throws, with the task's exception as cause. */
    public T getResult() {
        if (exception != null) {
            // Play services throws RuntimeExecutionException here instead, also with the task's
            // exception as cause.
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    /** The exception of a failed task, null for a successful one. */
    public Exception getException() {
        return exception;
    }

    public ConfigTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // The listener runs before this method returns; Play services posts it to the main thread
        // even when the task is already complete.
        listener.onComplete(this);
        return this;
    }

    /** The activity-scoped form: the task is already complete, so the listener runs now. */
    public ConfigTask<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public ConfigTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public ConfigTask<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
