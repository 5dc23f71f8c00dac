/*
 * Lists one category's images. onCreate reads the category name, position and exclusive values
 * from the intent, starts the Volley request, and sets the title and header background for known
 * category names. CategoryResponseListener fills the grid later, writing into the public view and
 * adapter fields declared here, and the grid listeners come back in through selectImage.
 * onImageSelected either opens the share screen for a completed image or starts the game for it.
 * onResume refreshes the diamond count shown in the toolbar.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.support.AdManager;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.ImageAdapter;
import com.app.support.MissionAdapter;
import com.app.support.PrefsStore;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * @purpose ToolbarController for showing all images of a selected category.
 */
public class ExploreImageActivity extends AppCompatActivity {

    /**
     * Read from the intent with a default of 0; CategoryResponseListener treats 5 and 10 as its
     * two layout modes.
     */
    public int position;
    public String categoryName;
    public int exclusive;
    public TextView diamondText;
    public TextView titleText;
    public RecyclerView recyclerView;
    /**
     * Both adapters stay null until a response arrives and CategoryResponseListener assigns them.
     * UnlockAllClickListener replaces exclusiveAdapter again after a bulk unlock.
     */
    public ImageAdapter imageAdapter;
    public TextView imageSizeText;
    public TextView unlockAllText;
    public MissionAdapter exclusiveAdapter;
    public LottieAnimationView loader;
    /**
     * Kept in a field so onDestroy can stop it.
     */
    public RequestQueue requestQueue;

    /**
     * Requests exclusiveBannerUrl + "/" + category. CategoryResponseListener refills the shared
     * MvManager.images list and sets the adapter. A request error hides the loader and says so.
     */
    public void loadImages(String category, int position,int exclusive) {

        Log.d("checkvisi","str_cat:----"+category);
        Log.d("checkvisi","posi:----"+position);
        Log.d("checkvisi","expos:----"+exclusive);

        StringRequest request = new StringRequest(Request.Method.GET,
                MvManager.exclusiveBannerUrl + "/" + category,new CategoryResponseListener(ExploreImageActivity.this, position, category,exclusive),
                error -> {
                    Log.d("Error", error.toString() + "");
                    loader.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.internet_conn_failed, Toast.LENGTH_SHORT).show();
                });
        // onCreate makes the one call; its queue is stopped when the screen is destroyed.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }


    /**
     * Static entry point for the grid listeners, which hold the activity only through
     * CategoryResponseListener.
     */
    public static void selectImage(ExploreImageActivity exploreImageActivity, CategoryEntry categoryEntry, int i) {
        exploreImageActivity.onImageSelected(categoryEntry, i);
    }


    public final void onImageSelected(CategoryEntry image, int position) {
        final File myDirectory = new File(getFilesDir(), "MyColorByNumber");
        // A completed image is unlocked again and opened in the share screen. This path returns
        // without calling finish().
        if (DailyImageCache.getInstance().isCompleted(image)) {
            PrefsStore.unlockImage(this,image.getPath());
            // Only the last path segment names the saved file: a path "a/b/c" looks for "c.png"
            // under filesDir/MyColorByNumber. When that file is absent, the cache's own file is
            // used instead.
            String[] arr = image.getPath().split("/");
            String path = arr[arr.length-1];
            File imageFile = new File(myDirectory,path+".png");
            if (!imageFile.exists()) {
                imageFile = DailyImageCache.getInstance().getImageFile(image);
            }
            Intent intent1 = new Intent(this, MvcolorNumberShareActivityMv.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.putExtra("path",imageFile.getAbsolutePath());
            startActivity(intent1);
            return;
        }
        // Otherwise the image is unlocked before the game starts, and this screen finishes so it
        // is removed from the back stack.
        PrefsStore.unlockImage(this,image.getPath());
        startActivity(MvGameActivity.createMissionIntent(this, image, 5));
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_image);

        loader = findViewById(R.id.mvivAnimationnm);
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
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        diamondText = findViewById(R.id.diamond_txt);
        titleText = findViewById(R.id.cat_name);
        recyclerView = findViewById(R.id.rview);
        categoryName = getIntent().getStringExtra("cat_name");
        imageSizeText = findViewById(R.id.image_size);
        unlockAllText = findViewById(R.id.unlock_all_images);
        position = getIntent().getIntExtra("position", 0);
        exclusive = getIntent().getIntExtra("exclusive", 0);


        Log.d("checkcatname","name:---"+categoryName);
        // The request is asynchronous, so the title and background below are set before the
        // response arrives.
        loadImages(categoryName, position,exclusive);

        RelativeLayout mainImg = findViewById(R.id.main_img);

        // Each name check is independent, and names not listed keep the layout's default title and
        // background. Five of these names hide unlockAllText here, whatever unlock state the
        // response handler finds.
        if (categoryName.equals("dreamgirl_new")) {
            titleText.setText("Dream Girl");
            mainImg.setBackgroundResource(R.drawable.dreamgril_main_back);
        }
        if (categoryName.equals("unicorn")) {
            titleText.setText("Unicorn");
            unlockAllText.setVisibility(View.GONE);
        }
        if (categoryName.equals("nature")) {
            titleText.setText("Nature");
            unlockAllText.setVisibility(View.GONE);
        }
        if (categoryName.equals("hotsummer_new")) {
            titleText.setText("HotSummer");
            mainImg.setBackgroundResource(R.drawable.hotsummer_full_images);
        }
        if (categoryName.equals("titanicsea_new")) {
            titleText.setText("TitanicSea");
            mainImg.setBackgroundResource(R.drawable.titanic_full_images);
        }
        if (categoryName.equals("fairy")) {
            titleText.setText("Fairy");
            unlockAllText.setVisibility(View.GONE);
            mainImg.setBackgroundResource(R.drawable.fairy_full_images);
        }
        if (categoryName.equals("cartooncough_new")) {
            titleText.setText("Cartoon Cough");
            mainImg.setBackgroundResource(R.drawable.cartoon_full_images);
        }
        if (categoryName.equals("artghost_new")) {
            titleText.setText("Art Ghost");
            mainImg.setBackgroundResource(R.drawable.artghost_full_images);
        }
        if (categoryName.equals("character")) {
            titleText.setText("Character");
            unlockAllText.setVisibility(View.GONE);
            mainImg.setBackgroundResource(R.drawable.character_full_image);
        }
        if (categoryName.equals("dog")) {
            titleText.setText("Dog");
            unlockAllText.setVisibility(View.GONE);
            mainImg.setBackgroundResource(R.drawable.dog_full_images);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadAllInterstitials(this);
        // Refreshed on every resume so the balance reflects diamonds spent through this screen's
        // listeners or elsewhere while the screen was away.
        diamondText.setText(String.valueOf(PrefsStore.getDiamonds(this)));
    }

    @Override
    public void onDestroy() {
        // The guard covers a destroy that happens before loadImages has created the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
