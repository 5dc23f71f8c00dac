// Stand-in for the analytics / app-events SDK start: no analytics service here, nothing is sent.
package com.app.shared;

import android.app.Application;

public class AppTracker {
    public static void init(Application application) {
    }
}
