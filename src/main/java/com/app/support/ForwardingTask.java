/*
 * When run, hands the owner ApiClient's pending result to that client's callback through
 * deliver().
 */
package com.app.support;

public final class ForwardingTask implements Runnable {
  public final ApiClient owner;

  public ForwardingTask(ApiClient apiClient) {
    this.owner = apiClient;
  }

  @Override
  public final void run() {
    ApiClient.getCallback(owner).deliver(ApiClient.getPendingResult(owner));
  }
}
