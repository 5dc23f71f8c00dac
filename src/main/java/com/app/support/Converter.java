/*
 * Declares a one-way conversion from F to T, and a factory that supplies a ResponseBody converter
 * for a reflected type.
 */
package com.app.support;

import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F f);

    public abstract static class ConverterFactory {
        public abstract Converter<ResponseBody, ?> create(Type type);
    }
}
