// Stand-in for the ad SDK's AdSize: a banner's width and height in dp. An inline adaptive banner
// gets the asked width and the standard banner height of 50 dp.
package com.app.support;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getInlineAdaptiveSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
