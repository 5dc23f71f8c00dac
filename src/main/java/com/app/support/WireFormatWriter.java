/*
 * Encodes typed protocol buffer fields onto a ProtoOutput, which does the byte-level writing; this
 * class picks the wire encoding for each field type. The constructor stores the new writer in
 * output.writer and getInstance reuses it, and nested messages and groups are written through that
 * stored writer. Every repeated-field method either writes each element under its own tag or, when
 * packed, writes one length-delimited record. For a packed record, the byte length is summed in a
 * first pass over the list before the values are written in a second.
 */
package com.app.support;

import java.util.List;

public final class WireFormatWriter {
    public final ProtoOutput output;

    public static WireFormatWriter getInstance(ProtoOutput output) {
        // Reuses the writer already attached to this output, so repeated calls share one instance;
        // a new writer is created and attached only when none is stored.
        WireFormatWriter wireFormatWriter = output.writer;
        return wireFormatWriter != null ? wireFormatWriter : new WireFormatWriter(output);
    }

    public WireFormatWriter(ProtoOutput output) {
        // The null check runs before anything is attached; on success this writer replaces any
        // earlier one stored in output.writer.
        ProtoChecks.checkNotNull(output, "output");
        this.output = output;
        output.writer = this;
    }

    /**
     * Enum values are written exactly like int32 fields, so only the number goes on the wire.
     */
    public final void writeEnum(int index, int value) {
        output.writeInt32(index, value);
    }

    /**
     * sfixed32 and fixed32 share one encoding: the same four bytes are written whether the int is
     * read as signed or unsigned.
     */
    public final void writeSFixed32(int index, int value) {
        output.writeFixed32(index, value);
    }

    public final void writeFixed32(int index, int value) {
        output.writeFixed32(index, value);
    }

    /**
     * Same encoding as writeInt32List. For example, [1, 300] packed declares a length of 3: one
     * varint byte for 1 and two for 300.
     */
    public final void writeEnumList(int index, List<Integer> list, boolean packed) {
        int i = 0;
        // Packed form is the tag with wire type 2 (length-delimited), then the payload byte count,
        // then untagged values. The count must equal the bytes later written, so both loops must
        // encode each value the same way.
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                size += ProtoOutput.computeInt32SizeNoTag(list.get(j).intValue());
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeInt32NoTag(list.get(i).intValue());
            }
        } else {
            // Unpacked form repeats the field tag before each element. An empty list writes
            // nothing here, while the packed branch still writes a tag and a zero length.
            for (; i < list.size(); i++) {
                output.writeInt32(index, list.get(i).intValue());
            }
        }
    }

    public final void writeFixed32List(int index, List<Integer> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                // Fixed-width elements add 4 bytes each whatever their value, so three elements
                // give a length of 12. The intValue call only unboxes, which throws on a null
                // element.
                list.get(j).intValue();
                size += 4;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed32NoTag(list.get(i).intValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed32(index, list.get(i).intValue());
            }
        }
    }

    /**
     * Produces the same bytes as writeFixed32List, since sfixed32 uses the same four-byte
     * encoding.
     */
    public final void writeSFixed32List(int index, List<Integer> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                list.get(j).intValue();
                size += 4;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed32NoTag(list.get(i).intValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed32(index, list.get(i).intValue());
            }
        }
    }

    public final void writeInt32(int index, int value) {
        output.writeInt32(index, value);
    }

    public final void writeInt32List(int index, List<Integer> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            // A varint's size depends on its value, so the whole list is walked once just to sum
            // sizes before any value is written.
            for (int j = 0; j < list.size(); j++) {
                size += ProtoOutput.computeInt32SizeNoTag(list.get(j).intValue());
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeInt32NoTag(list.get(i).intValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeInt32(index, list.get(i).intValue());
            }
        }
    }

    public final void writeFixed64(int index, long value) {
        output.writeFixed64(index, value);
    }

    /**
     * Like sfixed32, sfixed64 is written with the fixed64 encoding of the same bits.
     */
    public final void writeSFixed64(int index, long value) {
        output.writeFixed64(index, value);
    }

    public final void writeFixed64List(int index, List<Long> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                // Each element counts 8 bytes, so the declared length is 8 times the list size.
                list.get(j).longValue();
                size += 8;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed64NoTag(list.get(i).longValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed64(index, list.get(i).longValue());
            }
        }
    }

    /**
     * int64 goes through the unsigned varint writer: the two's complement bits of a negative long
     * are written as a large unsigned value, so int64 and uint64 produce identical bytes.
     */
    public final void writeInt64(int index, long value) {
        output.writeUInt64(index, value);
    }

    /**
     * Sizes and values both use the uint64 helpers, matching writeInt64.
     */
    public final void writeInt64List(int index, List<Long> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                size += ProtoOutput.computeUInt64SizeNoTag(list.get(j).longValue());
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeUInt64NoTag(list.get(i).longValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeUInt64(index, list.get(i).longValue());
            }
        }
    }

    public final void writeUInt64(int index, long value) {
        output.writeUInt64(index, value);
    }

    public final void writeUInt64List(int index, List<Long> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                size += ProtoOutput.computeUInt64SizeNoTag(list.get(j).longValue());
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeUInt64NoTag(list.get(i).longValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeUInt64(index, list.get(i).longValue());
            }
        }
    }

    public final void writeFloat(int index, float value) {
        // The raw IEEE 754 bits are written as fixed32, so negative zero and NaN bit patterns are
        // kept exactly.
        output.writeFixed32(index, Float.floatToRawIntBits(value));
    }

    public final void writeFloatList(int index, List<Float> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                list.get(j).floatValue();
                size += 4;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed32NoTag(Float.floatToRawIntBits(list.get(i).floatValue()));
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed32(index, Float.floatToRawIntBits(list.get(i).floatValue()));
            }
        }
    }

    public final void writeDouble(int index, double value) {
        // Same approach as writeFloat, with the 64-bit raw bits written as fixed64.
        output.writeFixed64(index, Double.doubleToRawLongBits(value));
    }

    public final void writeDoubleList(int index, List<Double> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                list.get(j).doubleValue();
                size += 8;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed64NoTag(Double.doubleToRawLongBits(list.get(i).doubleValue()));
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed64(index, Double.doubleToRawLongBits(list.get(i).doubleValue()));
            }
        }
    }

    /**
     * Identical to writeFixed64List, since sfixed64 shares the fixed64 encoding.
     */
    public final void writeSFixed64List(int index, List<Long> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                list.get(j).longValue();
                size += 8;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeFixed64NoTag(list.get(i).longValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeFixed64(index, list.get(i).longValue());
            }
        }
    }

    public final void writeBool(int index, boolean value) {
        output.writeBool(index, value);
    }

    public final void writeBoolList(int index, List<Boolean> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                list.get(j).booleanValue();
                // In packed form each boolean takes exactly one byte, written as raw 1 or 0, so
                // the length equals the element count.
                size++;
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeRawByte(list.get(i).booleanValue() ? (byte) 1 : (byte) 0);
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeBool(index, list.get(i).booleanValue());
            }
        }
    }

    public final void writeString(int index, String value) {
        output.writeString(index, value);
    }

    /**
     * String and bytes lists take no packed flag; each element always gets its own tag.
     */
    public final void writeStringList(int index, List<String> list) {
        int i = 0;
        // For a RawStringList each entry is read in its stored form through getRaw, so byte-block
        // entries go out through writeBytes as stored.
        if (list instanceof RawStringList) {
            RawStringList rawList = (RawStringList) list;
            for (; i < list.size(); i++) {
                Object obj = rawList.getRaw(i);
                // Entries may be held as Strings or as unparsed byte blocks
                if (obj instanceof String) {
                    output.writeString(index, (String) obj);
                } else {
                    output.writeBytes(index, (DetailsBlock) obj);
                }
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeString(index, list.get(i));
            }
        }
    }

    public final void writeBytes(int index, DetailsBlock value) {
        output.writeBytes(index, value);
    }

    /**
     * Each block is written under its own tag, so an empty list writes nothing.
     */
    public final void writeBytesList(int index, List<DetailsBlock> list) {
        for (int i = 0; i < list.size(); i++) {
            output.writeBytes(index, list.get(i));
        }
    }

    public final void writeUInt32(int index, int value) {
        output.writeUInt32(index, value);
    }

    public final void writeUInt32List(int index, List<Integer> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                // Sizes come from the uint32 helper so they match the uint32 writes that follow.
                size += ProtoOutput.computeUInt32SizeNoTag(list.get(j).intValue());
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                output.writeUInt32NoTag(list.get(i).intValue());
            }
        } else {
            for (; i < list.size(); i++) {
                output.writeUInt32(index, list.get(i).intValue());
            }
        }
    }

    // ZigZag encoding maps signed values to unsigned ones
    public final void writeSInt32(int index, int value) {
        // For example, -1 becomes 1, 1 becomes 2 and -2 becomes 3: value >> 31 is all ones for a
        // negative value, and XOR with 2*value flips that into a small odd number.
        output.writeUInt32(index, (value >> 31) ^ (value + value));
    }

    public final void writeSInt32List(int index, List<Integer> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                // The same zigzag transform must be applied in the size pass and in the write
                // pass, or the declared length would not match the bytes written.
                int intValue = list.get(j).intValue();
                size += ProtoOutput.computeUInt32SizeNoTag((intValue >> 31) ^ (intValue + intValue));
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                int intValue = list.get(i).intValue();
                output.writeUInt32NoTag((intValue >> 31) ^ (intValue + intValue));
            }
        } else {
            for (; i < list.size(); i++) {
                int intValue = list.get(i).intValue();
                output.writeUInt32(index, (intValue >> 31) ^ (intValue + intValue));
            }
        }
    }

    public final void writeSInt64(int index, long value) {
        // 64-bit zigzag: the shift by 63 spreads the sign bit, so -1 becomes 1 and 1 becomes 2.
        output.writeUInt64(index, (value >> 63) ^ (value + value));
    }

    public final void writeSInt64List(int index, List<Long> list, boolean packed) {
        int i = 0;
        if (packed) {
            output.writeTag(index, 2);
            int size = 0;
            for (int j = 0; j < list.size(); j++) {
                long longValue = list.get(j).longValue();
                size += ProtoOutput.computeUInt64SizeNoTag((longValue >> 63) ^ (longValue + longValue));
            }
            output.writeUInt32NoTag(size);
            for (; i < list.size(); i++) {
                long longValue = list.get(i).longValue();
                output.writeUInt64NoTag((longValue >> 63) ^ (longValue + longValue));
            }
        } else {
            for (; i < list.size(); i++) {
                long longValue = list.get(i).longValue();
                output.writeUInt64(index, (longValue >> 63) ^ (longValue + longValue));
            }
        }
    }

    /**
     * Writes the tag directly as (index << 3) | 2, so field 5 gives 42. The output must be an
     * ArrayProtoOutput, or the cast throws ClassCastException.
     */
    public final void writeMessage(int index, Object message, ProtoSchema schema) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        ArrayProtoOutput arrayOutput = (ArrayProtoOutput) output;
        arrayOutput.writeUInt32NoTag((index << 3) | 2);
        AbstractProtoMessage abstractMessage = (AbstractProtoMessage) protoMessage;
        // Size is cached on the message; -1 means not yet computed
        int size = abstractMessage.getCachedSize();
        // Storing the computed size lets later writes of the same message skip the size pass. The
        // size has to go out before the body, because the length prefix is what marks where the
        // nested message ends.
        if (size == -1) {
            size = schema.getSerializedSize(abstractMessage);
            abstractMessage.setCachedSize(size);
        }
        arrayOutput.writeUInt32NoTag(size);
        // The body goes through the writer stored on the output, which is this writer when it was
        // the last one created for that output.
        schema.writeTo(protoMessage, arrayOutput.writer);
    }

    public final void writeGroup(int index, Object message, ProtoSchema schema) {
        ProtoOutput out = output;
        ProtoMessage protoMessage = (ProtoMessage) message;
        // Groups have no length prefix: a start tag with wire type 3 and an end tag with wire type
        // 4, both for the same field number, enclose the fields.
        out.writeTag(index, 3);
        schema.writeTo(protoMessage, out.writer);
        out.writeTag(index, 4);
    }

    /**
     * Calls to writeStartGroup must be paired with writeEndGroup using the same index around the
     * group's fields, or the enclosing structure is left open.
     */
    public final void writeStartGroup(int index) {
        output.writeTag(index, 3);
    }

    public final void writeEndGroup(int index) {
        output.writeTag(index, 4);
    }
}
