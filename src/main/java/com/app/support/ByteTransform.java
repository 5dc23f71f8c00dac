package com.app.support;

import java.security.GeneralSecurityException;

/**
 * Transforms a byte array into another byte array.
 */
public interface ByteTransform {

    /**
     * Performs the transform.
     *
     * @param b the input.
     * @return the output.
     * @throws GeneralSecurityException thrown if there's an error.
     */
    byte[] transform(byte[] b)
            throws GeneralSecurityException;
}
