/*
 * Turns a ResponseBody into a T: the body's character stream goes through gson's a and then the
 * adapter's a, and the finally block closes the body even when either call throws.
 */
package com.app.support;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) {
        JsonReader jsonReader = this.gson.a(value.charStream());
        try {
            return this.adapter.a(jsonReader);
        } finally {
            value.close();
        } 
    }
}
