// Stand-in for the renamed minimal JSON library the app uses: a JSON object, built with put and
// read with get. Gson writes it as the object it holds.
package com.app.support;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(JsonValue.GsonAdapter.class)
public class JsonParams extends JsonValue {

    public JsonParams() {
        this(new JsonObject());
    }

    JsonParams(JsonObject object) {
        super(object);
    }

    private JsonObject object() {
        return element.getAsJsonObject();
    }

    @Override
    public JsonParams asObject() {
        return this;
    }

    public JsonParams put(String name, String value) {
        object().add(name, value == null ? null : new JsonPrimitive(value));
        return this;
    }

    public JsonParams put(String name, long value) {
        object().addProperty(name, value);
        return this;
    }

    public JsonParams put(String name, JsonValue value) {
        object().add(name, value == null ? null : value.element);
        return this;
    }

    public JsonParams putString(String name, String value) {
        return put(name, value);
    }

    public JsonParams putNumber(String name, Long value) {
        object().addProperty(name, value);
        return this;
    }

    public JsonParams putValue(String name, JsonValue value) {
        return put(name, value);
    }

    public boolean has(String name) {
        return object().has(name);
    }

    /** The member's value, or null when there is no such member. */
    public JsonValue get(String name) {
        return object().has(name) ? of(object().get(name)) : null;
    }

    public JsonList getArray(String name) {
        return get(name).asArray();
    }
}
