/*
 * Adapts a ProtobufEncoder to the ValueEncoder interface for a single field at a time. prepare
 * sets the target descriptor and inlined flag, then one encode call forwards its value to the
 * writer under that descriptor. The context is meant to be reused, with prepare called again
 * before each field.
 */
package com.app.support;

import java.io.IOException;

public class ValueEncoderContext implements ValueEncoder {
    public final ProtobufEncoder writer;
    public boolean written = false;
    public FieldDescriptor descriptor;
    public boolean inlined = false;

    public ValueEncoderContext(ProtobufEncoder writer) {
        this.writer = writer;
    }

    // Resets the context so that exactly one value can be encoded for the given field.
    public void prepare(FieldDescriptor descriptor, boolean inlined) {
        written = false;
        this.descriptor = descriptor;
        this.inlined = inlined;
    }

    /**
     * Allows one value per prepare call; for example encodeString followed by encodeBoolean
     * without a new prepare throws EncodingException on the second call.
     */
    public final void markWritten() {
        if (written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        written = true;
    }

    @Override
    public ValueEncoder encodeString(String value) throws IOException {
        markWritten();
        writer.encodeValue(descriptor, value, inlined);
        return this;
    }

    @Override
    public ValueEncoder encodeBoolean(boolean value) throws IOException {
        markWritten();
        writer.encodeBoolean(descriptor, value, inlined);
        return this;
    }
}
