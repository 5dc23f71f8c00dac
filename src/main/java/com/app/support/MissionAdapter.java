/*
 * Shows a list of CategoryEntry items as cards in a RecyclerView. Each bind shows a loading
 * animation and loads a thumbnail, from a cached file when DailyImageCache has one and otherwise
 * from a URL built from MvManager.mainUrl, then hides the animation once the image arrives.
 * AnalyticsHelper.isLocked decides whether the lock overlay shows and whether a card tap reports
 * onItemUnlocked or onItemSelected to the listener given through setListener.
 */
package com.app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.MissionViewHolder> {
    public Context context;
    public ArrayList<CategoryEntry> missions;
    public MissionListener listener;
    public String source;

    public MissionAdapter(Activity activity, ArrayList<CategoryEntry> missionList, String source) {
        this.context = activity;
        this.missions = missionList;
        this.source = source;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("")
    public void onBindViewHolder(MissionViewHolder holder, int position) {
        CategoryEntry mission = missions.get(position);
        // Throws NullPointerException when the adapter was built with a null source, although
        // source is not read anywhere else in this class.
        Objects.requireNonNull(source);
        bindItem(mission, holder, position);

        // The lambda keeps the bind-time position, so a tap looks up whatever entry sits at that
        // index when the tap happens.
        holder.itemView.setOnClickListener(v -> this.listener.onItemSelected(missions.get(position), position));
    }

    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.mt_mission_adapter_item, parent, false);
        return new MissionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    public void setListener(MissionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks each child view up once per inflated row, so rebinding reuses the references.
     */
    public static class MissionViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView loadingView;
        public CardView cardView;
        public RelativeLayout lockContainer;
        public RelativeLayout unlockContainer;
        public LinearLayout bottomLayout;
        public ImageView bannerImage;
        public ImageView lockIcon;
        public TextView keyItem;

        public MissionViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cvContainer);
            lockContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainerLock);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
            keyItem = (TextView) itemView.findViewById(R.id.key_item);
            lockIcon = (ImageView) itemView.findViewById(R.id.ivLock);
            unlockContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainerUnlock);
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_Ex_banner1);
            loadingView = (LottieAnimationView) itemView.findViewById(R.id.la_loading_view);
        }
    }

    /**
     * For a null item only the banner is cleared; visibility and click handlers set by an earlier
     * binding of this recycled holder stay as they were.
     */
    public void bindItem(CategoryEntry item, MissionViewHolder holder, final int position) {
        if (item != null) {
            // Clearing first keeps a recycled row from showing the previous item's picture while
            // the new one loads.
            holder.bannerImage.setImageBitmap(null);
            ImageRequest imageLoader = ImageLoader.with(context);
            // For category "animals" and name "cat" this yields mainUrl followed by
            // "thumb/animals/t/cat.png"; it is built even when the cached file is used instead.
            final StringBuilder imageurl = new StringBuilder().append(MvManager.mainUrl).append("thumb/").append(item.getCategory()).append("/t/").append(item.getName()).append(".png");
            File fileUrl = DailyImageCache.getInstance().getCachedFile(item);
            // The animation is shown before every load; success hides it, and an error leaves it
            // showing.
            holder.loadingView.setVisibility(View.VISIBLE);
            // A cached file takes precedence over the network URL.
            if (fileUrl != null) {
                ImageLoader.with(context).load(fileUrl).into(holder.bannerImage, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                imageLoader.load(imageurl.toString()).into(holder.bannerImage, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Locked items show both containers and send card taps to onItemUnlocked; the return
            // skips the unlocked setup below.
            if (AnalyticsHelper.isLocked(context, item.getName())) {
                holder.lockContainer.setVisibility(View.VISIBLE);
                holder.unlockContainer.setVisibility(View.VISIBLE);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the tap is ignored.
                        if (listener != null) {
                            listener.onItemUnlocked(item, position);
                        }
                    }
                });
                return;
            }
            // Unlocked items hide only the lock overlay and send card taps to onItemSelected.
            holder.lockContainer.setVisibility(View.GONE);
            holder.unlockContainer.setVisibility(View.VISIBLE);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(item, position);
                    }
                }
            });
            return;
        }
        holder.bannerImage.setImageBitmap(null);
    }

    /**
     * Receives card taps, split by the item's lock state at bind time into selection and unlock
     * requests.
     */
    public interface MissionListener {
        void onItemSelected(CategoryEntry item, int position);

        void onItemUnlocked(CategoryEntry item, int position);
    }
}
