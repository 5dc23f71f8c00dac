/*
 * Shows a grid of posts in a RecyclerView, backed by a BookAdapter over the MvManager feed chosen
 * by the fragment's arguments. onCreateView inflates the layout and builds the adapter, and
 * onDestroyView detaches it again, so each created view gets its own adapter. A click on an item
 * is passed to BookNavigator with the item's key. The static fields are shared by every instance:
 * onCreateView consumes the pending-refresh flags of StoryListFragment and
 * MvprofilePostsListActivityMv and raises shouldRefresh.
 */
package com.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class BookFragment extends Fragment {
    public static boolean reloadPending = false;
    public static int lastCount;
    public static int lastPosition;
    /**
     * Static and starts true; within this class it is only ever set to true, never cleared.
     */
    public static boolean shouldRefresh = true;

    public BookAdapter adapter;
    public BookAdapter.OnItemClickListener adapterListener = new BookAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(PostItem book, String key) {
            // getContext() must return an AppCompatActivity, or the cast throws on click.
            BookNavigator.open((AppCompatActivity) BookFragment.this.getContext(), book, key);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is destroyed, detaching the adapter from its data source and
        // dropping it; setupRecyclerView builds a new one next time.
        releaseAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mv_frag_book_silo_grid, viewGroup, false);
        UiUtils.setGridAdapter(getContext(), view.findViewById(R.id.book_sillo_grid_rv), null);
        setupRecyclerView(view);
        // Either flag is enough; both are cleared together so one pending refresh is consumed
        // once.
        if (StoryListFragment.pendingRefresh || MvprofilePostsListActivityMv.refreshOnResume) {
            StoryListFragment.pendingRefresh = false;
            MvprofilePostsListActivityMv.refreshOnResume = false;
            shouldRefresh = true;
        }
        return view;
    }

    public final void releaseAdapter() {
        if (this.adapter != null) {
            this.adapter.detachDataSource();
        }
        this.adapter = null;
    }

    public final void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.book_sillo_grid_rv);
        // The ints under "type" and "index" in getArguments() select which feed the grid shows.
        this.adapter = new BookAdapter(MvManager.getInstance().getFeed(getArguments().getInt("type"), getArguments().getInt("index")), view.findViewById(R.id.book_loading_viewnm));
        this.adapter.setListener(this.adapterListener);
        this.adapter.setRefreshLayout(view.findViewById(R.id.mvrlReloadnm));
        recyclerView.setAdapter(this.adapter);
    }
}
