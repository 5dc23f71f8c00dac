/*
 * Two static helpers: scaling a bitmap to a given size and copying a stream into a file.
 */
package com.app.support;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the profile pictures.
 */
public class BitmapUtils {
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // true turns on bilinear filtering; the source bitmap is not recycled here, so the caller
        // still owns it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the rest of the stream into the file, replacing it; the stream is left open. */
    public static void copyStreamToFile(java.io.InputStream in, java.io.File file) throws java.io.IOException {
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end and may fill only part of the buffer, so each pass writes
            // just n bytes; try-with-resources closes the output even when a read or write throws.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
