/*
 * Shows every artwork of one category in a two-column grid, fed by MvManager's image feed for the
 * name passed in the "cat_name" extra. onCreate sets up the header, the back and profile buttons,
 * and a banner whose container is shown or hidden by the load result. onResume reloads
 * interstitials and redraws the grid each time the screen returns. Taps arrive through
 * onEntryClick. A completed entry opens the share screen with its saved PNG. Any other entry
 * starts the game when online or shows a snackbar when offline.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.support.AdManager;
import com.app.support.CategoryEntry;
import com.app.support.CategoryImageAdapter;
import com.app.support.DailyImageCache;
import com.app.support.OnCategoryEntryClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The activity passes itself to CategoryImageAdapter as the click listener, so grid taps reach
 * onEntryClick.
 */
public class MvExploreAllCategory extends AppCompatActivity implements OnCategoryEntryClickListener {
    public RecyclerView rvAllCategory;
    public TextView tvCategory;
    public LottieAnimationView lotti_kids;
    public ImageView profileImageview;
    private ArrayList<CategoryEntry> listall = new ArrayList<>();
    public CategoryImageAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_explore_all_category);
        // The category name keys the feed lookup and is handed to the adapter, so it must be
        // non-null and at least one character long for the capitalization below.
        String catname=getIntent().getStringExtra("cat_name");
        LinearLayout bannerLayout = findViewById(R.id.llBanner);
        // The container stays as laid out until a callback reports the result; it is then hidden
        // on failure so an empty ad slot takes no space, or shown on success.
        AdManager.loadBanner1(this, bannerLayout, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
        Log.d("onRewardedVide", "       "+catname);
        rvAllCategory=findViewById(R.id.mvrvExploreAll);
        tvCategory=findViewById(R.id.mvtvCatname);
        lotti_kids=findViewById(R.id.Mvlotti_kids);
        profileImageview=findViewById(R.id.mivProfile);

        // Only the first character is upper-cased and the rest lower-cased, so "ANIMALS" and
        // "animals" both display as "Animals".
        String capitalized = catname.substring(0, 1).toUpperCase() + catname.substring(1).toLowerCase();

        tvCategory.setText(capitalized);
        findViewById(R.id.mvbtn_back).setOnClickListener(view -> {
            MvExploreAllCategory.this.finish();
        });
        profileImageview.setOnClickListener(v -> {
            startActivity(new Intent(MvExploreAllCategory.this, MvProfileFragment.class));
        });


        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),2, RecyclerView.VERTICAL, false);

        rvAllCategory.setLayoutManager(layoutManager);
        // The adapter receives the feed list for this category, the category name, the loading
        // animation view and this activity as its listener.
        categoryAdapter=new CategoryImageAdapter(getApplicationContext(), MvManager.getInstance().getImagesFeed(catname),catname,findViewById(R.id.Mvlotti_kids),this);
        rvAllCategory.setAdapter(categoryAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("checkactivity", "activity Called");

        AdManager.loadAllInterstitials(this);
        // Rebinding every item on each resume lets cells re-read their state after the user
        // returns from another screen, such as the game.
        RecyclerView.Adapter adapter = rvAllCategory.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onEntryClick(CategoryEntry entry) {
        // A null entry is ignored.
        if (entry != null) {

            if (DailyImageCache.getInstance().isCompleted(entry)) {
                // A finished image opens the share screen with its saved file
                String[] segments = entry.getFileName().split("/");
                String fullName = segments[segments.length - 1];

                String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File rootFile = new File(rootPath);

                File file1 = new File(rootFile, fullName + ".png");
                // When no export exists there, the file that DailyImageCache reports for this
                // entry is used instead.
                if (!file1.exists()) {
                    file1 = DailyImageCache.getInstance().getImageFile(entry);
                }
                Intent intent_gallery = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                intent_gallery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent_gallery.putExtra("path", file1.getAbsolutePath());
                startActivity(intent_gallery);
            } else {
                // Starting a game needs network access; the launchedFromDaily flag is cleared
                // before the game intent is built for this entry.
                if (MvManager.getInstance().isOnline(getApplicationContext())) {
                    DailyImageCache.launchedFromDaily = false;
                    startActivity(MvGameActivity.createIntent(getApplicationContext(), entry));
                } else {
                    // When offline, a long snackbar anchored on the grid reports the connection
                    // failure.
                    final Snackbar snackbar= Snackbar.make(rvAllCategory, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    snackbar.show();
                }
            }
        }


    }
}
