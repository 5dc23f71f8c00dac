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
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid of one category's pictures (MvSeeAllActivity). A cell shows the saved picture when
 * DailyImageCache has one, else the thumbnail mainUrl + "thumb/{category}/t/{name}.png"; the
 * loading animation shows until the image is in. A tap goes to the click listener.
 */
public class SeeAllAdapter extends RecyclerView.Adapter<SeeAllAdapter.SeeAllViewHolder> {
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
    public SeeAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new SeeAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeeAllViewHolder holder, int position) {
        final CategoryEntry entry = items.get(position);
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
                listener.onItemClick(entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SeeAllViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public ImageView newIndicator;
        public LottieAnimationView loader;

        public SeeAllViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            loader = itemView.findViewById(R.id.Mvlotti_kids);
        }
    }
}
