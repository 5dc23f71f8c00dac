// Stand-in for the renamed minimal JSON library the app uses: reads a member, or a default when
// the object has none (null for text, 0 for numbers).
package com.app.support;

public class JsonFields {
    public static String getString(JsonParams object, String name) {
        JsonValue value = object.get(name);
        return value == null || value.isNull() ? null : value.asString();
    }

    public static long getLong(JsonParams object, String name) {
        JsonValue value = object.get(name);
        return value == null || value.isNull() ? 0 : value.asLong();
    }
}
