/*
 * Collects bytes written to the encoder as URL-safe, unwrapped Base64 text in buffer, and hands
 * that text back through toString.
 */
package com.app.support;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HashBuilder {
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
    public Base64OutputStream encoder = new Base64OutputStream(buffer, Base64.URL_SAFE | Base64.NO_WRAP);

    @Override
    public final String toString() {
        // Closing the encoder first flushes its last partial group and padding into buffer;
        // reading buffer before this would cut the text short.
        try {
            encoder.close();
        } catch (IOException e) {
            Logger2.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            buffer.close();
            return buffer.toString();
        } catch (IOException e2) {
            Logger2.error("HashManager: Unable to convert to Base64.", e2);
            return "";
        } finally {
            buffer = null;
            encoder = null;
        }
    }
}
