/*
 * Adds nothing of its own: MusicDialogAdListener shows the banner layout on load and hides it on
 * failure, and here it receives the game activity.
 */
package com.colorbook.helpers;

import android.widget.LinearLayout;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

/**
 * The banner of the music and sound dialog: its layout shows only while a banner is loaded (as
 * MusicDialogAdListener does).
 */
public class SoundDialogAdListener extends MusicDialogAdListener {

    public SoundDialogAdListener(MvGameActivity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }
}
