/*
 * Reuses MusicDialogAdListener's show-on-load and hide-on-failure handling for the music menu's
 * banner layout, passing no activity to the parent.
 */
package com.colorbook.helpers;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The banner of the device-music dialog opened from the music menu: its layout shows only while
 * a banner is loaded (as MusicDialogAdListener does).
 */
public class MenuMusicAdListener extends MusicDialogAdListener {

    public MenuMusicAdListener(View.OnClickListener owner, LinearLayout adLayout) {
        super(null, adLayout);
    }
}
