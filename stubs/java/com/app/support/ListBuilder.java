// Stand-in for the renamed minimal JSON library the app uses: builds a JSON array of strings.
package com.app.support;

import com.google.gson.JsonArray;

import java.util.Collection;

public class ListBuilder {
    private JsonArray array;

    public ListBuilder start() {
        array = new JsonArray();
        return this;
    }

    public ListBuilder addAll(Collection<String> values) {
        for (String value : values) {
            array.add(value);
        }
        return this;
    }

    public JsonList build() {
        return new JsonList(array);
    }
}
