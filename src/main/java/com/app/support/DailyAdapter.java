/*
 * Renders a mixed list of rows in a RecyclerView, where each String element becomes a header row
 * showing that text and each CategoryEntry element becomes a picture row. getItemViewType maps
 * each element's runtime type to view type 0 or 1, and onCreateViewHolder and onBindViewHolder
 * both switch on that number. Picture entries that are also PictureItem load straight from their
 * URL, with Glide used for GIFs; other entries go through bindDailyItem, which prefers a cached
 * file over a built thumbnail URL and shows a day-of-month badge. setItems must supply the list
 * before rows appear, and taps on picture rows pass the row's entry to the listener given to
 * setListener.
 */
package com.app.support;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called with no null check when a picture row is tapped, so setListener must run before any
     * tap.
     */
    public DailyCallbacks.OnItemClickListener listener;
    /**
     * Holds the caller's list as given rather than a copy; setItems replaces it and redraws every
     * row.
     */
    public List<Object> items;

    /**
     * The context is not stored; inflation uses the parent's context and image loads use the image
     * view's context.
     */
    public DailyAdapter(Context context) {
    }
    public void setListener(DailyCallbacks.OnItemClickListener listener) {
        this.listener = listener;
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LottieAnimationView loader;
        public RelativeLayout mainLayout;
        public TextView newBadge;
        public RoundedImageView image;
        public CategoryEntry item;
        public PictureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mvivImage);
            newBadge = itemView.findViewById(R.id.mvivNew);
            loader = itemView.findViewById(R.id.mvivNew_lader);
            mainLayout = itemView.findViewById(R.id.rlMain);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks the entry up by the holder's current position at tap time, so the listener
            // gets the element bound there now, and keeps it in item.
            item = (CategoryEntry) items.get(getAdapterPosition());
            listener.onItemClick(item);
        }
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public HeaderViewHolder(View headerView) {
            super(headerView);
            title = headerView.findViewById(R.id.kvtvDailyheadercl);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Type 1 is checked first, so a CategoryEntry always gets the picture layout; for example
        // ["March", entry] gives types 0 then 1.
        if (items.get(position) instanceof CategoryEntry){
            return 1;
        }else if (items.get(position) instanceof String){
            return 0;
        }else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_dailyheader, parent, false);
            holder = new HeaderViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_coloritem_daily, parent, false);
            holder = new PictureViewHolder(itemView);
        }
        return holder;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Switches on the type the holder was created with, which matches getItemViewType for this
        // position.
        switch (holder.getItemViewType()) {
            case 0: {
                Log.d("checkmonth","arraylistsize:----"+items.get(position));
                ((HeaderViewHolder) holder).title.setText((String) items.get(position));
                break;
            }
            case 1: {
                final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
                CategoryEntry picture;
                // Within a picture row, a PictureItem is loaded from its own URL; any other
                // CategoryEntry uses the thumbnail and badge logic in bindDailyItem.
                if (items.get(position) instanceof PictureItem){
                    PictureItem pictureItem = (PictureItem) items.get(position);
                    // With no image the method returns before any view is changed, so a recycled
                    // holder keeps whatever it last showed.
                    if (pictureItem.getImage() == null) {
                        return;
                    }
                    // A URL containing ".gif" in any letter case loads as an animated GIF. Badge
                    // and loader are hidden on both paths.
                    if (pictureItem.getUrl().toLowerCase().contains(".gif")) {
                        pictureHolder.newBadge.setVisibility(View.GONE);
                        pictureHolder.loader.setVisibility(View.GONE);
                        RequestBuilder<GifDrawable> gifRequest = Glide.with(pictureHolder.image).asGif();
                        gifRequest.load(pictureItem.getUrl());
                        gifRequest.into(pictureHolder.image);
                    } else {
                        pictureHolder.newBadge.setVisibility(View.GONE);
                        pictureHolder.loader.setVisibility(View.GONE);
                        // Non-GIF URLs go through ImageLoader with no callback, so the loader
                        // stays hidden whatever the result.
                        ImageLoader.with(pictureHolder.image.getContext()).load(pictureItem.getUrl()).into(pictureHolder.image);
                        Log.d("jdsjdjskds",pictureItem.getUrl());
                    }

                }else {
                    picture = (CategoryEntry) items.get(position);
                    bindDailyItem( picture, pictureHolder);
                }
                break;
            }
        }
    }
    public void bindDailyItem(final CategoryEntry entry, final PictureViewHolder holder) {
        Date date = null;
        if (entry != null) {
            // Clears the previous bitmap first so a recycled holder does not briefly show another
            // row's picture while the new one loads.
            holder.image.setImageBitmap(null);
            ImageRequest imageLoader = ImageLoader.with(holder.image.getContext());
            // Built from the entry's category and name, for example category "animals" and name
            // "cat" give mainUrl + "thumb/animals/t/cat.png".
            String thumbnailUrl = MvManager.mainUrl + "thumb/" + entry.getCategory() + "/t/" + entry.getName() + ".png";
            // A non-null cached file is loaded instead of the network thumbnail; the thumbnail URL
            // is used only when this returns null.
            File cachedFile = DailyImageCache.getInstance().getCachedFile(entry);
            // The loader is shown before either load; onSuccess hides it and onError leaves it
            // visible.
            holder.loader.setVisibility(View.VISIBLE);
            if (cachedFile != null) {
                ImageLoader.with(holder.image.getContext()).load(cachedFile).into(holder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loader.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                imageLoader.load(thumbnailUrl).into(holder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loader.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Dates are expected as yyyy-MM-dd. The badge shows the day of month without a leading
            // zero, so day 07 shows as "7". A date in another form hides the badge.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = format.parse(entry.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                final String dayOfMonth = (String) DateFormat.format("d", date);
                holder.newBadge.setVisibility(View.VISIBLE);
                holder.newBadge.setText(dayOfMonth);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
        } else {
            // A null entry only clears the image; the badge and loader keep whatever state the
            // holder had.
            holder.image.setImageBitmap(null);
        }
    }


    @Override
    public int getItemCount() {
        // Before setItems has been called the list is null, so the RecyclerView shows zero rows.
        if (items != null) {
            Log.d("checkmonth","gteitemcount():-"+items.size());
            return items.size();
        }
        return 0;
    }
}
