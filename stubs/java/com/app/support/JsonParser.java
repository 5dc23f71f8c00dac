// Stand-in for the renamed minimal JSON library the app uses: reads JSON text (through Gson).
package com.app.support;

public class JsonParser {
    public JsonValue parse(String text) {
        return JsonValue.of(com.google.gson.JsonParser.parseString(text));
    }
}
