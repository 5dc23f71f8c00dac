/*
 * Callback with the tapped page and its position in the slider.
 */
package com.app.support;

/**
 * Told which page of the home tab's top slider was tapped.
 */
public interface SliderItemListener {
    void onSliderItemClick(SliderItem item, int position);
}
