/*
 * Holds a mutable float width and height, left at 0 by the no-argument constructor and printed as
 * Size[w, h].
 */
package com.app.support;

public class Size {

    public float width;
    public float height;

    public Size() {
        super();
    }

    public Size(float width, float height) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Size[" + width
                + ", "
                + height + "]";
    }


}
