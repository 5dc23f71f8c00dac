/*
 * Edits a JSON config object by writing a fixed number into the container_version key of its
 * nested sdk_env object. If sdk_env is missing or is not an object, the JSONException is swallowed
 * and the config stays unchanged.
 */
package com.app.support;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContainerVersionPatcher implements JsonModifier {

    public static final ContainerVersionPatcher INSTANCE = new ContainerVersionPatcher();

    @Override
    public final void apply(Object container) {
        // The argument must be a JSONObject, otherwise the cast throws ClassCastException, which
        // is not caught.
        JSONObject configObject = ((JSONObject) container);
        try {
            JSONObject sdkEnv = configObject.getJSONObject("sdk_env");
            sdkEnv.put("container_version", 12451000);
        } catch (JSONException ignored) {
        }
    }

}
