// Stand-in for the renamed minimal JSON library the app uses (its API names): a JSON value.
// Parsing and writing are handed on to Gson; the as*() readers are strict, as that library's are.
package com.app.support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JsonValue {
    final JsonElement element;

    JsonValue(JsonElement element) {
        this.element = element == null ? JsonNull.INSTANCE : element;
    }

    static JsonValue of(JsonElement element) {
        if (element != null && element.isJsonObject()) {
            return new JsonParams(element.getAsJsonObject());
        }
        if (element != null && element.isJsonArray()) {
            return new JsonList(element.getAsJsonArray());
        }
        return new JsonValue(element);
    }

    public JsonParams asObject() {
        throw new UnsupportedOperationException("Not an object: " + this);
    }

    public JsonList asArray() {
        throw new UnsupportedOperationException("Not an array: " + this);
    }

    public String asString() {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new UnsupportedOperationException("Not a string: " + this);
        }
        return element.getAsString();
    }

    public int asInt() {
        return (int) asLong();
    }

    public long asLong() {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new UnsupportedOperationException("Not a number: " + this);
        }
        return element.getAsLong();
    }

    public boolean isNull() {
        return element.isJsonNull();
    }

    @Override
    public String toString() {
        return element.toString();
    }

    /** Lets Gson.toJson write a value as the JSON it holds. */
    public static class GsonAdapter extends TypeAdapter<JsonValue> {
        @Override
        public void write(JsonWriter out, JsonValue value) throws IOException {
            new Gson().toJson(value.element, out);
        }

        @Override
        public JsonValue read(JsonReader in) {
            return of(new Gson().fromJson(in, JsonElement.class));
        }
    }
}
