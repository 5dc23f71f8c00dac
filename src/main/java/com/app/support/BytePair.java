/*
 * Holds two byte sequences, each copied whole into a ByteBlock when the pair is built and handed
 * back through toBytes by its getter; a null array throws NullPointerException at construction.
 */
package com.app.support;

public final class BytePair {
    public final ByteBlock primaryBytes;
    public final ByteBlock secondaryBytes;

    public BytePair(byte[] primary, byte[] secondary) {
        this.primaryBytes = ByteBlock.copyOf(primary, 0, primary.length);
        this.secondaryBytes = ByteBlock.copyOf(secondary, 0, secondary.length);
    }

    public final byte[] getPrimary() {
        return this.primaryBytes.toBytes();
    }

    public final byte[] getSecondary() {
        return this.secondaryBytes.toBytes();
    }
}
