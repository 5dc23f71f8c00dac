package com.app.support;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the profile pictures.
 */
public class BitmapUtils {
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
