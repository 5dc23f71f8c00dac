/*
 * Call apply once per strip. A null layout is ignored, so the result of findViewById can be passed
 * in directly.
 */
package com.app.support;

import com.google.android.material.tabs.TabLayout;

/**
 * Gives a pager's tab strip the app's tab look: grey titles, a dark title and indicator on the
 * selected tab. It sets the strip, so tabs added later by setupWithViewPager get it too.
 */
public class TabStyler {
    public static final int TEXT_COLOR = 0xFF8A8A8A;
    public static final int SELECTED_COLOR = 0xFF333333;

    public static void apply(TabLayout tabLayout) {
        if (tabLayout == null)
            return;
        tabLayout.setTabTextColors(TEXT_COLOR, SELECTED_COLOR);
        // The indicator and the selected title share one colour, so changing SELECTED_COLOR
        // changes both.
        tabLayout.setSelectedTabIndicatorColor(SELECTED_COLOR);
    }
}
