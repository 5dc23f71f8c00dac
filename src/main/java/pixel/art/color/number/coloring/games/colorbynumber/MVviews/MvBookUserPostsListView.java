/*
 * Shows one user's profile header and that user's published posts in a recycler list, with a
 * follow toggle and buttons that open the followers or following screen. A host calls initView
 * with a Bundle carrying userKey, userName, userProfilePic and, optionally, gotoPost. initView
 * wires the recycler to a PublishListAdapter over the user's posts feed, hooks up the buttons,
 * then fills the header from the Bundle until MvManager.loadUser supplies the live counts and
 * description. uninitView detaches the adapter's data source. The follow button is redrawn by
 * updateFollowButton from MvManager's signed-in user id and follow state, both after the profile
 * loads and after each toggle finishes.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.app.support.UiUtils;
import com.app.support.PublishListAdapter;
import com.app.support.UserProfile;

import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MprofileFollowersFollowingActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

public class MvBookUserPostsListView extends CoordinatorLayout {

    /**
     * Built by every constructor and attached to followButton in initView. A click does nothing
     * until userKey is set and MvManager has a signed-in user id. The result callback redraws the
     * button through refreshFollowButton whatever the success flag is, and that redraw re-enables
     * it on another user's profile.
     */
    public View.OnClickListener followClickListener;

    // model
    public static String logTag = "GalleryUserPostsListView";
    /**
     * Replaced on each initView call after the previous adapter's data source is detached;
     * uninitView sets it back to null.
     */
    public PublishListAdapter postsAdapter;
    /**
     * Null until initView reads it from the Bundle; the click handlers check it before acting.
     */
    public String userKey;
    public RecyclerView postsRecycler;
    public TextView followButton;
    /**
     * Stays null until the loadUser callback succeeds, and the followers and following buttons
     * pass it on as it is.
     */
    public UserProfile userInfo;
    public TextView titleView;
    /**
     * Found in initView; titleView is this toolbar's title text, first set from the Bundle name
     * and then from the loaded display name.
     */
    public MvRecolorToolbar toolbar;

    /**
     * All three constructors repeat the same setup, so a change to the follow click behaviour has
     * to be made in each of them.
     */
    public MvBookUserPostsListView(Context context) {
        super(context);

        new PublishListAdapter.PublishAdapterListener() {
            @Override
            public void onPositionReady(int position) {
                postsRecycler.scrollToPosition(position);
            }

            @Override
            public void onCountChanged(int count) {
            }
        };

        followClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userKey != null && MvManager.getInstance().getUserId() != null) {
                    // The button is disabled before the asynchronous toggle so that repeat taps
                    // are ignored until the callback refreshes it.
                    setFollowButtonEnabled(false);
                    MvManager.getInstance().toggleFollow(userKey, new MvManager.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            refreshFollowButton();
                        }
                    });
                }
            }
        };
    }

    public MvBookUserPostsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        new PublishListAdapter.PublishAdapterListener() {
            @Override
            public void onPositionReady(int position) {
                postsRecycler.scrollToPosition(position);
            }

            @Override
            public void onCountChanged(int count) {
            }
        };

        followClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userKey != null && MvManager.getInstance().getUserId() != null) {
                    setFollowButtonEnabled(false);
                    MvManager.getInstance().toggleFollow(userKey, new MvManager.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            refreshFollowButton();
                        }
                    });
                }
            }
        };
    }

    public MvBookUserPostsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new PublishListAdapter.PublishAdapterListener() {
            @Override
            public void onPositionReady(int position) {
                postsRecycler.scrollToPosition(position);
            }

            @Override
            public void onCountChanged(int count) {
            }
        };

        followClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userKey != null && MvManager.getInstance().getUserId() != null) {
                    setFollowButtonEnabled(false);
                    MvManager.getInstance().toggleFollow(userKey, new MvManager.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            refreshFollowButton();
                        }
                    });
                }
            }
        };
    }

    /**
     * Must run after the layout's children exist, because every view here is found with
     * findViewById. It may be called again with new arguments: the recycler is reused and the
     * adapter is replaced. Nothing happens in the layout editor.
     */
    public void initView(Bundle arguments) {
        Log.d(logTag, "initView");
        if(!isInEditMode()) {
            // The recycler is looked up and configured only once. On the first call postsAdapter
            // is still null, so the adaptive setup gets no adapter and setAdapter below supplies
            // it.
            if(postsRecycler == null) {
                postsRecycler = (RecyclerView) findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.mvbook_sheet_publish_listnm);
                UiUtils.setAdaptiveAdapter(getContext(), postsRecycler, this.postsAdapter);
            }

            if (this.postsAdapter != null) {
                this.postsAdapter.detachDataSource();
            }

            String publishKey = null;
            // gotoPost is removed after it is read, so a later initView with the same Bundle does
            // not hand the post key to the adapter again.
            if (arguments.containsKey("gotoPost")) {
                publishKey = arguments.getString("gotoPost");
                arguments.remove("gotoPost");
            }

            userKey = arguments.getString("userKey");
            // The new adapter reads MvManager's posts feed for this userKey, uses the loading view
            // and is given the optional post key.
            this.postsAdapter = new PublishListAdapter(MvManager.getInstance().getUserPostsFeed(arguments.getString("userKey")), findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_loading_viewnm), publishKey, getContext());
            this.postsAdapter.setEnabled(false);
            this.postsAdapter.setRefreshLayout((SwipeRefreshLayout) this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.mvrlReloadnm));
            postsRecycler.setAdapter(this.postsAdapter);
            this.followButton = (TextView) findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_follow_btn);
            this.followButton.setOnClickListener(followClickListener);
            // The followers button passes 0 and the following button passes 1 as the last launch
            // argument. Both need userKey, and both pass userInfo, which is still null if the
            // profile has not loaded.
            findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_followers_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userKey != null) {
                        MprofileFollowersFollowingActivityMv.launch(MvBookUserPostsListView.this.getContext(), userKey, userInfo, 0);
                    }
                }
            });
            findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_following_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userKey != null) {
                        MprofileFollowersFollowingActivityMv.launch(MvBookUserPostsListView.this.getContext(), userKey, userInfo, 1);
                    }
                }
            });

            toolbar = (MvRecolorToolbar)findViewById(R.id.book_user_publish_toolbar);
            titleView = (TextView)toolbar.findViewById(R.id.mvtv_titlecl);

            // The button is drawn from local follow state now, but bindUserInfo runs next and
            // disables it again until the profile arrives.
            this.refreshFollowButton();
            this.bindUserInfo(arguments);
        }
    }

    public void uninitView() {
        Log.d(logTag, "uninitView");

        if (this.postsAdapter != null) {
            this.postsAdapter.detachDataSource();
            this.postsAdapter = null;
        }
    }

    /**
     * Fills the header in two stages. It first sets the picture, the name in the title and the
     * name label from the Bundle, hides the description and leaves the follow button disabled with
     * the light style. It then replaces these with the asynchronously loaded profile.
     */
    public final void bindUserInfo(Bundle arguments) {
        this.setFollowEnabled(false);
        this.setFollowButtonStyle(false);
        MvManager.getInstance().loadProfileImage(arguments.getString("userProfilePic"), (RoundedImageView)this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_profile_pic));

        titleView.setText(arguments.getString("userName"));

        // Requires userName in the Bundle, because the StringBuilder constructor throws on a null
        // string.
        StringBuilder userName = new StringBuilder(arguments.getString("userName"));
        ((TextView)this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_user_name)).setText(userName);
        this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_user_description).setVisibility(View.GONE);
        MvManager.getInstance().loadUser(arguments.getString("userKey"), new MvManager.UserCallback() {
            @Override
            public void onUserLoaded(String key, UserProfile profile) {
                // Nothing changes unless both key and profile are non-null, so a failed load keeps
                // the Bundle-based header and the disabled follow button.
                if (key != null && profile != null) {
                    // userInfo is set before the refresh so that followers or following launches
                    // from this point carry the profile.
                    MvBookUserPostsListView.this.userInfo = profile;
                    MvBookUserPostsListView.this.refreshFollowButton();
                    ((TextView)MvBookUserPostsListView.this.findViewById(R.id.mvtv_titlecl)).setText(profile.getDisplayName());

                    ((TextView) MvBookUserPostsListView.this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_published)).setText(UiUtils.formatCount(profile.getPublishedCount()));
                    ((TextView) MvBookUserPostsListView.this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_followers)).setText(UiUtils.formatCount(profile.getFollowerCount()));
                    ((TextView) MvBookUserPostsListView.this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_following)).setText(UiUtils.formatCount(profile.getFollowingCount()));
                    ((TextView) MvBookUserPostsListView.this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_like_count)).setText(UiUtils.formatCount(profile.getPublishedTotalLikes()));

                    TextView description = (TextView) MvBookUserPostsListView.this.findViewById(pixel.art.color.number.coloring.games.colorbynumber.R.id.book_user_publish_user_description);

                    // A null or empty description clears the text and hides the view, so a reused
                    // view shows nothing stale.
                    if (profile.getDescription() != null && profile.getDescription().length() > 0) {
                        description.setText(profile.getDescription());
                        description.setVisibility(View.VISIBLE);
                    } else {
                        description.setText(null);
                        description.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The button is hidden and disabled when nobody is signed in or when the profile is the
     * signed-in user's own. Otherwise it is visible and enabled, showing the following label with
     * the light style if MvManager.isFollowing is true, or the follow label with the dark style if
     * it is not. userKey must already be set.
     */
    public final void updateFollowButton() {
        String currentUserId = MvManager.getInstance().getUserId();

        if (currentUserId == null || userKey.equals(currentUserId)) {
            setFollowEnabled(false);
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            setFollowEnabled(true);
            if (MvManager.getInstance().isFollowing(userKey)) {
                followButton.setText(pixel.art.color.number.coloring.games.colorbynumber.R.string.following_btn);

                setFollowButtonStyle(false);
            } else {
                // not following
                followButton.setText(pixel.art.color.number.coloring.games.colorbynumber.R.string.follow_btn);

                setFollowButtonStyle(true);
            }
        }
    }

    /**
     * true gives the follow_btn_dark_bg background with black text; false gives
     * follow_btn_light_bg with white text.
     */
    public final void setFollowButtonStyle(boolean showFollow) {
        followButton.setBackgroundResource(showFollow ? pixel.art.color.number.coloring.games.colorbynumber.R.drawable.follow_btn_dark_bg : pixel.art.color.number.coloring.games.colorbynumber.R.drawable.follow_btn_light_bg);
        followButton.setTextColor(showFollow ? Color.BLACK : Color.WHITE);
    }

    private void refreshFollowButton() {
        this.updateFollowButton();
    }

    private void setFollowButtonEnabled(boolean enabled) {
        this.setFollowEnabled(enabled);
    }

    /**
     * A disabled button is drawn at alpha 0.5 and an enabled one at full opacity.
     */
    public final void setFollowEnabled(boolean enabled) {
        followButton.setEnabled(enabled);
        followButton.setAlpha(enabled ? 1.0F : 0.5F);
    }
}
