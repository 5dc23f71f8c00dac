/*
 * Builds the story screen: a search bar that toggles between a closed row and an open edit with a
 * user search view, two tabs that swap a Discover or Following child fragment into one container,
 * a horizontal discover list, and a tab-linked pager. setSearchActive is the one switch for search
 * state, and refreshSearch reruns the search on each text change while results are shown.
 * onCreateView wires everything and always ends with search closed; onDestroyView resets mainTabs
 * so the next view gets its listeners.
 */
package com.app.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.StoryAllActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookSearchUsersView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class StoryFragment extends Fragment {

    public LinearLayout searchClosedLayout, searchOpenLayout;
    public MvBookSearchUsersView searchUsersView;
    public CoordinatorLayout mainPage;
    public EditText searchEdit;
    public RecyclerView discoverList;
    public TextView discoverTab, followingTab;
    public View discoverView, followingView;
    public TabLayout mainTabs;
    public TextView seeAllButton;
    /**
     * Holds the latest transaction; a FragmentTransaction commits only once, so each replace below
     * begins a new one first.
     */
    public FragmentTransaction transaction;
    /**
     * Cursor and focusability switch with the state, so a closed search edit cannot hold focus or
     * show a cursor; the edit is made focusable before requestFocus, since a request on an
     * unfocusable view fails.
     */
    public final void setSearchActive(boolean active) {
        searchEdit.setCursorVisible(active);
        searchEdit.setFocusable(active);
        searchEdit.setFocusableInTouchMode(active);
        if (active) {
            // Focus is cleared from the main page first so the edit can take it, which makes the
            // focus listener show the keyboard.
            searchClosedLayout.setVisibility(View.GONE);
            searchOpenLayout.setVisibility(View.VISIBLE);
            searchUsersView.setVisibility(View.VISIBLE);
            mainPage.clearFocus();
            searchEdit.requestFocus();
            return;
        }
        // Taking focus from the edit lets the focus listener hide the keyboard, while the main
        // page holds focus instead.
        searchEdit.clearFocus();
        mainPage.requestFocus();
        searchClosedLayout.setVisibility(View.VISIBLE);
        searchOpenLayout.setVisibility(View.GONE);
        searchUsersView.setVisibility(View.GONE);
    }

    /**
     * Searches with the edit's whole current text, and only while the results view is visible; the
     * null check makes it a no-op before onCreateView sets searchUsersView.
     */
    public final void refreshSearch() {
        if (searchUsersView != null && searchUsersView.getVisibility() == View.VISIBLE) {
            searchUsersView.search(searchEdit.getText().toString());
        }
    }

    @Override

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.mv_frag_story, viewGroup, false);
        searchClosedLayout = root.findViewById(R.id.mvbook_search_closednm);
        searchOpenLayout = root.findViewById(R.id.mvbook_search_opennm);
        searchUsersView = root.findViewById(R.id.book_search_viewnm);
        mainPage = root.findViewById(R.id.mvbook_main_pagenm);
        searchEdit = root.findViewById(R.id.mvbook_search_editnm);
        discoverList = root.findViewById(R.id.mvrv_discovernm);
        seeAllButton= root.findViewById(R.id.seeallstory);
        seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full story list in a new activity, with no extras.
                Intent i = new Intent(getActivity(), StoryAllActivity.class);
                startActivity(i);
            }
        });

        // Discover is shown by default; commit only schedules the replace, so the child fragment
        // arrives after this method returns.
        transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fram, new DiscoverFragment());
        transaction.commit();

        discoverTab= root.findViewById(R.id.discover);
        followingTab= root.findViewById(R.id.following);
        discoverView= root.findViewById(R.id.discover_view);
        followingView= root.findViewById(R.id.following_view);
        // Marks Discover as selected to match that default fragment.
        discoverView.setVisibility(View.VISIBLE);
        discoverTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discoverView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab row
                // does not shift.
                followingView.setVisibility(View.INVISIBLE);
                // A new fragment replaces whatever the container holds, so the previous tab's
                // fragment and its state are dropped on each switch.
                transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.fram, new DiscoverFragment());
                transaction.commit();
            }
        });

        followingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followingView.setVisibility(View.VISIBLE);
                discoverView.setVisibility(View.INVISIBLE);
                transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.fram, new FollowingFragment());
                transaction.commit();
            }
        });

        // The list's own size is declared independent of adapter changes, so RecyclerView can skip
        // relaying itself out.
        discoverList.setHasFixedSize(true);
        // false keeps the normal item order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        discoverList.setLayoutManager(linearLayoutManager);
        discoverList.addItemDecoration(new SpacingDecoration());
        // This setup runs only while mainTabs is still null, which onDestroyView restores, so
        // listeners are attached once per view.
        if (mainTabs == null) {
            mainTabs = root.findViewById(R.id.mvbook_main_tabs);
            // The tabs share the width equally.
            mainTabs.setTabMode(TabLayout.MODE_FIXED);
            mainTabs.setTabGravity(TabLayout.GRAVITY_FILL);
            TabStyler.apply(mainTabs);
            ViewPager viewPager = root.findViewById(R.id.kvvp_gallery_main);
            // Up to three pages on each side stay alive; with the single page this adapter
            // provides, the limit has no effect.
            viewPager.setOffscreenPageLimit(3);
            // Pages are managed by the activity's fragment manager, not this fragment's child
            // manager.
            viewPager.setAdapter(new StoryPagerAdapter(getActivity().getSupportFragmentManager()));
            // Tabs are created from the adapter's page titles, which gives one tab here.
            mainTabs.setupWithViewPager(viewPager);
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSearchActive(true);
                }
            });
            // This is the same view as searchClosedLayout, so tapping the closed row or the edit
            // both open search.
            root.findViewById(R.id.mvbook_search_closednm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSearchActive(true);
                }
            });
            root.findViewById(R.id.mvbook_search_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSearchActive(false);
                }
            });
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The keyboard shows when the edit gains focus and hides, by the edit's window
                    // token, when it loses focus.
                    if (view == searchEdit) {
                        if (hasFocus) {
                            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                        } else {
                            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                        }
                    }
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                // Each text change reruns the search; the other two callbacks do nothing.
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    refreshSearch();
                }
            });
        }
        // Every new view starts with search closed and the edit unfocusable until tapped.
        setSearchActive(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing it lets the next onCreateView wire the tabs, pager and search listeners onto
        // the new views.
        mainTabs = null;
    }

    /**
     * The page count equals the number of titles, and the constructor adds exactly one, so the
     * pager shows a single page.
     */
    public class StoryPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<String> titles;

        public StoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.titles = new ArrayList<>();
            // requireContext throws if the fragment is detached; the adapter is built inside
            // onCreateView, while the fragment is attached.
            this.titles.add(StoryFragment.this.requireContext().getString(R.string.hilights_today));
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            // With one title, getCount is 1, so position 0 is the only one requested.
            if (i == 0) {
                return new StoryListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return this.titles.size();
        }

        // Always treat items as changed so pages are recreated
        @Override
        public int getItemPosition(Object obj) {
            return POSITION_NONE;
        }
    }
}
