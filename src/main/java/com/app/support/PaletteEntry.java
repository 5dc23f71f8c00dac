/*
 * Holds the state of one palette colour: color and index are fixed at construction, while
 * completion, selection, the completion-animation flag and the pixel counts are public and
 * mutable, changed directly or through the setters. getPercent combines complete, filled and total
 * into the progress figure.
 */
package com.app.support;

/**
 * One colour of the game's palette (the ColorAdapter strip): the colour value, its place in the
 * palette (shown as index + 1), whether all its number cells are painted, and the (unpainted,
 * total) pixel counts MvGameView.countColor reports for it.
 */
public class PaletteEntry {
    public final int color;
    public final int index;
    public boolean complete;
    /** Pixels of this colour still unpainted (the first value of MvGameView.countColor). */
    public int filled;
    /** All pixels of this colour. */
    public int total;
    /** Whether this is the colour picked in the palette. */
    public boolean selected;
    /** Whether the palette has already played this colour's completion animation. */
    public boolean completionShown;

    /**
     * The colour arrives boxed and is unboxed into the int field, so passing null throws a
     * NullPointerException.
     */
    public PaletteEntry(Integer color, int index, boolean complete, int filled, int total, boolean selected, boolean completionShown) {
        this.color = color;
        this.index = index;
        this.complete = complete;
        this.filled = filled;
        this.total = total;
        this.selected = selected;
        this.completionShown = completionShown;
    }

    public int color() {
        return color;
    }

    public int index() {
        return index;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getFilled() {
        return filled;
    }

    public void setFilled(int filled) {
        this.filled = filled;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** Painted share of the colour's pixels, 0 to 100. */
    public int getPercent() {
        // A complete colour reports 100 whatever its counts say.
        if (complete) {
            return 100;
        }
        // Integer division truncates: total 200 with 50 unpainted gives 150 * 100 / 200 = 75, and
        // total 3 with 1 unpainted gives 200 / 3 = 66. A zero total skips the division and reports
        // 0.
        return total <= 0 ? 0 : (total - filled) * 100 / total;
    }
}
