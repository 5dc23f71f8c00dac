/*
 * Adds an ads identifier under the key adsid of the object that JsonHelper.getOrCreateObject
 * returns for "pii". Null or empty ids are skipped, and JSON errors are logged, not thrown.
 */
package com.app.support;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsIdPiiWriter implements JsonModifier {
    public final String adsId;

    public AdsIdPiiWriter(String adsId) {
        this.adsId = adsId;
    }

    @Override
    public final void modify(Object jsonObject) {
        // A non-JSONObject argument throws ClassCastException here, outside the try.
        JSONObject json = (JSONObject) jsonObject;

        try {
            if (!TextUtils.isEmpty(adsId)) {
                // add trustless token if available
                JsonHelper.getOrCreateObject(json, "pii").put("adsid", adsId);
            }
        } catch (JSONException exception) {
            Logger2.logError("Failed putting trustless token.", exception);
        }
    }
}
