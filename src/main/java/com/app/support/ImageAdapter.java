/*
 * Grid adapter for CategoryEntry pictures. Each bind delegates to the holder, which hides the
 * new-mark and hands the entry, its image view and its loader to DailyImageCache. The select
 * listener is optional and set after construction; taps made while it is unset are ignored.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of one collection's pictures (ExploreImageActivity's span grid). A cell shows the saved
 * picture when DailyImageCache has one, else the thumbnail mainUrl + "thumb/{category}/t/{name}.png";
 * the loading animation shows until the image is in. A tap goes to the select listener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    public ArrayList<CategoryEntry> images;
    public String categoryName;
    public ImageSelectListener selectListener;

    public interface ImageSelectListener {
        void onItemSelected(CategoryEntry image, int position);
    }

    /**
     * The list is held, not copied, so changes to it show only after the owner notifies the
     * adapter.
     */
    public ImageAdapter(Context context, ArrayList<CategoryEntry> images, String categoryName) {
        this.context = context;
        this.images = images;
        this.categoryName = categoryName;
    }

    /**
     * May be set or replaced at any time, because the click handler reads the field when the tap
     * happens, not at bind.
     */
    public void setSelectListener(ImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final CategoryEntry image = images.get(position);
        holder.bind(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing instead of throwing.
                if (selectListener != null) {
                    // position is the value captured when this cell was bound.
                    selectListener.onItemSelected(image, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the cell's three views once; bind then runs on every rebind of a recycled cell.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public ImageView newIndicator;
        public LottieAnimationView loader;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            loader = itemView.findViewById(R.id.Mvlotti_kids);
        }

        /** Shows the picture (see DailyImageCache.showIn), without the "new" mark. */
        public void bind(CategoryEntry entry) {
            // Hidden on every bind, so a recycled cell that once showed the mark does not keep it.
            newIndicator.setVisibility(View.GONE);
            DailyImageCache.getInstance().showIn(entry, image, loader);
        }
    }
}
