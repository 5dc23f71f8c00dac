/*
 * Holds two shared ku7 schema instances created once in the static initialiser. The full schema is
 * loaded by reflection from a class name and stays null if that class is missing or cannot be
 * constructed. The lite schema is always a plain new ku7.
 */
package com.app.support;

import com.app.support.ku7;

public final class SchemaRegistry {
    public static final ku7 fullSchema;
    public static final ku7 liteSchema;

    static {
        ku7 schema = null;
        try {
            // Reflection leaves no compile-time dependency on the class, so the registry still
            // loads when the class is absent; callers of getFullSchema must handle null.
            schema = (ku7) Class.forName("com.google.protobuf.NewInstanceSchemaFull")
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (Exception ignored) { // ignore any errors
        }
        fullSchema = schema;
        liteSchema = new ku7();
    }

    public static ku7 getFullSchema() {
        return fullSchema;
    }

    public static ku7 getLiteSchema() {
        return liteSchema;
    }
}
