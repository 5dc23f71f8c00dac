/*
 * Adapter over a caller-owned list of LanguageItem. Selection is one int kept in the adapter: a
 * view holder's click listener updates it and asks RecyclerView to rebind the old and new rows.
 * onBindViewHolder then gives the selected row its own background. The listener is called only
 * after both rows are queued for redraw.
 */
package com.shared.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of the language picker: each tile shows a flag and the language's name. Tapping a tile
 * marks it as the one selected (only one at a time) and hands its LanguageItem to the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public List<LanguageItem> items;
    public OnItemSelectedListener listener;
    public Context context;
    /** Position of the selected tile; -1 until one is tapped. */
    public int selectedPosition = -1;

    public LanguageAdapter(List<LanguageItem> items, OnItemSelectedListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView title;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.mviv_language_flag);
            title = itemView.findViewById(R.id.mvtv_language_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes while the row is being removed or the data is waiting for
                    // layout; returning avoids calling items.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The old position is kept so its row can be rebound with the plain
                    // background; e.g. tapping row 5 while row 2 is selected rebinds row 2, then
                    // row 5.
                    int previous = selectedPosition;
                    selectedPosition = position;
                    // Skipped on the first tap, when nothing was selected and -1 would not be a
                    // valid row to notify.
                    if (previous != -1) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(position);
                    // Tapping the row that is already selected still rebinds it and calls the
                    // listener again.
                    listener.onItemSelected(items.get(position));
                }
            });
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mv_item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.flag.setImageResource(item.imageRes);
        holder.title.setText(item.languageTitle);
        // The background depends only on selectedPosition, so a recycled row never keeps another
        // row's highlight.
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.drawable.mv_language_selected_bg : R.drawable.mv_language_bg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
