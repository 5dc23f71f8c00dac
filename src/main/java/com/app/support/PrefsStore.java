package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's local store in the SharedPreferences file "PrefsStore": lists of keys (saved posts,
 * removed users) kept as JSON arrays.
 */
public class PrefsStore {
    public static final String SAVED_KEY = "saved_posts";

    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("PrefsStore", 0);
    }

    /** The stored list, or an empty one when nothing is stored under the key. */
    public ArrayList<String> getList(String key) {
        String json = prefs.getString(key, null);
        return json == null ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    public void save(String key, List<String> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
