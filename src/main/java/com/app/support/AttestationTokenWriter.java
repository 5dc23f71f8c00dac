/*
 * Writes the stored attestation token into the nested pii object of a JSON object under the key
 * attok. A null or empty token writes nothing. JSON errors are logged, not thrown.
 */
package com.app.support;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttestationTokenWriter implements JsonModifier {
    public final String attestationToken;

    public AttestationTokenWriter(String token) {
        this.attestationToken = token;
    }

    @Override
    public final void addAttestation(Object json) {
        try {
            // The argument must be a JSONObject, because the cast here is outside the caught
            // JSONException.
            JSONObject pii = JsonHelper.getNestedObject((JSONObject) json, "pii");
            if (!TextUtils.isEmpty(this.attestationToken)) {
                pii.put("attok", this.attestationToken);
            }
        } catch (JSONException e) {
            ErrorLogger.e("Failed putting attestation token.", e);
        }
    }
}
