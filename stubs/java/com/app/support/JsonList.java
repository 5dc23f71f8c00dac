// Stand-in for the renamed minimal JSON library the app uses: a JSON array.
package com.app.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonAdapter(JsonValue.GsonAdapter.class)
public class JsonList extends JsonValue implements Iterable<JsonValue> {

    JsonList(JsonArray array) {
        super(array);
    }

    @Override
    public JsonList asArray() {
        return this;
    }

    public int size() {
        return element.getAsJsonArray().size();
    }

    public JsonValue get(int index) {
        return of(element.getAsJsonArray().get(index));
    }

    @Override
    public Iterator<JsonValue> iterator() {
        List<JsonValue> values = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            values.add(of(e));
        }
        return values.iterator();
    }
}
