/*
 * Defines the app_set_id feature with value 1 and a one-element array holding it.
 */
package com.app.support;

public final class AppSetIdentifiers {
    public static final Feature APP_SET_ID = new Feature("app_set_id", 1L);
    public static final Feature[] ID_ARRAY = new Feature[]{APP_SET_ID};
}
