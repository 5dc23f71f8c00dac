package com.app.support;

public final class BytePair {
    public final ByteBlock primaryBytes;
    public final ByteBlock secondaryBytes;

    public BytePair(byte[] primary, byte[] secondary) {
        ByteBlock primaryBlock = ByteBlock.copyOf(primary, 0, primary.length);
        this.primaryBytes = primaryBlock;
        ByteBlock secondaryBlock = ByteBlock.copyOf(secondary, 0, secondary.length);
        this.secondaryBytes = secondaryBlock;
    }

    public final byte[] getPrimary() {
        return this.primaryBytes.toBytes();
    }

    public final byte[] getSecondary() {
        return this.secondaryBytes.toBytes();
    }
}
