/*
 * Shows the followed users' post feed in a list and swaps between a sign-in panel and that list as
 * the sign-in state changes. updateView alone decides which is shown: it runs when the view is
 * created and again from userListener on every user change, and it creates a PublishAdapter only
 * when a feed exists and none is held. The adapter reports scroll requests and item counts back
 * through adapterListener, which drives the empty message. onDestroyView undoes what onCreateView
 * set up, removing the listener and detaching the adapter.
 */
package com.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The Following page of the story screen: the posts of the users the signed-in user follows
 * (MvManager.getFollowingPostsFeed). Signed out, it shows a sign-in panel instead, and it builds
 * the list as soon as a user signs in.
 */
public class FollowingFragment extends Fragment {

    public PublishAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * The null checks turn a callback that arrives after onDestroyView has cleared the view fields
     * into a no-op.
     */
    public PublishAdapter.PublishListener adapterListener = new PublishAdapter.PublishListener() {
        @Override
        public void onScrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        @Override
        public void onCountChanged(int count) {
            if (rootView != null) {
                // A count of 0 shows the empty message; any positive count hides it.
                rootView.findViewById(R.id.mvtvStoryEmpty).setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    public MvManager.UserListener userListener = new MvManager.UserListener() {
        @Override
        public void onUserChanged(UserProfile user) {
            updateView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mv_frag_story_posts, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mvrvStoryPosts);
        // Called with null as its third argument; the adapter is attached later by updateView.
        UiUtils.setAdaptiveAdapter(getContext(), recyclerView, null);
        rootView.findViewById(R.id.mvbtnStorySignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MvManager.getInstance().requireLogin(v.getContext());
            }
        });
        // Runs before the listener is registered, so the first state is drawn even if no user
        // change ever fires.
        updateView();
        MvManager.getInstance().addUserListener(userListener);
        return rootView;
    }

    /**
     * Signed out: only the sign-in panel. Signed in: the list, built once per user session.
     */
    public final void updateView() {
        // Guards calls made while no view exists, such as before onCreateView or after
        // onDestroyView.
        if (rootView == null) {
            return;
        }
        MvManager.Feed<PostItem> feed = MvManager.getInstance().getFollowingPostsFeed();
        // A null feed is treated as signed out: any adapter from the previous session is detached
        // before the panel shows.
        if (feed == null) {
            releaseAdapter();
            rootView.findViewById(R.id.mvllStorySignIn).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.book_loading_viewnm).setVisibility(View.GONE);
            rootView.findViewById(R.id.mvtvStoryEmpty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else if (adapter == null) {
            rootView.findViewById(R.id.mvllStorySignIn).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new PublishAdapter(feed, rootView.findViewById(R.id.book_loading_viewnm), null, getContext());
            adapter.setListener(adapterListener);
            adapter.setRefreshLayout((SwipeRefreshLayout) rootView.findViewById(R.id.mvrlReloadnm));
            // Passing true makes RecyclerView remove and recycle the views of any previous
            // adapter.
            recyclerView.swapAdapter(adapter, true);
        }
    }

    public final void releaseAdapter() {
        if (adapter != null) {
            // Detaching before dropping the reference stops the feed from calling into an adapter
            // that is no longer shown.
            adapter.detachDataSource();
            adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed first, so no user change can reach updateView while the view fields are being
        // cleared.
        MvManager.getInstance().removeUserListener(userListener);
        releaseAdapter();
        recyclerView = null;
        rootView = null;
    }
}
