/*
 * Binds a list of CategoryEntry pictures to cards inflated from the mission item layout. Each bind
 * asks DailyImageCache to load the picture into the card's image with its loading animation, and
 * shows or hides the lock overlay from AnalyticsHelper.isLocked by the picture's name. The list is
 * held as given and read on every bind, so whoever changes it must notify the adapter. The adapter
 * itself decides nothing on a tap; it forwards the bound entry and position to the listener.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * List of an exclusive collection's pictures (MvExclusiveAllCategory), one banner-sized card each.
 * A picture still locked (AnalyticsHelper.isLocked) shows the lock overlay. A tap goes to the
 * listener with the position, which decides about diamonds.
 */
public class ExclusiveAdapter extends RecyclerView.Adapter<ExclusiveAdapter.ExclusiveViewHolder> {
    /**
     * Used for the lock check only; inflation uses the parent's context.
     */
    public Context context;
    public ArrayList<CategoryEntry> images;
    public ExclusiveListener listener;

    public interface ExclusiveListener {
        void onItemClick(CategoryEntry image, int position);
    }

    public ExclusiveAdapter(Context context, ArrayList<CategoryEntry> images, ExclusiveListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ExclusiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mt_mission_adapter_item, parent, false);
        return new ExclusiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExclusiveViewHolder holder, final int position) {
        final CategoryEntry image = images.get(position);
        DailyImageCache.getInstance().showIn(image, holder.bannerImage, holder.loadingView);
        // The lock state is read again on every bind, so a card reflects an unlock as soon as it
        // is rebound, for example after notifyItemChanged.
        holder.lockContainer.setVisibility(AnalyticsHelper.isLocked(context, image.getName()) ? View.VISIBLE : View.GONE);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry and the position captured when this card was bound.
                listener.onItemClick(image, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the card's four views once per inflated card, so rebinding a recycled card does no
     * findViewById.
     */
    public static class ExclusiveViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout lockContainer;
        public ImageView bannerImage;
        public LottieAnimationView loadingView;

        public ExclusiveViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvContainer);
            lockContainer = itemView.findViewById(R.id.rlContainerLock);
            bannerImage = itemView.findViewById(R.id.iv_Ex_banner1);
            loadingView = itemView.findViewById(R.id.la_loading_view);
        }
    }
}
