/*
 * Lists the images of one mission category and opens them once that mission's requirement is met.
 * onCreate reads the user's bucket, coloured-area and coin counts, plus the category and title
 * from the launching intent. initViews then binds the two lists and calls loadMissions, which
 * fetches the category's JSON over Volley and fills missionItems. Both adapters receive
 * missionItems and this activity as their CategoryItemListener, so taps come back to
 * onMissionImageSelected or onImageSelected. Both paths end in openImage, which opens a local file
 * in the share screen, starts the game, or reports no connection.
 */
package pixel.art.color.number.coloring.games.colorbynumber.missionActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.app.support.AdManager;
import com.app.support.AnalyticsHelper;
import com.app.support.CategoryEntry;
import com.app.support.CategoryItemListener;
import com.app.support.ItemClickListener;
import com.app.support.ColoringAdapter;
import com.app.support.CoinStore;
import com.app.support.DailyImageCache;
import com.app.support.SideCategoryAdapter;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionMoreActivity extends AppCompatActivity implements CategoryItemListener {


    public TextView titleView;
    public ArrayList<CategoryEntry> missionItems = new ArrayList<>();
    public RecyclerView sideRecyclerView;
    public RecyclerView gridRecyclerView;
    public LottieAnimationView loadingView;
    public ImageView mainImage;
    public String categoryName;
    public String titleName;
    /**
     * The three counters are read once in onCreate. The unlock checks in onMissionImageSelected
     * compare against these copies, not against freshly read values.
     */
    public int bucketCount;
    public int colorAreaCount;
    public int coinCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_more);
        LinearLayout banner = findViewById(R.id.llBanner);
        AdManager.loadBanner1(MissionMoreActivity.this, banner, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                banner.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                banner.setVisibility(View.VISIBLE);
            }
        });
        AnalyticsHelper.init(MissionMoreActivity.this);
        bucketCount = AnalyticsHelper.getBucketCount(MissionMoreActivity.this);
        colorAreaCount = AnalyticsHelper.getColorAreaCount(MissionMoreActivity.this);
        coinCount = AnalyticsHelper.getCoinCount(MissionMoreActivity.this);
        loadingView = findViewById(R.id.loader);
        titleView = findViewById(R.id.titile);
        // categoryName must be set before initViews runs, because initViews passes it to
        // loadMissions.
        categoryName = getIntent().getStringExtra("cat_name");
        titleName = getIntent().getStringExtra("titile_name");
        titleView.setText(titleName);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadAllInterstitials(MissionMoreActivity.this);
        // The adapters exist only after the response has been parsed, so they can still be null
        // here. When present, they are refreshed each time the screen comes back to the front.
        if (gridRecyclerView.getAdapter() != null) {
            gridRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (sideRecyclerView.getAdapter() != null) {
            sideRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public final void initViews() {
        gridRecyclerView = findViewById(R.id.rview);
        sideRecyclerView = findViewById(R.id.rview2);
        mainImage = findViewById(R.id.main_img);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMissions(categoryName);
    }
        public final void loadMissions(String categoryName) {

            // The category is appended straight to the base URL, so category "birds" requests
            // categoryUrl followed by birds. Volley calls both listeners on the main thread, which
            // lets them touch views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, MvManager.categoryUrl + categoryName,
                    new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                    // Clearing first means a repeated load replaces the list instead of appending
                    // to it.
                    missionItems.clear();
                    try {
                        JSONObject jResponse = new JSONObject(response);
                        // The response must be an object whose "data" array holds objects with
                        // key, fileName, timeStamp and category strings. A missing "data" array
                        // also ends in the catch below.
                        JSONArray jArray = jResponse.getJSONArray("data");


                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jObject = jArray.getJSONObject(i);
                            String key, fileName, timeStamp, category;

                            // getString throws when a key is missing. Entries added before that
                            // stay in the list, but no adapter is set; the loader is hidden and
                            // a toast says so.
                            key = jObject.getString("key");
                            fileName = jObject.getString("fileName");
                            timeStamp = jObject.getString("timeStamp");
                            category = jObject.getString("category");

                            Log.d("aasas", "5555555--" + jObject.getString("fileName"));
                            Log.d("aasas", "5555555--" + jObject.getString("category"));
                            Log.d("aasas", "5555555--" + jArray);


                            CategoryEntry entry = new CategoryEntry(key, fileName, timeStamp, category);
                            missionItems.add(entry);

                        }

                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        // Tapping a grid cell scrolls the side list to the same index, which lines
                        // up because both adapters are given the same missionItems list.
                        gridRecyclerView.setAdapter(new ColoringAdapter(getApplicationContext(), missionItems, MissionMoreActivity.this, new ItemClickListener() {
                            @Override
                            public void onItemClick(int i, CategoryEntry entry) {
                                sideRecyclerView.smoothScrollToPosition(i);
                            }
                        }));
                        sideRecyclerView.setAdapter(new SideCategoryAdapter(getApplicationContext(), missionItems, MissionMoreActivity.this));
                        // The loader is hidden only after a parsed response or a JSON error. The
                        // network error listener below only logs, so after a failed request the
                        // loader stays visible and no adapters are set.
                        loadingView.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(MissionMoreActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Error", "" + error.toString());

                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }


        @Override
        public void onMissionImageSelected(CategoryEntry entry, int position) {

            // The four category checks are separate ifs. An entry whose category matches none of
            // them is ignored on this path.
            if ((entry.getCategory().equals("week"))) {
                // For "week", the week progress must be at least 1. After the image opens, the
                // progress is written as 1.
                if (CoinStore.getWeekProgress(MissionMoreActivity.this) >= 1) {
                    AnalyticsHelper.saveSelectedImage(getApplicationContext(), entry.getPath());
                    openImage(entry, position);
                    CoinStore.setWeekProgress(this, 1);
                } else {
                    Toast.makeText(this, "Complete Mission task then open image", Toast.LENGTH_SHORT).show();
                }
            }
            if ((entry.getCategory().equals("wingsoflove"))) {
                // For "wingsoflove", 50 coins are taken before the image opens. With coinCount 60
                // the check passes; with 49 a toast is shown and nothing is deducted.
                if (coinCount >= 50) {
                    AnalyticsHelper.saveSelectedImage(getApplicationContext(), entry.getPath());
                    AnalyticsHelper.deductCoins(MissionMoreActivity.this, 50);
                    openImage(entry, position);
                } else {
                    Toast.makeText(this, "Coin not Avaliable", Toast.LENGTH_SHORT).show();
                }
            }
            if ((entry.getCategory().equals("cities"))) {
                // For "cities", 20 buckets are deducted before the image opens.
                if (bucketCount >= 20) {
                    AnalyticsHelper.saveSelectedImage(getApplicationContext(), entry.getPath());
                    AnalyticsHelper.deductBuckets(MissionMoreActivity.this, 20);
                    openImage(entry, position);
                } else {
                    Toast.makeText(this, "Not found Used Bucket Avaliable", Toast.LENGTH_SHORT).show();
                }
            }
            if ((entry.getCategory().equals("birds"))) {
                // For "birds", at least 1200 coloured areas are needed, and nothing is deducted.
                if (colorAreaCount >= 1200) {
                    AnalyticsHelper.saveSelectedImage(getApplicationContext(), entry.getPath());
                    openImage(entry, position);
                } else {
                    Toast.makeText(this, "ColorArea not completed", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onImageSelected(CategoryEntry entry, int position) {
            // Opens the image with no requirement check, unlike onMissionImageSelected.
            openImage(entry, position);
        }

        /**
         * A null entry does nothing. A cached entry goes to the share screen with a file path. An
         * uncached entry starts the game when online; otherwise a snackbar is shown.
         */
        public void openImage(CategoryEntry entry, int i) {

            if (entry != null) {
                if (DailyImageCache.getInstance().isCached(entry)) {
                    // The file name is the last path segment. For example, a path "x/y/abc"
                    // resolves to Downloads/MyColorByNumber/abc.png.
                    String[] segments = entry.getPath().split("/");
                    String uniqueName = segments[segments.length - 1];
                    String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                    File directory = new File(strDirectory);
                    File result = new File(directory, uniqueName + ".png");
                    boolean cachedNow = false;
                    // If the file is gone although the cache reports the entry, download is
                    // called and the file it returns is used.
                    if (!result.exists()) {
                        result = DailyImageCache.getInstance().download(entry);
                        cachedNow = true;
                    }
                    Intent intent;
                    if (cachedNow) {
                        intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                        // setFlags replaces any existing flags with CLEAR_TASK. The share screen
                        // receives the absolute file path under the "path" extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("path", result.getAbsolutePath());
                        startActivity(intent);
                    } else {
                        intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("path", result.getAbsolutePath());
                        startActivity(intent);
                    }
                } else if ((MvManager.getInstance().isOnline(getApplicationContext()))) {
                    // The static loadFromCache flag is set to false before the game intent is
                    // built and started.
                    DailyImageCache.loadFromCache = false;

                    startActivity(MvGameActivity.createIntent(getApplicationContext(), entry));
                } else {
                    // When the device is offline and no cached copy exists, a long snackbar is
                    // anchored to the grid.
                    Snackbar.make(gridRecyclerView, R.string.internet_conn_failed, Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
                }
            }
        }
}
