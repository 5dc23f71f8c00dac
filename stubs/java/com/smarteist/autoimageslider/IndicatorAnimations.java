// Stand-in for autoimageslider's indicator animation kinds (not served): the stand-in slider
// draws no indicator, so the kind is only recorded.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN
}
