/*
 * Full-screen screen that hosts MyWorksProfileFragment under a banner ad. onCreate hides the
 * status bar, loads the banner, wires the back icon to the same path as the system back key, and
 * adds the fragment on first creation. onResume preloads interstitial ads and reapplies immersive
 * mode each time the screen comes back.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import com.app.support.MyWorksProfileFragment;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvProfileFragment extends AppCompatActivity {
    private MyWorksProfileFragment contentFragment;
    private LinearLayout adLayout;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mv_activity_profile);
        adLayout = findViewById(R.id.mvllAdviewnm);
        backButton = findViewById(R.id.kvivback);

        // The ad container is shown only after the banner loads and is hidden if loading fails.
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

        // The back icon goes through onBackPressed, so it closes the screen exactly as the system
        // back key does.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Places the content fragment into the kvfremeprofile container, and the transaction goes
        // on the back stack. A recreated screen keeps the fragment restored with it.
        if (savedInstanceState == null) {
            contentFragment = new MyWorksProfileFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.kvfremeprofile,contentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so one back press closes the screen whatever super does with the
        // back stack entry added in onCreate.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Interstitials are requested on every resume, not just on first creation.
        AdManager.loadAllInterstitials(this);

        // Sticky immersive mode with the navigation bar hidden is reapplied on each resume. Any
        // exception is only printed, so resume continues.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
