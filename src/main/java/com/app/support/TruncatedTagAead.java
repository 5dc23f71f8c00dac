/*
 * Computes MACs by asking an AeadPrimitive for a tag of fixed length. The constructor rejects
 * sizes below 10 bytes and then computes one tag over an empty message with the requested size
 * before returning.
 */
package com.app.support;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class TruncatedTagAead implements MacPrimitive {
    public final AeadPrimitive primitive;
    public final int tagSize;

    public TruncatedTagAead(AeadPrimitive primitive, int tagSize) throws GeneralSecurityException {
        this.primitive = primitive;
        this.tagSize = tagSize;

        // Example: tagSize 9 throws, while 10 and above go on to the test computation.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }

        // Dummy computation with the requested tag size.
        byte[] dummyMessage = new byte[0];
        // Any exception from computeTag here propagates out of the constructor.
        byte[] dummyTag = primitive.computeTag(dummyMessage, tagSize);
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // Each MAC is the tag the primitive computes over the data, at the size checked in the
        // constructor.
        return primitive.computeTag(data, tagSize);
    }
}
