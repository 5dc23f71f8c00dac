package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.support.AdManager;
import androidx.fragment.app.FragmentTransaction;
import com.app.support.StoryListFragment;
import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Screen showing all stories through StoryListFragment under an ad banner.
 */
public class StoryAllActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_all);

        LinearLayout banner = findViewById(R.id.llBanner);
        // The banner shows only once an ad loads and collapses when loading fails.
        AdManager.loadBanner1(this, banner, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                banner.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        // Places the story list in R.id.fram and adds the transaction to the back stack. A
        // recreated screen keeps the list restored with it.
        if (savedInstanceState == null) {
            FragmentTransaction transactionRef = getSupportFragmentManager().beginTransaction();
            transactionRef.replace(R.id.fram, new StoryListFragment());
            transactionRef.addToBackStack(null);
            transactionRef.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so one back press closes the screen whatever super does with the
        // back stack entry added in onCreate.
        finish();
    }
}
