/*
 * Shows the signed-in user's activity feed and switches among four panels: loading, feed list,
 * empty message and sign-in prompt. onCreate loads a banner, gives the RecyclerView its layout
 * manager, runs updateContent once, and then registers refreshListener with MvManager so that
 * every user change runs updateContent again. updateContent releases the adapter when nobody is
 * signed in. Otherwise it builds an adapter over MvManager's activity feed, but only if none
 * exists yet. stateListener, which is set on that adapter, toggles the panels when its count or
 * loading callbacks fire. onDestroy removes the user listener and releases the adapter.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.support.ActivityFeedAdapter;
import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.UiUtils;
import com.app.support.UserProfile;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvWrapContentLinearLayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvNotificationActivity extends AppCompatActivity {
    private ActivityFeedAdapter adapter;
    private LinearLayout adLayout;


    /**
     * The sign-in panel is always hidden here because this listener is only attached to an adapter
     * created while a user is signed in. A count above zero shows the list, and a count of zero or
     * below shows the empty panel.
     */
    final ActivityFeedAdapter.StateListener stateListener = new ActivityFeedAdapter.StateListener() {
        @Override
        public void onItemCountChanged(int count) {
            LinearLayout noActivity = findViewById(R.id.llBook_no_activity_viewnm);
            LinearLayout signIn = findViewById(R.id.llBook_sign_in_viewnm);
            LinearLayout activity = findViewById(R.id.llBook_activity_list_viewnm);
            LinearLayout loading = findViewById(R.id.book_loading_viewnm);

            loading.setVisibility(View.GONE);

            if (count > 0) {
                activity.setVisibility(View.VISIBLE);
                noActivity.setVisibility(View.GONE);
                signIn.setVisibility(View.GONE);

            } else {
                activity.setVisibility(View.GONE);
                noActivity.setVisibility(View.VISIBLE);
                signIn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            // Only the loading panel changes. The list, empty and sign-in panels keep whatever the
            // last count callback set.
            if (loading) {
                LinearLayout loadingView = findViewById(R.id.book_loading_viewnm);
                loadingView.setVisibility(View.VISIBLE);
            }else {
                LinearLayout loadingView = findViewById(R.id.book_loading_viewnm);
                loadingView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A user change goes through updateContent. Signing in builds the feed adapter, and signing
     * out releases it and shows the sign-in panel.
     */
    final MvManager.UserListener refreshListener = new MvManager.UserListener() {
        @Override
        public void onUserChanged(UserProfile user) {
            MvNotificationActivity.refreshContent(MvNotificationActivity.this);
        }
    };

    private static void refreshContent(MvNotificationActivity activity) {
        activity.updateContent();
    }

    /**
     * The adapter is detached from the list and its state listener cleared before release, so it
     * can no longer toggle the panels. Setting the field to null lets updateContent build a fresh
     * adapter on the next sign-in. Repeat calls do nothing once the field is null.
     */
    private void releaseAdapter() {
        if (adapter != null) {
            RecyclerView recyclerView = findViewById(R.id.mvrvBook_activitynm);
            recyclerView.setAdapter(null);
            adapter.setStateListener(null);
            adapter.release();
            adapter = null;
        }
    }

    private void unregisterListeners() {
        MvManager.getInstance().removeUserListener(refreshListener);
        releaseAdapter();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_frag_book_notifications);

        adLayout = findViewById(R.id.mvllAdviewnm);

        // The ad container stays hidden if the banner fails and is shown only once it loads.
        AdManager.loadBanner1(this, adLayout, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                adLayout.setVisibility(View.GONE);

            }

            @Override
            public void onLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        final RecyclerView recyclerView = findViewById(R.id.mvrvBook_activitynm);

        MvWrapContentLinearLayoutManager layoutManager = new MvWrapContentLinearLayoutManager(getApplicationContext());

        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(layoutManager);

       // Runs before the listener is registered, so the panels reflect the current user even if no
       // user change is ever reported.
       updateContent();

        MvManager.getInstance().addUserListener(refreshListener);

        // When no user is signed in, adapter is still null at this point.
        UiUtils.setAdaptiveAdapter(getApplicationContext(), findViewById(R.id.mvrvBook_activitynm), adapter);
        findViewById(R.id.mvivBacknm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    private void updateContent() {
        RecyclerView recyclerView = findViewById(R.id.mvrvBook_activitynm);

        LinearLayout noActivity = findViewById(R.id.llBook_no_activity_viewnm);
        LinearLayout signIn = findViewById(R.id.llBook_sign_in_viewnm);
        LinearLayout activity = findViewById(R.id.llBook_activity_list_viewnm);
        LinearLayout loading = findViewById(R.id.book_loading_viewnm);

        // With no user, only the sign-in panel is shown. Its button asks MvManager for a login,
        // and if a user change then follows, refreshListener runs this method again.
        if (MvManager.getInstance().getCurrentUser() == null) {
            activity.setVisibility(View.GONE);
            noActivity.setVisibility(View.GONE);
            signIn.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);

            releaseAdapter();

            findViewById(R.id.mvbtn_book_activity_sign_incl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MvManager.getInstance().requireLogin(getApplicationContext());
                }
            });
        } else {
            // The adapter is built once per signed-in session. All panels stay hidden until
            // stateListener reports loading or an item count. swapAdapter with true recycles the
            // views the list already holds.
            if (adapter == null) {
                activity.setVisibility(View.GONE);
                noActivity.setVisibility(View.GONE);
                signIn.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);

                adapter = new ActivityFeedAdapter(MvManager.getInstance().getActivityFeed());
                adapter.setRefreshLayout(findViewById(R.id.mvrlReloadnm));
                adapter.setStateListener(stateListener);
                recyclerView.swapAdapter(adapter, true);
            }
        }
    }
}
