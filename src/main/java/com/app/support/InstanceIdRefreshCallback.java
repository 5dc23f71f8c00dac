/*
 * On each refresh event, locks the held FirebaseInstanceId.a callback and, only when its a()
 * returns true, calls FirebaseInstanceId.b with the callback's enclosing instance.
 */
package com.app.support;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdRefreshCallback implements Subscriber {
  public final FirebaseInstanceId.a iidResetCallback;

  public InstanceIdRefreshCallback(FirebaseInstanceId.a iidResetCallback) {
    this.iidResetCallback = iidResetCallback;
  }

  @Override
  public final void subscribe(RefreshEvent manifestEvent) {
    FirebaseInstanceId.a callback = iidResetCallback;
    synchronized (callback) {
      if (callback.a()) {
        FirebaseInstanceId.b(callback.this$0);
      }
    }
  }
}
