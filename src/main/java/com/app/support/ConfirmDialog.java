/*
 * A thin wrapper over AlertDialog.Builder. create gives an instance, the setters configure the
 * builder and show builds and displays the dialog, so every setter must run before show. Both
 * buttons report through the one Listener type, whose onConfirm is called whichever button was
 * chosen.
 */
package com.app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * A yes/no question. Either button closes the dialog, then calls its listener if it has one; the
 * positive button's label can be given its own colour.
 */
public class ConfirmDialog {

    public interface Listener {
        public void onConfirm();
    }

    public Context context;
    public AlertDialog.Builder builder;
    /**
     * Stays 0 until setPositiveButton runs. show uses it to recolour the button after the dialog
     * is displayed.
     */
    public int positiveColorRes;
    /**
     * Null until show is called. Each call to show builds a new dialog from the builder.
     */
    public AlertDialog dialog;

    public static ConfirmDialog create(Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.context = context;
        confirmDialog.builder = new AlertDialog.Builder(context);
        return confirmDialog;
    }

    public void setMessage(int messageRes) {
        builder.setMessage(messageRes);
    }

    public void setNegativeButton(int textRes, final Listener listener) {
        builder.setNegativeButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * colorRes 0 keeps the theme's button colour.
     */
    public void setPositiveButton(int textRes, int colorRes, final Listener listener) {
        positiveColorRes = colorRes;
        builder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void show() {
        dialog = builder.create();
        dialog.show();
        // The buttons are created when the dialog is shown, so their colour can only be set after
        // show.
        if (positiveColorRes != 0) {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                // Resources.getColor without a theme reads the plain colour value of colorRes.
                positive.setTextColor(context.getResources().getColor(positiveColorRes));
            }
        }
    }
}
