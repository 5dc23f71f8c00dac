/*
 * Releases the player before dismissing, so the following MusicPlayer.play cannot resume a paused
 * player and instead prepares the stored track from its start. With music off or no track stored,
 * the dialog simply closes and nothing plays.
 */
package com.colorbook.helpers;

import android.app.Dialog;
import android.view.View;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;

/**
 * Closes the music and sound dialog: the music, paused while it was open, starts again from the
 * beginning of the picked track.
 */
public class SoundDialogCloseListener implements View.OnClickListener {
    public final MvGameActivity activity;
    public final Dialog dialog;

    public SoundDialogCloseListener(MvGameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MusicPlayer.release();
        dialog.dismiss();
        MusicPlayer.play(MVColoringBookApplication.getAppContext());
    }
}
