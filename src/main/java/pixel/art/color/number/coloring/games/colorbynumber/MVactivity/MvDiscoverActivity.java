/*
 * Shows the "mysterious" pictures handed over by the launching intent as a two-column grid. Taps
 * are routed the same way as on the category screen: a completed picture opens the share screen,
 * and an unfinished one opens the game when online. The list arrives as a serializable ArrayList
 * under "ArrayListMysterious". It is given, together with the loader and a no-internet view, to a
 * MysteryImageAdapter that calls back onItemClick. onResume redraws the whole grid so rows rebind
 * after returning from another screen.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.MysteryImageAdapter;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvDiscoverActivity extends AppCompatActivity implements MysteryImageAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    /**
     * Static, so every instance shares it. It starts true and is set false by the first game
     * launch from this screen. No code in this file sets it back to true.
     */
    public static boolean isFirstLaunch = true;
    public LottieAnimationView loader;
    @Override
    public void onItemClick(CategoryEntry levelMap) {
        if (levelMap != null) {
            if(DailyImageCache.getInstance().isCompleted(levelMap))
            {
                String[] split = levelMap.getPath().split("/");

                String filename=split[split.length-1];

                // Looks for an exported PNG named after the last path segment in
                // Downloads/MyColorByNumber, and falls back to the cached image file if it is not
                // there.
                File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber");
                File image = new File(storageDir, filename+".png");
                if(!image.exists()){
                    image = DailyImageCache.getInstance().getImageFile(levelMap);}

                Intent shareIntent=new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareIntent.putExtra("path", image.getAbsolutePath());
                startActivity(shareIntent);
            } else {
                // Unfinished pictures open only when MvManager reports a connection; otherwise the
                // tap is ignored.
                if (MvManager.getInstance().isOnline(getApplicationContext())) {

                    isFirstLaunch = false;
                    Intent intent= MvGameActivity.createIntent(getApplicationContext(), levelMap);
                    startActivity(intent);

                }}
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mv_activity_discovernm);
        // Unchecked cast of the intent extra. A missing extra yields null, which is passed to the
        // adapter as is.
        ArrayList<CategoryEntry> mysteryLevels = (ArrayList<CategoryEntry>)getIntent().getSerializableExtra("ArrayListMysterious");
        recyclerView = findViewById(R.id.rv_mysterynm);
        loader = findViewById(R.id.mvivProgress);
        loader.setVisibility(View.VISIBLE);
        findViewById(R.id.MvibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MysteryImageAdapter adapter = new MysteryImageAdapter(getApplicationContext(), "mysterious",mysteryLevels ,
                loader, findViewById(R.id.Mvnointernet), this);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring on data changes.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager =  new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The loader is shown and hidden within the same onCreate call, once the adapter is
        // attached.
        loader.setVisibility(View.GONE);

    }



    @Override
    public void onResume() {
        super.onResume();
        // The redraw runs on every resume. The null check covers a resume with no adapter attached.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

}
