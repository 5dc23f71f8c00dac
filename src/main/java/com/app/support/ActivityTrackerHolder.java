/*
 * Keeps one lazily created ActivityLifecycleHandler behind a single lock, so listener
 * registration, activity and context lookups, and one-time setup with the Application all use the
 * same handler. Listeners may be added before init: addListener creates the handler if needed, and
 * init reuses that instance. Lookups return null until some call has created the handler. init
 * does its work only while trackerInitialized is false. A context that cannot be resolved to an
 * Application leaves the flag false, so a later call runs the setup again.
 */
package com.app.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public final class ActivityTrackerHolder {

    /**
     * Every read and write of the two fields below happens inside a synchronized block on this
     * object.
     */
    public final Object activityTrackerLock = new Object();

    @GuardedBy("activityTrackerLock")
    public ActivityLifecycleHandler activityLifecycleHandler = null;

    /**
     * Set only after handler.init has run; the failed-cast path leaves it false.
     */
    @GuardedBy("activityTrackerLock")
    public boolean trackerInitialized = false;

    /**
     * Null until addListener or a successful init has created the handler.
     */
    public final Activity getActivity() {
        synchronized (activityTrackerLock) {
            if (activityLifecycleHandler != null) {
                return activityLifecycleHandler.getActivity();
            }
            return null;
        }
    }

    public final Context getContext() {
        synchronized (activityTrackerLock) {
            if (activityLifecycleHandler != null) {
                return activityLifecycleHandler.getContext();
            }
            return null;
        }
    }

    /**
     * Creating the handler here keeps listeners added before init on the same instance that init
     * later sets up.
     */
    public final void addListener(ActivityListener activityListener) {
        synchronized (activityTrackerLock) {
            if (activityLifecycleHandler == null) {
                activityLifecycleHandler = new ActivityLifecycleHandler();
            }
            activityLifecycleHandler.addListener(activityListener);
        }
    }

    /**
     * With no handler, no listener can have been added, so there is nothing to remove.
     */
    public final void removeListener(ActivityListener activityListener) {
        synchronized (activityTrackerLock) {
            if (activityLifecycleHandler == null) {
                return;
            }
            activityLifecycleHandler.removeListener(activityListener);
        }
    }

    public final void init(Context context) {
        synchronized (activityTrackerLock) {
            if (!this.trackerInitialized) {
                // Falls back to the given context when getApplicationContext returns null. Either
                // way, the result is used only if it is an Application instance.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }

                Application app = null;
                if (applicationContext instanceof Application) {
                    app = (Application) applicationContext;
                }

                if (app == null) {
                    Logger2.e("Can not cast Context to Application");
                    // Returns with trackerInitialized still false, so the next init call repeats
                    // the attempt.
                    return;
                } else {
                    if (this.activityLifecycleHandler == null) {
                        this.activityLifecycleHandler = new ActivityLifecycleHandler();
                    }
                    // Both the Application and the caller's original context are passed, not just
                    // the resolved one.
                    this.activityLifecycleHandler.init(app, context);
                    this.trackerInitialized = true;
                }
            }
        }
    }
}
