package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of a category's pictures fed by MvManager's images feed (MvExploreAllCategory); scrolling
 * near the end loads the next page. The screen's loading view hides once the feed has answered.
 * A cell shows the saved picture when DailyImageCache has one, else the thumbnail
 * mainUrl + "thumb/{category}/t/{name}.png".
 */
public class CategoryImageAdapter extends RecyclerRestAdapter<CategoryImageAdapter.CategoryViewHolder, CategoryEntry> {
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
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final CategoryEntry entry = getItem(position, null);
        holder.image.setImageBitmap(null);
        holder.newIndicator.setVisibility(View.GONE);
        holder.loader.setVisibility(View.VISIBLE);
        final LottieAnimationView loader = holder.loader;
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                loader.setVisibility(View.VISIBLE);
            }
        };
        File saved = DailyImageCache.getInstance().getCachedFile(entry);
        if (saved != null) {
            ImageLoader.with(context).load(saved).into(holder.image, callback);
        } else {
            ImageLoader.with(context).load(MvManager.mainUrl + "thumb/" + entry.getCategory() + "/t/" + entry.getName() + ".png")
                    .into(holder.image, callback);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEntryClick(entry);
                }
            }
        });
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public ImageView newIndicator;
        public LottieAnimationView loader;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            loader = itemView.findViewById(R.id.Mvlotti_kids);
        }
    }
}
