/*
 * Subclasses supply onLoadMore. onScrolled compares the item count with previousTotalItemCount and
 * the loading flag to decide when a page is due, and resetState clears that bookkeeping. The
 * layout manager is read again whenever the RecyclerView's changes, which also recomputes the
 * threshold.
 */
package com.app.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled to within a few rows of its end. A page is
 * asked for once; the next request waits until the item count has grown. A count that shrinks
 * (a reload) starts the page numbering again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Rows left below the last visible one when the next page is asked for; a grid multiplies it
     * by its span count.
     */
    public int visibleThreshold = 5;
    /**
     * The page counter passed to onLoadMore; the first request gets startingPageIndex + 1.
     */
    public int currentPage = 0;
    public int startingPageIndex = 0;
    public int previousTotalItemCount = 0;
    /**
     * True while a page is awaited. It starts true so that the first count seen is taken as the
     * initial load arriving.
     */
    public boolean loading = true;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * A null layoutManager (the adapter was attached before the layout manager was set) is taken
     * from the RecyclerView on the first scroll.
     */
    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Reset to 5 before multiplying so that switching managers never compounds the factor: a
        // 3-span grid gives 15.
        visibleThreshold = 5;
        if (layoutManager instanceof GridLayoutManager) {
            visibleThreshold *= ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            visibleThreshold *= ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    public final int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            // i == 0 takes the first span's value as the starting maximum, so negative positions
            // still compare correctly. For {4, 9, 7} it returns 9, and for an empty array it
            // returns 0.
            if (i == 0 || lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Compared by identity, so a layout manager swapped on the RecyclerView is picked up along
        // with its span count.
        if (layoutManager == null || layoutManager != view.getLayoutManager()) {
            setLayoutManager(view.getLayoutManager());
        }
        if (layoutManager == null) {
            return;
        }

        int lastVisibleItemPosition;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array, with one entry per span.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers are not handled, so no page is ever requested for them.
            return;
        }

        // Fewer items than before means the list was reloaded: start over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // An emptied list also goes back to waiting, so the next non-empty count is taken as
            // the first page arriving and does not trigger a request.
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // More items than before means the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With threshold 5 and 20 items, a last visible position of 15 gives 15 + 5 = 20, which is
        // not above 20, so nothing happens. At position 16 the next page is requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // loading is set after onLoadMore, so later scrolls wait until totalItemCount grows
            // past previousTotalItemCount.
            loading = true;
        }
    }

    /**
     * Forgets the pages counted so far, for a list that is filled again from its start.
     */
    public void resetState() {
        // Unlike the shrink check in onScrolled, this sets previousTotalItemCount to 0, so any
        // items present count as the first page arriving.
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view);
}
