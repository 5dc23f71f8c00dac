/*
 * Callback receiving either a success Bundle or an int failure code.
 */
package com.app.support;

import android.os.Bundle;

public interface ResultCallback {
  void onSuccess(Bundle bundle);
  void onFailure(int errorCode);
}
