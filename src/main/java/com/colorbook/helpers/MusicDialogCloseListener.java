/*
 * Dismisses the dialog first, then calls MusicPlayer.play. That call resumes the existing player
 * if it already holds the stored track, or else prepares the stored track afresh. It does nothing
 * when music is off or no track has been picked.
 */
package com.colorbook.helpers;

import android.app.Dialog;
import android.view.View;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;

/**
 * Closes the device-music library dialog and plays the background music again (the track picked
 * there, if one was).
 */
public class MusicDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public MusicDialogCloseListener(MvGameActivity owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MusicPlayer.play(MVColoringBookApplication.getAppContext());
    }
}
