/*
 * Shows the followers or the following list of one user as a list of user profiles. loadFollowList
 * sets up the RecyclerView on its first call. On every call it unhooks the previous adapter from
 * its feed, builds a new UserListAdapter over the chosen feed and sets a new title. Tapping a row
 * opens that user's profile posts screen. refresh and release act on whatever adapter is current.
 * After release, the next loadFollowList builds a new adapter.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.support.UserListAdapter;
import com.app.support.UserProfile;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * View showing the Followers or Following lists.
 */
public class MBookFollowersFollowingView extends CoordinatorLayout {

    public MBookFollowersFollowingView(Context context) {
        super(context);
    }

    public MBookFollowersFollowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBookFollowersFollowingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looked up on the first loadFollowList call and kept after that.
     */
    public RecyclerView recyclerView;
    public UserListAdapter adapter;

    /**
     * A type of 0 selects followers, and any other value, such as 1, selects following. Calling it
     * again with another userId or type swaps the list to a new feed. In the layout editor it
     * returns at once.
     */
    public void loadFollowList(String userId, int type) {

        if (isInEditMode()) {
            return;
        }

        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.kvclrv_coloring_book);
            MvWrapContentLinearLayoutManager mLayoutManager = new MvWrapContentLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        TextView title = findViewById(R.id.mvtv_titlecl);
        // Unhooks the old adapter from its feed before the field is overwritten with a new one.
        if (adapter != null)
            adapter.detachDataSource();
        if (type == 0) {
            adapter = new UserListAdapter(
                    MvManager.getInstance().getFollowersFeed(userId),
                    findViewById(R.id.book_loading_viewnm));
            // The title view is optional in the layout, so it is null-checked.
            if (title != null)
                title.setText(R.string.user_followers);
        } else {
            adapter = new UserListAdapter(
                    MvManager.getInstance().getFollowingFeed(userId),
                    findViewById(R.id.book_loading_viewnm));
            if (title != null)
                title.setText(R.string.user_following);
        }
        adapter.setUserClickListener(new UserListAdapter.UserClickListener() {
            @Override
            public void onUserSelected(UserProfile user, String provider) {
                MvprofilePostsListActivityMv.startWithUser(MBookFollowersFollowingView.this.getContext(), user, provider, null);

            }
        });
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mvrlReloadnm);
        adapter.setRefreshLayout(refreshLayout);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Redraws the rows from the adapter's current items without building a new feed, and does
     * nothing when no adapter is set.
     */
    public void refresh()
    {
        RecyclerView.Adapter current = adapter;
        if (current != null)
            current.notifyDataSetChanged();
    }

    /**
     * Takes the adapter off the list before unhooking it from its feed. A second call only sets
     * the already-null field again.
     */
    public void release()
    {
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        if (adapter != null)
            adapter.detachDataSource();
        adapter = null;
    }
}
