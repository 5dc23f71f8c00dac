/*
 * Shows the missions of one category in a two-column grid. The title comes from the
 * "MissionCatName" extra, and the entries come from the serialized list under the "ArrayList"
 * extra. MissionAdapter2 draws the entries and reports taps back through onMissionClick. If
 * DailyImageCache already holds the tapped entry, the share screen opens with that image's file
 * path. Any other entry starts the game, but only when MvManager reports the device online.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVMission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.MissionAdapter2;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvMissionAllCatActivity extends AppCompatActivity implements MissionAdapter2.MissionClickListener {

    /**
     * Lottie loader view that is handed to the adapter together with the no-internet view.
     */
    public LottieAnimationView animationView;
    public ImageView backgroundView;
    public int backgroundRes;

    public final void setupBackButton() {
        findViewById(R.id.mvbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_mission_all);
        setupBackButton();
        backgroundView = findViewById(R.id.kvivMissionBg);
        backgroundView.setImageResource(backgroundRes);
        String catName = getIntent().getStringExtra("MissionCatName");
        TextView catNameView = findViewById(R.id.kvtvMissionCatName);
        catNameView.setText(catName);
        // Unchecked cast, so the launcher must put an ArrayList of CategoryEntry under the key
        // "ArrayList".
        ArrayList<CategoryEntry> entries = (ArrayList<CategoryEntry>) getIntent().getSerializableExtra("ArrayList");

        animationView = findViewById(R.id.mvlt_Loader);
        RecyclerView recyclerView = findViewById(R.id.kvrvMissionAllData);

        MissionAdapter2 adapter = new MissionAdapter2(this, null, entries, animationView, findViewById(R.id.Mvnointernet), this::onMissionClick);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onMissionClick(CategoryEntry level) {
        if (level != null) {
            if (DailyImageCache.getInstance().isCached(level)) {
                // The file name is the last path segment of the entry URL. For example, a URL
                // ending in "/cat7" gives "cat7", which is looked up as "cat7.png" in the public
                // Downloads folder under "MyColorByNumber".
                String[] segments = level.getUrl().split("/");
                String name = segments[segments.length - 1];
                File myCacheDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber");
                File imageFile = new File(myCacheDirectory, name + ".png");
                // Without a saved copy there, the share screen is given the file DailyImageCache
                // keeps for the entry.
                if (!imageFile.exists())
                    imageFile = DailyImageCache.getInstance().getCachedFile(level);
                Intent intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", imageFile.getAbsolutePath());
                startActivity(intent);
            } else {
                MvManager manager = MvManager.getInstance();
                // An offline tap on an uncached entry returns with no message and no navigation.
                if (!manager.isOnline(getApplicationContext())) {
                    return;
                }
                // The static flag in DailyImageCache is shared state, and it is set to false
                // before each uncached launch.
                DailyImageCache.loadFromCache = false;
                startActivity(MvGameActivity.createIntent(getApplicationContext(), level));
            }
        }

    }
}
