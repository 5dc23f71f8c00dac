/*
 * Passes key bytes to PrimitiveKeyManager, which may throw GeneralSecurityException, and answers
 * each createCipher call with a new PrimitiveKey for the given key and size.
 */
package com.app.support;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class PrimitiveKeyFactory extends PrimitiveKeyManager {

    public PrimitiveKeyFactory(byte[] keyBytes) throws GeneralSecurityException {
        super(keyBytes);
    }

    @Override
    public final PrimitiveKeyHandle createCipher(final byte[] key, int keySize) throws InvalidKeyException {
        return new PrimitiveKey(key, keySize);
    }

}
