/*
 * Builds the app's home screen: it inflates the layout, wires shortcut buttons to other
 * activities, fetches the category list from the server and turns what is left after filtering
 * into a tabbed ViewPager of CategoryFragment pages. It also runs a countdown to 11:59:59 pm that
 * is saved in the "prefs" SharedPreferences under millisLeft, timerRunning and endTime, so onStart
 * can resume it and onStop can stop the ticking. In-app purchases run in order: initBilling
 * connects a client with this fragment as listener, purchaseProduct launches the flow, and
 * onPurchasesUpdated hands results to handlePurchases, which consumes them and grants rewards.
 * Item clicks open a saved image for sharing or start the game.
 */
package com.app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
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
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.littlemango.stacklayoutmanager.StackLayoutManager;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvDailyActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvStoryActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvCustomGridlayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTabLayout;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.missionActivity.MissionActivity;

/**
 * Implements PurchasesUpdatedListener because initBilling passes this fragment to
 * BillingClientFactory.create, so every purchase result arrives in onPurchasesUpdated. Its view
 * fields are assigned only in onCreateView, so onStart and onResume rely on that having run first,
 * which the Fragment lifecycle guarantees.
 */
public class HomeFragment extends Fragment implements DailyCallbacks.OnItemClickListener, PurchasesUpdatedListener {


    /**
     * Hour of day in the range 0 to 23, captured once in onCreateView.
     */
    public static int currentHour;
    /**
     * Static and assigned from the inflated layout in onCreateView, so other classes can reach it
     * without an instance.
     */
    public static LinearLayout headerLayout;
    /**
     * Milliseconds from the moment initMidnightCountdown ran until 11:59:59 pm. onStart also uses
     * it as the fallback when no millisLeft was saved.
     */
    public static long defaultMillis;

    public TextView minutesText;

    public TextView secondsText;

    public ImageView missionButton;

    public ImageView flowerButton;

    /**
     * Wall-clock time in milliseconds at which the countdown reaches zero. It is saved so that
     * onStart can recompute the remaining time after the fragment was stopped.
     */
    public long endTime;
    public BillingClient billingClient;
    public LinearLayout topLayout;
    public TextView diamondText;
    public TextView featherText;
    public Dialog premiumDialog;
    /**
     * Set when the user taps an option in the premium dialog. handlePurchases grants the ads_free
     * rewards only while this is true, then resets it.
     */
    public boolean adsFreePending = false;
    /**
     * Remaining countdown time in milliseconds. It is updated on every tick and read by
     * updateCountdownText.
     */
    public long millisLeft;
    /**
     * Mirrors whether a CountDownTimer is in progress; startTimer saves it and onStart reads it.
     */
    public boolean timerRunning;
    public CountDownTimer countDownTimer;
    public LottieAnimationView mainLoader;
    public LottieAnimationView categoryLoader;
    public LottieAnimationView giftAnimation;
    public SliderView topSlider;
    public ImageView premiumImage;
    public ImageView profileImage;
    public Activity activity;
    public FrameLayout categoryContainer;
    public ViewPager viewPager;
    public TextView hoursText;
    public MvMuseoTabLayout tabLayout;
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Replaced by the server's category list once that list has been filtered.
     * SectionsPagerAdapter later inserts its "New" entry into this same list object.
     */
    public ArrayList<CategorySection> sections = new ArrayList<>();
    public View rootView;
    public ImageView cancelImage;


    /**
     * Uses the application context, so it works even when the fragment is detached. It returns
     * true only when an active network exists and reports itself both connected and available;
     * with no active network the null check returns false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)
                MVColoringBookApplication.getAppContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so that counts changed elsewhere, for example by a purchase
        // reward, appear when the user comes back.
        diamondText.setText(String.valueOf(PrefsStore.getDiamonds(getContext())));
        featherText.setText(String.valueOf(RewardHelper.getFeathers(getContext())));
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = MVColoringBookApplication.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // When nothing was saved, the countdown starts from the time to end of day last computed
        // by initMidnightCountdown.
        millisLeft = prefs.getLong("millisLeft", defaultMillis);
        timerRunning = prefs.getBoolean("timerRunning", false);

        if (timerRunning) {
            endTime = prefs.getLong("endTime", 0);
            // Remaining time is the saved end moment minus now. For example, an endTime 30 seconds
            // ahead gives 30000 ms, and startTimer resumes from there.
            millisLeft = endTime - System.currentTimeMillis();

            // Expired while stopped: the countdown is clamped to zero, the gift flag is cleared
            // and the text shows 0, 0, 0. This branch changes timerRunning only in memory, not in
            // prefs.
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                PrefsHelper.setGiftShown(getContext(), false);
                updateCountdownText();
            } else {
                // startTimer recomputes endTime from millisLeft, so the resumed timer finishes at
                // the same wall-clock moment that was saved.
                startTimer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks that would otherwise update views while the screen is not visible. Because
        // endTime is saved, onStart can rebuild the remaining time later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Does nothing while online. Offline, it shows a non-cancelable dialog. An AlertDialog button
     * closes its dialog after the click, so when Retry finds the device still offline, the
     * recursive call puts up a fresh dialog in its place.
     */
    public final void showNoInternetDialog() {

        if (!isNetworkAvailable()) {
            try {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(getActivity());


                alertDialogBuilder.setTitle("No Internet");
                alertDialogBuilder.setMessage("Check Internet Connection");
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setNeutralButton(
                        "Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                if (isNetworkAvailable()) {
                                    dialog.dismiss();
                                } else {
                                    showNoInternetDialog();
                                }
                            }
                        });

                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
                // The button exists only after show(), so it is looked up afterwards. Its layout
                // params are cast to LinearLayout.LayoutParams so the button can be centered in
                // the button bar.
                Button reBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                LinearLayout.LayoutParams neutralBtnLP = (LinearLayout.LayoutParams) reBtn.getLayoutParams();
                neutralBtnLP.gravity = Gravity.CENTER;
                reBtn.setLayoutParams(neutralBtnLP);

            } catch (Exception e) {
                // Any failure while building or showing the dialog, such as a missing host
                // activity, is only logged and no dialog appears.
                Log.d("TAG", "Show Dialog: " + e.getMessage());
            }


        }

    }

    /**
     * Both times are parsed with the same format and without a date, so they fall on the same day
     * and their difference is the time left until 11:59:59 pm. For example, at 10:30:00 pm the
     * difference is 1 h 29 m 59 s, which is 5399000 ms.
     */
    public final void initMidnightCountdown() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss aa", Locale.US);
        Date date = null;
        try {
            date = format.parse("11:59:59 pm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Formatting the current time and parsing it back drops the date and the milliseconds,
            // which lines it up with the parsed end-of-day time.
            defaultMillis = date.getTime() - format.parse(format.format(Calendar.getInstance().getTime())).getTime();
            millisLeft=defaultMillis;
            updateCountdownText();

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // the end-of-day time could not be parsed; the countdown keeps its value
        }
    }

    /**
     * Connection results are only logged. purchaseProduct checks isReady before querying, so a tap
     * before setup finishes, or after a disconnect, only logs "billing not ready".
     */
    public final void initBilling() {
        // creating a client
        billingClient = BillingClientFactory.create(getContext(), this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.d("PurchaseApp", "Success to Connect Billing---");
                } else {
                    Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("PurchaseApp", "You are disconnected from Billing Service");
            }
        });

    }

    public void setupTopSlider() {
        // Clicks are routed by the item's key: "daily" and "story" log the tap and open their
        // activities, and any other key does nothing.
        topSlider.setSliderAdapter(new SliderAdapter(requireContext(), (item, position) -> {
            switch (item.getKey()) {
                case "daily":
                    PrefsStore.logClick(MVColoringBookApplication.getAppContext(), topSlider);
                    startActivity(new Intent(getContext(), MvDailyActivity.class));
                    break;
                case "story":
                    PrefsStore.logClick(MVColoringBookApplication.getAppContext(), topSlider);
                    startActivity(new Intent(getContext(), MvStoryActivity.class));
                    break;
            }
        }));
        topSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
        topSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // The slider auto-cycles forward and then back every 4 seconds, with a worm-style
        // indicator.
        topSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        topSlider.setScrollTimeInSec(4); //set scroll delay in seconds :
        topSlider.startAutoCycle();

    }

    /**
     * Cancels any earlier timer so that only one ever ticks. It computes endTime from the current
     * millisLeft before starting, then saves millisLeft, timerRunning=true and endTime so onStart
     * can resume the countdown.
     */
    public final void startTimer() {
        endTime = System.currentTimeMillis() + millisLeft;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each one-second tick stores the remaining time and redraws the three digit
                // fields.
                millisLeft = millisUntilFinished;
                updateCountdownText();
            }

            public void onFinish() {
                // Clears the flag only in memory. The saved timerRunning stays true, so the next
                // onStart finds the saved endTime in the past and takes its expired branch.
                timerRunning = false;
            }
        }.start();
        timerRunning = true;

        SharedPreferences.Editor editor = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);
        editor.apply();
    }

    /**
     * Shows hours mod 24, minutes mod 60 and seconds mod 60 without zero padding. For example,
     * 5399000 ms shows 1, 29 and 59, and 0 ms shows 0, 0 and 0.
     */
    public final void updateCountdownText() {

        String timeLeftFormatted = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisLeft) % 24, TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60, TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        String h = String.valueOf(TimeUnit.MILLISECONDS.toHours(millisLeft) % 24);
        String m = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60);
        String s = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        hoursText.setText(h);
        minutesText.setText(m);
        secondsText.setText(s);

    }

    /**
     * Builds a new full-screen dialog on every call and keeps it in premiumDialog so
     * handlePurchases can close it after a successful purchase. The banner is hidden once the ad
     * upgrade is recorded.
     */
    public final void showPremiumDialog() {


        premiumDialog = new Dialog(getContext());
        premiumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        premiumDialog.setCanceledOnTouchOutside(false);
        premiumDialog.setContentView(R.layout.mv_premium_dialog);

        ImageView ivBtnClose = premiumDialog.findViewById(R.id.mvbtn_closenm);
        TextView llMainBanner = premiumDialog.findViewById(R.id.mvllMainBannernm);
        ImageView ivremoveHint = premiumDialog.findViewById(R.id.mviv_remove_hint);
        ImageView ivremoveDD = premiumDialog.findViewById(R.id.mviv_remove_dd);
        ImageView ivremoveBucket = premiumDialog.findViewById(R.id.mviv_remove_bucket);
        ImageView ivremoveBrush = premiumDialog.findViewById(R.id.mviv_remove_brush);

        if (PrefsHelper.isAdUpgradeColor(getContext())) {
            llMainBanner.setVisibility(View.GONE);
        } else {
            llMainBanner.setVisibility(View.VISIBLE);
        }


        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumDialog.dismiss();
            }
        });
        // Only the banner starts a purchase, for the product id "ads_free". The dd, brush and
        // bucket icons just log the tap and set adsFreePending, and the hint icon only logs.
        llMainBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getContext(), v);
                purchaseProduct("ads_free");
                // The SKU query is asynchronous, so the flag is already set by the time a purchase
                // result reaches handlePurchases.
                adsFreePending = true;
            }
        });
        ivremoveHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getContext(), v);
            }
        });
        ivremoveDD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getContext(), v);
                adsFreePending = true;
            }
        });
        ivremoveBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getContext(), v);
                adsFreePending = true;
            }
        });
        ivremoveBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getContext(), v);
                adsFreePending = true;
            }
        });


        // Applied after setContentView so that the dialog window fills the screen.
        premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        premiumDialog.show();
    }

    /**
     * Runs in this order: inflate the layout, set system UI, wire the shortcuts, start the
     * category request, look up views, set up the slider and the offline check, start the
     * countdown, connect billing, then wire the header buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mv_activity_numbernm1111, container, false);

        // Below API 16 the fullscreen window flag is cleared. From API 16 the decor view is set to
        // SYSTEM_UI_FLAG_VISIBLE so the system bars show.
        if (Build.VERSION.SDK_INT < 16) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }

        missionButton = rootView.findViewById(R.id.mission);
        flowerButton = rootView.findViewById(R.id.flower);
        missionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MissionActivity.class));
            }
        });
        flowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                // Category shortcuts pass the "cat_name" extra with the exact strings written
                // here, and the receiver sees them case for case.
                startActivity(new Intent(getActivity(), MvExploreAllCategory.class).putExtra("cat_name", "flowers"));
            }
        });
        rootView.findViewById(R.id.daily_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvDailyActivity.class));
            }
        });
        rootView.findViewById(R.id.story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvStoryActivity.class));
            }
        });
        rootView.findViewById(R.id.popular).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvExploreAllCategory.class).putExtra("cat_name", "Popular"));
            }
        });
        rootView.findViewById(R.id.love).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvExploreAllCategory.class).putExtra("cat_name", "love"));
            }
        });
        rootView.findViewById(R.id.animal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvExploreAllCategory.class).putExtra("cat_name", "animals"));
            }
        });
        rootView.findViewById(R.id.cartoon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(getActivity(), v);
                startActivity(new Intent(getActivity(), MvExploreAllCategory.class).putExtra("cat_name", "cartoon"));
            }
        });
        tabLayout = (MvMuseoTabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);


        // categories that are not shown as extra tabs
        List<String> exc = new ArrayList<>();
        // Compared by exact, case-sensitive equals through contains. "New" is listed because
        // SectionsPagerAdapter adds its own "New" tab at position 0.
        exc.add("New");
        exc.add("popular");
        exc.add("christmas");
        exc.add("mysterious");
        exc.add("animals");
        exc.add("love");
        exc.add("flowers");
        exc.add("daily");
        exc.add("story");
        exc.add("week");
        exc.add("birds");
        exc.add("musiclover");

        exc.add("hotsummer_new");
        exc.add("dreamgirl_new");
        exc.add("artghost_new");
        exc.add("cartooncough_new");
        exc.add("titanicsea_new");
        exc.add("mothersday");
        exc.add("cartoon");
        exc.add("valentine");
        exc.add("wingsoflove");

        // A low-priority GET whose JSON body is parsed into CategoryResponse. Its callbacks run
        // later, after this method has returned.
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://api.example/ColoringBook/index.php/pthnumber/Number/category/");
        builder.setTag("test");
        builder.setPriority(Priority.LOW);
        builder.build()
                .getAsObject(CategoryResponse.class, new ParsedRequestListener<CategoryResponse>() {
                    @Override
                    public void onResponse(CategoryResponse response) {
                        sections = response.getCategories();
                        Log.d("testetste", "onResponse1111-----" + sections.size());

                        // Filters in place through the iterator, because removing from the list
                        // inside a for-each loop would throw ConcurrentModificationException.
                        Iterator<CategorySection> iter = sections.iterator();
                        while (iter.hasNext()) {
                            if (exc.contains(iter.next().getName())) {
                                iter.remove();
                            }
                        }

                        Log.d("testetste", "after   -----" + sections.size());
                        // The field categoryLoader is read when the callback runs, so by then it
                        // refers to the loader view found further down in this method.
                        showCategories(categoryNames, sections, categoryLoader);
                        Log.d("testetste", "onResponse22222" + sections.size());
                    }

                    @Override
                    public void onError(ANError error) {
                        // Failures are only logged, so the category loader stays visible and no
                        // tabs are created.
                        Log.d("checkresponese", error.toString());

                    }
                });


        activity = getActivity();
        mainLoader = rootView.findViewById(R.id.mvlt_Loader);
        categoryLoader = rootView.findViewById(R.id.mvloader1);
        giftAnimation = rootView.findViewById(R.id.mvimggift);

        topSlider = rootView.findViewById(R.id.mvtopslider);

        premiumImage = rootView.findViewById(R.id.mvivpremium);
        profileImage = rootView.findViewById(R.id.mvivprofile);
        topLayout = rootView.findViewById(R.id.mvllTop);
        diamondText = rootView.findViewById(R.id.mvtvTotalDiamond);
        featherText = rootView.findViewById(R.id.mvtvFeather);
        hoursText = rootView.findViewById(R.id.mvtv_digittext);
        minutesText = rootView.findViewById(R.id.mvtv_digittextn);
        secondsText = rootView.findViewById(R.id.mvtv_digittext2);
        headerLayout = rootView.findViewById(R.id.mvllHeader);
        categoryContainer = rootView.findViewById(R.id.mmallcate);
        setupTopSlider();

        cancelImage = rootView.findViewById(R.id.mivCancle);
        showNoInternetDialog();

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        SimpleDateFormat dates = new SimpleDateFormat("dd", Locale.getDefault());
        String todayAsString = dates.format(today);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        String month = monthFormat.format(calendar.getTime());

        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisLeft) % 24, TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60, TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        String h = String.valueOf(TimeUnit.MILLISECONDS.toHours(millisLeft) % 24);
        String m = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60);
        String s = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        // On first creation millisLeft is still 0 here, so the digits show 0 until the countdown
        // below replaces them.
        hoursText.setText(h);
        minutesText.setText(m);
        secondsText.setText(s);

        // On first creation onStart has not run yet, so timerRunning is false. The countdown is
        // therefore recomputed to end of day and started, and this overwrites the saved state.
        if (!timerRunning) {
            initMidnightCountdown();
            startTimer();
        }

        GridLayoutManager horizontalLayoutManager
                = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);

        GridLayoutManager verticalLayoutManager
                = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        StackLayoutManager layoutManager2 = new StackLayoutManager(StackLayoutManager.ScrollOrientation.RIGHT_TO_LEFT);

        initBilling();
        // Hour in 24-hour form, from 0 to 23.
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        categoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(MVColoringBookApplication.getAppContext(), v);
                startActivity(new Intent(getActivity(), MvAllCategory.class));
            }
        });


        premiumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(MVColoringBookApplication.getAppContext(), v);
                showPremiumDialog();
            }

        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logClick(MVColoringBookApplication.getAppContext(), v);
                // MvProfileFragment is started through an Intent, as an activity.
                Intent intent = new Intent(v.getContext(), MvProfileFragment.class);
                startActivity(intent);
            }

        });
        return rootView;
    }

    /**
     * When ready, it queries in-app details for this single id and launches the billing flow with
     * the first result. The outcome arrives in onPurchasesUpdated. A non-OK code or an empty list
     * only logs.
     */
    public void purchaseProduct(String productId) {
        if (billingClient.isReady()) {
            Log.d("PurchaseApp", "billingClient ready");
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(productId))
                    .setType(BillingClient.SkuType.INAPP)
                    .build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    Log.d("PurchaseApp", "response code--" + billingResult.getResponseCode());
                    Log.d("PurchaseApp", "response code--" + list.size());
                    if (billingResult.getResponseCode() == BillingResponseCode.OK && list.size() > 0) {
                        Log.d("PurchaseApp", "response code--" + list.size());
                        billingClient.launchBillingFlow(getActivity(),
                                BillingFlowParams.newBuilder()
                                        .setSkuDetails(list.get(0))
                                        .build()).getResponseCode();
                    } else {
                        Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode() + "OR list size 0");
                    }
                }
            });
        } else {
            Log.d("PurchaseApp", "billing not ready");
        }
    }

    /**
     * When the entry is cached, the local file is Downloads/MyColorByNumber/ plus the last URL
     * segment plus ".png". For example, a URL ending in "a/b/c" gives "c.png", and the file is
     * downloaded again if it is missing. Otherwise the game opens only when online; offline,
     * nothing happens.
     */
    @Override
    public void onItemClick(CategoryEntry entry) {
        if (entry == null)
            return;
        if (DailyImageCache.getInstance().isCached(entry)) {
            String[] split = entry.getUrl().split("/");
            String fileName = split[split.length - 1];
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
            File folder = new File(folderPath);
            File file = new File(folder, fileName + ".png");
            if (!file.exists()){
                file = DailyImageCache.getInstance().download(entry);
            }
            Intent intent = new Intent(MVColoringBookApplication.getAppContext(), MvcolorNumberShareActivityMv.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The share screen receives the absolute file path in the "path" extra.
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);

        } else {
            if (MvManager.getInstance().isOnline(MVColoringBookApplication.getAppContext())) {
                // Cleared before the game starts so that the game does not load from the cache for
                // this entry.
                DailyImageCache.loadFromCache = false;
                startActivity(MvGameActivity.createIntent(MVColoringBookApplication.getAppContext(), entry));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // OK with a non-null list goes to handlePurchases; a user cancel and every other code are
        // only logged.
        if (billingResult.getResponseCode() == BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            Log.d("PurchaseApp", "User has been cancelled");

        } else {
            Log.d("PurchaseApp", "Error : " + billingResult.getResponseCode());
        }

    }

    /**
     * Only the first purchase is handled. It is consumed so the same product can be bought again.
     * Rewards follow only when the consume succeeds, adsFreePending is set and the first product
     * id is "ads_free"; any other id leaves the flag set.
     */
    public void handlePurchases(List<Purchase> purchases) {
        Purchase purchase = purchases.get(0);
        Log.d("PurchaseApp", "handle-SKU--1111" + purchase.getOrderId());
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    if (adsFreePending) {

                        String sku = purchase.getProducts().get(0);
                        if (sku.equals("ads_free")) {
                            // Records the upgrade, adds 100 hints and 50 each of coins, feathers
                            // and diamonds, hides the premium icon, then closes the dialog if it
                            // is open.
                            PrefsHelper.setAdUpgradeColor(getContext(), true);
                            PrefsHelper.increaseHint(getContext(), 100);
                            premiumImage.setVisibility(View.GONE);
                            PrefsStore.addCoins(getContext(), 50);
                            RewardHelper.addFeathers(getContext(), 50);
                            RewardHelper.addDiamonds(getContext(), 50);

                            Toast.makeText(getContext(), "Premium", Toast.LENGTH_SHORT).show();
                            if (premiumDialog != null && premiumDialog.isShowing()) {
                                premiumDialog.dismiss();
                            }
                            adsFreePending = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the work to the UI thread and skips it if the fragment has no activity.
     * getChildFragmentManager throws IllegalStateException when the fragment has no host, and that
     * exception is caught here.
     */
    public void showCategories(ArrayList<String> categories, ArrayList<CategorySection> sections, LottieAnimationView lottieAnimationView) {

        try {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), categories, sections);
                            // Keeps up to 5 pages on each side of the current page alive, so
                            // switching tabs does not rebuild their lists.
                            viewPager.setOffscreenPageLimit(5);
                            viewPager.setAdapter(sectionsPagerAdapter);
                            // The tabs are rebuilt from the adapter's page titles, which are the
                            // section names, and the category loader is hidden afterwards.
                            tabLayout.setupWithViewPager(viewPager);
                            lottieAnimationView.setVisibility(View.GONE);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
        } catch (IllegalStateException e) {
            e.getCause();
        }
    }

    /**
     * Pages, titles and count all come from sections. Because it is an inner class, each instance
     * holds a reference to the enclosing HomeFragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<CategorySection> sections;

        public SectionsPagerAdapter(FragmentManager fm, List<String> categories, ArrayList<CategorySection> sections) {
            super(fm);
            Log.d("checkactivuity", "    KvSectionsPagerAdapter    onconstructo:---" + sections.size());
            this.sections = sections;
            // Inserts into the caller's list object itself, so "New" is always page 0 and the
            // server categories follow in their original order.
            this.sections.add(0, new CategorySection("New", "New"));
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a CategoryFragment that receives only the section name.
            return CategoryFragment.newInstance(sections.get(position).getName());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).getName();
        }

        @Override
        public int getCount() {
            return sections.size();
        }
    }

    /**
     * Declared static and public so the framework can recreate it with the no-argument
     * constructor. Its category comes from the "section_category" argument.
     */
    public static class CategoryFragment extends Fragment implements DailyCallbacks.OnItemClickListener {
        public SwipeRefreshLayout swipeRefresh;
        public RecyclerView categoryList;
        public DailyCallbacks categoryAdapter;


        /**
         * The name is stored in the arguments Bundle so that it survives when the fragment is
         * recreated.
         */
        public static CategoryFragment newInstance(String sectionNumber) {
            Log.d("checkactivuity", "-------------sectionNumber--------------" + sectionNumber);
            CategoryFragment fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("section_category", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Detaches the adapter's data source and drops the adapter, so the next onCreateView
            // builds a fresh one.
            if (categoryAdapter != null) {
                categoryAdapter.detachDataSource();
            }
            categoryAdapter = null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.mv_fragment_view_pager, container, false);

            categoryList = (RecyclerView) rootView.findViewById(R.id.mvrvcategorynm);
            swipeRefresh = rootView.findViewById(R.id.mvrlReloadnm);
            // The arguments are non-null when the fragment was created through newInstance.
            String category = getArguments().getString("section_category");
            Log.d("checkactivuity", "---------------------------------------------------Kvcategoy:-----" + category);
            MvCustomGridlayoutManager manager = new MvCustomGridlayoutManager(MVColoringBookApplication.getAppContext(),2, RecyclerView.VERTICAL, false);

            categoryList.setLayoutManager(manager);
            // The adapter takes its feed from MvManager for this category, along with the progress
            // view and the refresh row. This fragment is its click listener, and the swipe layout
            // is its refresh control.
            categoryAdapter = new DailyCallbacks(getContext(), category, MvManager.getInstance().getImagesFeed(category), rootView.findViewById(R.id.kvloading_view_progressbarcl), (LinearLayout) rootView.findViewById(R.id.kvllRefreshnm));
            categoryAdapter.setOnItemClickListener(this);
            categoryAdapter.setRefreshLayout(swipeRefresh);
            categoryList.setAdapter(categoryAdapter);
            return rootView;
        }

        /**
         * Follows the same cached-file and online rules as HomeFragment.onItemClick, but uses the
         * activity as context and shows a snackbar when offline.
         */
        @Override
        public void onItemClick(CategoryEntry entry) {
            if (entry == null)
                return;
            if (DailyImageCache.getInstance().isCached(entry)) {
                String[] split = entry.getUrl().split("/");
                String fileName = split[split.length - 1];
                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File folder = new File(folderPath);
                File file = new File(folder, fileName + ".png");
                if (!file.exists()){
                    file = DailyImageCache.getInstance().download(entry);
                }
                Intent intent = new Intent(getActivity(), MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", file.getAbsolutePath());
                startActivity(intent);

            } else {
                if (MvManager.getInstance().isOnline(getActivity())) {
                    DailyImageCache.loadFromCache = false;
                    startActivity(MvGameActivity.createIntent(getActivity(), entry));
                } else {
                    // The snackbar is anchored to this page's list so it appears on the current
                    // page.
                    Snackbar.make(categoryList, R.string.internet_conn_failed, Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // the action only dismisses the snackbar
                        }
                    })
                            .show();
                }
            }

        }

    }

    /**
     * The items come from SliderItem.getAll() once, at construction. Each page shows the item's
     * image resource, and a click forwards the item and its position to the listener.
     */
    public static class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
        public Context context;
        public ArrayList<SliderItem> items;
        public SliderItemListener listener;

        public SliderAdapter(Context context, SliderItemListener listener) {
            this.context = context;
            this.items = SliderItem.getAll();
            this.listener = listener;
        }

        @Override
        public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.mv_topslider, parent, false);
            return new SliderViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
            final SliderItem item = items.get(position);

            viewHolder.image.setImageResource(item.getImageRes());

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter be built without a listener, in which case
                    // clicks do nothing.
                    if (listener != null) {
                        listener.onSliderItemClick(item, position);
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Holds the slider's ImageView so it is looked up once per created view, not on every
         * bind.
         */
        public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
            public ImageView image;

            public SliderViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.mkvivSlider);
            }
        }
    }

}
