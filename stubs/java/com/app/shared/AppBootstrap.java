// Stand-in for the multidex install the Application runs first: on the JVM host every class is
// on one class path, so there is nothing to install.
package com.app.shared;

import android.app.Application;

public class AppBootstrap {
    public static void install(Application application) {
    }
}
