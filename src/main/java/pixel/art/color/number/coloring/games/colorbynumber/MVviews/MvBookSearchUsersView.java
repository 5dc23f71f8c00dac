/*
 * Lists users found by a text search. The RecyclerView is set up lazily by updateEmptyState, which
 * runs whenever the view becomes visible. search does nothing until that has happened. The first
 * search creates a UserListAdapter wired to the loading and no-results views and to profile
 * opening. Later searches keep that adapter and point it at a new feed. updateEmptyState shows the
 * no-results view while there is no adapter or it holds no items.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.support.UserListAdapter;
import com.app.support.UserProfile;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * LinearLayout for searching users by a query string.
 */
public class MvBookSearchUsersView extends LinearLayout {

    public MvBookSearchUsersView(Context context) {
        super(context);
    }

    public MvBookSearchUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvBookSearchUsersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerView recyclerView;
    public UserListAdapter adapter;

    public final void onHidden() {
    }
    /**
     * On its first run it sets up the list. After that it only toggles the no-results view, which
     * is shown when there is no adapter or the adapter is empty.
     */
    public final void updateEmptyState() {

        if (isInEditMode()) {
            return;
        }

        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.mvbook_search_resultscl);
            MvWrapContentLinearLayoutManager mLayoutManager = new MvWrapContentLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        if (adapter == null || adapter.getItemCount() == 0) {
            findViewById(R.id.mvbook_no_search_resultscl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mvbook_no_search_resultscl).setVisibility(View.GONE);
        }

    }

    /**
     * Start a search by text
     *
     * @param query The search query string
     */
    public void search(String query) {

        // Queries made before the view was first shown are dropped, because the list has not been
        // set up yet.
        if (recyclerView == null) {
            return;
        }

        // Reuse path: it shows the loading view, hides no-results, points the adapter at the new
        // query's feed, clears the old rows and starts loading.
        if (adapter != null) {
            findViewById(R.id.book_loading_viewnm).setVisibility(View.VISIBLE);
            findViewById(R.id.mvbook_no_search_resultscl).setVisibility(View.GONE);
            adapter.setDataSource(MvManager.getInstance().getSearchUsersFeed(query));
            adapter.notifyDataSetChanged();
            adapter.loadData();
        } else {
            // First search: the adapter receives both the loading view and the no-results view.
            // swapAdapter replaces whatever adapter updateEmptyState attached.
            adapter = new UserListAdapter(
                    MvManager.getInstance().getSearchUsersFeed(query),
                    findViewById(R.id.book_loading_viewnm),
                    findViewById(R.id.mvbook_no_search_resultscl));
            adapter.setUserClickListener(new UserListAdapter.UserClickListener() {
                @Override
                public void onUserSelected(UserProfile user, String provider) {
                    MvprofilePostsListActivityMv.startWithUser(MvBookSearchUsersView.this.getContext(), user, provider, null);

                }
            });
            recyclerView.swapAdapter(adapter, true);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible re-checks the empty state, and hiding calls onHidden.
        if (visibility == View.VISIBLE) {
            updateEmptyState();
        } else {
            onHidden();
        }
    }
}
