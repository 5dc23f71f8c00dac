/*
 * A Binder interface that receives either two strings plus a Bundle, or a single string.
 */
package com.app.support;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onCallback(String str, String str2, Bundle bundle);

    void onMessage(String str);
}
