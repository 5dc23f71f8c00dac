/*
 * Immutable holder of four ints, set once by the constructor. They can be read through the public
 * final fields or through the accessors of the same names. x and y are the marker's pixel
 * coordinates.
 */
package com.app.support;

/**
 * One number marker of a colour-by-number picture: the pixel (x, y) whose number is drawn, the
 * colour it asks for and the label size taken from the marker's alpha (see MvGameView.setGame).
 */
public class NumberCell {
    public final int color;
    public final int x;
    public final int y;
    public final int size;

    public NumberCell(int color, int x, int y, int size) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int color() {
        return color;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int size() {
        return size;
    }
}
