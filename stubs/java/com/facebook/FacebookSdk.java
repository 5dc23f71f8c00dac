// Stand-in for com.facebook.FacebookSdk: sdkInitialize has nothing to set up here, the application
// context is only kept.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
