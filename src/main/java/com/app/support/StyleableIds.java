/*
 * Constant tables of attribute ids for two styleable groups, each paired with index constants. The
 * indices 0 to 2 under each prefix select positions in that prefix's three-element array. The two
 * tables must be kept in the same order.
 */
package com.app.support;

public final class StyleableIds {
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] LoadingImageView = {
            2130968705, 2130968886, 2130968887
    };
    public static final int[] SignInButton = {
            2130968668, 2130968738, 2130969167
    };
}
