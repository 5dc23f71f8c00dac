/*
 * Lists every image of one exclusive category and sells unlocks for diamonds. onCreate wires the
 * views, sets the title from the intent and calls loadImages. The response appends entries to the
 * images field, installs an ExclusiveAdapter with this activity as its listener, sets price from
 * the entry count and reveals the premium buttons. The two bulk buttons and onItemClick then read
 * price and the images list and unlock through PrefsStore.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.ExclusiveAdapter;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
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

/**
 * @purpose ToolbarController for showing all exclusive images.
 */
public class MvExclusiveAllCategory extends AppCompatActivity implements ExclusiveAdapter.ExclusiveListener {

    public LinearLayout premiumButtons;
    public RecyclerView recyclerView;
    public TextView diamondText;
    /**
     * Owned by this screen, unlike the shared MvManager.images. Entries are only ever appended,
     * and loadImages runs once per onCreate, so the list holds one response.
     */
    public ArrayList<CategoryEntry> images = new ArrayList<>();
    public LottieAnimationView loader;
    /**
     * Zero until the response sets it to ten diamonds per image.
     */
    public int price;
    public RelativeLayout imgContainer;
    public TextView categoryTitle;
    public String categoryName;
    public TextView unlockAllText;

    /**
     * Marks every loaded image unlocked and calls notifyDataSetChanged after each one. It spends no
     * diamonds; unlockAllIfPurchased deducts afterwards. Any exception is swallowed.
     */
    public final void unlockAllImages() {
        try {
            for (int i = 0; i <= images.size(); i++) {
                PrefsStore.unlockImage(getApplicationContext(),images.get(i).getPath());
                if(recyclerView.getAdapter()!=null){
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Same loop as unlockAllImages. The ivHundred handler calls it after a balance check, and that
     * path deducts nothing afterwards.
     */
    public final void unlockAllImagesFallback() {
        try {
            for (int i = 0; i <= images.size(); i++) {
                PrefsStore.unlockImage(getApplicationContext(),images.get(i).getPath());
                if(recyclerView.getAdapter()!=null){
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout. It also hides
     * the premium buttons until loadImages succeeds.
     */
    public final void initViews() {
        findViewById(R.id.mvbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getInt("IMG");
        }

        loader = findViewById(R.id.mvlt_Loader);
        diamondText = findViewById(R.id.tvGoldDiamond);
        unlockAllText = findViewById(R.id.tvUnlockAll);
        premiumButtons = findViewById(R.id.mvllPremiumButtons);
        premiumButtons.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mv_exclusive_all_category);

        initViews();
        final LinearLayout banner = findViewById(R.id.llBanner);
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

        String cat_name = getIntent().getStringExtra("cat_exName");
        categoryName = getIntent().getStringExtra("CatName");

        Log.d("LoadAdsFirst","      "+cat_name);
        Log.d("LoadAdsFirst","      "+categoryName);

        imgContainer = findViewById(R.id.kvrvimg);
        categoryTitle = findViewById(R.id.ttcat);

        //set title of category
        if(cat_name.equals("dreamgirl_new")){
            categoryTitle.setText(categoryName);
        }else if(cat_name.equals("hotsummer_new")){
            categoryTitle.setText(categoryName);
        }
        else if(cat_name.equals("titanicsea_new")){
            categoryTitle.setText(categoryName);
        }
        else if(cat_name.equals("cartooncough_new")){
            categoryTitle.setText(categoryName);
        }else if(cat_name.equals("artghost_new")){
            categoryTitle.setText(categoryName);
        }

        // The ivFifty button unlocks through unlockAllIfPurchased, which needs the purchase flag
        // as well as price diamonds.
        findViewById(R.id.ivFifty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockAllIfPurchased();

            }
        });


        findViewById(R.id.ivHundred).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the response arrives, price is 0, so this check passes with any
                // non-negative balance while images is still empty.
                if (PrefsStore.getDiamonds(getApplicationContext()) >= price) {
                    unlockAllImagesFallback();
                } else {
                    Toast.makeText(MvExclusiveAllCategory.this, "Not Enough Diamond....", Toast.LENGTH_SHORT).show();
                }

            }
        });

        recyclerView = findViewById(R.id.kvrvExclusiveAllCat);
        // One column; the adapter is attached later by the response handler.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        loadImages(cat_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadAllInterstitials(this);
        // The adapter is null until the response arrives. Otherwise it is notified on every resume,
        // since unlock state can change while away.
        if(recyclerView.getAdapter()!=null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Unlocks all images for the current price if the app is purchased.
     */
    public final void unlockAllIfPurchased() {
        // Without the purchase flag the tap only logs. With it, a balance below price shows a
        // toast and unlocks nothing. The unlock runs before the deduction.
        if (PrefsHelper.isAdUpgradeColor(getApplicationContext())) {
            Log.d("IsUpgrade", "app is purchased");
            if (PrefsStore.getDiamonds(getApplicationContext()) >= price) {
                unlockAllImages();
                PrefsStore.deductDiamonds(getApplicationContext(),price);
            } else {
                Toast.makeText(MvExclusiveAllCategory.this, "Not Enough Diamond...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("IsUpgrade", "app is not purchased");
        }
    }

    @Override
    public void onItemClick(CategoryEntry image, int i) {
        if(image!=null){
            // A completed image opens the share screen at no diamond cost. It looks for the last
            // path segment plus ".png" under the public Downloads/MyColorByNumber folder, so path
            // "x/y/z" looks for "z.png", and falls back to the cache file when that is absent.
            if (DailyImageCache.getInstance().isCompleted(image)) {
                String[] arr = image.getPath().split("/");
                String path = arr[arr.length-1];
                final File myDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"MyColorByNumber");
                File imageFile = new File(myDirectory,path+".png");
                if (!imageFile.exists()) {
                    imageFile = DailyImageCache.getInstance().getImageFile(image);
                }
                Intent intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path",imageFile.getAbsolutePath());
                startActivity(intent);
                return;
            }
            // Ten diamonds are spent and the image unlocked before the connectivity check, so a
            // tap while offline still pays and unlocks. With fewer than 10 diamonds the tap does
            // nothing and shows no message.
            if (PrefsStore.getDiamonds(getApplicationContext()) >= 10) {
                PrefsStore.spendDiamonds(getApplicationContext(), 10);
                PrefsStore.unlockImage(getApplicationContext(),image.getPath());
                if(MvManager.getInstance().isOnline(getApplicationContext())){
                    DailyImageCache.launchedFromDaily = false;
                    startActivity(MvGameActivity.createIntent(getApplicationContext(),image));
                }else {
                    Snackbar snackbar = Snackbar
                            .make(recyclerView, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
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



    /**
     * The URL is exclusiveBannerUrl + category with no "/" between them. On a request error
     * the loader is hidden and a toast says so; the premium buttons stay hidden.
     */
    public final void loadImages(String category) {
        StringRequest request = new StringRequest(Request.Method.GET,
                MvManager.exclusiveBannerUrl + category,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {


                    JSONObject jsonObject = new JSONObject(response);


                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        // getString throws on any missing field. That abandons the rest of the
                        // array and all the setup after the loop.
                        String key = jsonObject.getString("key");
                        String fileName = jsonObject.getString("fileName");
                        String timeStamp = jsonObject.getString("timeStamp");
                        String category = jsonObject.getString("category");


                        images.add(new CategoryEntry(key, fileName, timeStamp, category));

                        Log.d("aasas11","5555555--"+jsonObject.getString("fileName"));
                        Log.d("aasas11","5555555--"+jsonObject.getString("category"));

                    }


                    // This activity is passed as the adapter's listener, so item taps arrive in
                    // onItemClick.
                    recyclerView.setAdapter(new ExclusiveAdapter(getApplicationContext(), images, MvExclusiveAllCategory.this));

                    // Price is derived from the complete list, so this call must follow the loop.
                    updatePriceForCategory(images);

                    premiumButtons.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A parse error only logs: the loader stays visible and the premium buttons
                    // stay hidden.
                    e.printStackTrace();
                    Log.d("aasas11","Error--");
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.setVisibility(View.GONE);
                Toast.makeText(MvExclusiveAllCategory.this, R.string.internet_conn_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // A new queue is created for each call and held only locally, unlike ExploreImageActivity,
        // which keeps its queue so onDestroy can stop it.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);

    }

    public final void updatePriceForCategory(ArrayList<CategoryEntry> images) {
        // Ten diamonds per image. For example, 7 images give price 70, so unlockAllText shows 70
        // and diamondText shows 35. The half is exact because price is always a multiple of 10,
        // and diamondText here shows that half price, not the balance.
        price = images.size() * 10;
        diamondText.setText(String.valueOf(price / 2));
        unlockAllText.setText(String.valueOf(price));

    }
}
