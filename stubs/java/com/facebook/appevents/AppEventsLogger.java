// Stand-in for the Facebook SDK's app-events logger (activateApp marks the app as activated for
// event logging): there is no Facebook here, so nothing is logged.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
