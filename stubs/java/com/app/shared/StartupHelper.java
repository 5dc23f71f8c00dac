// Stand-in for the Firebase start (FirebaseApp's initialisation): it remembers the application
// context, which the Firebase stand-ins (remote config) read.
package com.app.shared;

import android.content.Context;

public class StartupHelper {
    public static Context context;

    public static void setup(Context context) {
        StartupHelper.context = context.getApplicationContext();
    }
}
