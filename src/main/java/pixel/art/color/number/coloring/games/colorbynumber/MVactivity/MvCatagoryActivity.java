/*
 * Shows a two-column grid of one category's pictures. A tap goes to the share screen if the
 * picture is finished, or to the coloring game if it is not. onCreate reads two extras from the
 * launching intent: the category key, which selects the feed, and the display title. It loads a
 * banner into the ad container and gives MvManager's image feed for the category to a
 * DailyCallbacks adapter, which reports taps back to onItemClick. Completion state and stored
 * image files come from the DailyImageCache singleton. Network checks come from MvManager.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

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
import com.app.support.DailyCallbacks;
import com.app.support.DailyImageCache;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvCatagoryActivity  extends AppCompatActivity implements DailyCallbacks.OnItemClickListener {
    public RecyclerView recyclerView;

    public ImageView backButton;

    public GridLayoutManager layoutManager;
    public TextView titleText;
    public LinearLayout adContainer;
    public String category;
    public String titleName;
    public LottieAnimationView loader;

    @Override
    public void onItemClick(CategoryEntry levelMap) {
        Log.d("asasa", "level--->>" + levelMap.getId());
        if (levelMap != null){

            if(DailyImageCache.getInstance().isCompleted(levelMap))
            {
                // The file name is the last segment of the entry path, so "a/b/rose" gives "rose".
                // The export is looked for as Downloads/MyColorByNumber/rose.png, and the cached
                // image file is used when that export does not exist.
                String[] split = levelMap.getPath().split("/");

                String filename=split[split.length-1];

                File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber");
                File image = new File(storageDir, filename+".png");
                if(!image.exists()){
                    image = DailyImageCache.getInstance().getImageFile(levelMap);}

                Intent shareIntent=new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareIntent.putExtra("path", image.getAbsolutePath());
                startActivity(shareIntent);
            }
            else {

                // When offline, the tap does nothing, because the game is started only when
                // MvManager reports a connection.
                if (MvManager.getInstance().isOnline(getApplicationContext())) {
                    // The shared static flag is reset before each launch from here, so a value
                    // left by an earlier launch from the daily screen does not carry over.
                    DailyImageCache.launchedFromDaily = false;
                    Intent intent= MvGameActivity.createIntent(getApplicationContext(), levelMap);

                    startActivity(intent);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_categorynm);
        adContainer = findViewById(R.id.mvllAdviewnm);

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
        recyclerView = findViewById(R.id.mvrvCategorynm);
        backButton = findViewById(R.id.mvivBacknm);
        titleText = findViewById(R.id.mvtvCatnamenm);
        // "catname" is the key passed to the feed and adapter. "catname_new" is only used for the
        // visible title.
        category = getIntent().getStringExtra("catname");
        titleName = getIntent().getStringExtra("catname_new");
        Log.d("asas", "CatString--->>>" + category);
        loader = findViewById(R.id.mvlt_Loader);
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the loader and the no-internet view, so it can change their
        // visibility after this method returns.
        DailyCallbacks levelAdapter = new DailyCallbacks(getApplicationContext(),category,MvManager.getInstance().getImagesFeed(category),loader, findViewById(R.id.Mvnointernet));
        levelAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(levelAdapter);
        loader.setVisibility(View.VISIBLE);


        // Capitalises the first letter and lower-cases the rest, so "ANIMALS" shows as "Animals".
        // The "catname_new" extra must be present and non-empty, or substring throws.
        String formattedString = titleName.substring(0, 1).toUpperCase() + titleName.substring(1).toLowerCase();
        titleText.setText(formattedString);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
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
        try {
            // Immersive sticky mode with a hidden navigation bar is reapplied on every resume. Any
            // exception is printed and ignored so the screen still resumes.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
