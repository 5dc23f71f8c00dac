/*
 * Shows one seasonal category ("christmas", "mothersday" or "valentine", from the "cat_name1"
 * extra): it downloads the category's artworks as JSON with Volley, lists them in a two-column
 * grid and offers a diamond reward. fetchCategoryItems and updateCategoryView run in onCreate and
 * again on every onResume, so the list is reloaded and the header, intro dialog and claim button
 * are recomputed whenever the screen returns. Per-category counters, intro flags and diamonds are
 * read and written through AnalyticsHelper. When a counter equals 5 the claim button appears, and
 * claiming resets that counter, adds 10 diamonds and refreshes the view. The activity is
 * ArtworkAdapter's click listener, and onItemClick routes taps to the share screen or the game.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.app.Dialog;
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
import com.app.support.AdManager;
import com.app.support.AnalyticsHelper;
import com.app.support.ArtworkAdapter;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvExploreuniqueCategory extends AppCompatActivity implements ArtworkAdapter.OnItemClickListener {
    public TextView tvCategory, uniqueTitle;
    public RecyclerView rv;
    public LottieAnimationView lotti_kids, loader;
    public ImageView imgProfile, uniqueImage, btnClaim;
    /**
     * One list object is reused across fetches and is cleared at the start of each response before
     * being refilled.
     */
    public ArrayList<CategoryEntry> listall = new ArrayList<>();
    /**
     * Set once from the intent; every branch below compares it to one of three fixed names, and
     * any other name matches none of them.
     */
    public String categoryName;
    /**
     * Read once in onCreate and only logged here; it is not re-read after a claim.
     */
    public int diamondCount;
    /**
     * Keeps the intro dialog so that showCompleteDialog can tell whether one is already on screen.
     */
    public Dialog completeDialog;
    public RequestQueue requestQueue;
    /**
     * The reward dialog cannot be dismissed by back or by an outside touch; its claim image acts
     * only for the three known category names.
     */
    public void showClaimDialog() {
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.mv_diamond_receive);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        ImageView claim=dialog.findViewById(R.id.kvivclaim);
        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch resets its counter to 0 before calling refreshCategory, so
                // updateCategoryView no longer sees 5 and hides the claim button; it then adds 10
                // diamonds, shows a toast and dismisses the dialog.
                if(categoryName.equals("christmas")){
                    AnalyticsHelper.setChristmasCount(MvExploreuniqueCategory.this,0);
                    AnalyticsHelper.addDiamonds(MvExploreuniqueCategory.this,10);
                    Toast.makeText(MvExploreuniqueCategory.this, "You get 10 Diamonds", Toast.LENGTH_SHORT).show();
                    refreshCategory(MvExploreuniqueCategory.this, categoryName);
                    dialog.dismiss();
                }else if(categoryName.equals("mothersday")){
                    AnalyticsHelper.setMothersDayCount(MvExploreuniqueCategory.this,0);
                    AnalyticsHelper.addDiamonds(MvExploreuniqueCategory.this,10);
                    Toast.makeText(MvExploreuniqueCategory.this, "You get 10 Diamonds", Toast.LENGTH_SHORT).show();
                    refreshCategory(MvExploreuniqueCategory.this, categoryName);
                    dialog.dismiss();
                }else if(categoryName.equals("valentine")){
                    AnalyticsHelper.setValentineCount(MvExploreuniqueCategory.this,0);
                    AnalyticsHelper.addDiamonds(MvExploreuniqueCategory.this,10);
                    Toast.makeText(MvExploreuniqueCategory.this, "You get 10 Diamonds", Toast.LENGTH_SHORT).show();
                    refreshCategory(MvExploreuniqueCategory.this, categoryName);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Static entry point that only forwards to updateCategoryView on the given instance.
     */
    public static void refreshCategory(MvExploreuniqueCategory mvExploreuniqueCategory, String categoryName) {
        mvExploreuniqueCategory.updateCategoryView(categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_explore_unique_category);

        // This screen reads "cat_name1", a different key from the all-category screen's
        // "cat_name"; the value must be non-null and non-empty for the substring calls below.
        String catname = getIntent().getStringExtra("cat_name1");
        categoryName = catname;
        Log.d("onRewardedVide", "       " + categoryName);
        LinearLayout bannerLayout = findViewById(R.id.llBanner);
        loader=findViewById(R.id.loader);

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
        rv = findViewById(R.id.mvrvExploreAll);
        tvCategory = findViewById(R.id.mvtvCatname);
        lotti_kids = findViewById(R.id.Mvlotti_kids);
       imgProfile = findViewById(R.id.mivProfile);
       uniqueImage=findViewById(R.id.imgunie);
        uniqueTitle=findViewById(R.id.ttunqie);
        btnClaim=findViewById(R.id.kvivclaim);
        // For the three known names this text is overwritten moments later by updateCategoryView;
        // for example "mothersday" first shows "Mothersday" and then "mother's day".
        String capitalized = catname.substring(0, 1).toUpperCase() + catname.substring(1).toLowerCase();

        tvCategory.setText(capitalized);
        findViewById(R.id.mvbtn_back).setOnClickListener(view -> {
            MvExploreuniqueCategory.this.finish();
        });
        imgProfile.setOnClickListener(v -> {
            startActivity(new Intent(MvExploreuniqueCategory.this, MvProfileFragment.class));
        });

        // The button is visible only while updateCategoryView finds the category counter at
        // exactly 5.
        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClaimDialog();
            }
        });


        diamondCount = AnalyticsHelper.getDiamondCount(this);
        AnalyticsHelper.getValentineCount(this).intValue();
        AnalyticsHelper.getRewardCount(this).intValue();
        // The fetch is asynchronous, so updateCategoryView runs at once without waiting for it;
        // the view depends only on stored counters and flags.
        fetchCategoryItems(categoryName);
        updateCategoryView(categoryName);
    }
    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadAllInterstitials(this);
        // This also runs right after onCreate on a fresh start, so two requests go out; each
        // response clears and rebuilds the list.
        fetchCategoryItems(categoryName);
        updateCategoryView(categoryName);
    }

    /**
     * Full-screen intro dialog that only the continue image can close. Setting the intro flag to 1
     * stops updateCategoryView from opening it again, and one already showing is not opened twice.
     */
    public void showCompleteDialog(){
        if (completeDialog != null && completeDialog.isShowing()) {
            return;
        }
        // Full-screen, no-title theme.
        Dialog dialog=new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Stored before show() so that the isShowing guard above sees it on the next call.
        completeDialog = dialog;
        dialog.setContentView(R.layout.mv_complete_5_ihage);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView continueImg=dialog.findViewById(R.id.kvivcontinue);
        continueImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three known names set their intro flag and close the dialog.
                if(categoryName.equals("christmas")){
                    AnalyticsHelper.setChristmasIntroShown(MvExploreuniqueCategory.this,1);
                    dialog.dismiss();
                }else if(categoryName.equals("mothersday")){
                    AnalyticsHelper.setMothersDayIntroShown(MvExploreuniqueCategory.this,1);
                    dialog.dismiss();
                }else if(categoryName.equals("valentine")){
                    AnalyticsHelper.setValentineIntroShown(MvExploreuniqueCategory.this,1);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * For each known category, sets both title views to a display label, opens the intro while its
     * flag is still 0, and shows the claim button only at a count of exactly 5 (at 4 or 6 it is
     * hidden). Any other name leaves the views untouched.
     */
    public final void updateCategoryView(String categoryName) {
        Log.d("show_image","   sdsds 11  "+AnalyticsHelper.getShowImageState(MvExploreuniqueCategory.this));
        if (categoryName.equals("christmas")) {


            uniqueTitle.setText("christmas");
            tvCategory.setText("christmas");

            if(AnalyticsHelper.getChristmasIntroShown(this)==0){
                showCompleteDialog();
            }
            Log.d("show_image","   sdsds 11  "+diamondCount);
            Log.d("show_image","   sdsds   "+AnalyticsHelper.getShowImageState(MvExploreuniqueCategory.this));
            if (AnalyticsHelper.getChristmasCount(this) == 5) {
                btnClaim.setVisibility(View.VISIBLE);
            } else {
                btnClaim.setVisibility(View.GONE);
            }
        } else if (categoryName.equals("mothersday")) {
            uniqueTitle.setText("mother's day");
            tvCategory.setText("mother's day");
            if(AnalyticsHelper.getMothersDayIntroShown(this)==0){
                showCompleteDialog();
            }
            if (AnalyticsHelper.getMothersDayCount(this) == 5) {
                btnClaim.setVisibility(View.VISIBLE);
            } else {
                btnClaim.setVisibility(View.GONE);
            }
        } else if (categoryName.equals("valentine")) {
            uniqueTitle.setText("valentine day");
            tvCategory.setText("valentine day");
            if(AnalyticsHelper.getValentineIntroShown(this)==0){
                showCompleteDialog();
            }
            if (AnalyticsHelper.getValentineCount(this) == 5) {
                btnClaim.setVisibility(View.VISIBLE);
            } else {
                btnClaim.setVisibility(View.GONE);
            }
        }
    }

    public final void fetchCategoryItems(String catname) {
        // The category name is appended directly to uniqueFeedBaseUrl, with no separator or
        // encoding added.
        StringRequest req = new StringRequest(Request.Method.GET, MvManager.uniqueFeedBaseUrl + catname, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listall.clear();
                try {
                    // The response must be an object with a "data" array whose elements each hold
                    // "key", "fileName", "timeStamp" and "category" strings. A missing field
                    // throws JSONException, which skips the grid rebuild below and leaves listall
                    // holding only the entries parsed before it.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jcategory = jsonArray.getJSONObject(i);
                        String name = jcategory.getString("key");
                        String filename = jcategory.getString("fileName");
                        String timestamp = jcategory.getString("timeStamp");
                        String category = jcategory.getString("category");
                        Log.d("aasas", "5555555--" + jcategory.getString("fileName"));
                        Log.d("aasas", "5555555--" + jcategory.getString("category"));
                        Log.d("aasas", "5555555--" + jsonArray.toString());
                        listall.add(new CategoryEntry(name, filename, timestamp, category));
                    }
                    // Every successful response builds a new layout manager and adapter that
                    // replace the previous ones; the loading animation is hidden only here, so it
                    // stays visible after a failed or malformed response.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

                    rv.setLayoutManager(layoutManager);
                    ArtworkAdapter adapter = new ArtworkAdapter(getApplicationContext(), listall, MvExploreuniqueCategory.this);
                    rv.setAdapter(adapter);
                    lotti_kids.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the list and grid keep their previous
                // content.
                Log.d("Error", "" + error.toString());
            }
        });
        // One request queue serves every fetch of this screen and is stopped when it is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(req);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after
        // this screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(CategoryEntry entry) {
        if (entry != null) {

            if (DailyImageCache.getInstance().isCompleted(entry)) {
                // A finished image opens the share screen with its saved file
                String[] segments = entry.getFileName().split("/");
                // The last path segment names the exported PNG in Downloads/MyColorByNumber; for
                // example "xmas/tree" is looked up as tree.png.
                String fullName = segments[segments.length - 1];

                String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File rootFile = new File(rootPath);

                File file1 = new File(rootFile, fullName + ".png");
                // When there is no export, the file that DailyImageCache reports for this entry is
                // shared instead.
                if (!file1.exists()) {
                    file1 = DailyImageCache.getInstance().getImageFile(entry);
                }
                Intent intent_gallery = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                intent_gallery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent_gallery.putExtra("path", file1.getAbsolutePath());
                startActivity(intent_gallery);
            } else {
                // Games start only when online; when offline, a long snackbar anchored on the grid
                // reports the connection failure.
                if (MvManager.getInstance().isOnline(getApplicationContext())) {
                    DailyImageCache.launchedFromDaily = false;
                    startActivity(MvGameActivity.createIntent(getApplicationContext(), entry));
                } else {
                    final Snackbar snackbar= Snackbar.make(rv, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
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
