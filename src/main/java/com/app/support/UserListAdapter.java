/*
 * Extends RecyclerRestAdapter over a MvManager.Feed of UserProfile and takes items and keys from
 * it through getItem and getKey. It adds row binding, a tap callback, and the loading and empty
 * indicators. The constructor puts both indicators in their waiting state, and the refreshItems
 * override settles them each time it runs.
 */
package com.app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * List of users (followers, following, search results, top recolorists): each row shows the
 * user's picture, name and total likes, and a tap hands the user and its feed key to the
 * listener.
 */
public class UserListAdapter extends RecyclerRestAdapter<UserListAdapter.UserViewHolder, UserProfile> {

    public interface UserClickListener {
        /**
         * key is the user's key in the feed, the user id the profile screens take.
         */
        public void onUserSelected(UserProfile user, String key);
    }

    /**
     * Read at tap time, so it can be set or replaced after rows exist; while it is null, taps do
     * nothing.
     */
    public UserClickListener userClickListener;
    /**
     * Shown from construction until the first refreshItems, which hides it.
     */
    public View loadingView;
    /**
     * Optional. After each refresh it is shown when the list is empty and hidden otherwise.
     */
    public View emptyView;

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView nameText;
        public TextView likesText;

        public UserViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.mvivUser_image);
            nameText = itemView.findViewById(R.id.mvtvUser_name);
            likesText = itemView.findViewById(R.id.mvtvUser_likes);
            // Field initializers run before the constructor body, so clickListener is already set
            // here even though it is declared below. Each holder keeps one listener for its whole
            // life.
            itemView.setOnClickListener(clickListener);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so a recycled holder reports the row it shows
                // now. A negative value means the row is gone or not yet laid out.
                int position = getAdapterPosition();
                if (position < 0 || userClickListener == null)
                    return;
                userClickListener.onUserSelected(getItem(position, v.getContext()), getKey(position));
            }
        };
    }

    public UserListAdapter(MvManager.Feed<UserProfile> feed, View loadingView) {
        this(feed, loadingView, null);
    }

    /**
     * With both views given, the loading view shows and the empty view stays hidden until
     * refreshItems runs. refreshItems then shows the empty view only if the feed holds no users.
     */
    public UserListAdapter(MvManager.Feed<UserProfile> feed, View loadingView, View emptyView) {
        super(feed);
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    public void setUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    @Override
    public void refreshItems() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // getItemCount comes from the superclass's feed, so an empty feed shows emptyView and a
        // filled one hides it.
        if (emptyView != null)
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_item_book_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserProfile user = getItem(position, holder.itemView.getContext());
        holder.nameText.setText(user.getDisplayName());
        // The total likes are passed as the format argument of the user_list_likes string
        // resource, so the wording lives in resources.
        holder.likesText.setText(holder.itemView.getResources().getString(R.string.user_list_likes, user.getPublishedTotalLikes()));
        user.showProfilePicture(holder.userImage);
    }
}
