/*
 * Plain holder of a screen key and a drawable id. getAll builds a new two-page list on every call,
 * so a caller may change the returned list freely.
 */
package com.app.support;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * A page of the home tab's top slider: a key naming the screen it opens ("daily" or "story") and
 * its banner picture.
 */
public class SliderItem {
    /**
     * The tap handler matches this key to choose the screen; getAll produces only "daily" and
     * "story".
     */
    public String key;
    public int imageRes;

    public SliderItem(String key, int imageRes) {
        this.key = key;
        this.imageRes = imageRes;
    }

    /** The slider's pages, in the order shown: the daily pictures, then the stories. */
    public static ArrayList<SliderItem> getAll() {
        ArrayList<SliderItem> items = new ArrayList<>();
        items.add(new SliderItem("daily", R.drawable.mv_slider_daily));
        items.add(new SliderItem("story", R.drawable.mv_slider_story));
        return items;
    }

    public String getKey() {
        return key;
    }

    public int getImageRes() {
        return imageRes;
    }
}
