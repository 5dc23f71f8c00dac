/*
 * Wires five tiles of the free-collections layout to open ExploreFreeActivity, each with a fixed
 * category string. onCreateView inflates the layout first and then binds every tile through
 * bindCollection, which needs rootView to be set.
 */
package com.app.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.ExploreFreeActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The "Free" page of the Exclusive tab (ExploreFragment2): the free collections. Tapping one opens
 * it in ExploreFreeActivity, as the same tiles on the "All" page (ExploreFragment) do.
 */
public class FreeFragment extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_explore_free, container, false);
        bindCollection(R.id.unicorn, "unicorn");
        bindCollection(R.id.nature, "nature");
        bindCollection(R.id.fairy, "fairy");
        bindCollection(R.id.charatcter, "character");
        bindCollection(R.id.dog, "dog");
        return rootView;
    }

    /**
     * category is final so the anonymous click listener can capture it. An id missing from the
     * layout makes findViewById return null, and setting the listener then throws.
     */
    public void bindCollection(int viewId, final String category) {
        rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded before the activity starts.
                PrefsStore.trackClick(getActivity(), view);
                // cat_name carries the tile's category string; position is 5 for every tile bound
                // here.
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", category)
                                .putExtra("position", 5));
            }
        });
    }
}
