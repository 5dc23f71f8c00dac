/*
 * Binds a RecyclerRestAdapter feed of posts to image tiles and turns taps into (post, key)
 * callbacks. The optional loading view is made visible in the constructor and hidden by
 * refreshItems. Each holder installs its click listener once, when it is created, and looks up the
 * item by its current adapter position at tap time, so a recycled holder reports the post it shows
 * now.
 */
package com.app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of a silo feed's posts (recent or popular): each tile shows the post's picture, and a tap
 * hands the post and its feed key to the listener.
 */
public class BookAdapter extends RecyclerRestAdapter<BookAdapter.BookViewHolder, PostItem> {

    public interface OnItemClickListener {
        /**
         * key is the post's key in the feed, the value the posts screen takes as gotoPost.
         */
        public void onItemClick(PostItem book, String key);
    }

    /**
     * Read at tap time, so a listener set after the tiles exist still receives taps.
     */
    public OnItemClickListener listener;
    /**
     * Shown from construction until the first refreshItems, which hides it.
     */
    public View loadingView;

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView bookImage;

        public BookViewHolder(View itemView) {
            super(itemView);
            bookImage = itemView.findViewById(R.id.mvivBook_silo_image);
            // Field initializers run after super() and before the rest of the constructor body, so
            // clickListener is already set when this line runs.
            itemView.setOnClickListener(clickListener);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at tap time rather than bind time; RecyclerView gives -1 (NO_POSITION)
                // while the holder is being removed or before it is laid out.
                int position = getAdapterPosition();
                // A negative value is ignored, as is a tap with no listener set.
                if (position < 0 || listener == null)
                    return;
                listener.onItemClick(getItem(position, v.getContext()), getKey(position));
            }
        };
    }

    public BookAdapter(MvManager.Feed<PostItem> feed, View loadingView) {
        super(feed);
        this.loadingView = loadingView;
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void refreshItems() {
        // Any refresh hides the loading view, even when the feed has no items.
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_book_silo_grid, parent, false);
        return new BookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        PostItem item = getItem(position, holder.itemView.getContext());
        // Clearing first stops a recycled tile from showing the previous picture while the new
        // one loads.
        holder.bookImage.setImageDrawable(null);
        // Builds mainUrl + "c_img/publish/" + author id + "/" + image name; for example, author a1
        // and image p.png give mainUrl + "c_img/publish/a1/p.png".
        ImageLoader.with(holder.bookImage).load(MvManager.mainUrl + "c_img/publish/" + item.getAuthorId() + "/" + item.getImageName());
    }
}
