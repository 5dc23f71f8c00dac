/*
 * Supplies the JSON object held by a JsonSource through either get or getPayload. Both call
 * getJson afresh each time and pass the result through Checks.checkNotNull before returning it.
 */
package com.app.support;

import org.json.JSONObject;

public final class JsonPayloadProvider implements Supplier {
    public final JsonSource json;

    public JsonPayloadProvider(JsonSource json) {
        this.json = json;
    }

    @Override
    public final Object get() {
        JSONObject result = json.getJson();
        Checks.checkNotNull(result);
        return result;
    }

    public final JSONObject getPayload() {
        JSONObject payload = json.getJson();
        Checks.checkNotNull(payload);
        return payload;
    }
}
