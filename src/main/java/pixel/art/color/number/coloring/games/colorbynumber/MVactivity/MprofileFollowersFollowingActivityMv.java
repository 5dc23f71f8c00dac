/*
 * Shows, full screen, either the followers or the followed accounts of one user. Callers go
 * through launch, which starts the screen with the "type" and "userUID" extras only when both
 * arguments are present and the relevant count is above zero, and reports whether it did. onCreate
 * reads those extras, shows a banner ad when one loads, and asks MBookFollowersFollowingView to
 * load the list. onResume hides the system bars again and refreshes the list, and onDestroy
 * releases the view.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.UiUtils;
import com.app.support.UserProfile;

import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MBookFollowersFollowingView;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRecolorToolbar;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MprofileFollowersFollowingActivityMv extends AppCompatActivity {

    public LinearLayout adContainer;
    public MBookFollowersFollowingView followListView;
    /**
     * Type 0 selects followers and any other value selects followings. For example, type 1 with a
     * following count of 0 returns false and nothing starts.
     */
    public static boolean launch(Context context, String userUID, UserProfile profile, int type) {
        if (userUID == null || profile == null) {
            return false;
        }

        if (type == 0) {
            if (profile.getFollowerCount() == 0) {
                return false;
            }
        } else if (profile.getFollowingCount() == 0) {
            return false;
        }

        Intent intent = new Intent(context, MprofileFollowersFollowingActivityMv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("type", type);
        intent.putExtra("userUID", userUID);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extras are read without a null check, so the screen must be started with them, as
        // launch does.
        int type = getIntent().getExtras().getInt("type");
        String userUID = getIntent().getExtras().getString("userUID");
        setContentView(R.layout.mv_follow_activity);
        adContainer = findViewById(R.id.mvllAdviewnm);

        AdManager.loadBanner1(this, adContainer, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        MvRecolorToolbar toolbar = findViewById(R.id.mvkvact_toolbar);

        UiUtils.configureToolbar(toolbar, this);
        // The toolbar's back action and the MvibBack button both just finish the activity.
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        followListView = findViewById(R.id.mvtoprecolorists_content);
        followListView.loadFollowList(userUID, type);
        findViewById(R.id.MvibBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // followListView is released after the super call as the activity ends.
        followListView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sticky immersive mode with hidden navigation is reapplied on each resume, and any
            // failure is only printed.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // refresh is called each time the screen comes back to the front.
        followListView.refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Status bar transparency is set from the new focus state each time focus changes.
        UiUtils.setTransparentStatusBar(getWindow(), hasFocus);
    }
}
