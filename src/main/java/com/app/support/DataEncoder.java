package com.app.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Encoder to serialize Java objects into an output stream.
 *
 * <p>Use {@link #builder()} to create a new instance of the {@link DataEncoder}.
 */
public class DataEncoder {

    public final Map<Class<?>, ObjectWriter<?>> objectEncoders;
    public final Map<Class<?>, ValueWriter<?>> valueEncoders;
    public final ObjectWriter<Object> fallbackEncoder;

    public DataEncoder(
            Map<Class<?>, ObjectWriter<?>> objectEncoders,
            Map<Class<?>, ValueWriter<?>> valueEncoders,
            ObjectWriter<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Encode the supplied {@code value} and write the serialized form into the
     * supplied outputStream.
     */
    public void encode(Object value, OutputStream stream) throws IOException {
        // A new ProtobufEncoder is created for every call, so no encoding state carries over
        // between calls.
        new ProtobufEncoder(stream, objectEncoders, valueEncoders, fallbackEncoder)
                .encode(value);
    }

    /**
     * Encode the supplied {@code value} and return the serialized form.
     */
    public byte[] encodeToBytes(Object value) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            encode(value, output);
        } catch (IOException e) {
            // Not expecting IO exception from the byte array stream.
        }
        return output.toByteArray();
    }

    /**
     * Returns a builder that can be used to configure instances of this object.
     */
    public static DataEncoderBuilder builder() {
        return new DataEncoderBuilder();
    }

    /**
     * Builder for {@link DataEncoder} that registers object encoders, with a
     * fallback encoder that throws an {@link EncodingException} if the object
     * type hasn't been registered.
     */
    public static final class DataEncoderBuilder implements EncoderConfig {

        public final Map<Class<?>, ObjectWriter<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, ValueWriter<?>> valueEncoders = new HashMap<>();

        /**
         * Unregistered types fail here. getCanonicalName returns null for anonymous and local
         * classes, so the message can read "null".
         */
        public static final ObjectWriter<Object> DEFAULT_FALLBACK =
                DataEncoderBuilder::throwMissingEncoder;

        public ObjectWriter<Object> fallbackEncoder = DEFAULT_FALLBACK;

        @Override
        public EncoderConfig addEncoder(
                Class clazz, ObjectWriter encoder) {
            return registerEncoder(clazz, encoder);
        }

        public static void throwMissingEncoder(
                Object o, EncoderContext objectEncoderContext) {
            throw new EncodingException(
                    "Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }

        public <U> DataEncoderBuilder registerEncoder(
                Class<U> clazz, ObjectWriter<? super U> encoder) {
            objectEncoders.put(clazz, encoder);
            // Registering an object encoder removes any value encoder for the same class, so each
            // class keeps one encoder and the last registration wins.
            valueEncoders.remove(clazz);
            return this;
        }

        public DataEncoderBuilder configure(EncoderConfigurator configurator) {
            configurator.configure(this);
            return this;
        }

        public DataEncoder build() {
            // The maps are copied, so registrations made on the builder afterwards do not change
            // encoders that were already built.
            return new DataEncoder(
                    new HashMap<>(objectEncoders),
                    new HashMap<>(valueEncoders),
                    fallbackEncoder);
        }
    }
}
