/*
 * Shares one in-flight task among callers asking for the same sender ID and scope pair. The first
 * caller starts the request from its RequestSource and stores the continued task; later callers
 * with an equal pair get that same task and start nothing. onRequestFinished removes the pair so
 * the next call starts afresh.
 */
package com.app.support;

import android.util.Log;
import android.util.Pair;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class RequestDeduplicator {
  public final Executor executor;

  @GuardedBy("this")
  public final Map<Pair<String, String>, PendingTask<RequestResult>> inFlightRequests =
      new ArrayMap<>();

  public RequestDeduplicator(Executor executor) {
    this.executor = executor;
  }

  public final synchronized PendingTask<RequestResult> getOrStartRequest(
      String senderId, String scope, RequestSource requestSource) {
    Pair<String, String> key = new Pair<>(senderId, scope);
    // Pair equality compares both parts, so a different scope for the same sender starts its own
    // request.
    PendingTask<RequestResult> outstandingRequest = inFlightRequests.get(key);
    if (outstandingRequest != null) {
      if (Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
        String valueOf = String.valueOf(key);
        Log.d(
            "FirebaseInstanceId",
            new StringBuilder(29 + String.valueOf(valueOf).length())
                .append("Joining ongoing request for: ")
                .append(valueOf)
                .toString());
      }
      return outstandingRequest;
    }

    if (Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
      String valueOf2 = String.valueOf(key);
      Log.d("FirebaseInstanceId", new StringBuilder(24 + String.valueOf(valueOf2).length())
              .append("Making new request for: ")
              .append(valueOf2)
              .toString());
    }
    PendingTask newRequest =
        requestSource.start()
            .continueWith(executor, new RequestJoiner(this, key));
    // The stored task is the continuation, not the raw start() task.
    inFlightRequests.put(key, newRequest);

    return newRequest;
  }

  public final PendingTask onRequestFinished(Pair pair, PendingTask task) {
    synchronized (this) {
      inFlightRequests.remove(pair);
    }

    return task;
  }
}
