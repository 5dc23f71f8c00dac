/*
 * Adapts a paged images feed, through RecyclerRestAdapter, to grid cells that reuse ImageAdapter's
 * holder and layout, and reports taps through OnCategoryEntryClickListener. Each refreshItems
 * hides the loading view and then redraws the whole grid.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of a category's pictures fed by MvManager's images feed (MvExploreAllCategory); scrolling
 * near the end loads the next page. The screen's loading view hides once the feed has answered.
 * A cell shows the saved picture when DailyImageCache has one, else the thumbnail
 * mainUrl + "thumb/{category}/t/{name}.png".
 */
public class CategoryImageAdapter extends RecyclerRestAdapter<ImageAdapter.ImageViewHolder, CategoryEntry> {
    public Context context;
    public String categoryName;
    public View loadingView;
    public OnCategoryEntryClickListener listener;

    public CategoryImageAdapter(Context context, MvManager.Feed<CategoryEntry> feed, String categoryName,
                                View loadingView, OnCategoryEntryClickListener listener) {
        super(feed);
        this.context = context;
        this.categoryName = categoryName;
        this.loadingView = loadingView;
        this.listener = listener;
    }

    @Override
    public void refreshItems() {
        // Hidden on every refresh, even one with no entries; this adapter never shows it again.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Redraws every cell rather than only the changed range, so a refresh works the same
        // whether a page was added or the list replaced.
        notifyDataSetChanged();
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, int position) {
        final CategoryEntry entry = getItem(position, null);
        holder.bind(entry);
        // The entry is fixed when the cell is bound; rebinding a recycled cell replaces this
        // listener, so a tap reports the entry last bound to that cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener comes from the constructor; when it is null, taps do nothing.
                if (listener != null) {
                    listener.onEntryClick(entry);
                }
            }
        });
    }
}
