package com.app.support;

import com.google.android.gms.common.api.Status;

/**
 * Helper methods for completing tasks based on Status objects.
 */
public class StatusTasks {
    /**
     * Completes a source task with no result, based on the given Status.
     */
    public static void completeTask(Status status, ResultSink<Void> completionSource) {
        // Passes null as the result, so a successful Void task completes with null.
        completeTaskWithResult(status, /* result= */ null, completionSource);
    }

    /** Completes a source task with a result, based on the given Status. */
    public static <TResult> void completeTaskWithResult(Status status, TResult result,
                                                        ResultSink<TResult> completionSource) {
        // status.n() alone decides the outcome. On failure, the sink gets a StatusException
        // carrying the status.
        if (status.n()) {
            completionSource.setResult(result);
        } else {
            completionSource.setException(new StatusException(status));
        }
    }
}
