/*
 * Base RecyclerView adapter whose rows come from an MvManager.Feed. It keeps the feed's item and
 * key lists and registers loadListener on the feed. Each completed load stops the refresh spinner,
 * asks the subclass to refreshItems, notifies the view and calls onDataLoaded. On construction it
 * either redraws after a short delay, when the feed already holds keys, or starts a load.
 * Scrolling near the end asks the feed for more pages, reversed mirrors all positions, and getItem
 * also updates static display flags.
 */
package com.app.support;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookSiloView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public abstract class RecyclerRestAdapter<ViewHolder extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Shared by every adapter instance: getItem writes showRecent and flagLoaded, while this class
     * only reads showBanner.
     */
    public static boolean showRecent = false;
    public static boolean showBanner = false;
    public static boolean flagLoaded = false;

    /**
     * items and itemKeys are kept index-aligned: removeItem drops the same index from both, and
     * getKey reads keys by item position.
     */
    public ArrayList<T> items;
    public SwipeRefreshLayout refreshLayout;
    public MvManager.Feed<T> dataSource;
    public ArrayList<String> itemKeys;
    public Snackbar snackbar;
    public LinearLayout errorLayout;
    /**
     * When true, toAdapterPosition mirrors indices so the last item is shown first.
     */
    public boolean reversed = false;
    public boolean autoRefresh = false;
    public EndlessScrollListener scrollListener;
    /**
     * Given to the feed in setDataSource and taken back in detachDataSource.
     */
    public MvManager.Feed.Refreshable loadListener = new MvManager.Feed.Refreshable() {
        @Override
        public void refresh() {
            Log.d("Colorinnconstruct","onItemsLoaded-->>>");
            stopRefreshing();
            refreshItems();
            // Uses the size after refreshItems has run, so the notified index is the current last
            // row.
            notifyItemRemoved(items.size() - 1);
            onDataLoaded();
        }
    };

    /**
     * errorLayout is also the view the Snackbar is anchored to, and Snackbar.make needs a real
     * view here.
     */
    public RecyclerRestAdapter(MvManager.Feed<T> dataSource, LinearLayout errorLayout) {
        this.errorLayout = errorLayout;
        Snackbar snackbar = Snackbar.make(errorLayout, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is refused after detachDataSource, which nulls both dataSource and
                // refreshLayout, or when no refresh layout was ever set.
                if (refreshLayout == null || RecyclerRestAdapter.this.dataSource == null || items == null) {
                    Toast.makeText(v.getContext(), "Data not found", Toast.LENGTH_SHORT).show();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    return;
                }

                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                // Reloads only when online; otherwise it stops the spinner, shows the snackbar
                // again and reveals the error layout.
                if (MvManager.getInstance().isOnline(refreshLayout.getContext())) {
                    refreshLayout.setRefreshing(true);
                    loadData();
                } else if(errorLayout!=null){
                    refreshLayout.setRefreshing(false);
                    RecyclerRestAdapter.this.snackbar.show();
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.snackbar = snackbar;
        // Must run before the itemKeys check, because it is what fills itemKeys.
        setDataSource(dataSource);
        // If the feed already holds keys, the rows are rebuilt after 200 ms on the current
        // thread's Looper, with no reload; otherwise a load starts and loadListener handles the
        // result.
        if (itemKeys.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    refreshItems();
                    notifyDataSetChanged();
                }
            }, 200);

        } else {
            loadData();
        }
    }

    /**
     * Same flow with no error layout or snackbar; dataSource must be non-null, since getItems is
     * called on it at once.
     */
    public RecyclerRestAdapter(MvManager.Feed<T> dataSource) {
        setDataSource(dataSource);
        Log.d("Colorinnconstruct","nmbBookRecyclerRestAdapter-->>>"+dataSource.getItems().size());
        if (itemKeys.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    refreshItems();
                    notifyDataSetChanged();
                }
            }, 200);

        } else {
            Log.d("Colorinnconstruct","nmbBookRecyclerRestAdapter--else refresh>>>");
            loadData();
        }
    }

    /**
     * Subclasses rebuild their rows from items here; it runs before each notify so the counts
     * reported to the view match.
     */
    public abstract void refreshItems();

    public void onDataLoaded() {

    }

    public void loadData() {
        if (dataSource != null) {
            dataSource.load();
        }
    }

    /**
     * Takes a display position, maps it through toAdapterPosition and removes the item and its key
     * together; it sends no notify of its own.
     */
    public void removeItem(int position) {
        int adapterPosition = toAdapterPosition(position);
        if (adapterPosition >= 0) {
            items.remove(adapterPosition);
            itemKeys.remove(adapterPosition);
        }
    }

    public String getKey(int position) {
        return itemKeys.get(toAdapterPosition(position));
    }

    /**
     * Afterwards loadData and loadMore do nothing, and Retry shows the "Data not found" toast.
     */
    public void detachDataSource() {
        if (dataSource != null) {
            dataSource.removeCallback(loadListener);
            dataSource = null;
        }
        refreshLayout = null;
    }

    /**
     * Cancels the old feed only when a different one replaces it, then attaches loadListener and
     * takes the new feed's lists. A null argument throws at addCallback.
     */
    public void setDataSource(MvManager.Feed<T> dataSource) {
        if (this.dataSource != null && this.dataSource != dataSource) {
            this.dataSource.cancel();
        }
        this.dataSource = dataSource;
        this.dataSource.addCallback(loadListener);
        items = dataSource.getItems();
        Log.d("Setsouce","--"+items.size());
        itemKeys = dataSource.getKeys();
    }

    /**
     * Pull-to-refresh only hides the spinner and does not reload anything.
     */
    public void setRefreshLayout(final SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    RecyclerRestAdapter.this.refreshLayout.setRefreshing(false);
                }catch (Exception ex){

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the mapped position, not tied to the item, so it shifts whenever items are
        // inserted or removed.
        return toAdapterPosition(position);
    }

    public boolean hasMorePages() {
        return dataSource != null && dataSource.hasNextPage();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept in scrollListener so onDetachedFromRecyclerView removes the same instance;
        // attaching to a second RecyclerView replaces the reference.
        recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                if (dataSource != null) {
                    dataSource.loadMore();
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }


    /**
     * Returns the item at a display position and updates the static flags. Position 0 with a
     * context always clears showRecent. While flagLoaded is false, a PostItem with a context sets
     * showRecent when no BookFragment reload is pending and MvBookSiloView.unsetIndex is -1. With
     * autoRefresh on, the first time showRecent or showBanner is true flagLoaded latches, and
     * these checks stop for every adapter.
     */
    public T getItem(int position, Context ctx) {

        if (position == 0 && ctx != null)
            showRecent = false;

        if (!flagLoaded) {
            if (items.get(toAdapterPosition(position)) instanceof PostItem && ctx != null) {
                if (!showRecent) {
                    Log.d("RecyclerRestAdapter","getItem: isRecent------->"+BookFragment.reloadPending);
                    if (!BookFragment.reloadPending && MvBookSiloView.unsetIndex == -1) {
                        showRecent = true;
                    }
                }
            }


            if (autoRefresh) {
                if (showRecent || showBanner) {
                    flagLoaded = true;
                }
            }
        }
        return items.get(toAdapterPosition(position));
    }


    public int indexOfKey(String key) {
        // A missing key gives -1 from indexOf, as does an empty or null list, and
        // toAdapterPosition passes -1 through unchanged even when reversed.
        return toAdapterPosition(itemKeys != null && itemKeys.size() > 0 ? itemKeys.indexOf(key) : -1);
    }

    public int indexOfItem(T item) {
        return toAdapterPosition(items != null && items.size() > 0 ? items.indexOf(item) : -1);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public ArrayList<String> getItemKeys() {
        return itemKeys;
    }

    /**
     * Mirrors indices when reversed: with 5 items, 0→4 and 4→0, while -1 still means "not found".
     * Applying it twice gives back the original position, so it works in both directions.
     */
    public final int toAdapterPosition(int position) {
        if (!reversed) {
            return position;
        } else if (position == -1) {
            return -1;
        } else {
            int itemCount = items != null ? items.size() : 0;
            return itemCount - position - 1;
        }
    }

    public final void stopRefreshing() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

}
