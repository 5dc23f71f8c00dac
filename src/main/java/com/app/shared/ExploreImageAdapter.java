/*
 * Binds a fixed list of catalogue entries to grid cells that reuse ImageAdapter's view holder and
 * item layout, and passes taps to an optional listener. The list is kept by reference, so changes
 * to it appear only after the owner notifies the adapter. Each cell's look comes entirely from
 * holder.bind.
 */
package com.app.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.support.CategoryEntry;
import com.app.support.ImageAdapter;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of a free collection's pictures (ExploreFreeActivity). A cell shows the saved picture when
 * DailyImageCache has one, else the thumbnail mainUrl + "thumb/{category}/t/{name}.png"; the
 * loading animation shows until the image is in. A tap goes to the click listener with the
 * position.
 */
public class ExploreImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    /**
     * Held by reference: getItemCount and binding read the caller's list directly, not a copy.
     */
    public ArrayList<CategoryEntry> items;
    public String category;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CategoryEntry item, int pos);
    }

    public ExploreImageAdapter(Context context, ArrayList<CategoryEntry> items, String category) {
        this.context = context;
        this.items = items;
        this.category = category;
    }

    /**
     * Each tap reads this field when it happens, so a listener set after the cells exist, or set
     * back to null, takes effect at once.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, final int position) {
        final CategoryEntry item = items.get(position);
        holder.bind(item);
        // Every bind installs a new listener that replaces the cell's previous one, so a tap on a
        // recycled cell reports the entry last bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
