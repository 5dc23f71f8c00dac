// Stand-in for littlemango's StackLayoutManager (not served): lays the items out in one row, in
// the direction the scroll orientation names.
package com.littlemango.stacklayoutmanager;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StackLayoutManager extends LinearLayoutManager {

    public enum ScrollOrientation {
        RIGHT_TO_LEFT,
        LEFT_TO_RIGHT,
        BOTTOM_TO_TOP,
        TOP_TO_BOTTOM
    }

    public StackLayoutManager(ScrollOrientation orientation) {
        super(null,
                orientation == ScrollOrientation.RIGHT_TO_LEFT || orientation == ScrollOrientation.LEFT_TO_RIGHT
                        ? HORIZONTAL : VERTICAL,
                orientation == ScrollOrientation.RIGHT_TO_LEFT || orientation == ScrollOrientation.BOTTOM_TO_TOP);
    }
}
