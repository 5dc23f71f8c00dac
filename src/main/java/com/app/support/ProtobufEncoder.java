/*
 * Writes objects to an OutputStream in the Protocol Buffers wire format. encodeValue looks at the
 * runtime type of each field value. Strings and byte arrays become length-delimited records.
 * Numbers and booleans go through the int and long encoders, following the field's ProtobufConfig.
 * Collections repeat the field, maps become nested key/value messages, and other objects go to a
 * registered ObjectEncoder, a StructEncoder or the fallback. A nested message is encoded twice,
 * first into a counting stream to learn its length and then for real, which needs measureSize to
 * swap output and restore it.
 */
package com.app.support;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufEncoder implements EncoderContext {
    
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Field numbers 1 and 2 used as the key and value of every map-entry message; they are built
     * in the static block.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;

    /**
     * Writes one Map.Entry as a nested message: the key under tag 1, then the value under tag 2,
     * both through add(Object), so an empty or zero key or value is left out.
     */
    public static final ObjectEncoder<Map.Entry<Object, Object>> ENTRY_ENCODER;

    /**
     * One shared writer for every StructEncoder value; encodeStruct re-prepares it with the
     * current field and flag before each use.
     */
    public final ValueEncoderContext structWriter = new ValueEncoderContext(this);
    /**
     * Not final because measureSize points it at a counting stream for a while.
     */
    public OutputStream output;
    /**
     * Looked up by exact runtime class, so a subclass of a registered class finds no entry.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, StructEncoder<?>> valueEncoders;
    /**
     * Used by encodeValue for objects that no other branch handles; encode(Object) never uses it.
     */
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoder(
            OutputStream output,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, StructEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Fixed-width protobuf fields (32-bit and 64-bit ints, float, double) are stored
     * little-endian.
     */
    public static ByteBuffer allocateLittleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public EncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        encodeInt(fieldDescriptor, value);
        return this;
    }

    /**
     * Returns the field number. Callers shift it left by 3 and put the wire type in the low three
     * bits, so tag 3 with type 2 gives 3<<3|2 = 26. A descriptor without a ProtobufConfig throws
     * EncodingException.
     */
    public static int getFieldTag(FieldDescriptor fieldDescriptor) {
        ProtobufConfig config = fieldDescriptor.getAnnotation(ProtobufConfig.class);
        if (config == null) {
            throw new EncodingException("Field has no @Protobuf config");
        } else {
            return config.tag();
        }
    }

    @Override
    public EncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        encodeLong(fieldDescriptor, value);
        return this;
    }

    @Override
    public EncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeBoolean(fieldDescriptor, value);
        return this;
    }

    @Override
    public EncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        this.encodeValue(fieldDescriptor, value, true);
        return this;
    }

    /**
     * A null value writes nothing, whatever skipDefault says. Elements of collections and maps are
     * passed with skipDefault false, so empty or zero elements are still written. The checks run
     * in order, and Double and Float must come before the general Number check or they would be
     * cut down to a long.
     */
    public EncoderContext encodeValue(FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return this;
        } else {
            byte[] bytes;
            if (value instanceof CharSequence) {
                CharSequence sequence = (CharSequence)value;
                if (!skipDefault || sequence.length() != 0) {
                    // Wire type 2: the key, then the byte count as a varint, then the UTF-8 bytes.
                    // The count is of bytes, not chars: "é" is one char but two bytes.
                    this.writeVarint(getFieldTag(fieldDescriptor) << 3 | 2);
                    bytes = sequence.toString().getBytes(UTF_8);
                    this.writeVarint(bytes.length);
                    this.output.write(bytes);
                    return this;
                }
            } else {
                Iterator it;
                // Each element is written under the same tag, one record per element; an empty
                // collection writes nothing.
                if (value instanceof Collection) {
                    it = ((Collection)value).iterator();
                    while(it.hasNext()) {
                        Object item = it.next();
                        encodeValue(fieldDescriptor, item, false);
                    }
                    return this;
                } else {
                    if (value instanceof Map) {
                        // Each entry becomes a nested message under this field's tag, written by
                        // ENTRY_ENCODER.
                        it = ((Map)value).entrySet().iterator();
                        while(it.hasNext()) {
                            Map.Entry entry = (Map.Entry)it.next();
                            encodeMessage(ENTRY_ENCODER, fieldDescriptor, entry, false);
                        }
                        return this;
                    }
                    if (value instanceof Double) {
                        encodeDouble(fieldDescriptor, (Double)value, skipDefault);
                        return this;
                    }
                    if (value instanceof Float) {
                        encodeFloat(fieldDescriptor, (Float)value, skipDefault);
                        return this;
                    }
                    // Integer, Short, Long and other Number types go through the long encoder, so
                    // a negative value with DEFAULT encoding takes ten varint bytes.
                    if (value instanceof Number) {
                        encodeLong(fieldDescriptor, ((Number)value).longValue(), skipDefault);
                        return this;
                    }
                    if (value instanceof Boolean) {
                        encodeBoolean(fieldDescriptor, (Boolean)value, skipDefault);
                        return this;
                    }
                    if (value instanceof byte[]) {
                        bytes = (byte[])((byte[])value);
                        if (!skipDefault || bytes.length != 0) {
                            this.writeVarint(getFieldTag(fieldDescriptor) << 3 | 2);
                            this.writeVarint(bytes.length);
                            this.output.write(bytes);
                            return this;
                        }
                    } else {
                        // Registered encoders are tried before the IntValued and Enum checks, so
                        // registering a class overrides those two.
                        ObjectEncoder<Object> objectEncoder = (ObjectEncoder)this.objectEncoders.get(value.getClass());
                        if (objectEncoder != null) {
                            encodeMessage(objectEncoder, fieldDescriptor, value, skipDefault);
                            return this;
                        }
                        StructEncoder<Object> structEncoder = (StructEncoder)this.valueEncoders.get(value.getClass());
                        if (structEncoder != null) {
                            encodeStruct(structEncoder, fieldDescriptor, value, skipDefault);
                            return this;
                        }
                        // This branch and the Enum branch pass skipDefault true and ignore the
                        // caller's flag, so a value of 0, or an enum constant with ordinal 0,
                        // writes nothing even inside a collection.
                        if (value instanceof IntValued) {
                            this.encodeInt(fieldDescriptor, ((IntValued)value).intValue());
                            return this;
                        }
                        if (value instanceof Enum) {
                            // Enums are written by ordinal, so reordering the constants changes
                            // the numbers on the wire.
                            this.encodeInt(fieldDescriptor, ((Enum)value).ordinal());
                            return this;
                        }
                        this.encodeMessage(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
                        return this;
                    }
                }
            }

            // Reached only when an empty string or empty byte array is skipped.
            return this;
        }
    }

    /**
     * Wire type 1: the key, then eight little-endian bytes. -0.0 == 0.0 is true, so negative zero
     * is skipped too when skipDefault is set.
     */
    public EncoderContext encodeDouble(FieldDescriptor fieldDescriptor, double value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0.0D) {
            return this;
        } else {
            this.writeVarint(getFieldTag(fieldDescriptor) << 3 | 1);
            this.output.write(allocateLittleEndian(8).putDouble(value).array());
            return this;
        }
    }

    /**
     * Wire type 5: the key, then four little-endian bytes.
     */
    public EncoderContext encodeFloat(FieldDescriptor fieldDescriptor, float value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0.0F) {
            return this;
        } else {
            this.writeVarint(getFieldTag(fieldDescriptor) << 3 | 5);
            this.output.write(allocateLittleEndian(4).putFloat(value).array());
            return this;
        }
    }

    public ProtobufEncoder encodeInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        this.encodeInt(fieldDescriptor, value, true);
        return this;
    }

    /**
     * The field's intEncoding picks the form. DEFAULT writes a plain varint (wire type 0), SIGNED
     * zigzag-maps the value first, and FIXED writes four raw bytes (wire type 5). Any other value
     * falls to default and writes nothing, not even the key.
     */
    public ProtobufEncoder encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        } else {
            ProtobufConfig protobufConfig = getProtobufConfig(fieldDescriptor);
            switch(protobufConfig.intEncoding()) {
                case DEFAULT:
                    this.writeVarint(protobufConfig.tag() << 3);
                    // writeVarint(int) shifts without sign, so a negative int goes out as its
                    // 32-bit pattern in five bytes: -1 gives FF FF FF FF 0F.
                    this.writeVarint(value);
                    break;
                case SIGNED:
                    // zigzag encoding
                    this.writeVarint(protobufConfig.tag() << 3);
                    // Keeps small magnitudes short: 0→0, -1→1, 1→2, -2→3. For -2, -2<<1 = -4 and
                    // -2>>31 = -1, and -4 ^ -1 = 3.
                    this.writeVarint(value << 1 ^ value >> 31);
                    break;
                case FIXED:
                    this.writeVarint(protobufConfig.tag() << 3 | 5);
                    this.output.write(allocateLittleEndian(4).putInt(value).array());
                    break;
                default:
                    break;
            }

            return this;
        }
    }

    public ProtobufEncoder encodeLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        this.encodeLong(fieldDescriptor, value, true);
        return this;
    }

    /**
     * Same scheme as encodeInt on 64 bits, except that FIXED uses wire type 1 with eight bytes.
     */
    public ProtobufEncoder encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0L) {
            return this;
        } else {
            ProtobufConfig protobufConfig = getProtobufConfig(fieldDescriptor);
            switch(protobufConfig.intEncoding()) {
                case DEFAULT:
                    this.writeVarint(protobufConfig.tag() << 3);
                    this.writeVarint(value);
                    break;
                case SIGNED:
                    // zigzag encoding
                    this.writeVarint(protobufConfig.tag() << 3);
                    // 64-bit zigzag: 5 gives (5>>63) ^ (5<<1) = 0 ^ 10 = 10, and -3 gives -1 ^ -6
                    // = 5.
                    this.writeVarint(value >> 63 ^ value << 1);
                    break;
                case FIXED:
                    this.writeVarint(protobufConfig.tag() << 3 | 1);
                    this.output.write(allocateLittleEndian(8).putLong(value).array());
                    break;
                default:
                    break;
            }

            return this;
        }
    }

    public ProtobufEncoder encodeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        this.encodeBoolean(fieldDescriptor, value, true);
        return this;
    }

    /**
     * Written as 1 or 0 through encodeInt, so a boolean follows the field's intEncoding as well;
     * false with skipDefault writes nothing.
     */
    public ProtobufEncoder encodeBoolean(FieldDescriptor fieldDescriptor, boolean value, boolean skipDefault) throws IOException {
        this.encodeInt(fieldDescriptor, value ? 1 : 0, skipDefault);
        return this;
    }

    /**
     * Top-level entry point: writes obj's fields with no enclosing key or length, looking only in
     * objectEncoders. Null writes nothing, and an unregistered class throws EncodingException.
     */
    public ProtobufEncoder encode(Object obj) throws IOException {
        if (obj == null) {
            return this;
        } else {
            ObjectEncoder<Object> encoder = (ObjectEncoder)this.objectEncoders.get(obj.getClass());
            if (encoder != null) {
                encoder.encode(obj, this);
                return this;
            } else {
                throw new EncodingException("No encoder for " + obj.getClass());
            }
        }
    }

    /**
     * The encoder runs twice, once to measure and once to write, so it must produce the same bytes
     * both times. With skipDefault, a message whose fields all encode to nothing is left out
     * entirely.
     */
    public final <T> ProtobufEncoder encodeMessage(ObjectEncoder<T> encoder, FieldDescriptor fieldDescriptor, T value, boolean skipDefault) throws IOException {
        long size = measureSize(encoder, value);
        if (skipDefault && size == 0L) {
            return this;
        } else {
            this.writeVarint(getFieldTag(fieldDescriptor) << 3 | 2);
            this.writeVarint(size);
            encoder.encode(value, this);
            return this;
        }
    }

    // Encodes into a counting stream to learn the length prefix of a nested message.
    public final <T> long measureSize(ObjectEncoder<T> encoder, T value) throws IOException {
        // The finally puts the real stream back even when encoding throws; without it, later
        // writes would land in the discarded counter. Nested calls each save and restore their own
        // previous stream, so deep nesting still counts right, but inner messages are re-encoded
        // once for each enclosing level.
        try (LengthCountingStream counter = new LengthCountingStream()) {
            OutputStream originalOutput = this.output;
            this.output = counter;

            try {
                encoder.encode(value, this);
            } finally {
                this.output = originalOutput;
            }

            return counter.length();
        }
    }

    /**
     * No measuring step here: the bytes written are left to structWriter, once prepare has given
     * it the field and skipDefault.
     */
    public final <T> ProtobufEncoder encodeStruct(StructEncoder<T> encoder, FieldDescriptor fieldDescriptor, T value, boolean skipDefault) throws IOException {
        this.structWriter.prepare(fieldDescriptor, skipDefault);
        encoder.encode(value, this.structWriter);
        return this;
    }

    /**
     * Same lookup as getFieldTag, but returns the whole config because the int and long encoders
     * also need intEncoding.
     */
    public static ProtobufConfig getProtobufConfig(FieldDescriptor fieldDescriptor) {
        ProtobufConfig config = fieldDescriptor.getAnnotation(ProtobufConfig.class);
        if (config == null) {
            throw new EncodingException("Field has no @Protobuf config");
        } else {
            return config;
        }
    }

    /**
     * Base-128 varint: seven bits per byte, lowest group first, high bit set on every byte but the
     * last. The -128 mask tests whether any bits remain above the low seven. For 300, the first
     * byte is (300 & 127) | 128 = 0xAC, then 300 >>> 7 = 2 is written as 0x02.
     */
    public final void writeVarint(int value) throws IOException {
        int x;
        for(x = value; (long)(x & -128) != 0L; x >>>= 7) {
            this.output.write(x & 127 | 128);
        }

        this.output.write(x & 127);
    }

    /**
     * The 64-bit version; a negative long always takes ten bytes because the unsigned shift walks
     * through all 64 bits.
     */
    public final void writeVarint(long value) throws IOException {
        long x;
        for(x = value; (x & -128L) != 0L; x >>>= 7) {
            this.output.write((int)x & 127 | 128);
        }

        this.output.write((int)x & 127);
    }

    static {
        // The descriptors must be built before ENTRY_ENCODER, which reads them every time it
        // encodes an entry.
        FieldDescriptor.Builder keyBuilder = FieldDescriptor.builder("key");
        ProtobufConfigBuilder keyConfig = ProtobufConfigBuilder.builder();
        keyConfig.tag(1);
        keyBuilder.annotation(keyConfig.build());
        KEY_DESCRIPTOR = keyBuilder.build();
        FieldDescriptor.Builder valueBuilder = FieldDescriptor.builder("value");
        ProtobufConfigBuilder valueConfig = ProtobufConfigBuilder.builder();
        valueConfig.tag(2);
        valueBuilder.annotation(valueConfig.build());
        VALUE_DESCRIPTOR = valueBuilder.build();

        ENTRY_ENCODER = (entry, encoder) -> {
            encoder.add(KEY_DESCRIPTOR, entry.getKey());
            encoder.add(VALUE_DESCRIPTOR, entry.getValue());
        };
    }
}
