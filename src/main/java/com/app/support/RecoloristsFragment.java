/*
 * Builds a one-column user list over a feed that MvManager picks from the fragment's "type" and
 * "index" arguments. Taps go to the user's posts screen, and the adapter is detached from its feed
 * when the view goes. The adapter owns the loading view and the pull-to-refresh layout it is
 * given. The fragment holds only the adapter reference, from onCreateView until onDestroyView.
 */
package com.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvWrapContentLinearLayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The "recolorists" page of a silo: the top users of MvManager.getFeed(type, index) as a list,
 * with "type" and "index" in its arguments. A tap opens the user's posts screen.
 */
public class RecoloristsFragment extends Fragment {

    public UserListAdapter adapter;
    /**
     * Kept as a field so that each adapter built in onCreateView gets the same listener.
     */
    public UserListAdapter.UserClickListener userClickListener = new UserListAdapter.UserClickListener() {
        @Override
        public void onUserSelected(UserProfile user, String key) {
            MvprofilePostsListActivityMv.startWithUser(getContext(), user, key, null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same page layout as the post grids, with a one-column list instead of the grid.
        View inflate = layoutInflater.inflate(R.layout.mv_frag_book_silo_grid, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.book_sillo_grid_rv);
        recyclerView.setLayoutManager(new MvWrapContentLinearLayoutManager(getContext()));
        // getArguments() must be set, or this line throws; a missing "type" or "index" key reads
        // as 0 through Bundle.getInt.
        adapter = new UserListAdapter(MvManager.getInstance().getFeed(getArguments().getInt("type"), getArguments().getInt("index")), inflate.findViewById(R.id.book_loading_viewnm));
        adapter.setUserClickListener(userClickListener);
        adapter.setRefreshLayout((SwipeRefreshLayout) inflate.findViewById(R.id.mvrlReloadnm));
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The data source is detached so later loads no longer touch this page.
        if (adapter != null)
            adapter.detachDataSource();
        // With the field nulled, the next onCreateView always starts from a fresh adapter.
        adapter = null;
    }
}
