/*
 * Pure size arithmetic on Size values, with no state. fit picks the scale, and center computes the
 * offset for content already at its final size.
 */
package com.app.support;

/**
 * Size arithmetic of the game view: fitting a picture into an area and centring it.
 */
public class ScaleCalculator {

    /**
     * The largest scale at which the whole of content fits into area, e.g. 500x250 into 900x900
     * gives 1.8.
     */
    public static float fit(Size content, Size area) {
        // Empty content would divide by zero, so it keeps scale 1; the area itself is not checked.
        if (content.width <= 0 || content.height <= 0) {
            return 1.0f;
        }
        return Math.min(area.width / content.width, area.height / content.height);
    }

    /**
     * Writes into offset the top-left position that centres content in area, e.g. 900x450 in
     * 1000x1000 gives (50, 275).
     */
    public static void center(Size content, Size area, Size offset) {
        offset.width = (area.width - content.width) / 2;
        offset.height = (area.height - content.height) / 2;
    }
}
