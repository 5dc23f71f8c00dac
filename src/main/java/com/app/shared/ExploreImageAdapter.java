package com.app.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.ImageLoadCallback;
import com.app.support.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of a free collection's pictures (ExploreFreeActivity). A cell shows the saved picture when
 * DailyImageCache has one, else the thumbnail mainUrl + "thumb/{category}/t/{name}.png"; the
 * loading animation shows until the image is in. A tap goes to the click listener with the
 * position.
 */
public class ExploreImageAdapter extends RecyclerView.Adapter<ExploreImageAdapter.ExploreViewHolder> {
    public Context context;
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExploreViewHolder holder, final int position) {
        final CategoryEntry item = items.get(position);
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
        File saved = DailyImageCache.getInstance().getCachedFile(item);
        if (saved != null) {
            ImageLoader.with(context).load(saved).into(holder.image, callback);
        } else {
            ImageLoader.with(context).load(MvManager.mainUrl + "thumb/" + item.getCategory() + "/t/" + item.getName() + ".png")
                    .into(holder.image, callback);
        }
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

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public ImageView newIndicator;
        public LottieAnimationView loader;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            loader = itemView.findViewById(R.id.Mvlotti_kids);
        }
    }
}
