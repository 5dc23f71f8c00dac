/*
 * Receives either a VolleyFault or result data paired with a message.
 */
package com.app.support;

public interface ItemCallback {
    void onResult(VolleyFault fault);

    void onEvent(ResultData data, String message);
}
