/*
 * Listener with a single method that receives a TaskResult.
 */
package com.app.support;

public interface CallbackListener {
  void onResult(TaskResult result);
}
