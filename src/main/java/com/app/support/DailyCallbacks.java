/*
 * The adapter of a category's picture grid, built on RecyclerRestAdapter, which holds the feed,
 * errorLayout and snackbar. The constructor sets the loading state. refreshItems ends it and
 * decides whether to show the error. onBindViewHolder chooses the local file or the remote
 * thumbnail for each tile through DailyImageCache and ImageLoader. A tap goes through the holder
 * to the listener with the item at that row.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of one category's pictures, fed by MvManager.getImagesFeed(category). Each tile shows the
 * saved copy of the picture when there is one and its thumbnail otherwise, and a tap hands the
 * picture to the OnItemClickListener. The loading view shows until the first reply; when that
 * reply brings nothing and the device is offline, the error layout and a retry snackbar show.
 */
public class DailyCallbacks extends RecyclerRestAdapter<DailyCallbacks.ImageViewHolder, CategoryEntry> {

    public interface OnItemClickListener {
        void onItemClick(CategoryEntry entry);
    }

    /**
     * Used only for the online check in refreshItems. Tiles load images with their own view's
     * context.
     */
    public Context context;
    /**
     * The category the feed lists; the thumbnail folder of pictures that name none.
     */
    public String category;
    /**
     * Shown from construction until the first refreshItems, which hides it.
     */
    public View loadingView;
    /**
     * May stay null, in which case taps are ignored.
     */
    public OnItemClickListener listener;

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView image;
        public TextView newBadge;
        public LottieAnimationView loader;
        public RelativeLayout mainLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mvivImage);
            newBadge = itemView.findViewById(R.id.mvivNew);
            loader = itemView.findViewById(R.id.mvivNew_lader);
            mainLayout = itemView.findViewById(R.id.rlMain);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the row is being removed or is not yet laid
            // out, so such taps are dropped.
            int position = getAdapterPosition();
            if (position < 0 || listener == null)
                return;
            listener.onItemClick(getItem(position, v.getContext()));
        }
    }

    /**
     * feed and errorLayout go to the base class first. loadingView may be null, in which case no
     * loading indicator is shown.
     */
    public DailyCallbacks(Context context, String category, MvManager.Feed<CategoryEntry> feed, View loadingView, LinearLayout errorLayout) {
        super(feed, errorLayout);
        this.context = context;
        this.category = category;
        this.loadingView = loadingView;
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void refreshItems() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // The error state needs all three: an empty grid, an error layout to show and no
        // connection. An empty reply while online only hides the loader. snackbar comes from the
        // base class.
        if (getItemCount() == 0 && errorLayout != null && !MvManager.getInstance().isOnline(context)) {
            errorLayout.setVisibility(View.VISIBLE);
            snackbar.show();
        }
        // The base class reports only one removed row after a load, so the whole grid is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_coloritem_daily, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * For category "animals" and file name "cat" the thumbnail is mainUrl +
     * "thumb/animals/t/cat.png".
     */
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        CategoryEntry entry = getItem(position, holder.itemView.getContext());
        // Holders are recycled, so the previous picture is cleared before the new one loads.
        holder.image.setImageBitmap(null);
        holder.newBadge.setVisibility(View.GONE);
        holder.loader.setVisibility(View.VISIBLE);
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                holder.loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // The loader stays in place of a picture that failed to load.
                holder.loader.setVisibility(View.VISIBLE);
            }
        };
        // The local file wins over the network, so a picture the player coloured shows in their
        // colours, not as the blank thumbnail.
        File savedFile = DailyImageCache.getInstance().getCachedFile(entry);
        if (savedFile != null) {
            ImageLoader.with(holder.image.getContext()).load(savedFile).into(holder.image, callback);
        } else {
            // The entry's own category is used when it has one; the adapter's category is used
            // only when the entry's is null.
            String folder = entry.getCategory() != null ? entry.getCategory() : category;
            String thumbnailUrl = MvManager.mainUrl + "thumb/" + folder + "/t/" + entry.getName() + ".png";
            ImageLoader.with(holder.image.getContext()).load(thumbnailUrl).into(holder.image, callback);
        }
    }
}
