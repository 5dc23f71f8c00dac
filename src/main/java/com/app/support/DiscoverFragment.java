/*
 * Builds the page each time its view is created. It inflates the shared story-posts layout, hides
 * the sign-in row and wires a PublishAdapter to the feed with the loading view and the
 * pull-to-refresh layout. The adapter drives scrolling and the empty message through
 * adapterListener. onDestroyView detaches the adapter from its feed and drops the view references.
 */
package com.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The Discover page of the story screen: the most recent coloured pictures of the whole community
 * (MvManager feed 0/0, "colors/recent"), as post cards.
 */
public class DiscoverFragment extends Fragment {

    public PublishAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * The null checks make both callbacks do nothing when they arrive while no view exists.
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
            if (emptyView != null) {
                // A count of zero shows the empty message, and any count above zero hides it.
                emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mv_frag_story_posts, container, false);
        emptyView = view.findViewById(R.id.mvtvStoryEmpty);
        // The sign-in row of the shared layout is always hidden on this page.
        view.findViewById(R.id.mvllStorySignIn).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.mvrvStoryPosts);
        MvManager.Feed<PostItem> feed = MvManager.getInstance().getFeed(0, 0);
        adapter = new PublishAdapter(feed, view.findViewById(R.id.book_loading_viewnm), null, getContext());
        adapter.setListener(adapterListener);
        adapter.setRefreshLayout(view.findViewById(R.id.mvrlReloadnm));
        UiUtils.setAdaptiveAdapter(getContext(), recyclerView, adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Detaching first stops the feed from updating an adapter whose views are gone. The
            // next onCreateView makes a new adapter and feed.
            adapter.detachDataSource();
            adapter = null;
        }
        recyclerView = null;
        emptyView = null;
    }
}
