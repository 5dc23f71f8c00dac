/*
 * Full-screen list screen that hosts an MvBookSiloView, set up from the "type" int extra, and
 * titled from the static title field. onCreate hides the status bar, configures the toolbar, binds
 * both back actions and loads a banner whose container is shown or hidden by the result. onResume
 * hides navigation in sticky immersive mode, and onWindowFocusChanged passes focus changes to
 * UiUtils for the status bar. onDestroy releases the hosted view.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.UiUtils;

import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookSiloView;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRecolorToolbar;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvFilterPostSilloActivityMv extends AppCompatActivity {
    public MvBookSiloView view;
    /**
     * Static and shared by every instance; it must be set before this activity starts, because
     * onCreate reads it once, and a null value shows empty text.
     */
    public static String title;
    public TextView tvTitle;
    public LinearLayout llAdContainer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the screen directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // The extras bundle must be non-null because getInt is called on it later; a missing
        // "type" key reads as 0.
        Bundle bundle = intent.getExtras();
        setContentView(R.layout.mv_nmbook_sillo_list_activity);
        MvRecolorToolbar toolbar = findViewById(R.id.mvkvact_toolbar);
        UiUtils.configureToolbar(toolbar, this);
        // The toolbar's back action and the iv_backnm view both finish this screen.
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MvFilterPostSilloActivityMv.this.finish();
            }
        });

        findViewById(R.id.iv_backnm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MvFilterPostSilloActivityMv.this.finish();
            }
        });
        view = findViewById(R.id.postlist_content);
        llAdContainer = findViewById(R.id.llAdcontainer);
        // The listener reaches the container through the static getAdContainer, hiding it when the
        // ad fails and showing it when it loads.
        AdManager.loadBanner1(this, llAdContainer, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                getAdContainer(MvFilterPostSilloActivityMv.this).setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                getAdContainer(MvFilterPostSilloActivityMv.this).setVisibility(View.VISIBLE);
            }
        });
        // The hosted view builds its tabs from the type read out of the extras.
        this.view.initTabs(bundle.getInt("type"));
        this.tvTitle = findViewById(R.id.txt_namenm);
        this.tvTitle.setText(title);
    }

    public static LinearLayout getAdContainer(MvFilterPostSilloActivityMv activity) {
        return activity.llAdContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released after super.onDestroy, which relies on it having been bound in
        // onCreate.
        this.view.releaseView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hide-navigation with sticky immersive mode is applied again on every resume; any
            // exception is printed and ignored so the resume continues.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change is passed to UiUtils together with the window, to update the status
        // bar.
        UiUtils.setTransparentStatusBar(getWindow(), hasFocus);
    }
}
