/*
 * Shows one image category, fetched from a server, as a grid, and lets the player open an image or
 * claim a reward once that category's progress counter reaches its target. onCreate reads the
 * category from the cat_name extra, wires the banner, back and claim buttons, and then calls
 * loadImages. The Volley response refills the shared MvManager.images list, sorts it and attaches
 * the adapter. Tapping a tile goes through openImage, which sends completed images to the share
 * screen and the rest to the game. The claim check and showClaimDialog's grant handler branch on
 * the same five category strings.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.app.AppCompatActivity;
import com.app.shared.ExploreImageAdapter;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.RewardHelper;
import com.app.support.PrefsStore;
import com.app.shared.CoinStore;
import com.app.support.AdManager;
import com.app.support.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class ExploreFreeActivity extends AppCompatActivity {
    public LottieAnimationView animationView;
    public ExploreImageAdapter adapter;
    public RecyclerView recyclerView;
    public int sizeX;
    public int sizeY;
    public String catName;
    public TextView catNameView;
    public TextView imageSizeView;
    public TextView unlockAllView;
    /**
     * Holds the latest claim dialog. The claim button's listener dismisses it through this field,
     * so opening a new dialog replaces the reference the listener uses.
     */
    public Dialog claimDialog;

    public ImageView claimView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_free);

        LinearLayout banner = findViewById(R.id.llBanner);

        // The banner container's visibility follows the ad result. It is made visible when the ad
        // loads and set to GONE on failure, so it takes no space.
        AdManager.loadBanner1(ExploreFreeActivity.this, banner, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                banner.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Log.d("checkcompletetask", "unicorn:-" + CoinStore.getUnicornProgress(this));
        Log.d("checkcompletetask", "character:-" + CoinStore.getCharacterProgress(this));
        Log.d("checkcompletetask", "fairy:-" + PrefsStore.getFairyProgress(this));
        claimView = findViewById(R.id.cliam);
        animationView = findViewById(R.id.mvivAnimationnm);
        catNameView = findViewById(R.id.cat_name);
        recyclerView = findViewById(R.id.rview);
        // The activity relies on the cat_name extra. If the extra is absent, catName is null and
        // the claim click handler's catName.equals throws.
        catName = getIntent().getStringExtra("cat_name");
        imageSizeView = findViewById(R.id.image_size);
        unlockAllView = findViewById(R.id.unlock_all_images);


        catNameView.setText(catName);


        // Each category has its own counter and target: unicorn 10 and character 15 (read from
        // CoinStore), fairy 15, nature 15 and dog 10 (read from PrefsStore). At or above the
        // target, the claim dialog opens; below it, a toast is shown. Any other category name does
        // nothing.
        claimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (catName.equals("unicorn")) {
                    if (CoinStore.getUnicornProgress(ExploreFreeActivity.this) >= 10) {
                        showClaimDialog("unicorn");
                    } else {
                        Toast.makeText(ExploreFreeActivity.this, "Complete All Images", Toast.LENGTH_SHORT).show();
                    }
                }

                if (catName.equals("character")) {
                    if (CoinStore.getCharacterProgress(ExploreFreeActivity.this) >= 15) {
                        showClaimDialog("character");
                    } else {
                        Toast.makeText(ExploreFreeActivity.this, "Complete All Images", Toast.LENGTH_SHORT).show();
                    }
                }
                if (catName.equals("fairy")) {
                    if (PrefsStore.getFairyProgress(ExploreFreeActivity.this) >= 15) {
                        showClaimDialog("fairy");
                    } else {
                        Toast.makeText(ExploreFreeActivity.this, "Complete All Images", Toast.LENGTH_SHORT).show();
                    }
                }
                if (catName.equals("nature")) {
                    if (PrefsStore.getNatureProgress(ExploreFreeActivity.this) >= 15) {
                        showClaimDialog("nature");
                    } else {
                        Toast.makeText(ExploreFreeActivity.this, "Complete All Images", Toast.LENGTH_SHORT).show();
                    }
                }
                if (catName.equals("dog")) {
                    if (PrefsStore.getDogProgress(ExploreFreeActivity.this) >= 10) {
                        showClaimDialog("dog");
                    } else {
                        Toast.makeText(ExploreFreeActivity.this, "Complete All Images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The request is asynchronous. Until the response arrives, the grid is empty and the
        // loading animation stays visible. On a network error, only a log line is written, and the
        // animation remains.
        loadImages(catName, sizeX, sizeY);
    }

    /**
     * Both branches first record the image path as the last image. DailyImageCache decides which
     * branch runs: completed items open the share screen, and all others start the game.
     */
    public final void openImage(CategoryEntry item, int pos) {
        String imgNm;
        File cachedImage;
        boolean isCached = DailyImageCache.getInstance().isCompleted(item);
        if (isCached) {
            PrefsStore.setLastImage(ExploreFreeActivity.this, item.getImagePath());
            // The saved file is named after the last path segment plus .png, inside
            // filesDir/MyColorByNumber. For example, a path a/b/cat7 maps to
            // MyColorByNumber/cat7.png. If that file is missing, the cache's own file for the item
            // is used instead.
            String[] segments = item.getImagePath().split("/");
            imgNm = segments[segments.length - 1];
            File direct = new File(getFilesDir(), "MyColorByNumber");
            cachedImage = new File(direct, imgNm + ".png");
            if (!cachedImage.exists()) {
                cachedImage = DailyImageCache.getInstance().getImageFile(item);
            }
            Intent intent = new Intent(this, MvcolorNumberShareActivityMv.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("path", cachedImage.getAbsolutePath());
            startActivity(intent);
        } else {
            PrefsStore.setLastImage(ExploreFreeActivity.this, item.getImagePath());
            // This screen finishes only in this branch. Backing out of the game therefore does not
            // return here, while backing out of the share screen does.
            startActivity(MvGameActivity.createMissionIntent(ExploreFreeActivity.this, item, 5));
            finish();
        }
    }

    /**
     * Builds a full-screen dialog whose image and label depend on the category. Touching outside
     * does not close it; the claim button or the back key does.
     */
    public final void showClaimDialog(String category) {
        claimDialog = new Dialog(this);
        claimDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        claimDialog.setCanceledOnTouchOutside(false);
        claimDialog.setContentView(R.layout.free_collection_dialog);
        ImageView claimBtn = claimDialog.findViewById(R.id.claim_btn);
        ImageView mainImg = claimDialog.findViewById(R.id.main_img);
        TextView claimVal = claimDialog.findViewById(R.id.claim_value);

        // The text set here is only a label. The amount actually granted is decided separately in
        // the claim button's handler below.
        if (category.equals("unicorn")) {
            mainImg.setImageResource(R.drawable.hint_claim1);
            claimVal.setText("+10");
        }

        if (category.equals("character")) {
            mainImg.setImageResource(R.drawable.bucket_claim);
            claimVal.setText("+12");
        }

        if (category.equals("fairy")) {
            claimVal.setText("+10");
            mainImg.setImageResource(R.drawable.bomb_claim);
        }

        if (category.equals("nature")) {
            claimVal.setText("+12");
            mainImg.setImageResource(R.drawable.hint_claim1);
        }

        if (category.equals("dog")) {
            claimVal.setText("+12");
            mainImg.setImageResource(R.drawable.bomb_claim);
        }


        // Granting adds the reward and resets that category's counter to 0, in the same store the
        // claim check reads. Another claim therefore needs the target reached again. Grants are:
        // unicorn 10 hints, character 10 buckets, fairy 10 bombs, nature 12 hints, dog 10 bombs.
        // Any other category leaves the dialog open.
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (category.equals("unicorn")) {
                    PrefsHelper.increaseHint(ExploreFreeActivity.this, 10);
                    CoinStore.setUnicornProgress(ExploreFreeActivity.this, 0);
                    claimDialog.dismiss();
                }

                if (category.equals("character")) {
                    RewardHelper.addBuckets(ExploreFreeActivity.this, 10);
                    CoinStore.setCharacterProgress(ExploreFreeActivity.this, 0);
                    claimDialog.dismiss();
                }

                if (category.equals("fairy")) {
                    RewardHelper.addBombs(ExploreFreeActivity.this, 10);
                    PrefsStore.setFairyProgress(ExploreFreeActivity.this, 0);
                    claimDialog.dismiss();
                }
                if (category.equals("nature")) {
                    PrefsHelper.increaseHint(ExploreFreeActivity.this, 12);
                    PrefsStore.setNatureProgress(ExploreFreeActivity.this, 0);
                    claimDialog.dismiss();
                }

                if (category.equals("dog")) {
                    RewardHelper.addBombs(ExploreFreeActivity.this, 10);
                    PrefsStore.setDogProgress(ExploreFreeActivity.this, 0);
                    claimDialog.dismiss();
                }

            }
        });


        // The layout is set to match the parent before show, so the dialog fills the screen over
        // its transparent window background.
        claimDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        claimDialog.show();
    }


    /**
     * Requests exclusiveBannerUrl followed by "/" and the category. The grid is built in the
     * success callback, which Volley delivers on the main thread, so the views can be changed
     * there directly.
     */
    public void loadImages(String category, int sizeX, int sizeY) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, MvManager.exclusiveBannerUrl + "/" + category, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", " " + response);

                // The shared static list is cleared before parsing. Other code reading
                // MvManager.images sees it empty or partly filled until parsing ends, and it stays
                // partial if parsing fails.
                MvManager.images.clear();

                try {
                    // Expects an object with a data array whose entries each carry key, fileName,
                    // timeStamp and category strings. A missing field throws JSONException, which
                    // skips sorting and grid setup entirely, so the animation stays shown.
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        String key = entry.getString("key");
                        String fileName = entry.getString("fileName");
                        String time = entry.getString("timeStamp");

                        String entryCategory = entry.getString("category");

                        MvManager.images.add(new CategoryEntry(key, fileName, time, entryCategory));
                    }

                    // Sorts ascending by getSortKey, using its compareTo ordering.
                    Collections.sort(MvManager.images, new Comparator<CategoryEntry>() {
                        @Override
                        public int compare(CategoryEntry o1, CategoryEntry o2) {
                            return o1.getSortKey().compareTo(o2.getSortKey());

                        }
                    });

                    List<CategoryEntry> itemList = new ArrayList<>();
                    itemList.addAll(MvManager.images);

                    // The grid has 6 spans, so a span of 3 fills half a row and a span of 2 fills
                    // a third. Positions 0-1 therefore form a row of two and positions 2-4 a row
                    // of three. For example, position 7 gives 7 % 5 = 2, which is span 2.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 6);
                    // Repeating pattern of five tiles: two half-width, then three third-width.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int pos) {
                            switch (pos % 5) {
                                case 0:
                                    return 3;
                                case 1:
                                    return 3;
                                case 2:
                                    return 2;
                                case 3:
                                    return 2;
                                case 4:
                                    return 2;
                                default:
                                    // For the non-negative positions the grid passes, pos % 5 is
                                    // always 0 to 4, so this branch is not reached.
                                    throw new IllegalStateException("internal error");
                            }
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new ExploreImageAdapter(ExploreFreeActivity.this, MvManager.images, category);
                    recyclerView.setAdapter(adapter);
                    // The loading animation is hidden only after the adapter is attached, so it
                    // stays up until a response parses.
                    animationView.setVisibility(View.GONE);
                    adapter.setOnItemClickListener(new ExploreImageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CategoryEntry item, int pos) {
                            openImage(item, pos);
                        }
                    });
                    recyclerView.scrollToPosition(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", "" + error.toString());
            }
        });

        // A new RequestQueue is created on each call, and the request starts as soon as it is
        // added.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
