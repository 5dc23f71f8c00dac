/*
 * Each row binds a level label, a thumbnail fetched through ImageLoader and a lock badge. At tap
 * time the lock is checked again to decide which listener method runs. The listener gets the entry
 * with its current adapter position, which equals the level number minus one while the list is
 * unchanged.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The large pictures of a mission category, one per level, in the same order as the level grid
 * beside them. A picture still locked (AnalyticsHelper.isMissionLocked) shows the lock and is
 * handed to onMissionImageSelected, which applies the category's unlock condition; an unlocked one
 * goes to onImageSelected and opens directly.
 */
public class SideCategoryAdapter extends RecyclerView.Adapter<SideCategoryAdapter.ViewHolder> {
    public Context context;
    public ArrayList<CategoryEntry> items;
    public CategoryItemListener listener;

    public SideCategoryAdapter(Context context, ArrayList<CategoryEntry> items, CategoryItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's, so that
        // context must be able to inflate views.
        View view = LayoutInflater.from(context).inflate(R.layout.mv_item_side_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CategoryEntry entry = items.get(position);
        // Levels are 1-based, as in the grid: position 0 is "Lv 1".
        holder.levelText.setText("Lv " + (position + 1));
        // Clears the recycled view's old picture first, so the previous level's thumbnail does not
        // show while the new one loads.
        holder.image.setImageDrawable(null);
        // For category "week" and name "owl1" the picture is mainUrl + "thumb/week/t/owl1.png".
        ImageLoader.with(holder.image).load(MvManager.mainUrl + "thumb/" + entry.getCategory() + "/t/" + entry.getName() + ".png");
        // The badge reflects the lock state at bind time only; it changes after the next rebind.
        final boolean locked = AnalyticsHelper.isMissionLocked(context, entry.getName());
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. It is negative (NO_POSITION) while the row is
                // being removed or the data has changed without a new layout, and the tap is then
                // dropped.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                // The lock state is read again at tap time, so a picture unlocked since the bind
                // opens directly.
                if (AnalyticsHelper.isMissionLocked(context, entry.getName())) {
                    listener.onMissionImageSelected(entry, pos);
                } else {
                    listener.onImageSelected(entry, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and onBindViewHolder is then never called.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three views once per inflated row; the ids must exist in mv_item_side_category.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView lockIcon;
        public TextView levelText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mvivSideImage);
            lockIcon = itemView.findViewById(R.id.mvivSideLock);
            levelText = itemView.findViewById(R.id.mvtvSideLevel);
        }
    }
}
