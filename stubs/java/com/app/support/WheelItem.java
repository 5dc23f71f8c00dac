// Stand-in for the rubikstudio lucky wheel's item (LuckyItem, not served), under the name the app
// uses: one slice of LuckyWheelView with its label, picture and colour.
package com.app.support;

public class WheelItem {
    /** Text drawn on the slice. */
    public String label;
    /** Drawable resource drawn on the slice; 0 for none. */
    public int imageRes;
    /** Slice colour (ARGB). */
    public int color;
}
