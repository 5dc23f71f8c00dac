/*
 * Shows the rows of a feed supplied through RecyclerRestAdapter and reports load state to one
 * optional listener. Rows come from getItem. The refreshItems override redraws the list, then
 * tells the listener that loading is over and how many rows there are. setStateListener and
 * release mark the start and end of the listener's life: it is set after construction and released
 * when the screen no longer needs it.
 */
package com.app.support;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The current user's activity feed (MvManager.getActivityFeed): one row per follow, like or
 * comment, with the other user's picture, a sentence saying what they did and how long ago. The
 * StateListener hears when a load is under way and how many rows there are after each load.
 */
public class ActivityFeedAdapter extends RecyclerRestAdapter<ActivityFeedAdapter.ActivityViewHolder, ActivityItem> {

    public interface StateListener {
        public void onItemCountChanged(int count);

        public void onLoadingChanged(boolean loading);
    }

    /**
     * Null until setStateListener; every report checks it first, so with no listener nothing is
     * reported.
     */
    public StateListener stateListener;

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView messageText;
        public TextView timeText;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.mvivActivity_user_image);
            messageText = itemView.findViewById(R.id.mvtvActivity_message);
            timeText = itemView.findViewById(R.id.mvtvActivity_time);
        }
    }

    public ActivityFeedAdapter(MvManager.Feed<ActivityItem> feed) {
        super(feed);
    }

    /**
     * A listener set while the feed has no rows yet hears at once that a load is under way; the
     * first refresh then reports the count.
     */
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
        // Example: a listener set on an empty feed gets onLoadingChanged(true) here, then
        // onLoadingChanged(false) and onItemCountChanged(n) at the next refresh; set on a feed
        // that already has rows, it hears nothing until that refresh.
        if (listener != null && getItemCount() == 0) {
            listener.onLoadingChanged(true);
        }
    }

    /**
     * Stops listening to the feed; no callback reaches the state listener afterwards.
     */
    public void release() {
        // Cleared before detaching, so even a refresh that happens while detaching finds no
        // listener.
        stateListener = null;
        detachDataSource();
    }

    @Override
    public void refreshItems() {
        notifyDataSetChanged();
        // Loading is reported over before the count, and this happens even when the count is 0, so
        // the listener can move from its loading state to an empty state.
        if (stateListener != null) {
            stateListener.onLoadingChanged(false);
            stateListener.onItemCountChanged(getItemCount());
        }
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_book_activity, parent, false);
        return new ActivityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        ActivityItem item = getItem(position, holder.itemView.getContext());
        // A missing name becomes an empty string, so the formatted message never shows "null".
        String name = item.userName != null ? item.userName : "";
        String message;
        // Calling equals on the literal keeps a null type from throwing; an unknown or null type
        // falls through to the bare name.
        if ("follow".equals(item.type)) {
            message = holder.itemView.getResources().getString(R.string.activity_followed, name);
        } else if ("like".equals(item.type)) {
            message = holder.itemView.getResources().getString(R.string.activity_liked, name);
        } else if ("comment".equals(item.type)) {
            message = holder.itemView.getResources().getString(R.string.activity_commented, name,
                    item.text != null ? item.text : "");
        } else {
            message = name;
        }
        holder.messageText.setText(message);
        holder.timeText.setText(DateUtils.getRelativeTimeSpanString(item.timestamp));
        // The default icon is set first, so a recycled row never keeps the previous user's picture
        // while the new avatar loads or when there is no userId.
        holder.userImage.setImageResource(R.drawable.profile_icn);
        if (item.userId != null) {
            MvManager.getInstance().loadUserAvatar(item.userId, holder.userImage);
        }
    }
}
