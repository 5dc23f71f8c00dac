/*
 * Adapts a list of CategoryEntry to the shared ImageAdapter.ImageViewHolder, whose bind does all
 * the image work; this class only inflates the cell layout and wires taps. The list is kept by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of one category's pictures (MvSeeAllActivity). A cell shows the saved picture when
 * DailyImageCache has one, else the thumbnail mainUrl + "thumb/{category}/t/{name}.png"; the
 * loading animation shows until the image is in. A tap goes to the click listener.
 */
public class SeeAllAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    public ArrayList<CategoryEntry> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CategoryEntry entry);
    }

    public SeeAllAdapter(Context context, ArrayList<CategoryEntry> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell its layout params from
        // the grid without adding it to the grid twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, int position) {
        final CategoryEntry entry = items.get(position);
        holder.bind(entry);
        // A new click listener is made on every bind and captures the entry bound now, so a
        // recycled cell reports its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null here.
        return items.size();
    }
}
