package com.app.support;

import android.app.Dialog;
import android.view.View;

import com.colorbook.helpers.MusicPlayer;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(MvGameActivity handler, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Game resources (the music player) are released after the dialog closes, then a garbage
        // collection is requested.
        MusicPlayer.release();
        System.gc();
    }
}
