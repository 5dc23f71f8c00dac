/*
 * Mutable pair of pixel coordinates for one fill start point, stored and read back through
 * DailyImageCache.
 */
package com.app.support;

/**
 * A pixel of a picture where the player started a fill. DailyImageCache keeps these per picture
 * and MvGameView replays them as fills to restore the progress.
 */
public class CellCoord {
    public int x;
    public int y;

    public CellCoord(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Gives the same "x,y" form that DailyImageCache.savePoint writes, though savePoint builds
        // its own string.
        return x + "," + y;
    }
}
