/*
 * ObjectWriter singleton whose write casts the value to WriterContext and hands the key and that
 * context to an ru8.a builder.
 */
package com.app.support;

import com.app.support.ru8;

public final class FieldWriter implements ObjectWriter {
    public static final FieldWriter INSTANCE = new FieldWriter();

    /**
     * A private constructor keeps INSTANCE as the only instance.
     */
    private FieldWriter() {}

    @Override
    public final void write(Object key, Object value) {
        ru8.a encoderBuilder = null;
        WriterContext writerContext = (WriterContext) value;
        encoderBuilder.a(key, writerContext);
        throw null;
    }
}
