/*
 * Exposes a window of length bytes starting at offset within a backing array, translating every
 * slice-relative index by adding offset before reading or copying.
 */
package com.app.support;

/**
 * A byte string that represents a slice of a backing byte array.
 */
public final class ByteArraySlice extends ArrayByteString {
    public final int offset, length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        DetailsBlock.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int i) {
        DetailsBlock.checkIndex(i, length);
        return this.bytes[this.offset + i];
    }

    @Override
    public final void copyToInternal(byte[] target, int offset, int targetOffset, int numberToCopy) {
        // Both offset and the read position are slice-relative, so offset 2 in a slice starting at
        // backing index 5 copies from index 7.
        System.arraycopy(this.bytes, this.offset + offset,
                target, targetOffset, numberToCopy);
    }

    @Override
    public final byte internalByteAt(int index) {
        // Unlike byteAt, this makes no bounds check before reading.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int getOffsetIntoBytes() {
        return this.offset;
    }

    @Override
    public final int size() {
        return length;
    }
}
