/*
 * Shows the missions menu: a banner ad, a back button and four tiles, each of which opens
 * MissionMoreActivity for one category. Each tile passes its category under "cat_name" and a
 * display title under "titile_name". MissionMoreActivity reads those exact keys and uses the
 * category both to fetch images and, in onMissionImageSelected, to choose the unlock rule.
 */
package pixel.art.color.number.coloring.games.colorbynumber.missionActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        LinearLayout banner=findViewById(R.id.llBanner);
        // The banner container is shown only once an ad loads, and it is removed from the layout
        // if loading fails.
        AdManager.loadBanner1(this, banner, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed()
            {
                banner.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded()
            {
                banner.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.owl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Night Owl maps to category "week", which MissionMoreActivity unlocks by week
                // progress. The other tiles map to wingsoflove (coins), cities (buckets) and birds
                // (coloured areas).
                startActivity(new Intent(MissionActivity.this,MissionMoreActivity.class).putExtra("cat_name","week").putExtra("titile_name","Night Owl"));
            }
        });
        findViewById(R.id.wingslove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MissionActivity.this,MissionMoreActivity.class).putExtra("cat_name","wingsoflove").putExtra("titile_name","Colorful Birds"));
            }
        });
        findViewById(R.id.other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MissionActivity.this,MissionMoreActivity.class).putExtra("cat_name","cities").putExtra("titile_name","Painter"));
            }
        });
        findViewById(R.id.birds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MissionActivity.this,MissionMoreActivity.class).putExtra("cat_name","birds").putExtra("titile_name","Color Artist"));
            }
        });
    }
}
