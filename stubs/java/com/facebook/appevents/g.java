// Stand-in for the Facebook SDK's app-events class under its R8 name (g.b(Context) marks the app
// as activated for event logging): there is no Facebook here, so nothing is logged.
package com.facebook.appevents;

import android.content.Context;

public class g {
    public static void b(Context context) {
    }
}
