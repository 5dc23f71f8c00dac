/*
 * Provides one shared zero-length byte array for code that needs an empty buffer.
 */
package com.app.support;

public final class EmptyBytes {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
