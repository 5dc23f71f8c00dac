/*
 * Shows one user's posts in MvBookUserPostsListView, with a banner row, back buttons and a login
 * toggle. The three static start methods pack the user key, name, picture and an optional post id
 * into extras that initView reads. Each resume reloads saved post keys into static fields. Login
 * changes drive the follow button's visibility and choose a tab through the PostsTab list.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.BookFragment;
import com.app.support.PostItem;
import com.app.support.PrefsStore;
import com.app.support.StoryListFragment;
import com.app.support.ProfileStyle;
import com.app.support.UiUtils;
import com.app.support.UserProfile;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookUserPostsListView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvprofilePostsListActivityMv extends AppCompatActivity {
    public static PrefsStore postStore;
    public static ArrayList<String> savedPostKeys;
    /**
     * Starts true and is set true again in onCreate whenever either fragment's shouldRefresh flag
     * is consumed.
     */
    public static boolean refreshOnResume = true;


    /**
     * -1 before the first updateLoginState call, 0 when logged out and 1 when logged in; the -1
     * start makes a first logged-in check count as a change.
     */
    public int loginState = -1;
    public static int pageIndex = 0;

    /**
     * Pairs a tab id with its view; select hides every view in the outer tabs list and then shows
     * its own, so only this tab's view stays visible.
     */
    public class PostsTab {
        public int tabId;
        public View view;

        public void select() {
            for (PostsTab tab : tabs) {
                tab.view.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    public ArrayList<PostsTab> tabs = new ArrayList<PostsTab>();
    public MvBookUserPostsListView postsView;
    public LinearLayout adContainer;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_user_publish_list_activity);
        // Both fragment flags are reset here, so they are consumed once and only this screen's
        // creation acts on them.
        if(StoryListFragment.shouldRefresh || BookFragment.shouldRefresh){
            StoryListFragment.shouldRefresh = false;
            BookFragment.shouldRefresh = false;
            refreshOnResume = true;
        }
        adContainer = findViewById(R.id.mvllAdviewnm);
        AdManager.loadBanner1(this, adContainer, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                adContainer.setVisibility(View.GONE);
            }
        });
        Toolbar toolbar = findViewById(R.id.book_user_publish_toolbar);
        UiUtils.configureToolbar(toolbar, this);
        findViewById(R.id.Mvib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.mvbacknmnm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        postsView = findViewById(R.id.postlist_content);
        // The extras come from one of the start methods below; gotoPost may be absent or null.
        postsView.initView(getIntent().getExtras());
        // The login text is shown only when no user is signed in.
        if (MvManager.getInstance().getCurrentUser() != null) {
            findViewById(R.id.mvtv_general_login).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mvtv_general_login).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.mvtv_general_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLogin();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        postsView.uninitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        postStore = new PrefsStore(this);
        savedPostKeys = postStore.getList(PrefsStore.SAVED_KEY);
        try{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs out a signed-in user or asks for a login otherwise, then updateLoginState reads the
     * current user straight after that call.
     */
    public final void toggleLogin() {
        if (MvManager.getInstance().getCurrentUser() != null) {
            MvManager.getInstance().logout();
        } else {
            MvManager.getInstance().requireLogin(this);
        }
        updateLoginState();
    }

    public final void updateLoginState() {
        UserProfile user = MvManager.getInstance().getCurrentUser();
        int newState = user != null ? 1 : 0;
        findViewById(R.id.mvtv_general_login);
        // The follow button is visible only in the logged-in state (1).
        findViewById(R.id.book_user_publish_follow_btn).setVisibility(newState == 1 ? View.VISIBLE : View.GONE);

        // The login text is hidden and a tab chosen only when moving into state 1 from -1 or 0;
        // being logged out changes neither.
        if (newState == 1 && loginState != newState) {
            findViewById(R.id.mvtv_general_login).setVisibility(View.GONE);
            // The user's style index is used as the tab id to select.
            selectTab(ProfileStyle.indexOf(user.getStyle()));
        }

        loginState = newState;
    }

    public final void selectTab(int tabId) {
        // Ids below 0 or above tabs.size() first select tab 0; the loop then selects the tab whose
        // id matches, if any, and stops at the first match.
        if (tabId < 0 || tabId > tabs.size()) tabs.get(0).select();
        for (PostsTab tab : tabs) {
            if (tab.tabId == tabId) {
                tab.select();
                return;
            }
        }
    }


    /**
     * Starts nothing if user or userId is null; postId goes in as "gotoPost" even when null.
     */
    public static void startWithUser(Context context, UserProfile user, String userId, String postId) {
        if (user == null || userId == null) return;
        Intent intent = new Intent(context, MvprofilePostsListActivityMv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("userKey", userId);
        intent.putExtra("userName", user.getDisplayName());
        intent.putExtra("userProfilePic", user.getProfilePictureUrl());
        intent.putExtra("gotoPost", postId);
        context.startActivity(intent);
    }

    /**
     * Needs a post with a user key; the name and picture come from the post itself, not from a
     * profile.
     */
    public static void startWithPost(Context context, PostItem post, String postId) {
        if (post == null || post.getUserKey() == null) return;
        Intent intent = new Intent(context, MvprofilePostsListActivityMv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("userKey", post.getUserKey());
        intent.putExtra("userName", post.getUserName());
        intent.putExtra("userProfilePic", post.getUserProfilePic());
        intent.putExtra("gotoPost", postId);
        context.startActivity(intent);
    }

    /**
     * Unlike the other two, it puts no "gotoPost" extra, so the list opens without a target post.
     */
    public static void startWithProfile(Context context, UserProfile profile) {
        if (profile == null || profile.getKey() == null) return;
        Intent intent = new Intent(context, MvprofilePostsListActivityMv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("userKey", profile.getKey());
        intent.putExtra("userName", profile.getDisplayName());
        intent.putExtra("userProfilePic", profile.getProfilePictureUrl());
        context.startActivity(intent);
    }
}
