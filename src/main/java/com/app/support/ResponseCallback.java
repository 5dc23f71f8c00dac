/*
 * Generic callback that delivers either a typed response or a VolleyFault.
 */
package com.app.support;

public interface ResponseCallback<T> {
    void onResponse(T response);

    void onError(VolleyFault fault);
}
