package com.app.support;

import android.app.Dialog;
import android.view.View;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(MvGameActivity.DialogHandler handler, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Game resources are released after the dialog closes, then a garbage collection is
        // requested.
        GameResources.release();
        System.gc();
    }
}
