/*
 * Acts on one choice from an options dialog for a saved picture file. The constructor keeps the
 * file and a view whose context is used, and onOptionSelected branches on the option number.
 * Publishing hands the file's absolute path to an MvManager upload and reports the result in a
 * toast. Deleting removes the file and notifies listeners only when that succeeds.
 */
package com.app.support;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * What the options dialog of an unfinished picture (MyImageFragment) does: option 0 publishes
 * the picture's file (after sign-in), option 1 deletes it and broadcasts "numberreload" so the
 * picture lists reload.
 */
public class PictureOptionHandler implements OptionsDialog.Listener {
    public static final int OPTION_PUBLISH = 0;
    public static final int OPTION_DELETE = 1;

    public MyImageFragment.BookViewHolder holder;
    public View view;
    public File file;
    public int position;

    public PictureOptionHandler(MyImageFragment.BookViewHolder holder, View view, File file, int position) {
        this.holder = holder;
        this.view = view;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onOptionSelected(int option, Object param) {
        // Taken from the view when the option is chosen, and held final so the upload callback can
        // show its toast with it.
        final Context context = view.getContext();
        // Any other option number does nothing, and param is never read.
        if (option == OPTION_PUBLISH) {
            // requireLogin opens the sign-in screen and answers true while nobody is signed in.
            if (!MvManager.getInstance().requireLogin(context)) {
                new MvManager.PostPublisher(file.getAbsolutePath(), null, new MvManager.ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object value) {
                        Toast.makeText(context, success ? R.string.picture_published : R.string.picture_publish_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                }).startUpload(context);
            }
        } else if (option == OPTION_DELETE) {
            // Broadcasts only when delete returns true, so a failed delete changes nothing and
            // shows no message.
            if (file.delete()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("numberreload"));
            }
        }
    }
}
