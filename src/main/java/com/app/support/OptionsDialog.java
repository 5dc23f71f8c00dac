/*
 * Builder-style helper for a list dialog. create stores the context, width resource and listener;
 * setTitle and addOption collect the title and rows; show then builds a new Dialog from them. The
 * options stay in their list after show, so a later addOption affects only the next show. Each
 * row's click dismisses the dialog and forwards the option's id and param.
 */
package com.app.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * A small dialog with a title and a list of options. Tapping an option closes the dialog and
 * hands the option's id and the param given to addOption to the listener.
 */
public class OptionsDialog {

    public interface Listener {
        /**
         * param comes back exactly as it was given to addOption, so callers can attach the object
         * the option acts on.
         */
        public void onOptionSelected(int option, Object param);
    }

    /**
     * One row: colorRes 0 keeps the default text colour.
     */
    public static class Option {
        public int id;
        public int colorRes;
        public String label;
        public Object param;

        public Option(int id, int colorRes, String label, Object param) {
            this.id = id;
            this.colorRes = colorRes;
            this.label = label;
            this.param = param;
        }
    }

    public Context context;
    public int widthRes;
    public Listener listener;
    public String title;
    public ArrayList<Option> options = new ArrayList<>();
    /**
     * Set by show and null until show is first called.
     */
    public Dialog dialog;

    /**
     * widthRes is a dimension resource giving the dialog's width.
     */
    public static OptionsDialog create(Context context, int widthRes, Listener listener) {
        // Built through create rather than a constructor; the title stays null until setTitle is
        // called.
        OptionsDialog optionsDialog = new OptionsDialog();
        optionsDialog.context = context;
        optionsDialog.widthRes = widthRes;
        optionsDialog.listener = listener;
        return optionsDialog;
    }

    public void setTitle(int titleRes) {
        // Resolves the string at once through the stored context.
        title = context.getString(titleRes);
    }

    public void addOption(int id, String label, Object param) {
        // A colorRes of 0 keeps the row layout's text colour.
        addOption(id, 0, label, param);
    }

    public void addOption(int id, int colorRes, String label, Object param) {
        options.add(new Option(id, colorRes, label, param));
    }

    /**
     * Options appear in the order they were added. A dialog without a title hides the title row.
     */
    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        View root = inflater.inflate(R.layout.mv_options_dialog, null);

        TextView titleView = (TextView) root.findViewById(R.id.mvtv_options_title);
        // title is null unless setTitle ran.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        LinearLayout list = (LinearLayout) root.findViewById(R.id.mvll_options_list);
        for (final Option option : options) {
            // Inflated against the list with attachToRoot false so the row gets the list's layout
            // params; it is added explicitly below.
            TextView row = (TextView) inflater.inflate(R.layout.mv_options_dialog_item, list, false);
            row.setText(option.label);
            if (option.colorRes != 0) {
                // Resolved without a theme; colorRes must name a colour resource, or Resources
                // throws NotFoundException.
                row.setTextColor(context.getResources().getColor(option.colorRes));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs; with no listener, the tap only
                    // closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(option.id, option.param);
                    }
                }
            });
            list.addView(row);
        }

        dialog.setContentView(root);
        dialog.show();
        if (dialog.getWindow() != null) {
            // The width is widthRes converted to pixels and the height wraps the rows; it is
            // applied after show, once the window exists.
            dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(widthRes), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
