// Stand-in for com.facebook.FacebookSdk (R8 name v60): c(Context) = sdkInitialize; nothing to set
// up here, the application context is only kept.
package com.app.support;

import android.content.Context;

public class v60 {
    private static Context applicationContext;

    private v60() {
    }

    public static synchronized void c(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
