/*
 * Hosts a StoryFragment in a frame under a banner row and keeps the window in immersive mode. The
 * banner row is shown when the ad loads and hidden when it fails, and both the on-screen back
 * button and system Back close the activity.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.support.AdManager;
import androidx.fragment.app.FragmentTransaction;
import com.app.support.StoryFragment;
import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvStoryActivity extends AppCompatActivity {

    public StoryFragment storyFragment;
    public FrameLayout fragmentHolder;
    public LinearLayout adContainer;
    public ImageView backButton;


    @Override
    public void onBackPressed() {
        // super pops the fragment transaction added in onCreate, and finish then closes the
        // activity, so a single Back press always leaves.
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_story);
        adContainer = findViewById(R.id.kvllAdsViewnm);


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

        fragmentHolder = findViewById(R.id.kvframenm);
        backButton = findViewById(R.id.mvbacknmnm);


        storyFragment = new StoryFragment();
        FragmentTransaction transactionRef = getSupportFragmentManager().beginTransaction();
        transactionRef.replace(R.id.kvframenm, storyFragment);
        // Although the fragment is on the back stack, onBackPressed calls finish, so it never
        // shows an empty frame.
        transactionRef.addToBackStack(null);
        transactionRef.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // The immersive flags are set again on each resume; any exception is only printed.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
