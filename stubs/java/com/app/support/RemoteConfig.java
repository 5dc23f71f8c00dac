// Stand-in for Firebase Remote Config (no Firebase here): a fetch always succeeds and serves the
// values of the app's defaults resource (res/xml/remote_config_default.xml); activating makes the
// fetched values the ones getString / getLong return. Before that they return the defaults set
// with setDefaults, else "" / 0.
package com.app.support;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.app.shared.StartupHelper;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(ConfigSettings settings) {
    }

    // Values are served locally, so a minimum fetch interval changes nothing.
    public void setFetchInterval(long minimumFetchIntervalInSeconds) {
    }

    public void setDefaults(int xmlResourceId) {
        defaults.putAll(valuesOf(xmlResourceId));
    }

    public ConfigTask<Void> fetch() {
        return fetch(0L);
    }

    public ConfigTask<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched.putAll(servedValues());
        return new ConfigTask<>(null);
    }

    public ConfigTask<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.putAll(fetched);
        return new ConfigTask<>(changed);
    }

    public ConfigTask<Boolean> fetchAndActivate() {
        fetch(0L);
        return activate();
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Map<String, String> servedValues() {
        Context context = StartupHelper.context;
        // Without StartupHelper.setup, context is null and the first fetch throws
        // NullPointerException here; Firebase instead fails in getInstance when no FirebaseApp is
        // initialised.
        return valuesOf(context.getResources().getIdentifier("remote_config_default", "xml", context.getPackageName()));
    }

    // The <entry><key/><value/></entry> pairs of an xml resource.
    private static Map<String, String> valuesOf(int id) {
        Map<String, String> values = new HashMap<>();
        Context context = StartupHelper.context;
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("remote config resource unreadable: 0x" + Integer.toHexString(id), e);
        }
        return values;
    }
}
