/*
 * Contract for initializing with an enabled flag, a Context and a config payload; may throw
 * InitException.
 */
package com.app.support;

import android.content.Context;

public interface Initializer {
    void initialize(boolean enabled, Context context, ConfigPayload configPayload) throws InitException;
}
