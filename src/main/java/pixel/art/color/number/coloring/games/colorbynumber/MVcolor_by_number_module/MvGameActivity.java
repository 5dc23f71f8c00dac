/*
 * Runs one color-by-number picture from download to completion. onCreate reads the level from the
 * intent, wires the views and buttons, then calls loadLevel, which finds the outline and colored
 * PNGs in a Downloads folder or downloads them one after the other before startGame decodes them
 * into MvGameView. The view reports back through gameListener and the palette through
 * adapterListener, keeping the palette, the percentage bar and the tool counters in step. When
 * every color is filled, onColoringFinished saves the picture, updates the per-category counters
 * and opens the share screen. Tools that run out open a dialog offering a rewarded ad or an in-app
 * purchase.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.support.AdManager;
import com.colorbook.helpers.BonusStore;
import com.colorbook.helpers.CoinStore;
import com.colorbook.helpers.ColorAdapter;
import com.app.support.DailyImageCache;
import com.colorbook.helpers.DeviceMusicAdapter;
import com.colorbook.helpers.ExclusiveState;
import com.app.support.BillingClientFactory;
import com.app.support.CategoryEntry;
import com.app.support.HintAnimRunnable;
import com.app.support.HomeFragment;
import com.colorbook.helpers.ImageInfo;
import com.colorbook.helpers.ImageUrls;
import com.colorbook.helpers.MenuMusicAdListener;
import com.colorbook.helpers.MenuMusicCloseListener;
import com.app.support.MissionPrefs;
import com.colorbook.helpers.MusicDialogAdListener;
import com.colorbook.helpers.MusicDialogCloseListener;
import com.colorbook.helpers.MusicItem;
import com.colorbook.helpers.MusicPlayer;
import com.colorbook.helpers.MusicToggleListener;
import com.colorbook.helpers.NextImageLauncher;
import com.colorbook.helpers.OnlineMusicAdapter;
import com.app.support.PaletteEntry;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.colorbook.helpers.RainbowRewardListener;
import com.app.support.RewardHelper;
import com.app.support.RewardedAd;
import com.colorbook.helpers.SoundDialogAdListener;
import com.colorbook.helpers.SoundDialogCloseListener;
import com.colorbook.helpers.SoundPlayer;
import com.google.gson.Gson;
import com.downloader.DownloadRequest;
import com.downloader.DownloadRequestBuilder;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.downloader.Progress;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.white.progressview.HorizontalProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvDiscoverActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVbookanimation.MvBookLoading;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.Mvgame.MvGameView;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvWrapContentLinearLayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Implementing PurchasesUpdatedListener lets setupBillingClient pass this activity as the purchase
 * listener, so finished purchase flows arrive in onPurchasesUpdated below.
 */
public class MvGameActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public ImageView musicButton;
    public ImageView musicIcon;
    public ImageView soundIcon;
    public LinearLayout slowNetLayout;
    public MvMuseoTextView progressBarText;
    public List<ImageView> animatedBrushes;
    public List<ImageView> animatedDiamonds;
    public List<ImageView> animatedBuckets;
    public MvBookLoading bookLoading;
    public List<ImageView> animatedFeathers;
    /**
     * Outline PNG chosen by loadLevel; the download callbacks read it later, so it must be set
     * before any download starts.
     */
    public File bitmapFile;
    public List<ImageView> animatedRainbows;
    /**
     * Colored reference PNG chosen by loadLevel next to bitmapFile; loadLevel checks for it to
     * decide whether the second download is needed.
     */
    public File coloredFile;
    public MvGameView gameView;
    public HorizontalProgressView progressView;
    public View progressBar;
    public ImageView bucketIcon;
    public RecyclerView categoryRecycler;
    public ImageView featherIcon;
    public ImageButton useHintButton;
    public RewardedAd adHelper;
    public ImageView tempImage;
    public TextView countDownText;
    public ImageView tempImage1;
    public RelativeLayout timeCountLayout;
    public ImageView tempImage2;
    public LottieAnimationView animationView;
    public ImageView tempImage3;
    public LottieAnimationView finishAnimation;
    /**
     * Holds the raw share of filled cells, already multiplied by three after each progress update,
     * so it is not a plain 0–100 percentage.
     */
    public float progressPercent;
    public LottieAnimationView progressAnimation;
    /**
     * Rounded value of progressPercent that is shown in the seek bar, the text and the horizontal
     * progress view.
     */
    public int percent;
    public RelativeLayout colorProgressLayout;
    public RelativeLayout rainbowLayout;
    public SeekBar progressSeekBar;
    public ColorAdapter adapter;
    public LinearLayout memoryErrorLayout;
    public TextView percentageText;
    public RelativeLayout dialogLayout;
    public MvMuseoTextView rainbowText;
    public RelativeLayout mainLayout;
    public ImageView rainbowIcon;
    public TextView yesButton;
    public ImageView loadingView;
    public TextView diamondCount;
    public Bitmap backgroundBitmap;
    public MvMuseoTextView diamondText;
    public ImageView diamondIcon;
    public TextView featherText;
    public TextView bucketText;
    public RelativeLayout fillLayout;
    public RelativeLayout bombLayout;
    public LinearLayout adLayout;
    public ArrayList<MusicItem> musicList;
    /**
     * Result of the MediaStore audio query made by loadDeviceMusic; each call replaces it with a
     * fresh query.
     */
    public Cursor cursor;
    public Uri audioUri;
    public ImageView gifImage;
    public TextView timerText;
    public String status;
    public Dialog itemDialog;
    public Purchase purchase;
    public BillingClient billingClient;
    /**
     * The picture being colored, read from the "extraLevel" extra in onCreate and set to null by
     * releaseResources, so callbacks that arrive after onDestroy may find it null.
     */
    public CategoryEntry level;
    /**
     * Pixel size read from the hint preview dimension at the start of every reward animation.
     */
    public int hintSize;
    public MvMuseoTextView hintCounter;
    public final Random random = new Random();
    /**
     * Set to true by the exit dialog's No button and to false after the 10-diamond reward is
     * taken.
     */
    public boolean exitAllowed;
    /**
     * Online tracks filled by loadOnlineMusic. releaseResources sets it to null, and the Volley
     * response handler checks for null first, so a reply that arrives after the activity is gone
     * is dropped.
     */
    public ArrayList<MusicItem> musicFiles;
    /**
     * Outline and colored bitmaps decoded by startGame in RGB_565; releaseResources recycles both
     * and clears the fields so they are not recycled twice.
     */
    public Bitmap originalBitmap;
    public Bitmap coloredBitmap;
    /**
     * 1 after a normal hint, 2 after a timer hint; every reward animation passes it on as the
     * runnable's maxCount argument.
     */
    public int hintType;
    /**
     * onTimerHint changes hintType only while this is true; it starts false and no shown code sets
     * it.
     */
    public boolean timerHintEnabled;
    /**
     * PRDownloader id of the outline download; 0 means no download was started, and onDestroy
     * cancels only non-zero ids.
     */
    public int downloadTaskId;
    /**
     * PRDownloader id of the colored-image download, also 0 until that download starts; startGame
     * and onDestroy cancel it.
     */
    public int secondDownloadId;
    /**
     * True from a rainbow tap until the third color fill ends; while set, picking a palette color
     * fills it too and no feather is spent.
     */
    public boolean rainbowActive;
    /**
     * Number of extra colors filled during the current rainbow; reset to 0 with rainbowActive in
     * onFillEnd.
     */
    public int fillCount;
    /**
     * Palette callbacks; created in the constructor so they exist before onCreate builds the
     * adapter.
     */
    public ColorAdapter.Listener adapterListener;
    /**
     * Game view callbacks, handed to MvGameView in onCreate before loadLevel, so progress from
     * setGame already reaches this activity.
     */
    public MvGameView.ColorFinishedListener gameListener;

    /**
     * Only sets starting values and builds the two listeners; views and the level are not
     * available until onCreate.
     */
    public MvGameActivity() {
        new Handler();
        this.exitAllowed = true;
        this.musicFiles = new ArrayList<>();
        this.originalBitmap = null;
        this.coloredBitmap = null;
        this.hintType = 0;
        this.timerHintEnabled = false;
        this.downloadTaskId = 0;
        this.secondDownloadId = 0;
        this.rainbowActive = false;
        this.fillCount = 0;
        // Handles palette taps: a color that still has empty cells becomes the selection and is
        // highlighted in the game view, while a finished color only shows a toast.
        this.adapterListener = new ColorAdapter.Listener() {
            @Override
            public void onColorClick(int position, PaletteEntry colorItem) {
                if (!colorItem.isComplete()) {
                    adapter.setSelectedPosition(position);
                    // The scroll is posted 200 ms later so the RecyclerView has redrawn the new
                    // selection before it moves.
                    categoryRecycler.postDelayed(() -> categoryRecycler.smoothScrollToPosition(position), 200L);
                    gameView.highlightColor(colorItem.color());
                    // while the rainbow is active, up to three picked colors are filled at once
                    if (fillCount < 3 && rainbowActive) {
                        fillCount++;
                        gameView.fillAllOfColor(colorItem.color());
                    }
                } else {
                    Toast.makeText(MvGameActivity.this, "Already filled", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAllFilled() {
                Log.d("checklac", "ongamfinish()");
                onColoringFinished();
            }
        };
        this.gameListener = new MvGameView.ColorFinishedListener() {
            // Never assigned in this class, so it stays 0 and onSelectionEnd always stores 1 as
            // the bombs used.
            public int usedCount;

            @Override
            public void onColorProgress(int color, Pair<Integer, Integer> progress) {
                if (MvGameActivity.this.adapter != null) {
                    MvGameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MvGameActivity.this.adapter.updateProgress(color, progress);
                        }
                    });
                }
            }

            @Override
            public void onColorCompleted(int color) {
                if (MvGameActivity.this.adapter != null) {
                    MvGameActivity.this.runOnUiThread(() -> {
                        MvGameActivity.this.adapter.setFinished(color);
                        playFinishColorAnimation();
                    });
                }
            }

            @Override
            public void onGameProgress(CategoryEntry gameItem, int progress) {
                MvGameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (MvGameActivity.this.level.getCategory().equals("musiclover")) {
                                RewardHelper.addMusicLoverProgress(MvGameActivity.this.getApplicationContext());
                            }
                        } catch (Exception e) {
                        }
                        MvGameActivity mvGameActivity = MvGameActivity.this;
                        // Cell counter times 100 over the total is computed in float, so it does
                        // not truncate. Example: 10 of 100 cells gives 10.0, the next line triples
                        // it to 30.0 and shows 30%.
                        mvGameActivity.progressPercent = (float) (mvGameActivity.gameView.getProgressCounter() * 100) / MvGameActivity.this.gameView.getTotalProgressCounter();
                        // The compound assignment also stores the tripled value back into
                        // progressPercent, so the field never holds the untripled figure.
                        MvGameActivity.this.percent = Math.round(MvGameActivity.this.progressPercent *= 3);
                        try {
                            MvGameActivity.this.progressSeekBar.setMax(100);
                            MvGameActivity.this.percentageText.setText(MvGameActivity.this.percent + "%");
                            MvGameActivity.this.progressSeekBar.setProgress(MvGameActivity.this.percent);
                            MvGameActivity.this.progressView.setProgress(MvGameActivity.this.percent);
                            if (MvGameActivity.this.progressView.getProgress() >= 80) {
                                boolean allowed = MvGameActivity.this.exitAllowed;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCellTapped(float x, float y) {
                float dimension = MvGameActivity.this.getResources().getDimension(R.dimen.lotticlick);
                animationView.setVisibility(View.VISIBLE);
                animationView.setX(x - (dimension / 2));
                animationView.setY(y - (dimension / 2));
                animationView.clearAnimation();
                animationView.setAnimation(R.raw.tap_img);
                animationView.playAnimation();
                animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        animationView.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onSelectionEnd() {
                PrefsStore.setBombUsed(MvGameActivity.this, usedCount + 1);
                RewardHelper.useBomb(MvGameActivity.this);
                MvGameActivity.this.bucketText.setText(String.valueOf(RewardHelper.getBombCount(MvGameActivity.this)));
                MvGameActivity.this.gameView.setKvisBomb(false);
                colorProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onColorLongPressed(int color) {
                if (MvGameActivity.this.adapter != null) {
                    MvGameActivity.this.adapter.selectNumber(color);
                }
            }

            @Override
            public void onFillEnd() {
                if (!rainbowActive) {
                    gameView.setKvisFeathering(false);
                    RewardHelper.useFeather(MvGameActivity.this.getApplicationContext());
                    if (RewardHelper.getFeatherCount(MvGameActivity.this) == 0) {
                        featherText.setText("Ad");
                    } else {
                        featherText.setText(String.valueOf(RewardHelper.getFeatherCount(MvGameActivity.this)));
                    }
                } else if (fillCount == 2) {
                    rainbowActive = false;
                    fillCount = 0;
                }
            }

            @Override
            public void onSelectionStart(float x, float y) {
                float dimension = MvGameActivity.this.getResources().getDimension(R.dimen._100sdp);
                colorProgressLayout.setVisibility(View.VISIBLE);
                colorProgressLayout.setX(x - (dimension / 2));
                colorProgressLayout.setY(y - (dimension / 2));
                colorProgressLayout.clearAnimation();
            }

            @Override
            public void onFillStart() {
            }
        };
    }

    public final void onColoringFinished() {
        // Runs the whole finish sequence only if the palette reports every color filled. It saves
        // the picture, starts the spin that opens the share screen, then updates the completion
        // and reward counters. Any exception shows "File not Found" and an out-of-memory error
        // ends the activity.
        Log.d("onRewardedVide", "    levelnm.getCategory()   " + this.level.getCategory());
        // The adapter is taken from the RecyclerView, so this is null and nothing happens if the
        // palette was never attached.
        ColorAdapter mvColorAdapter = (ColorAdapter) this.categoryRecycler.getAdapter();
        if (mvColorAdapter != null && mvColorAdapter.isAllFilled()) {
            try {
                DailyImageCache.getInstance().addCompleted(level);
                // a brush, rainbow or bomb fill reports the last colour before it repaints
                this.gameView.refreshBitmaps();
                Bitmap winPreview = this.gameView.getWinPreview();
                // Only the last path segment names the saved file: a level named "animals/cat" is
                // saved as "cat.png", and a name with no slash is used whole.
                String[] split = this.level.getName().split("/");
                String imageName = split[split.length - 1];
                File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyColorByNumber");
                // Creates the output folder if needed; an existing folder is fine, and the result
                // is not checked.
                outputDir.mkdirs();
                // Any unfinished copy is stored under the full level name, so a name with slashes
                // points into subfolders of Incomplete.
                File incompleteFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Incomplete/" + this.level.getName());
                if (incompleteFile.exists()) {
                    incompleteFile.delete();
                    Log.d("yyyy", "Delete-->>");
                }
                final File outputFile = new File(outputDir, imageName + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality argument has no effect; the file holds the
                // view's win preview, not the bare colored bitmap.
                winPreview.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                final Intent intent = new Intent(this, MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", outputFile.getAbsolutePath());

                // The share screen opens only when the one-second spin stops. The counter updates
                // below run right away, because start returns before the animation ends.
                AnimationBuilder spinAnimation = ViewAnimator.animate(this.gameView);
                spinAnimation.rotation(360.0f);
                spinAnimation.duration(1000L);
                spinAnimation.onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        MvGameActivity.this.startActivity(intent);
                        MvGameActivity.this.finish();
                    }
                });
                spinAnimation.onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Resetting the view layout at the start of the spin makes the whole
                        // picture turn rather than a zoomed part of it.
                        MvGameActivity.this.gameView.refreshLayout();
                    }
                });
                spinAnimation.start();
                boolean ready = DailyImageCache.ready;
                Log.d("tetetetet", "call checkif_finished-()-->>>");

                // These per-category completion flags are set whether or not the countdown has
                // finished.
                if (level.getCategory().equals("unicorn")) {
                    Log.d("tetetetet", "Unicorn--->>>");
                    CoinStore.setUnicornCompleted(this, 1);
                }
                if (level.getCategory().equals("character")) {
                    Log.d("tetetetet", "Unicorn--->>>");
                    CoinStore.setCharacterCompleted(this, 1);
                }
                if (level.getCategory().equals("fairy")) {
                    PrefsStore.setFairyCompleted(this, 1);
                }
                if (level.getCategory().equals("nature")) {
                    PrefsStore.setNatureCompleted(this, 1);
                }
                if (level.getCategory().equals("dog")) {
                    PrefsStore.setDogCompleted(this, 1);
                }

                Log.d("rtrtr", "Complete--- " + CoinStore.getCompleteCount(getApplicationContext()));

                // Category rewards and missions run only after the countdown set the timer text to
                // "done!", 15 minutes after onCreate. An earlier finish only adds one to the
                // finished-image count in the else branch.
                if (timerText.getText().equals("done!")) {
                    Log.d("checklac", "iff");

                    CoinStore.addFinishedImage(this, 1);
                    // At most one of these per-category completion calls runs, chosen by exact
                    // category match.
                    if (this.level.getCategory().equals("week")) {
                        CoinStore.completeWeek(getApplicationContext());
                    } else if (this.level.getCategory().equals("wingsoflove")) {
                        CoinStore.completeWingsOfLove(getApplicationContext());
                    } else if (this.level.getCategory().equals("cities")) {
                        CoinStore.completeCities(getApplicationContext());
                    } else if (this.level.getCategory().equals("birds")) {
                        CoinStore.completeBirds(getApplicationContext());
                    } else if (this.level.getCategory().equals("musiclover")) {
                        CoinStore.completeMusicLover(getApplicationContext());
                    }

                    Log.d("rtrtr", "Complete--- " + CoinStore.getCompleteCount(getApplicationContext()));

                    // In this chain unicorn, character, fairy, nature and dog get nothing here,
                    // love only raises its count, and most other categories add one diamond and
                    // raise their own count.
                    if (this.level.getCategory().equals("unicorn")) {
                        Log.d("kmkmkmkmk", "Unicorn--->>>");
                    } else if (this.level.getCategory().equals("love")) {
                        CoinStore.setLoveCompleteCount(this.getApplicationContext(), CoinStore.getLoveCompleteCount(this.getApplicationContext()) + 1);
                        Log.d("BonusPoint", "getcompletelove - " + CoinStore.getLoveCompleteCount(this.getApplicationContext()));
                    } else if (!this.level.getCategory().equals("character") && !this.level.getCategory().equals("fairy")) {
                        if (this.level.getCategory().equals("mandalas")) {
                            RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                            CoinStore.setMandalaCompleteCount(this.getApplicationContext(), CoinStore.getMandalaCompleteCount(this.getApplicationContext()) + 1);
                        } else if (!this.level.getCategory().equals("nature") && !this.level.getCategory().equals("dog")) {
                            if (this.level.getCategory().equals("other")) {
                                RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                CoinStore.setOtherCompleteCount(this.getApplicationContext(), CoinStore.getOtherCompleteCount(this.getApplicationContext()) + 1);
                            } else if (this.level.getCategory().equals("musiclover")) {
                                RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                // This count is read straight from the "musiclover_complete_count"
                                // key and written back through the setter; the wingsoflove and
                                // week branches do the same with their own keys.
                                CoinStore.setMusicLoverCompleteCount(this.getApplicationContext(), CoinStore.prefs(this.getApplicationContext()).getInt("musiclover_complete_count", 0) + 1);
                            } else if (this.level.getCategory().equals("cities")) {
                                RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                MissionPrefs.setEarlyCityCompleted(this.getApplicationContext(), MissionPrefs.getEarlyCityCompleted(this.getApplicationContext()) + 1);
                            } else if (this.level.getCategory().equals("wingsoflove")) {
                                RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                CoinStore.setWingsOfLoveCompleteCount(this.getApplicationContext(), CoinStore.prefs(this.getApplicationContext()).getInt("wingsoflove_complete_count", 0) + 1);
                            } else if (this.level.getCategory().equals("week")) {
                                Log.d("rtrtrrt", "Call Week Category in Game Activity--->>");
                                CoinStore.setWeekCompleteCount(this.getApplicationContext(), CoinStore.prefs(this.getApplicationContext()).getInt("week_complete_count", 0) + 1);
                                RewardHelper.addWeekDiamonds(this.getApplicationContext(), 1);
                            } else if (this.level.getCategory().equals("daily")) {
                                PrefsStore.setDailyCompleted(this.getApplicationContext(), 1);
                                Log.d("getCompletebrush", " game   " + imageName + "   " + PrefsStore.getDailyCompleted(MvGameActivity.this.getApplicationContext()));
                                MissionPrefs.setDailyMissionCompleted(this.getApplicationContext(), MissionPrefs.getDailyMissionCompleted(this.getApplicationContext()) + 1);
                            } else if (this.level.getCategory().equals("dreamgirl_new")) {
                                // Exclusive categories are counted only while
                                // ExclusiveState.exclusiveOpened is set. Clearing it afterwards
                                // means one opening counts one completion.
                                if (ExclusiveState.exclusiveOpened) {
                                    CoinStore.setDreamGirlCount(this.getApplicationContext(), CoinStore.getDreamGirlCount(this.getApplicationContext()) + 1);
                                    CoinStore.setDreamGirlProgress(this.getApplicationContext(), CoinStore.getDreamGirlProgress(this.getApplicationContext()) + 1);
                                    CoinStore.getDreamGirlProgress(this.getApplicationContext());
                                    Log.d("CompleteExclusive", "            onHiddenChanged       exclisiveAdapter" + CoinStore.getDreamGirlProgress(this.getApplicationContext()));
                                    ExclusiveState.exclusiveOpened = false;
                                }
                            } else if (this.level.getCategory().equals("hotsummer_new")) {
                                if (ExclusiveState.exclusiveOpened) {
                                    RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                    CoinStore.setHotSummerCount(this.getApplicationContext(), CoinStore.getHotSummerCount(this.getApplicationContext()) + 1);
                                    CoinStore.setHotSummerProgress(this.getApplicationContext(), CoinStore.getHotSummerProgress(this.getApplicationContext()) + 1);
                                    ExclusiveState.exclusiveOpened = false;
                                }
                            } else if (this.level.getCategory().equals("artghost_new")) {
                                if (ExclusiveState.exclusiveOpened) {
                                    RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                    CoinStore.setArtGhostCount(this.getApplicationContext(), CoinStore.getArtGhostCount(this.getApplicationContext()) + 1);
                                    CoinStore.setArtGhostProgress(this.getApplicationContext(), CoinStore.getArtGhostProgress(this.getApplicationContext()) + 1);
                                    ExclusiveState.exclusiveOpened = false;
                                }
                            } else if (this.level.getCategory().equals("cartooncough_new")) {
                                if (ExclusiveState.exclusiveOpened) {
                                    RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                    CoinStore.setCartoonCoughCount(this.getApplicationContext(), CoinStore.getCartoonCoughCount(this.getApplicationContext()) + 1);
                                    CoinStore.setCartoonCoughProgress(this.getApplicationContext(), CoinStore.getCartoonCoughProgress(this.getApplicationContext()) + 1);
                                    ExclusiveState.exclusiveOpened = false;
                                }
                            } else if (this.level.getCategory().equals("titanicsea_new")) {
                                if (ExclusiveState.exclusiveOpened) {
                                    RewardHelper.addDiamonds(this.getApplicationContext(), 1);
                                    CoinStore.setTitanicSeaCount(this.getApplicationContext(), CoinStore.getTitanicSeaCount(this.getApplicationContext()) + 1);
                                    CoinStore.setTitanicSeaProgress(this.getApplicationContext(), CoinStore.getTitanicSeaProgress(this.getApplicationContext()) + 1);
                                    ExclusiveState.exclusiveOpened = false;
                                }
                            } else if (this.level.getCategory().equals("christmas")) {
                                PrefsStore.setChristmasCount(this.getApplicationContext(), PrefsStore.getChristmasCount(this.getApplicationContext()) + 1);
                                PrefsStore.getChristmasCount(this).intValue();
                                PrefsStore.setChristmasCompleted(this.getApplicationContext(), 1);
                                Log.d("show_image", "   getCompleteChristmasgift   " + PrefsStore.getChristmasGift(this));
                                PrefsStore.setChristmasGift(this, 1);
                            } else if (this.level.getCategory().equals("valentine")) {
                                PrefsStore.setValentineCount(this.getApplicationContext(), PrefsStore.getValentineCount(this.getApplicationContext()) + 1);
                                PrefsStore.getValentineCount(this).intValue();
                                Log.d("show_image", "   getCompleteChristmasgift   " + PrefsStore.getValentineCount(this));
                                PrefsStore.setValentineGift(this, 1);
                            } else if (this.level.getCategory().equals("mothersday")) {
                                Log.d("onRewardedVide", "   mothersday   ");
                                PrefsStore.setMothersDayCount(this.getApplicationContext(), PrefsStore.getMothersDayCount(this.getApplicationContext()) + 1);
                                PrefsStore.getMothersDayCount(this).intValue();
                                Log.d("show_image", "   getCompleteChristmasgift   " + PrefsStore.getChristmasGift(this));
                                PrefsStore.setMothersDayGift(this, 1);
                                Log.d("onRewardedVide", "   mothqersday  wwww   " + PrefsStore.getMothersDayCount(this));
                            } else if (this.level.getCategory().equals("kids")) {
                                Log.d("checkactivity", "imagefinishde");
                            }
                        }
                    }

                    // The owl and early-bird missions count only for these regular categories,
                    // chosen by the hour held in HomeFragment.currentHour. Both ranges include
                    // their ends: 22 to 24 and 5 to 7.
                    if (this.level.getCategory().equals("New") || this.level.getCategory().equals("Popular")
                            || this.level.getCategory().equals("people") || this.level.getCategory().equals("mandalas") || this.level.getCategory().equals("nature")
                            || this.level.getCategory().equals("kids") || this.level.getCategory().equals("love") || this.level.getCategory().equals("animals")
                            || this.level.getCategory().equals("flowers") || this.level.getCategory().equals("cartoon")) {
                        if (HomeFragment.currentHour >= 22 && HomeFragment.currentHour <= 24) {
                            MissionPrefs.setOwlCompleted(getApplicationContext(), MissionPrefs.getOwlCompleted(getApplicationContext()) + 1);
                        } else if (HomeFragment.currentHour >= 5 && HomeFragment.currentHour <= 7) {
                            MissionPrefs.setEarlyBirdsCompleted(getApplicationContext(), MissionPrefs.getEarlyBirdsCompleted(getApplicationContext()) + 1);
                        }
                    }

                    // Each category below keeps a bonus count that runs from 1 to a cap of 7, or 8
                    // for fairy and nature. With at least a cap's worth of pictures left (total
                    // minus completed), a count at the cap wraps to 1, and otherwise it grows by
                    // one. With fewer left it stops at the cap. Example: 20 total, 10 done, count
                    // 7 becomes 1.
                    if (this.level.getCategory().equals("unicorn")) {
                        // The unicorn unlock is set only when the unicorn count is exactly 7 at
                        // this point.
                        if (PrefsStore.getUnicornCount(getApplicationContext()) == 7) {
                            PrefsStore.setUnicornUnlocked(getApplicationContext(), true);
                        }
                        int remainingContest1 = BonusStore.getUnicornTotal(getApplicationContext()) - CoinStore.getUnicornCompleteCount(getApplicationContext());
                        Log.d("KidCount", "reminder" + remainingContest1);
                        if (remainingContest1 >= 7) {
                            if (BonusStore.getKidCount(getApplicationContext()) == 7) {
                                // Setting 0 and then adding one leaves the count at 1, not 0.
                                BonusStore.setKidCount(getApplicationContext(), 0);
                                Log.d("KidCount", "setkidcount-0");
                                BonusStore.setKidCount(getApplicationContext(), BonusStore.getKidCount(getApplicationContext()) + 1);
                            } else {
                                Log.d("KidCount", "setkidcount" + (BonusStore.getKidCount(getApplicationContext()) + 1));
                                BonusStore.setKidCount(getApplicationContext(), BonusStore.getKidCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getKidCount(getApplicationContext()) != 7) {
                            Log.d("KidCount", "getkidcount(getApplicationContext()) != 7)");
                            Log.d("KidCount", "setkidcount" + (BonusStore.getKidCount(getApplicationContext()) + 1));
                            BonusStore.setKidCount(getApplicationContext(), BonusStore.getKidCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("love")) {
                        int remainingContest = BonusStore.getLoveTotal(getApplicationContext()) - CoinStore.getLoveCompleteCount(getApplicationContext());
                        Log.d("BonusPoint", "reminder" + remainingContest);
                        if (remainingContest >= 7) {
                            if (BonusStore.getLoveCount(getApplicationContext()) == 7) {
                                BonusStore.setLoveCount(getApplicationContext(), 0);
                                Log.d("BonusPoint", "setlovecount-0");
                                BonusStore.setLoveCount(getApplicationContext(), BonusStore.getLoveCount(getApplicationContext()) + 1);
                            } else {
                                Log.d("BonusPoint", "setlovecount" + (BonusStore.getLoveCount(getApplicationContext()) + 1));
                                BonusStore.setLoveCount(getApplicationContext(), BonusStore.getLoveCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getLoveCount(getApplicationContext()) != 7) {
                            Log.d("BonusPoint", "getlovecount(getApplicationContext()) != 7)");
                            BonusStore.setLoveCount(getApplicationContext(), BonusStore.getLoveCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("character")) {
                        if (BonusStore.getCharacterTotal(getApplicationContext()) - CoinStore.getCharacterCompleteCount(getApplicationContext()) >= 7) {
                            if (BonusStore.getCharacterCount(getApplicationContext()) == 7) {
                                BonusStore.setCharacterCount(getApplicationContext(), 0);
                                BonusStore.setCharacterCount(getApplicationContext(), BonusStore.getCharacterCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setCharacterCount(getApplicationContext(), BonusStore.getCharacterCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getCharacterCount(getApplicationContext()) != 7) {
                            BonusStore.setCharacterCount(getApplicationContext(), BonusStore.getCharacterCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("fairy")) {
                        if (BonusStore.getFairyTotal(getApplicationContext()) - CoinStore.getFairyCompleteCount(getApplicationContext()) >= 8) {
                            if (BonusStore.getFairyCount(getApplicationContext()) == 8) {
                                BonusStore.setFairyCount(getApplicationContext(), 0);
                                BonusStore.setFairyCount(getApplicationContext(), BonusStore.getFairyCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setFairyCount(getApplicationContext(), BonusStore.getFairyCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getFairyCount(getApplicationContext()) != 8) {
                            BonusStore.setFairyCount(getApplicationContext(), BonusStore.getFairyCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("mandalas")) {
                        if (BonusStore.getMandalaTotal(getApplicationContext()) - CoinStore.getMandalaCompleteCount(getApplicationContext()) >= 7) {
                            if (BonusStore.getMandalaCount(getApplicationContext()) == 7) {
                                BonusStore.setMandalaCount(getApplicationContext(), 0);
                                BonusStore.setMandalaCount(getApplicationContext(), BonusStore.getMandalaCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setMandalaCount(getApplicationContext(), BonusStore.getMandalaCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getMandalaCount(getApplicationContext()) != 7) {
                            BonusStore.setMandalaCount(getApplicationContext(), BonusStore.getMandalaCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("nature")) {
                        if (BonusStore.getNatureTotal(getApplicationContext()) - CoinStore.getNatureCompleteCount(getApplicationContext()) >= 8) {
                            if (BonusStore.getNatureCount(getApplicationContext()) == 8) {
                                BonusStore.setNatureCount(getApplicationContext(), 0);
                                BonusStore.setNatureCount(getApplicationContext(), BonusStore.getNatureCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setNatureCount(getApplicationContext(), BonusStore.getNatureCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getNatureCount(getApplicationContext()) != 8) {
                            BonusStore.setNatureCount(getApplicationContext(), BonusStore.getNatureCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("dog")) {
                        if (BonusStore.getDogTotal(getApplicationContext()) - CoinStore.getDogCompleteCount(getApplicationContext()) >= 7) {
                            if (BonusStore.getDogCount(getApplicationContext()) == 7) {
                                BonusStore.setDogCount(getApplicationContext(), 0);
                                BonusStore.setDogCount(getApplicationContext(), BonusStore.getDogCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setDogCount(getApplicationContext(), BonusStore.getDogCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getDogCount(getApplicationContext()) != 7) {
                            BonusStore.setDogCount(getApplicationContext(), BonusStore.getDogCount(getApplicationContext()) + 1);
                        }
                    } else if (this.level.getCategory().equals("other")) {
                        if (BonusStore.getOtherTotal(getApplicationContext()) - CoinStore.getOtherCompleteCount(getApplicationContext()) >= 7) {
                            if (BonusStore.getOtherCount(getApplicationContext()) == 7) {
                                BonusStore.setOtherCount(getApplicationContext(), 0);
                                BonusStore.setOtherCount(getApplicationContext(), BonusStore.getOtherCount(getApplicationContext()) + 1);
                            } else {
                                BonusStore.setOtherCount(getApplicationContext(), BonusStore.getOtherCount(getApplicationContext()) + 1);
                            }
                        } else if (BonusStore.getOtherCount(getApplicationContext()) != 7) {
                            BonusStore.setOtherCount(getApplicationContext(), BonusStore.getOtherCount(getApplicationContext()) + 1);
                        }
                    }
                } else {
                    Log.d("checklac", "else");
                    CoinStore.addFinishedImage(this, 1);
                }

                // The TITLE extra carries an ImageInfo as JSON and the TEXT extra marks the last
                // picture of a run; they choose between the last-image and next-image handlers.
                if (getIntent().hasExtra("android.intent.extra.TITLE")) {
                    String imageJson = getIntent().getStringExtra("android.intent.extra.TITLE");
                    boolean lastimg = getIntent().getBooleanExtra("android.intent.extra.TEXT", false);

                    if (imageJson != null) {
                        ImageInfo imageInfo = new Gson().fromJson(imageJson, ImageInfo.class);

                        if (lastimg) {
                            Log.d("tytyt", "Last IMG---->>>>");
                            try {
                                // Only the last-image handler is wrapped, so a failure there is
                                // logged and the rest of the finish sequence is unaffected.
                                NextImageLauncher.onLastImageFinished(this, imageInfo.getCategory());
                            } catch (Exception e) {
                                Log.d("tytyt", "Catch--->>>" + e.getMessage());
                            }
                        } else {
                            Log.d("tytyt", "Else Last IMG---->>>>");
                            NextImageLauncher.onImageFinished(this, imageInfo.getCategory(), imageInfo.getTitle());
                        }
                    }
                    Log.d("tytyt", "CatName1111----");
                    Log.d("tytyt", "Title111----");
                    Log.d("tytyt", "is last111-----" + lastimg);
                }
            } catch (Exception e2) {
                Log.d("voidArr2", "    voidArr2    " + e2.getMessage());
                Toast.makeText(this, "File not Found ", Toast.LENGTH_SHORT).show();
            } catch (OutOfMemoryError unused2) {
                Toast.makeText(this, "Outofmemory", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Called from onDestroy after the downloads are cancelled. Setting musicFiles to null makes a
     * late music response return early, and setting level to null lets callbacks that guard level
     * fail quietly. Both activity bitmaps are recycled before the game view recycles its own.
     */
    public final void releaseResources() {
        musicFiles = null;
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (coloredBitmap != null) {
            coloredBitmap.recycle();
            coloredBitmap = null;
        }
        level = null;
        gameView.recycleBitmaps();
        Runtime.getRuntime().gc();
    }

    public final void setupColorAdapter() {
        // The palette is built from the colors the game view found in setGame, so this must run
        // after setGame. With no colors there is nothing to paint and the activity finishes.
        ArrayList<PaletteEntry> mvColors = this.gameView.getMvcolors();
        if (mvColors == null || mvColors.size() <= 0) {
            finish();
            return;
        }
        this.adapter = new ColorAdapter(this, mvColors, this.adapterListener);
        // A horizontal wrap-content layout manager so the palette strip scrolls sideways.
        this.categoryRecycler.setLayoutManager(new MvWrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.categoryRecycler.setAdapter(this.adapter);
        PaletteEntry selectedColor = this.adapter.getSelectedColor();
        // If the adapter starts with a selection, the strip scrolls back to its start after 200 ms
        // and that color is highlighted in the picture.
        if (selectedColor != null) {
            categoryRecycler.postDelayed(() -> categoryRecycler.smoothScrollToPosition(0), 200L);
            this.gameView.highlightColor(selectedColor.color());
        }
    }

    public final void setupBillingClient() {
        // The client is built with this activity as the purchase listener. Response code 0 is the
        // billing library's OK; any other code and a lost connection are only logged. Nothing
        // reconnects here, so purchaseProduct checks isReady before each query.
        this.billingClient = BillingClientFactory.create(this, this);
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.d("PurchaseApp", "Success to Connect Billing---");
                    return;
                }
                Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("PurchaseApp", "You are disconnected from Billing Service");
            }
        });
    }

    public final void playFinishColorAnimation() {
        // The tap animation is hidden first so the two Lottie views do not play at the same time.
        this.animationView.setVisibility(View.INVISIBLE);
        this.finishAnimation.setVisibility(View.VISIBLE);
        this.finishAnimation.clearAnimation();
        this.finishAnimation.setAnimation(R.raw.finish_color);
        this.finishAnimation.playAnimation();
        this.finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                finishAnimation.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fills musicList with the title and file path of every track in MediaStore's external audio
     * table. Without storage permission, checkStoragePermission asks for it and returns false, so
     * this call leaves the list empty. Callers create musicList before calling.
     */
    public void loadDeviceMusic() {
        Log.d("Sound", "GetAllMediaMp3Files................>>>");
        if (checkStoragePermission(this)) {
            Log.d("Sound", "GetAllMediaMp3Files................>>>");
            this.audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = getContentResolver().query(audioUri, null, null, null, null);
            if (this.cursor == null) {
                Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (!this.cursor.moveToFirst()) {
                Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            } else {
                // "title" and "_data" are MediaStore's title and file path columns.
                int titleIndex = this.cursor.getColumnIndex("title");
                int pathIndex = this.cursor.getColumnIndex("_data");
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    String title = this.cursor.getString(titleIndex);
                    String path = this.cursor.getString(pathIndex);
                    this.musicList.add(new MusicItem(title, path));
                } while (this.cursor.moveToNext());
            }
        }
    }

    public void showExitDialog() {
        // Asks before leaving. No keeps the game open and sets exitAllowed. Yes shows an
        // interstitial, finishes the activity and sets MvDiscoverActivity.isFirstLaunch.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.mv_custom_exit_dialognm);
        TextView textView = (TextView) dialog.findViewById(R.id.mvtextViewYesnm);
        ((TextView) dialog.findViewById(R.id.mvtextViewNonm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitAllowed = true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AdManager.showInterstitial(MvGameActivity.this);
                finish();
                MvDiscoverActivity.isFirstLaunch = true;
            }
        });
        dialog.show();
    }

    public final void loadOnlineMusic() {
        // The list is cleared before the request, so a music dialog opened before the reply shows
        // its progress indicator instead of tracks.
        musicFiles.clear();
        StringRequest stringRequest = new StringRequest(MvManager.musicUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (musicFiles == null) {
                    return;
                }
                try {
                    // The reply must be a JSON object whose "data" array holds track URLs. Each
                    // name is the last path segment, so "music/calm.mp3" lists as "calm.mp3". A
                    // bad reply stops at the first failing entry, and network errors are ignored.
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String url = jSONArray.getString(i);
                        String name = new File(url).getName();
                        musicFiles.add(new MusicItem(name, url));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    public final void startCountDown() {
        // A 15-minute countdown (900000 ms) that ticks every second. onFinish writes "done!", the
        // text onColoringFinished checks before giving category rewards.
        new CountDownTimer(900000L, 1000L) {
            @Override
            public void onFinish() {
                status = "done";
                timerText.setText("done!");
            }

            @Override
            public void onTick(long milisUntilFinished) {
                // Only whole minutes are shown: 754000 ms left gives 12 and prints "12", and the
                // last minute shows "00".
                long minutes = (milisUntilFinished / 60000) % 60;
                timerText.setText("" + String.format("%02d", minutes));
            }
        }.start();
    }

    /**
     * Click handler set in the layout; it shows the same exit dialog as the back key.
     */
    public void onBackImage(View view) {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        PRDownloader.cancelAll();
        if (bookLoading != null && bookLoading.isLoading()) {
            bookLoading.stop();
        }
        showExitDialog();
        MvDiscoverActivity.isFirstLaunch = true;
    }

    /**
     * Click handler on the out-of-memory layout; it restarts the whole app process.
     */
    public void onClickOOM(View view) {
        restartApp(getApplicationContext());
    }

    public void onClickRetry(View view) {
        // Retry goes through onBackPressed, so the downloads are cancelled and the exit dialog is
        // shown.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing "extraLevel" extra leaves level null, and loadLevel then fails on getName.
        level = (CategoryEntry) getIntent().getParcelableExtra("extraLevel");
        setContentView(R.layout.mv_activity_game);
        setupBillingClient();
        Log.d("checklac", "oncreate");
        timerText = (TextView) findViewById(R.id.kvtv_1);
        startCountDown();
        // An interstitial is shown on entry, then any interstitial, rewarded or native ad not
        // loaded yet is requested.
        AdManager.showInterstitial(this);
        if (AdManager.interstitial1 == null) {
            AdManager.loadInterstitial1(this);
        }
        if (AdManager.rewardedAd1 == null) {
            AdManager.loadReward1(this);
        }
        if (AdManager.nativeAd == null) {
            AdManager.loadNativeAd(this);
        }

        adLayout = (LinearLayout) findViewById(R.id.mvadViewnm);
        // The banner container is visible only once an ad has loaded.
        AdManager.loadBanner1(this, adLayout, new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        progressSeekBar = (SeekBar) findViewById(R.id.mkvmcpn_progressnm);
        percentageText = (TextView) findViewById(R.id.mvmtxt_percentagenm);
        dialogLayout = (RelativeLayout) findViewById(R.id.mvdialognm);
        yesButton = (TextView) findViewById(R.id.btn_yesnm);
        diamondText = (MvMuseoTextView) findViewById(R.id.mvtvDiamondnm);
        diamondIcon = (ImageView) findViewById(R.id.mvivDaimondnm);
        fillLayout = (RelativeLayout) findViewById(R.id.mvrl_fillclornm);
        bombLayout = (RelativeLayout) findViewById(R.id.mvrl_bombclornm);
        featherText = (TextView) findViewById(R.id.mvtvFeather);
        bucketText = (TextView) findViewById(R.id.mvtvBucketnm);
        featherIcon = (ImageView) findViewById(R.id.mvivFeather);
        bucketIcon = (ImageView) findViewById(R.id.mvivBucket);
        countDownText = (TextView) findViewById(R.id.mvtvCountDownnm);
        timeCountLayout = (RelativeLayout) findViewById(R.id.mvrl_timecountnm);
        animationView = (LottieAnimationView) findViewById(R.id.mvivAnimationnm);
        finishAnimation = (LottieAnimationView) findViewById(R.id.mvivAnimation_finishnm);
        progressAnimation = (LottieAnimationView) findViewById(R.id.mvcolor_progressnm);
        gifImage = (ImageView) findViewById(R.id.mviv_gifnm);
        colorProgressLayout = (RelativeLayout) findViewById(R.id.mvgif_colorProgressnm);
        rainbowLayout = (RelativeLayout) findViewById(R.id.mvrl_Rainbownm);
        rainbowText = (MvMuseoTextView) findViewById(R.id.mvtvRainbownm);
        // The rainbow icon is the first child of its layout; animateRainbowReward aims at it.
        rainbowIcon = (ImageView) rainbowLayout.getChildAt(0);
        diamondCount = (TextView) findViewById(R.id.mvttdd);
        loadingView = (ImageView) findViewById(R.id.kvloading_view_progressbarcl1);
        boolean firstLaunch = MvDiscoverActivity.isFirstLaunch;

        diamondCount.setText("" + PrefsStore.getDiamonds(this));
        // Accepting the offer adds 10 diamonds, flies diamonds to the counter, hides the offer,
        // refreshes the diamond count and clears exitAllowed.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.addDiamonds(getApplicationContext(), 10);
                animateDiamondReward();
                Toast.makeText(MvGameActivity.this, "Congratulation You Get 10 Diamond...", Toast.LENGTH_SHORT).show();
                dialogLayout.setVisibility(View.GONE);
                diamondCount.setText("" + PrefsStore.getDiamonds(MvGameActivity.this));
                exitAllowed = false;
            }
        });

        progressView = (HorizontalProgressView) findViewById(R.id.mvprogress100);
        // Animates the bar to 100 over 2.5 s while loading; startGame later sets it to the real
        // progress.
        progressView.setProgressInTime(100, 2500L);
        gameView = (MvGameView) findViewById(R.id.mvgameViewnm);
        mainLayout = (RelativeLayout) findViewById(R.id.mvllmainnm);
        // Set before loadLevel so the callbacks fired while setGame runs reach this activity.
        gameView.setOnColorFinished(gameListener);

        progressBar = findViewById(R.id.mvprogressBarnm);
        progressBarText = (MvMuseoTextView) findViewById(R.id.mvtv_progressBarnm);
        progressBarText.setTextColor(getResources().getColor(R.color.green_button));
        bookLoading = (MvBookLoading) findViewById(R.id.mvbookloadingnm);
        // The book loading animation runs until downloadColoredImage completes or the back key
        // stops it.
        bookLoading.start();
        categoryRecycler = (RecyclerView) findViewById(R.id.mvrvcategorynm);
        memoryErrorLayout = (LinearLayout) findViewById(R.id.mvllMemoryErrornm);
        tempImage = (ImageView) findViewById(R.id.mviv_temp_imagenm);
        tempImage1 = (ImageView) findViewById(R.id.mviv_temp_image11nm);
        tempImage2 = (ImageView) findViewById(R.id.mviv_temp2_imagenm);
        tempImage3 = (ImageView) findViewById(R.id.mviv_temp3_imagenm);
        useHintButton = (ImageButton) findViewById(R.id.mvibUse_hint_btnnm);
        hintCounter = (MvMuseoTextView) findViewById(R.id.mvhint_counternm);
        slowNetLayout = (LinearLayout) findViewById(R.id.mvtv_slow_netnm);

        // Each reward type has four flying images. Index 0 gives the size used to work out the
        // start and target positions in the animate methods.
        animatedBrushes = new ArrayList<>();
        animatedBrushes.add((ImageView) findViewById(R.id.mvanimatedImage1));
        animatedBrushes.add((ImageView) findViewById(R.id.mvanimatedImage2));
        animatedBrushes.add((ImageView) findViewById(R.id.mvanimatedImage3));
        animatedBrushes.add((ImageView) findViewById(R.id.mvanimatedImage4));
        animatedDiamonds = new ArrayList<>();
        animatedDiamonds.add((ImageView) findViewById(R.id.mvanimateddiamondImage1));
        animatedDiamonds.add((ImageView) findViewById(R.id.mvanimateddiamondImage2));
        animatedDiamonds.add((ImageView) findViewById(R.id.mvanimateddiamondImage3));
        animatedDiamonds.add((ImageView) findViewById(R.id.mvanimateddiamondImage4));
        animatedBuckets = new ArrayList<>();
        animatedBuckets.add((ImageView) findViewById(R.id.mvanimatedbucketImage1));
        animatedBuckets.add((ImageView) findViewById(R.id.mvanimatedbucketImage2));
        animatedBuckets.add((ImageView) findViewById(R.id.mvanimatedbucketImage3));
        animatedBuckets.add((ImageView) findViewById(R.id.mvanimatedbucketImage4));
        animatedFeathers = new ArrayList<>();
        animatedFeathers.add((ImageView) findViewById(R.id.mvanimatedfeatherImage1));
        animatedFeathers.add((ImageView) findViewById(R.id.mvanimatedfeatherImage2));
        animatedFeathers.add((ImageView) findViewById(R.id.mvanimatedfeatherImage3));
        animatedFeathers.add((ImageView) findViewById(R.id.mvanimatedfeatherImage4));
        animatedRainbows = new ArrayList<>();
        animatedRainbows.add((ImageView) findViewById(R.id.mvanimatedrainbowImage1));
        animatedRainbows.add((ImageView) findViewById(R.id.mvanimatedrainbowImage2));
        animatedRainbows.add((ImageView) findViewById(R.id.mvanimatedrainbowImage3));
        animatedRainbows.add((ImageView) findViewById(R.id.mvanimatedrainbowImage4));
        // Each tool counter shows its amount, or "Ad"/"AD" when it is zero to show that a tap
        // offers an ad.
        if (PrefsHelper.getHintCount(this) == 0) {
            hintCounter.setText("AD");
        } else {
            hintCounter.setText(String.valueOf(PrefsHelper.getHintCount(this)));
        }
        if (RewardHelper.getRainbowCount(this) == 0) {
            rainbowText.setText("Ad");
        } else {
            rainbowText.setText(String.valueOf(RewardHelper.getRainbowCount(this)));
        }
        if (RewardHelper.getFeatherCount(this) == 0) {
            featherText.setText("Ad");
        } else {
            featherText.setText(String.valueOf(RewardHelper.getFeatherCount(this)));
        }
        diamondText.setText(String.valueOf(RewardHelper.getDiamondCount(this)));
        bucketText.setText(String.valueOf(RewardHelper.getBombCount(this)));

        // Started only after the views above are found; online music is requested after it.
        loadLevel(level);
        loadOnlineMusic();
        musicButton = (ImageView) findViewById(R.id.mviv_Musicnm);
        musicIcon = (ImageView) findViewById(R.id.mvicn_misic_newnm);
        soundIcon = (ImageView) findViewById(R.id.mviv_Soundcl_newnm);

        if (PrefsHelper.isMusicOn(this)) {
            musicIcon.setImageResource(R.drawable.ic_music_on);
        } else {
            musicIcon.setImageResource(R.drawable.ic_music_off);
        }
        if (PrefsHelper.isSoundOn(this)) {
            soundIcon.setImageResource(R.drawable.ic_sound_on);
        } else {
            soundIcon.setImageResource(R.drawable.ic_sound_off);
        }

        // Opens the full-screen sound dialog. Background music is paused while it is open, and the
        // close button releases the player and starts it again. The list shows online tracks if
        // they have arrived, and the icon toggles the music setting and updates all three music
        // icons.
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MvGameActivity.this);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.mv_dial_glcolor_sound);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                dialog.show();
                LinearLayout ads = (LinearLayout) dialog.findViewById(R.id.mvsoundads);
                AdManager.loadBanner1(MvGameActivity.this, ads, new AdManager.BannerListener() {
                    @Override
                    public void onLoadFailed() {
                        ads.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoaded() {
                        ads.setVisibility(View.VISIBLE);
                    }
                });
                MusicPlayer.pause();
                if (PrefsHelper.isEffectsOn(MvGameActivity.this)) {
                    SoundPlayer.play(MvGameActivity.this, R.raw.dialog);
                }

                dialog.findViewById(R.id.kvivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicPlayer.release();
                        dialog.dismiss();
                        MusicPlayer.play(MVColoringBookApplication.getAppContext());
                    }
                });

                GridView gridView = (GridView) dialog.findViewById(R.id.kvgrid_viewnm);
                ImageView image = (ImageView) dialog.findViewById(R.id.kvtvSoundGLnm);
                RelativeLayout imageload = (RelativeLayout) dialog.findViewById(R.id.kvllMusiclibGLnm);

                if (PrefsHelper.isMusicOn(MvGameActivity.this)) {
                    image.setImageResource(R.drawable.ic_music_on);
                } else {
                    image.setImageResource(R.drawable.ic_music_off);
                }

                if (musicFiles != null && musicFiles.size() != 0) {
                    Log.d("Sound", "else------->>>");
                    gridView.setAdapter(new OnlineMusicAdapter(MvGameActivity.this, musicFiles));
                    dialog.findViewById(R.id.mvivProgressGL).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.mvivProgressGL).setVisibility(View.VISIBLE);
                    Log.d("Sound", "iffffff-------->>>");
                }

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicPlayer.release();
                        if (PrefsHelper.isMusicOn(MvGameActivity.this)) {
                            PrefsHelper.setMusicOn(MvGameActivity.this, false);
                            musicButton.setImageResource(R.drawable.ic_music_off);
                            image.setImageResource(R.drawable.ic_music_off);
                            musicIcon.setImageResource(R.drawable.ic_music_off);
                            Toast.makeText(MvGameActivity.this, "Music Off", Toast.LENGTH_SHORT).show();
                            MusicPlayer.pause();
                        } else {
                            PrefsHelper.setMusicOn(MvGameActivity.this, true);
                            musicButton.setImageResource(R.drawable.ic_music_on);
                            image.setImageResource(R.drawable.ic_music_on);
                            musicIcon.setImageResource(R.drawable.ic_music_on);
                            Toast.makeText(MvGameActivity.this, "Music on", Toast.LENGTH_SHORT).show();
                            MusicPlayer.play(MVColoringBookApplication.getAppContext());
                        }
                    }
                });

                // The library row releases the player and opens a second full-screen dialog that
                // lists device tracks. musicList is replaced first because loadDeviceMusic only
                // appends to it.
                imageload.setOnClickListener(v -> {
                    MusicPlayer.release();
                    final Dialog dialog4 = new Dialog(MvGameActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog4.setCancelable(false);
                    dialog4.setContentView(R.layout.mv_dial_glcolor_music);

                    DisplayMetrics displayMetrics4 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics4);

                    dialog.getWindow().setLayout(displayMetrics4.widthPixels, displayMetrics4.heightPixels);
                    dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                    dialog4.show();
                    musicList = new ArrayList<>();
                    GridView gridView4 = (GridView) dialog4.findViewById(R.id.kvlistMusiclibGL);
                    LinearLayout ads1 = (LinearLayout) dialog4.findViewById(R.id.kvmusicads);
                    AdManager.loadBanner1(MvGameActivity.this, ads1, new MenuMusicAdListener(this, ads1));
                    loadDeviceMusic();
                    gridView4.setAdapter(new DeviceMusicAdapter(MvGameActivity.this, musicList));
                    dialog4.findViewById(R.id.kvivClose1GL).setOnClickListener(new MenuMusicCloseListener(this, dialog4));
                });
            }
        });

        // Same sound dialog as the music icon, but with the close, toggle and ad callbacks handled
        // by separate listener classes.
        musicButton.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.mv_dial_glcolor_sound);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();
            LinearLayout ads = (LinearLayout) dialog.findViewById(R.id.mvsoundads);
            AdManager.loadBanner1(this, ads, new SoundDialogAdListener(this, ads));

            MusicPlayer.pause();
            if (PrefsHelper.isEffectsOn(this)) {
                SoundPlayer.play(this, R.raw.dialog);
            }

            dialog.findViewById(R.id.kvivClose).setOnClickListener(new SoundDialogCloseListener(this, dialog));

            GridView gridView = (GridView) dialog.findViewById(R.id.kvgrid_viewnm);
            ImageView image = (ImageView) dialog.findViewById(R.id.kvtvSoundGLnm);
            RelativeLayout imageload = (RelativeLayout) dialog.findViewById(R.id.kvllMusiclibGLnm);

            if (musicFiles != null && musicFiles.size() != 0) {
                Log.d("Sound", "else------->>>");
                gridView.setAdapter(new OnlineMusicAdapter(this, musicFiles));
                dialog.findViewById(R.id.mvivProgressGL).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.mvivProgressGL).setVisibility(View.VISIBLE);
                Log.d("Sound", "iffffff-------->>>");
            }

            image.setOnClickListener(new MusicToggleListener(this, image));

            imageload.setOnClickListener(v -> {
                MusicPlayer.release();
                final Dialog dialog4 = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog4.setCancelable(false);
                dialog4.setContentView(R.layout.mv_dial_glcolor_music);

                DisplayMetrics displayMetrics4 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics4);

                dialog.getWindow().setLayout(displayMetrics4.widthPixels, displayMetrics4.heightPixels);
                dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                dialog4.show();
                musicList = new ArrayList<>();
                GridView gridView4 = (GridView) dialog4.findViewById(R.id.kvlistMusiclibGL);
                LinearLayout ads1 = (LinearLayout) dialog4.findViewById(R.id.kvmusicads);
                AdManager.loadBanner1(this, ads1, new MusicDialogAdListener(this, ads1));
                loadDeviceMusic();
                gridView4.setAdapter(new DeviceMusicAdapter(this, musicList));
                dialog4.findViewById(R.id.kvivClose1GL).setOnClickListener(new MusicDialogCloseListener(this, dialog4));
            });
        });

        // Toggles the stored sound setting and its icon; it does not start or stop any player
        // here.
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checkactivity", "imagebutton clicked");
                if (PrefsHelper.isSoundOn(MvGameActivity.this)) {
                    PrefsHelper.setSoundOn(MvGameActivity.this, false);
                    soundIcon.setImageResource(R.drawable.ic_sound_off);
                    Toast.makeText(MvGameActivity.this, "Sound Off", Toast.LENGTH_SHORT).show();
                } else {
                    PrefsHelper.setSoundOn(MvGameActivity.this, true);
                    soundIcon.setImageResource(R.drawable.ic_sound_on);
                    Toast.makeText(MvGameActivity.this, "Sound On", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts background music; onPause pauses it and onResume starts it again.
        MusicPlayer.play(MVColoringBookApplication.getAppContext());

        findViewById(R.id.mvbackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MvGameActivity.this.showExitDialog();
            }
        });

        // The brush tool waits 300 ms so the bounce animation plays first. With no feathers left
        // it offers the item dialog. Otherwise it fills the selected color, and the feather is
        // spent later in onFillEnd.
        fillLayout.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bounce1));
            new Handler().postDelayed(() -> {
                if (RewardHelper.getFeatherCount(this) <= 0) {
                    showItemDialog("brush");
                } else if (adapter != null) {
                    PaletteEntry selectedColor = adapter.getSelectedColor();
                    if (selectedColor != null) {
                        gameView.fillAllOfColor(selectedColor.color());
                    } else {
                        Toast.makeText(this, "Please Select Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300L);
        });
        // With bombs left, this only switches the game view into bomb mode; the bomb is spent in
        // onSelectionEnd when the selection finishes.
        bombLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MvGameActivity.this, R.anim.anim_bounce1));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (RewardHelper.getBombCount(MvGameActivity.this) <= 0) {
                            showItemDialog("bomb");
                        } else {
                            gameView.setKvisBomb(true);
                        }
                    }
                }, 300L);
            }
        });

        // The tap, finish and progress animations and the selection overlay start hidden and
        // appear only when their callbacks fire.
        animationView.setVisibility(View.INVISIBLE);
        animationView.setX(getResources().getDisplayMetrics().widthPixels / 2);
        animationView.setY(getResources().getDisplayMetrics().heightPixels / 2);
        finishAnimation.setVisibility(View.INVISIBLE);
        progressAnimation.setVisibility(View.INVISIBLE);
        colorProgressLayout.setVisibility(View.INVISIBLE);
        // With no rainbows left, a rewarded ad is shown if one is loaded; otherwise the tap does
        // nothing beyond setting the text. With one left, rainbowActive is set before the fill so
        // onFillEnd spends no feather, then one rainbow is used and the counter refreshed.
        rainbowLayout.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bounce1));
            new Handler().postDelayed(() -> {
                if (RewardHelper.getRainbowCount(this) == 0) {
                    rainbowText.setText("Ads");
                    adHelper = AdManager.rewardedAd1;
                    RewardedAd rewarded = adHelper;
                    if (rewarded != null) {
                        rewarded.show(this, new RainbowRewardListener(this));
                    }
                } else if (adapter != null) {
                    PaletteEntry selectedColor = adapter.getSelectedColor();
                    if (selectedColor != null) {
                        rainbowActive = true;
                        gameView.fillAllOfColor(selectedColor.color());
                        RewardHelper.useRainbow(this);
                        // The count is compared through its string form, so only an exact 0
                        // switches the text to "Ads".
                        if (String.valueOf(RewardHelper.getRainbowCount(this)).equals("0")) {
                            rainbowText.setText("Ads");
                        } else {
                            rainbowText.setText(String.valueOf(RewardHelper.getRainbowCount(this)));
                        }
                    } else {
                        Toast.makeText(this, "Please Select Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300L);
        });

        // The loader GIF plays in the loading view for as long as that view is shown.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.loader)).into(loadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.pause();
        if (downloadTaskId != 0) {
            PRDownloader.cancel(downloadTaskId);
            downloadTaskId = 0;
        }
        if (secondDownloadId != 0) {
            PRDownloader.cancel(secondDownloadId);
            secondDownloadId = 0;
        }
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 123) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadAllInterstitials(this);
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MusicPlayer.play(MVColoringBookApplication.getAppContext());
        } catch (Exception e) {
            e.getMessage();
        }
        if (RewardHelper.getRainbowCount(this) == 0) {
            rainbowText.setText("Ads");
        }
    }

    /**
     * Click handler set in the layout; it switches the next reward animation to the timer-hint
     * type only when timer hints are enabled.
     */
    public void onTimerHint(View view) {
        if (timerHintEnabled) {
            hintType = 2;
        }
    }

    public void onUseHint(View view) {
        // The hint needs a built palette and a selected color, and it is ignored while the game
        // view is animating. The hint counter text is refreshed on every call, even when nothing
        // was used.
        if (this.adapter == null) {
            return;
        }
        if (this.adapter.getSelectedColor() == null) {
            Toast.makeText(this, "Please Select Number", Toast.LENGTH_SHORT).show();
        } else if (gameView != null && !gameView.isAnimating) {
            hintType = 1;
            Log.d("checkactivity", "hint");
            // a hint left is used on the selected colour; with none left the item dialog opens
            if (!gameView.animateToNextHint()) {
                showItemDialog("hint");
            }
        }
        if (PrefsHelper.getHintCount(this) == 0) {
            hintCounter.setText("AD");
        } else {
            hintCounter.setText(String.valueOf(PrefsHelper.getHintCount(this)));
        }
    }

    public void onZoomOut(View view) {
        // Resets the game view's zoom and pan.
        if (gameView != null) {
            gameView.refreshLayout();
        }
    }

    public void animateDiamondReward() {
        // After 500 ms, once the views have settled, the start is the temp image's center minus
        // half a flying diamond, and the target is a quarter of its width left of the diamond
        // icon, centered on it vertically. Example: icon at (900, 100), 60 px high, with an 80 px
        // diamond gives a target of (880, 90).
        hintSize = getResources().getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        tempImage1.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                diamondIcon.getLocationOnScreen(location);
                int targetX = location[0] - (animatedDiamonds.get(0).getWidth() / 4);
                int targetY = (location[1] + (diamondIcon.getHeight() / 2)) - (animatedDiamonds.get(0).getHeight() / 2);
                tempImage1.getLocationOnScreen(location);
                postDiamondAnimation(location[0] + (tempImage1.getWidth() / 2) - (animatedDiamonds.get(0).getWidth() / 2), location[1] + (tempImage1.getHeight() / 2) - (animatedDiamonds.get(0).getHeight() / 2), targetX, targetY, 0, 1, hintType);
            }
        }, 500L);
    }

    public void animateRainbowReward() {
        // Same layout as the diamond reward, but it starts from tempImage2 and aims at the rainbow
        // icon.
        hintSize = getResources().getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        tempImage2.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                rainbowIcon.getLocationOnScreen(location);
                int targetX = location[0] - (animatedRainbows.get(0).getWidth() / 4);
                int targetY = (location[1] + (bucketIcon.getHeight() / 2)) - (animatedRainbows.get(0).getHeight() / 2);
                tempImage2.getLocationOnScreen(location);
                postRainbowAnimation(location[0] + (tempImage2.getWidth() / 2) - (animatedRainbows.get(0).getWidth() / 2), location[1] + (tempImage2.getHeight() / 2) - (animatedRainbows.get(0).getHeight() / 2), targetX, targetY, 0, 1, hintType);
            }
        }, 500L);
    }

    public void animateBucketReward(int count) {
        // The count (1 for a rewarded ad, 100 for a purchase) is passed on to the bucket fly
        // runnable along with the positions.
        hintSize = getResources().getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        tempImage2.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                bucketIcon.getLocationOnScreen(location);
                int targetX = location[0] - (animatedBuckets.get(0).getWidth() / 4);
                int targetY = (location[1] + (bucketIcon.getHeight() / 2)) - (animatedBuckets.get(0).getHeight() / 2);
                tempImage2.getLocationOnScreen(location);
                postBucketAnimation(location[0] + (tempImage2.getWidth() / 2) - (animatedBuckets.get(0).getWidth() / 2), location[1] + (tempImage2.getHeight() / 2) - (animatedBuckets.get(0).getHeight() / 2), targetX, targetY, 0, 1, hintType, count);
            }
        }, 500L);
    }

    public void animateFeatherReward(int count) {
        // Like the bucket reward but aimed at the feather icon from tempImage3; count is 1 for an
        // ad and 100 for a purchase.
        hintSize = getResources().getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        tempImage3.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                featherIcon.getLocationOnScreen(location);
                int targetX = location[0] - (animatedFeathers.get(0).getWidth() / 4);
                int targetY = (location[1] + (featherIcon.getHeight() / 2)) - (animatedFeathers.get(0).getHeight() / 2);
                tempImage3.getLocationOnScreen(location);
                postFeatherAnimation(location[0] + (tempImage3.getWidth() / 2) - (animatedFeathers.get(0).getWidth() / 2), location[1] + (tempImage3.getHeight() / 2) - (animatedFeathers.get(0).getHeight() / 2), targetX, targetY, 0, 1, hintType, count);
            }
        }, 500L);
    }

    public void animateHintReward() {
        // Aimed at the hint button from tempImage, with a 1000 ms delay instead of 500 ms.
        hintSize = getResources().getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        tempImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                useHintButton.getLocationOnScreen(location);
                int targetX = location[0] - (animatedBrushes.get(0).getWidth() / 4);
                int targetY = (location[1] + (useHintButton.getHeight() / 2)) - (animatedBrushes.get(0).getHeight() / 2);
                tempImage.getLocationOnScreen(location);
                postHintAnimation(location[0] + (tempImage.getWidth() / 2) - (animatedBrushes.get(0).getWidth() / 2), location[1] + (tempImage.getHeight() / 2) - (animatedBrushes.get(0).getHeight() / 2), targetX, targetY, 0, 1, hintType);
            }
        }, 1000L);
    }

    public static void restartApp(Context context) {
        // Starts the launcher activity in a fresh task, then ends the process, so all in-memory
        // state including large bitmaps is dropped. Any failure, such as no launch intent, is
        // swallowed and the app keeps running.
        try {
            context.startActivity(Intent.makeRestartActivityTask(context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent()));
            Runtime.getRuntime().exit(0);
        } catch (Exception unused) {
        }
    }

    public final void postRainbowAnimation(int centerX, int centerY, int targetX, int targetY, int imageIndex, int count, int maxCount) {
        // The runnable takes centerY before imageIndex and centerX, so the argument order must
        // follow its constructor, not this method's.
        tempImage2.postDelayed(new RainbowFlyRunnable(this, centerY, imageIndex, centerX, targetX, targetY, count, maxCount), 100L);
    }

    public static Intent createMissionIntent(Context context, CategoryEntry gameItem, int mission) {
        // CLEAR_TASK is set and the mission number is added beside the level.
        Intent intent = new Intent(context, MvGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extraLevel", gameItem);
        intent.putExtra("mission", mission);
        return intent;
    }

    public static Intent createIntent(Context context, CategoryEntry gameItem) {
        // The level is logged by name, so it must not be null.
        Intent intent = new Intent(context, MvGameActivity.class);
        intent.putExtra("extraLevel", gameItem);
        Log.d("KvGameActivity", "               1 " + gameItem.getName());
        return intent;
    }

    public void loadLevel(CategoryEntry gameItem) {
        // Files live in Downloads/color_images as "<name>.png" and "<name>.colored.png", with
        // ".small" added before the suffixes in small-image mode: "cat" becomes "cat.small.png"
        // and "cat.small.colored.png". With both present the game starts at once. Otherwise the
        // outline is downloaded first and the colored file second.
        File colorFistDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "color_images");
        String levelName = gameItem.getName();
        Log.d("rererer", "File Name-->>" + levelName);
        String coloredName = gameItem.getName();
        if (PrefsHelper.useSmallImages(MVColoringBookApplication.getAppContext())) {
            levelName = levelName + ".small";
            coloredName = coloredName + ".small";
        }
        String imageFileName = levelName + ".png";
        String coloredFileName = coloredName + ".colored.png";
        bitmapFile = new File(colorFistDir, imageFileName);
        coloredFile = new File(colorFistDir, coloredFileName);
        if (bitmapFile.exists() && coloredFile.exists()) {
            startGame(bitmapFile, coloredFile);
            return;
        }
        String baseUrl = ImageUrls.baseUrl;
        String category = gameItem.getCategory();
        final StringBuilder colorfullPicName = new StringBuilder().append(ImageUrls.baseUrl).append(gameItem.getCategory()).append("/").append(coloredFileName);
        // The URL is the base URL, the category, a slash and the file name, and the file is saved
        // under the same name in the local folder.
        DownloadRequestBuilder requestBuilder = PRDownloader.download(baseUrl + category + "/" + imageFileName, colorFistDir.getAbsolutePath(), imageFileName);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        DownloadRequest downloadRequest = requestBuilder.build();
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // the first file fills the first half of the shown percentage
                int percentDone = (int) (progress.currentBytes * 100L / progress.totalBytes / 2L);
                progressBarText.setText(percentDone + " %");
            }
        });
        downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // Any earlier slow-network notice is hidden once the download starts or resumes.
                slowNetLayout.setVisibility(View.GONE);
            }
        });
        downloadTaskId = downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (coloredFile.exists()) {
                    startGame(bitmapFile, coloredFile);
                } else {
                    downloadColoredImage(colorfullPicName.toString(), colorFistDir.getAbsolutePath(), coloredFileName);
                }
            }

            @Override
            public void onError(com.downloader.Error downloadError) {
                // A failed download shows the slow-network notice; no retry is started here.
                slowNetLayout.setVisibility(View.VISIBLE);
                Log.d("Error", "------" + downloadError.toString());
            }
        });
    }

    public final void postDiamondAnimation(int centerX, int centerY, int targetX, int targetY, int imageIndex, int count, int maxCount) {
        // Like the other post methods, the runnable receives centerY first and runs after 100 ms.
        tempImage1.postDelayed(new DiamondFlyRunnable(this, centerY, imageIndex, centerX, targetX, targetY, count, maxCount), 100L);
    }

    public final void postFeatherAnimation(int centerX, int centerY, int targetX, int targetY, int imageIndex, int count, int maxCount, int reward) {
        // Feather and bucket flights wait 1000 ms and also carry the reward amount to the
        // runnable.
        tempImage3.postDelayed(new FeatherFlyRunnable(this, centerY, imageIndex, centerX, targetX, targetY, count, maxCount, reward), 1000L);
    }

    public void showItemDialog(String str) {
        // Builds the full-screen item dialog for "brush", "bomb" or "hint". The kind picks the
        // title, the images, the product bought by the premium button and the reward given by the
        // ad button, and any other string leaves those parts unset.
        this.itemDialog = new Dialog(this);
        this.itemDialog = new Dialog(this, android.R.style.Theme_Dialog);
        this.itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.itemDialog.setContentView(R.layout.brush_dialog_layout);
        this.itemDialog.setCanceledOnTouchOutside(true);
        this.itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_text = (TextView) this.itemDialog.findViewById(R.id.title);
        ImageView buy_premium = (ImageView) this.itemDialog.findViewById(R.id.buy_premium);
        ImageView show_ad = (ImageView) this.itemDialog.findViewById(R.id.showad);
        ImageView close_dialog = (ImageView) this.itemDialog.findViewById(R.id.close_dialog);
        ImageView img_pre = (ImageView) this.itemDialog.findViewById(R.id.brush_img_pre);
        ImageView img_ad = (ImageView) this.itemDialog.findViewById(R.id.brush_img_ad);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MvGameActivity.this.itemDialog.dismiss();
            }
        });

        if (str.equals("brush")) {
            dialog_text.setText("Get Brush");
            img_pre.setImageResource(R.drawable.dialog_brush_img);
            img_ad.setImageResource(R.drawable.dialog_brush_img);
        }
        if (str.equals("bomb")) {
            dialog_text.setText("Get Bomb");
            img_pre.setImageResource(R.drawable.dialog_bomb);
            img_ad.setImageResource(R.drawable.dialog_bomb);
        }
        if (str.equals("hint")) {
            dialog_text.setText("Get Hint");
            img_pre.setImageResource(R.drawable.dialog_hint);
            img_ad.setImageResource(R.drawable.dialog_hint);
        }

        buy_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.animateClick(MvGameActivity.this, v);
                if (str.equals("brush")) {
                    // Each kind maps to its own one-time product id; handlePurchases matches the
                    // same ids after the purchase is consumed.
                    MvGameActivity.this.purchaseProduct("buy_100_brush");
                }
                if (str.equals("bomb")) {
                    MvGameActivity.this.purchaseProduct("buy_100_bomb");
                }
                if (str.equals("hint")) {
                    MvGameActivity.this.purchaseProduct("buy_100_hint");
                }
            }
        });
        show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("checkactivity", "showad");
                PrefsStore.animateClick(MvGameActivity.this, v);
                if (str.equals("brush")) {
                    // The feather text is refreshed right after the reward, before the fly
                    // animation ends.
                    AdManager.showRewardAd(MvGameActivity.this, new AdManager.RewardListener() {
                        @Override
                        public void onRewardEarned() {
                            itemDialog.dismiss();
                            animateFeatherReward(1);
                            if (RewardHelper.getFeatherCount(MvGameActivity.this) == 0) {
                                featherText.setText("Ad");
                            } else {
                                featherText.setText(String.valueOf(RewardHelper.getFeatherCount(MvGameActivity.this)));
                            }
                        }

                        @Override
                        public void onShowFailed() {
                        }
                    });
                }
                if (str.equals("bomb")) {
                    AdManager.showRewardAd(MvGameActivity.this, new AdManager.RewardListener() {
                        @Override
                        public void onRewardEarned() {
                            itemDialog.dismiss();
                            MvGameActivity.this.animateBucketReward(1);
                        }

                        @Override
                        public void onShowFailed() {
                        }
                    });
                }
                // Only the hint check ignores case; the brush and bomb checks need an exact match.
                if (str.equalsIgnoreCase("hint")) {
                    Log.d("checkactivity", "inside hibnt");
                    Log.d("RewardAds", "Hint clicked");
                    AdManager.showRewardAd(MvGameActivity.this, new AdManager.RewardListener() {
                        @Override
                        public void onRewardEarned() {
                            itemDialog.dismiss();
                            animateHintReward();
                        }

                        @Override
                        public void onShowFailed() {
                        }
                    });
                }
            }
        });
        // The dialog covers the full screen without dimming and, on API 28 and later, extends into
        // the display cutout.
        this.itemDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.itemDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.itemDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.itemDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            this.itemDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.itemDialog.show();
        // Set after show, this overrides the earlier true, so a touch outside does not close the
        // dialog.
        this.itemDialog.setCanceledOnTouchOutside(false);
    }

    public void purchaseProduct(String str) {
        // Does nothing but log when the billing connection is not ready. Otherwise it looks up the
        // product as an in-app item and launches the purchase flow with the first match; the
        // launch result is not used.
        if (this.billingClient.isReady()) {
            Log.d("PurchaseApp", "billingClient ready");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(Arrays.asList(new String[]{str}));
            params.setType("inapp");
            this.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Log.d("PurchaseApp", "response code--" + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == 0 && skuDetailsList.size() > 0) {
                        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                        flowParams.setSkuDetails(skuDetailsList.get(0));
                        MvGameActivity.this.billingClient.launchBillingFlow(MvGameActivity.this, flowParams.build()).getResponseCode();
                        return;
                    }
                    Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode() + "OR list size 0");
                }
            });
        } else {
            Log.d("PurchaseApp", "billing not ready");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 is the billing library's OK and 1 is a user cancel. Only a successful result with
        // a non-null list reaches handlePurchases.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == 1) {
            Log.d("PurchaseApp", "User has been cancelled");
        } else {
            Log.d("PurchaseApp", "Error : " + billingResult.getResponseCode());
        }
    }

    public void handlePurchases(List<Purchase> list) {
        // Only the first purchase is handled. It is consumed so the same product can be bought
        // again, and only after a successful consume is the reward given by product id. Hints are
        // added straight to the counter, while brush and bomb go through their 100-item
        // animations.
        this.purchase = list.get(0);
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(this.purchase.getPurchaseToken());
        this.billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String str) {
                if (billingResult.getResponseCode() == 0) {
                    if (MvGameActivity.this.purchase.getSkus().get(0).equals("buy_100_brush")) {
                        itemDialog.dismiss();
                        animateFeatherReward(100);
                    }
                    if (MvGameActivity.this.purchase.getSkus().get(0).equals("buy_100_bomb")) {
                        itemDialog.dismiss();
                        animateBucketReward(100);
                    }
                    if (MvGameActivity.this.purchase.getSkus().get(0).equals("buy_100_hint")) {
                        itemDialog.dismiss();
                        PrefsHelper.addHints(MvGameActivity.this, 100);
                        hintCounter.setText(String.valueOf(PrefsHelper.getHintCount(MvGameActivity.this)));
                    }
                }
            }
        });
    }

    public void downloadColoredImage(String url, String dirPath, String fileName) {
        // The outline download has already completed by now, so cancelling its id stops nothing
        // new.
        if (downloadTaskId != 0) {
            PRDownloader.cancel(downloadTaskId);
        }
        DownloadRequestBuilder requestBuilder = PRDownloader.download(url, dirPath, fileName);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        DownloadRequest downloadRequest = requestBuilder.build();
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // the colored file fills the second half of the shown percentage
                int percentDone = (int) (progress.currentBytes * 100L / progress.totalBytes / 2L + 50L);
                progressBarText.setText(percentDone + " %");
            }
        });
        this.secondDownloadId = downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onError(com.downloader.Error downloadError) {
                slowNetLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadComplete() {
                slowNetLayout.setVisibility(View.GONE);
                // The game starts only if the outline is still on disk; the book loading animation
                // is stopped first.
                if (bitmapFile.exists()) {
                    if (bookLoading.isLoading()) {
                        bookLoading.stop();
                    }
                    startGame(bitmapFile, coloredFile);
                }
            }
        });
    }

    public void startGame(final File imageFile, final File coloredImageFile) {
        // The second download is cancelled first, so a started game is not started again by a late
        // download.
        if (secondDownloadId != 0) {
            PRDownloader.cancel(secondDownloadId);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, which lowers the chance of
            // running out of memory on large pictures.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            originalBitmap = BitmapFactory.decodeStream(new FileInputStream(imageFile), null, options);
            coloredBitmap = BitmapFactory.decodeStream(new FileInputStream(coloredImageFile), null, options);

            // The background comes from a stored resource id under "UTM", and 0 means none is
            // stored, so background_blue is used.
            int backgroundResId = PrefsStore.getResourceId(getApplicationContext(), "UTM");
            if (backgroundResId != 0) {
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId, options);
            } else {
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_blue, options);
            }

            // A missing outline ends the activity. A missing colored image shows the memory error
            // layout instead of starting the game.
            if (originalBitmap == null) {
                finish();
            } else if (coloredBitmap == null) {
                progressBar.setVisibility(View.GONE);
                if (memoryErrorLayout.getVisibility() == View.GONE) {
                    memoryErrorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The background is scaled to the outline's exact size before setGame, so all
                // three bitmaps line up pixel for pixel.
                this.backgroundBitmap = Bitmap.createScaledBitmap(this.backgroundBitmap, this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), false);
                progressBar.setVisibility(View.GONE);
                this.gameView.setGame(level, originalBitmap, coloredBitmap, backgroundBitmap);
                setupColorAdapter();
                this.gameView.invalidate();

                // Same tripled percentage as onGameProgress: 25 of 300 cells gives 8.33, tripled
                // to 25.0, and shows 25%. The bar then animates toward it over 2.5 s.
                progressPercent = (float) (gameView.getProgressCounter() * 100) / gameView.getTotalProgressCounter();
                Log.d("percent", "" + progressPercent);
                progressPercent = 3 * progressPercent;
                percent = Math.round(progressPercent);

                try {
                    Log.d("pre_values", "" + percent);
                    progressSeekBar.setMax(100);
                    percentageText.setText(percent + "%");
                    progressSeekBar.setProgress(percent);
                    progressView.setProgressInTime(percent, 100, 2500L);
                    progressView.runProgressAnim(2500L);
                    progressView.setProgress(percent);
                } catch (Exception e) {
                    Log.d("pre_values", "Exception-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError unused) {
            this.progressBar.setVisibility(View.GONE);
            System.gc();
            if (memoryErrorLayout.getVisibility() == View.GONE) {
                memoryErrorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void postHintAnimation(int centerX, int centerY, int targetX, int targetY, int imageIndex, int count, int maxCount) {
        // Hint flights start after 100 ms; the runnable takes centerY before imageIndex and
        // centerX.
        tempImage.postDelayed(new HintAnimRunnable(this, centerY, imageIndex, centerX, targetX, targetY, count, maxCount), 100L);
    }

    public final void postBucketAnimation(int centerX, int centerY, int targetX, int targetY, int imageIndex, int count, int maxCount, int reward) {
        // Bucket flights wait 1000 ms and carry the reward amount as the last argument.
        tempImage2.postDelayed(new BucketFlyRunnable(this, centerY, imageIndex, centerX, targetX, targetY, count, maxCount, reward), 1000L);
    }

    public boolean checkStoragePermission(Context context) {
        // Runtime permission is checked only on API 23 and later. If the user declined before, a
        // rationale dialog is shown; otherwise the request goes out with code 123. Both paths
        // return false, so the caller gives up this time. The context must be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            Activity activity = (Activity) context;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                showPermissionDialog("External storage", context, "android.permission.READ_EXTERNAL_STORAGE");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
            }
            return false;
        }
        return true;
    }

    public void showPermissionDialog(String permissionName, final Context context, final String permission) {
        // The positive button asks again with the same request code 123 that
        // onRequestPermissionsResult checks.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Permission necessary");
        builder.setMessage(permissionName + " permission is necessary");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
            }
        });
        builder.create().show();
    }
}
