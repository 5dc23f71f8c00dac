package com.app.support;

/**
 * DEFAULT is an alias for PREFER_ARGB_8888, not a third constant.
 */
public enum DecodePreference {
    /**
     * A decode format that prefers Bitmap.Config.ARGB_8888.
     */
    PREFER_ARGB_8888,
    /**
     * A decode format that prefers Bitmap.Config.RGB_565.
     */
    PREFER_RGB_565;

    /**
     * The default decode format to use: PREFER_ARGB_8888.
     */
    public static final DecodePreference DEFAULT = PREFER_ARGB_8888;
}
