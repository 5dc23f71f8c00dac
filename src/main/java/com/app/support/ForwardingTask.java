package com.app.support;

public final class ForwardingTask implements Runnable {
  public final ApiClient owner;

  public ForwardingTask(ApiClient apiClient) {
    this.owner = apiClient;
  }

  @Override
  public final void run() {
    ApiClient owner2 = this.owner;
    // Hands the client's pending result to the client's callback.
    ApiClient.getCallback(owner2).deliver(ApiClient.getPendingResult(owner2));
  }
}
