/*
 * Android IInterface that reports an ad error, a result code, or readiness.
 */
package com.app.support;

import android.os.IInterface;

public interface AdEventCallback extends IInterface {
    void onError(AdErrorInfo error);

    void onResult(int code);

    void onReady();
}
