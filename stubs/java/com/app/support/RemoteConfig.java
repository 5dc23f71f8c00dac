// Stand-in for Firebase Remote Config (no Firebase here): a fetch always succeeds and serves the
// values of the app's defaults resource (res/xml/remote_config_default.xml); activating makes the
// fetched values the ones getString / getLong return.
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

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(ConfigSettings settings) {
    }

    public ConfigTask<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched.putAll(servedValues());
        return new ConfigTask<>(null);
    }

    public ConfigTask<Boolean> fetchAndActivate() {
        fetch(0L);
        boolean changed = !active.equals(fetched);
        active.putAll(fetched);
        return new ConfigTask<>(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    // The <entry><key/><value/></entry> pairs of the defaults resource.
    private static Map<String, String> servedValues() {
        Map<String, String> values = new HashMap<>();
        Context context = StartupHelper.context;
        int id = context.getResources().getIdentifier("remote_config_default", "xml", context.getPackageName());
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
            throw new IllegalStateException("remote_config_default unreadable", e);
        }
        return values;
    }
}
