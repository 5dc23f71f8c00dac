/*
 * Shows a full-screen list whose MvBookSiloView tabs follow the "type" extra and whose title is
 * read from a static field set by launch. On create, a pending interstitial that is already loaded
 * is shown two seconds later, and a banner fills the ad row. Each resume reloads saved post keys
 * into static fields shared with other code.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.PrefsStore;
import com.app.support.UiUtils;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookSiloView;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRecolorToolbar;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvfilterPostSilloActivityMv extends AppCompatActivity {

    /**
     * postStore and savedPostKeys are rebuilt on every resume; title is written by launch and read
     * once in onCreate.
     */
    public static PrefsStore postStore;
    public static ArrayList<String> savedPostKeys;
    public static String title;

    public TextView titleView;
    public MvBookSiloView contentView;
    public LinearLayout adContainer;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.mv_sillo_list_activity);
        MvRecolorToolbar toolbar = findViewById(R.id.mvkvact_toolbar);
        UiUtils.configureToolbar(toolbar, this);

        // Both AdManager flags must be set, and the pending flag is cleared only when the ad is
        // actually loaded; otherwise it stays set.
        if (AdManager.interstitialShowPending) {
            if (AdManager.interstitialReady) {
                Log.d("InterstitialAds", "showInterstistial if");
                InterstitialAd interstitialAd = AdManager.facebookInterstitial;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The ad shows 2000 ms later, but the pending flag is cleared at once, so a
                    // screen opened in between does not show it again; the runnable reads
                    // AdManager.facebookInterstitial afresh rather than the local copy.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("InterstitialAds", "dFbInterstitialAd.show handler");
                            AdManager.facebookInterstitial.show();
                        }
                    }, 2000L);
                    AdManager.interstitialShowPending = false;
                    Log.d("InterstitialAds", "Facebook-Show1111");
                }
            } else {
                Log.d("InterstitialAds", "showInterstistial else");

            }

        } else {
            Log.d("InterstitialAds", "showPriority else");
        }
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.mviv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        contentView = findViewById(R.id.postlist_content);

        adContainer = findViewById(R.id.llAdcontainer);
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
         // launch always puts "type"; getInt returns 0 if the key is absent.
         contentView.initTabs(extras.getInt("type"));
        titleView = findViewById(R.id.txt_namenm);

        titleView.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the content view free its resources after the activity is torn down.
        contentView.releaseView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new store each resume means keys saved on other screens are picked up when the user
        // returns.
        postStore = new PrefsStore(getApplicationContext());
        savedPostKeys = postStore.getList(PrefsStore.SAVED_KEY);
        try{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The status bar styling follows window focus, so it is applied again when focus returns.
        UiUtils.setTransparentStatusBar(getWindow(), hasFocus);
    }

    /**
     * Clears the feed cache before starting so the list loads fresh. title is set after
     * startActivity returns, which relies on the new activity's onCreate running later.
     */
    public static void launch(Context context, int type, String screenTitle) {
        Intent intent = new Intent(context, MvfilterPostSilloActivityMv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("type", type);
        MvManager.getInstance().clearFeedCache();
        context.startActivity(intent);
        title = screenTitle;
    }
}
