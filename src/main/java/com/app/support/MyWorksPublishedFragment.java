/*
 * Shows the signed-in user's published works, switching between a sign-in prompt, a loading view,
 * an empty-state layout and the list. onCreateView inflates the layout and calls bindSignIn, which
 * renders the current user and registers signInListener; each later user change goes through
 * updateView. updateView builds the PublishAdapter on first sign-in and releases it on sign-out,
 * and the adapter's count callbacks then pick list or empty state. onDestroyView removes the
 * listener and drops the adapter, so a recreated view starts from scratch.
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
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRoundButton;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MyWorksPublishedFragment extends Fragment {

    /**
     * Non-null only while a user is signed in and a view has been bound; reset to null by
     * releaseAdapter.
     */
    public PublishAdapter publishedAdapter;

    public PublishAdapter.PublishListener adapterListener = new PublishAdapter.PublishListener() {
        @Override
        public void onCountChanged(int count) {
            // Count changes are ignored when getView() returns null.
            View view = getView();
            if (view != null) {
                RecyclerView mvTryArtRecycler = (RecyclerView) view.findViewById(R.id.book_myworks_published_recycler_view);
                // For example a count of 3 shows the list, while 0 shows the none-published
                // layout; the sign-in prompt stays hidden either way.
                if (count > 0) {
                    mvTryArtRecycler.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.not_signed_incl).setVisibility(View.GONE);
                    view.findViewById(R.id.none_published_layoutcl).setVisibility(View.GONE);
                } else {
                    mvTryArtRecycler.setVisibility(View.GONE);
                    view.findViewById(R.id.not_signed_incl).setVisibility(View.GONE);
                    view.findViewById(R.id.none_published_layoutcl).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onScrollToPosition(int position) {

        }
    };

    public MvManager.UserListener signInListener = new MvManager.UserListener() {
        @Override
        public void onUserChanged(UserProfile currentUser) {
            updateView(currentUser, getView());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mv_frag_book_myworks_published, container, false);
        RecyclerView mvTryArtRecycler = (RecyclerView) view.findViewById(R.id.book_myworks_published_recycler_view);
        // Set up with a null third argument before any user data exists; setupRecycler later puts
        // the real adapter in place with swapAdapter.
        UiUtils.setAdaptiveAdapter(getContext(),mvTryArtRecycler, null);
        bindSignIn(view);
        return view;
    }

    public final void setupRecycler(View view) {
        if (view != null) {
            RecyclerView mvTryArtRecycler = (RecyclerView) view.findViewById(R.id.book_myworks_published_recycler_view);
            publishedAdapter = new PublishAdapter(MvManager.getInstance().getUserPostsFeed(MvManager.getInstance().getUserId()),view.findViewById(R.id.book_loading_viewnm),null,getContext());
            publishedAdapter.setListener(adapterListener);
            publishedAdapter.setRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.mvrlReloadnm));
            // Passing true makes RecyclerView remove and recycle the views of the previous
            // adapter.
            mvTryArtRecycler.swapAdapter(publishedAdapter,true);
        }
    }

    public final void bindSignIn(View view) {
        MvRoundButton btnSignInView = (MvRoundButton) view.findViewById(R.id.mvbtn_book_activity_sign_incl);
        btnSignInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MvManager.getInstance().requireLogin(getContext());
            }
        });
        // Renders the current sign-in state right away rather than waiting for the listener to
        // fire.
        updateView(MvManager.getInstance().getCurrentUser(), view);
        MvManager.getInstance().addUserListener(signInListener);
    }

    /**
     * Three cases: no user hides everything but the sign-in prompt and releases the adapter; a
     * user without an adapter shows loading and builds one; a user with an adapter reloads only
     * when the uploading flag is set.
     */
    public final void updateView(UserProfile user, View view) {
        if (view != null) {
            RecyclerView mvTryArtRecycler = (RecyclerView) view.findViewById(R.id.book_myworks_published_recycler_view);
            if (user == null) {
                view.findViewById(R.id.not_signed_incl).setVisibility(View.VISIBLE);
                view.findViewById(R.id.none_published_layoutcl).setVisibility(View.GONE);
                view.findViewById(R.id.book_loading_viewnm).setVisibility(View.GONE);
                mvTryArtRecycler.setVisibility(View.GONE);
                releaseAdapter();
            } else if (publishedAdapter == null) {
                view.findViewById(R.id.not_signed_incl).setVisibility(View.GONE);
                view.findViewById(R.id.none_published_layoutcl).setVisibility(View.GONE);
                view.findViewById(R.id.book_loading_viewnm).setVisibility(View.VISIBLE);
                mvTryArtRecycler.setVisibility(View.GONE);
                setupRecycler(view);
            } else if (MvManager.getInstance().isUploading()) {
                // The flag is cleared before reloading, so one finished upload triggers one
                // reload.
                MvManager.getInstance().setUploading(false);
                publishedAdapter.loadData();
            }
        }
    }

    public final void releaseAdapter() {
        if (publishedAdapter != null) {
            publishedAdapter.detachDataSource();
            publishedAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the sign-in listener and releases the adapter after super.onDestroyView().
        unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list each time the fragment resumes, as long as an adapter exists.
        if (publishedAdapter != null) publishedAdapter.loadData();
    }

    /**
     * Detaches from MvManager and drops the adapter's data source; after this, user changes no
     * longer reach updateView.
     */
    public final void unregisterListener() {
        MvManager.getInstance().removeUserListener(signInListener);
        releaseAdapter();
    }

}
