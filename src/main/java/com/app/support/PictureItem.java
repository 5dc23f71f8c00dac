/*
 * Holds a picture's name and address as two public, mutable strings read back through plain
 * getters; neither value is checked or changed here.
 */
package com.app.support;

/**
 * A picture given only by its address, which the daily list (DailyAdapter) shows next to its
 * CategoryEntry tiles. An address containing ".gif" is shown as an animated GIF.
 */
public class PictureItem {
    /**
     * The picture's name; null when the item has no picture, and then the tile stays empty.
     */
    public String image;
    public String url;

    public PictureItem(String image, String url) {
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
