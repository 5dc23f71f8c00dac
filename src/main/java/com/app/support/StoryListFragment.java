/*
 * Ties one PublishAdapter over MvManager's daily-star feed to this page and keeps its static flags
 * in step with the view's life. onCreateView claims the shared paging cursor, onResume reloads
 * hidden users and reclaims the cursor after a profile screen, and onDestroyView detaches the feed
 * and hands the cursor on. The flags and the hidden-user list are static, so any other list that
 * reads them sees this fragment's last settings.
 */
package com.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The community list of posts. Its paging position and refresh flags are static, shared with
 * MvManager's feeds and the other post lists.
 * <p>
 * It shows the daily-star feed ("Highlights today") through a PublishAdapter. While its view
 * exists it owns the shared paging cursor (shouldRefresh), so MvManager keeps lastPosition for
 * the feed's next page; leaving hands the cursor back to the gallery grids (pendingRefresh).
 */
public class StoryListFragment extends Fragment {
    /**
     * True while this page's view exists: set in onCreateView and onResume, cleared in
     * onDestroyView.
     */
    public static boolean shouldRefresh;
    /**
     * Set in onDestroyView; this class never resets it to false.
     */
    public static boolean pendingRefresh;
    public static int lastPosition;
    /**
     * The local store of the hidden-users list, set when a list is shown. PublishAdapter writes
     * the authors the user removes into it.
     */
    public static PrefsStore prefsStore;
    /**
     * Author ids whose posts PublishAdapter hides. Null until a list has been shown.
     */
    public static ArrayList<String> removableUsers;

    public PublishAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    public PublishAdapter.PublishListener adapterListener = new PublishAdapter.PublishListener() {
        @Override
        public void onScrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        @Override
        public void onCountChanged(int count) {
            // The empty text shows only once the feed has answered with no posts.
            if (emptyView != null) {
                emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mv_frag_story_posts, container, false);
        // Hidden users are loaded before the adapter is built, so the first bind already hides
        // them.
        loadRemovableUsers();
        shouldRefresh = true;
        emptyView = view.findViewById(R.id.mvtvStoryEmpty);
        // The sign-in block of the shared layout is always hidden on this page.
        view.findViewById(R.id.mvllStorySignIn).setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.mvrvStoryPosts);
        adapter = new PublishAdapter(MvManager.getInstance().getDailyStarFeed(), view.findViewById(R.id.book_loading_viewnm), null, getContext());
        adapter.setListener(adapterListener);
        adapter.setRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.mvrlReloadnm));
        UiUtils.setAdaptiveAdapter(getContext(), recyclerView, adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Users hidden on another screen are hidden here too.
        loadRemovableUsers();
        // A profile screen opened from this list took the paging cursor; it is taken back once.
        if (MvprofilePostsListActivityMv.refreshOnResume) {
            MvprofilePostsListActivityMv.refreshOnResume = false;
            shouldRefresh = true;
        }
        if (adapter != null) {
            // Rebinding every row applies the hidden-user list just loaded.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The detach happens before the reference is dropped, because afterwards nothing could
            // reach the adapter to detach it.
            adapter.detachDataSource();
            adapter = null;
        }
        recyclerView = null;
        emptyView = null;
        shouldRefresh = false;
        pendingRefresh = true;
    }

    public final void loadRemovableUsers() {
        // requireContext throws IllegalStateException when the fragment is not attached; both
        // callers run while it is attached. Each call makes a fresh PrefsStore that replaces the
        // static one.
        prefsStore = new PrefsStore(requireContext());
        removableUsers = prefsStore.getList(PrefsStore.removableUsersKey);
    }
}
