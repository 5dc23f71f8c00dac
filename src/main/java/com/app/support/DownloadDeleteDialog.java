/*
 * Shows a dialog with no title that displays a file name and deletes that file from the
 * ColorBookMusic folder under the public Downloads directory when its button is pressed. onCreate
 * must run before any click, because it binds the views and sets fileName from nameProvider;
 * onClick builds the path from that name. After a successful delete the ProgressDialog passed to
 * the constructor is dismissed too.
 */
package com.app.support;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class DownloadDeleteDialog extends Dialog implements View.OnClickListener {

    public TextView messageView, deleteButton, progressText;
    public String fileName;
    public NameProvider nameProvider;
    public ProgressDialog progressDialog;

    public DownloadDeleteDialog(Context context, String fileName, NameProvider nameProvider, ProgressDialog progressDialog) {
        super(context);
        this.fileName = fileName;
        this.nameProvider = nameProvider;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mvbtn_nonm) {

            // For example, a fileName of a.mp3 gives the Downloads path, then the separator, then
            // ColorBookMusic/a.mp3.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                    File.separator + "ColorBookMusic/" + fileName;

            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("file Deleted :" + path);
                    dismiss();
                    progressDialog.dismiss();
                } else {
                    System.out.println("file not Deleted :" + path);
                }
            }
        }
        // This runs on every click, whether or not the view matched or the file existed, so the
        // dialog always closes. The progress dialog closes only after a successful delete.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mv_music_downloadnm);

        deleteButton = findViewById(R.id.mvbtn_nonm);
        progressText = findViewById(R.id.mvpro_textnm);
        messageView = findViewById(R.id.mvtxt_diacl);
        // This replaces the name given to the constructor, so onClick uses the name from
        // nameProvider.
        fileName = nameProvider.getName();
        messageView.setText(fileName);
        deleteButton.setOnClickListener(this);


    }
}
