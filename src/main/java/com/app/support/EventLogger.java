/*
 * Counts app events on the device. log() resolves the shared instance from any context and hands
 * the event's name to logEvent. logEvent writes a debug line and raises that name's counter in the
 * private preferences.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log. There is no analytics service behind it: each event is written to the
 * log and counted in the SharedPreferences file "EventLogger" (event name -> times logged).
 */
public class EventLogger {
    /** The events the game reports. */
    public enum Event {
        TAP("tap");

        /**
         * This string, not the constant's name, is the preferences key, so renaming the constant
         * keeps its stored count.
         */
        public final String eventName;

        Event(String eventName) {
            this.eventName = eventName;
        }
    }

    private static EventLogger instance;
    public final SharedPreferences prefs;

    public EventLogger(Context context) {
        prefs = context.getSharedPreferences("EventLogger", Context.MODE_PRIVATE);
    }

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to the activity
            // or service that first asked for it.
            instance = new EventLogger(context.getApplicationContext());
        }
        return instance;
    }

    public static void log(Context context, Event event) {
        getInstance(context).logEvent("app", event.eventName, null);
    }

    /** Logs one event; origin tells who reported it ("app" for the app's own events). */
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("EventLogger", origin + ": " + name + (params != null ? " " + params : ""));
        // A name logged for the first time reads 0 and is stored as 1. apply() writes to disk
        // asynchronously, so the call does not block on storage.
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}
