/*
 * Declares one encryption operation that takes plaintext plus associated data and may throw a
 * security exception.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public interface AeadCipher {

    byte[] encrypt(byte[] plaintext, byte[] associatedData)
            throws GeneralSecurityException;

}
