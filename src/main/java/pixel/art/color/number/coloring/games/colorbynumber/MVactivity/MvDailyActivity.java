/*
 * Runs the daily-picture screen. It shows today's date, a four-day reward strip, a countdown to
 * 11:59:59 pm, a featured daily picture and a grid of past daily pictures, all fetched from the
 * "gimg/c/daily" path through MvManager. onCreate binds the views and wires the listeners, then
 * initDailyViews builds or reloads the four-day list, starts the featured-picture fetch and sets
 * up the horizontal calendar. The first onResume computes the time left in the day and calls
 * initDailyList, whose fetch fills calendarItems; both calendar pickers search that list by
 * yyyy-MM-dd date before opening a level. Countdown state (time left, running flag, end time) is
 * written to the "prefs" preferences by startTimer and read back in onStart, so the countdown
 * survives the screen being stopped.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.support.AdManager;
import com.app.support.CategoryEntry;
import com.app.support.DailyAdapter;
import com.app.support.DailyCallbacks;
import com.app.support.DailyImageCache;
import com.app.support.DateSelectionListener;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.colorbook.helpers.SoundPlayer;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.ImageLoadCallback;
import com.app.support.ImageLoader;
import com.app.support.JsonParams;
import com.app.support.JsonValue;
import com.google.gson.reflect.TypeToken;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pixel.MvDailymore;
import pixel.art.color.number.coloring.MVcalender.MvVerticalWeekCalendar;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreuniqueCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Grid taps arrive through onItemClick, because initDailyList registers this activity as the
 * adapter's listener.
 */
public class MvDailyActivity extends AppCompatActivity implements DailyCallbacks.OnItemClickListener {
    public TextView freeDailyText, hoursText, minutesText, secondsText, dateText,
            dateText1, dateText2, dateText3, dateText4,
            monthText, startText, todayDateText, todayFullDateText;

    /**
     * Milliseconds left on the countdown. It is set by resetTimer, restored in onStart,
     * overwritten on every tick and read by updateCountDownText. It is still 0 when onCreate first
     * draws the digits.
     */
    public long remainingMillis;
    public ProgressDialog progressDialog;
    public RecyclerView dailyRecycler;
    public DailyAdapter dailyAdapter;

    /**
     * Both are reset to the current instant on every resume. Only initDailyList reads them, and it
     * moves tomorrow one day ahead.
     */
    public Calendar today, tomorrow;
    /**
     * Static, so one value is shared by every instance of this screen. It is re-read from
     * PrefsHelper.isGiftShown in onResume, initDailyList and loadDailyImages before giftFrame's
     * clickability is set.
     */
    public static boolean isDailyLocked;
    public FrameLayout giftFrame;
    public ImageView topImage, topImageOverlay;
    public ImageView cancelButton, backButton, diamondImage, featherImage, hintImage, bucketImage,
            unselectBg, selectBg, bucketUnselectImage, hintUnselectImage,moreButton,profileButton;
    public String todayDate;
    /**
     * Four "d MMMM" day labels, starting on the day the list was built, loaded from the "DayList"
     * preference. Indexes 0 to 3 belong to the diamond, feather, bucket and hint slots, in that
     * order.
     */
    public ArrayList<String> dayList;
    public LinearLayout adLayout, slowNetLayout;
    public LottieAnimationView progressAnimation,loadingAnimation;
    public ImageView slowNetImage;
    public RelativeLayout todayImageLayout;
    public RelativeLayout readyGiftLayout, startTimerLayout,timerLayout;
    public SharedPreferences preferences;
    /**
     * Static time from now until 11:59:59 pm on the same clock day, computed in onResume and
     * resetTimer. onStart falls back to it when no "millisLeft" value is stored.
     */
    public static long millisUntilMidnight;
    public TextView openText;
    public int diamondColor;
    /**
     * Set by initDailyList as yyyy-MM-dd strings for today and tomorrow. loadDailyImages uses
     * startDate to leave today's entry out of the grid, and a gift click stores endDate through
     * PrefsHelper.setGiftDate.
     */
    public String startDate, endDate;
    public boolean timerRunning;
    /**
     * Wall-clock time in milliseconds at which the countdown reaches zero. It is saved so that
     * onStart can subtract the current time and account for the time the screen was stopped.
     */
    public long endTime;
    public CountDownTimer countDownTimer;
    /**
     * Raw list that mixes "Month,Year" String headers with CategoryEntry items, in response order.
     * It stays null until the first loadDailyImages response, so both date pickers test it for
     * null before searching.
     */
    public ArrayList calendarItems;
    public MvVerticalWeekCalendar weekCalendar;
    public LottieAnimationView giftClickAnimation;

    /**
     * Reset to false before each week-calendar search and set to true after a match opens. It
     * decides whether the "No Image Available" toast appears.
     */
    public boolean dayImageSelected = false;
    public String zeroTime = "00:00:00";


    /**
     * Called after every change to the countdown: in onStart, resetTimer, startTimer and the
     * timer's onFinish.
     */
    public void updateTimerState() {
        // No timer-dependent views to refresh.
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout first, because every findViewById call below depends on it.
        setContentView(R.layout.mv_activity_daily);




        // Fills the native ad slot as soon as the layout exists. onDestroy asks AdManager to
        // reload it.
        AdManager.showNativeAd(this, findViewById(R.id.natie_ad));
        adLayout = findViewById(R.id.mvllAdviewnm);
        // The banner area is hidden when loading fails and shown when an ad arrives, so the layout
        // does not keep an empty strip.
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

  // The gift animation, the featured images and the timer views looked up here are all used later
  // by initDailyViews, loadTodayImage and the timer methods, so these lookups must come before
  // those calls.
  giftClickAnimation=findViewById(R.id.gift_click);
        weekCalendar = findViewById(R.id.mvverticaldemo);
        weekCalendar.init();
        slowNetLayout = findViewById(R.id.llSlownet);
        progressAnimation = findViewById(R.id.mvivProgress);
        giftFrame = findViewById(R.id.mvimggift);
        topImage = findViewById(R.id.mvtop_imge);
        topImageOverlay = findViewById(R.id.mvtop_imge1);
        todayImageLayout = findViewById(R.id.mvrl_todayimg);
        openText = findViewById(R.id.mvtv_open);

        cancelButton = findViewById(R.id.mivCancle);
        freeDailyText = findViewById(R.id.mvfreedaily_txt);
        hoursText = findViewById(R.id.mvtv_digittext);
        minutesText = findViewById(R.id.mvtv_digittextn);
        secondsText = findViewById(R.id.mvtv_digittext2);
        dateText = findViewById(R.id.mvtv_date);
        timerLayout = findViewById(R.id.mvtimer_text);
        dailyRecycler = findViewById(R.id.mvrecycleDaily);
        backButton = findViewById(R.id.mviv_back);
        slowNetImage = findViewById(R.id.ivSlownet);
        monthText = findViewById(R.id.mvtv_Month);
        dateText1 = findViewById(R.id.mvtvDate1);
        dateText2 = findViewById(R.id.mvtvDate2);
        dateText3 = findViewById(R.id.mvtvDate3);
        dateText4 = findViewById(R.id.mvtvDate4);
        startText = findViewById(R.id.mvttstart);
        selectBg = findViewById(R.id.mvselect_bg);
        unselectBg = findViewById(R.id.mvunselect_bg);
        bucketUnselectImage = findViewById(R.id.mvivBucketunselect);
        hintUnselectImage = findViewById(R.id.mvivHint_unselect);
        diamondImage = findViewById(R.id.mvivDiamondnm);
        featherImage = findViewById(R.id.mvivFeather);
        bucketImage = findViewById(R.id.mvivBucket);
        hintImage = findViewById(R.id.mvivHint);
        readyGiftLayout = findViewById(R.id.mvrlReadyGiftText);
        startTimerLayout = findViewById(R.id.mvrlStartTimer);
        moreButton = findViewById(R.id.mvttmore);
        profileButton=findViewById(R.id.mvivprofile);
        loadingAnimation=findViewById(R.id.mvltloaadimg);   


        // Tapping the gift animation hides it and shows the overlay image; initDailyViews wires
        // the overlay to open today's picture.
        giftClickAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("checkclick","clicked");
                giftClickAnimation.setVisibility(View.GONE);
                topImageOverlay.setVisibility(View.VISIBLE);
            }
        });

        todayDateText = findViewById(R.id.mvtttodaydate);
        todayFullDateText = findViewById(R.id.mvtttodaydate1);
        Resources resource = getResources();

        // Color value placed in the unused reward sentences built in loadDayList. It must be set
        // before initDailyViews runs, since that path reaches loadDayList.
        diamondColor = resource.getColor(R.color.diamondvolornm);
        // Two forms of today's date: day number with full month name for the header, and
        // dd.MM.yyyy for the smaller label. Both use the device locale.
        String date = new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(new Date());
        String fullDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        todayDateText.setText(date);
        todayFullDateText.setText(fullDate);
        // Opens MvFirstActivity on top; this screen stays in the back stack.
        backButton.setOnClickListener(view -> {


            startActivity(new Intent(MvDailyActivity.this, MvFirstActivity.class));
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every navigation tile first reports the tapped view to PrefsStore.trackClick,
                // then starts its screen.
                PrefsStore.trackClick(getApplicationContext(),view);

                Intent i = new Intent(MvDailyActivity.this,MvDailymore.class);

                startActivity(i);
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getApplicationContext(),view);
                Intent i = new Intent(MvDailyActivity.this,MvProfileFragment.class);

                startActivity(i);
            }
        });
        // Each of the three seasonal tiles opens MvExploreuniqueCategory, with the "cat_name1"
        // extra naming which category to show.
        findViewById(R.id.mvfmchristmas).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrefsStore.trackClick(getApplicationContext(),view);


                        startActivity(new Intent(MvDailyActivity.this, MvExploreuniqueCategory.class).putExtra("cat_name1", "christmas"));


                    }
                });

                // The gift frame is shown on each creation. The start text only hides it again and
                // starts nothing else.
                giftFrame.setVisibility(View.VISIBLE);
                startText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("ttstart", "        ttstart         ");

                        giftFrame.setVisibility(View.GONE);



                    }
                });
                findViewById(R.id.mvfmmother).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsStore.trackClick(getApplicationContext(),v);
                        startActivity(new Intent(MvDailyActivity.this, MvExploreuniqueCategory.class).putExtra("cat_name1", "mothersday"));

                    }
                });
                findViewById(R.id.mvfmvalentine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsStore.trackClick(getApplicationContext(),v);
                        startActivity(new Intent(MvDailyActivity.this, MvExploreuniqueCategory.class).putExtra("cat_name1", "valentine"));

                    }
                });

        // Fills the calendar header with the day of month and the full month name for the current
        // moment.
        Date date1 = Calendar.getInstance().getTime();
        String day = new SimpleDateFormat("dd", Locale.getDefault()).format(date1);
        Calendar month = Calendar.getInstance();
        String m = new SimpleDateFormat("MMMM").format(month.getTime());
        monthText.setText(m);
        dateText.setText(day);
        String myTime = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(remainingMillis) % 24,
                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60);
        // Unlike the %02d string above, these values are not zero-padded. For example, 3,723,000
        // ms gives hours 3723000/3600000 = 1, minutes 62 % 60 = 2 and seconds 3723 % 60 = 3, shown
        // as 1, 2 and 3.
        String hoursLeftText = String.valueOf(TimeUnit.MILLISECONDS.toHours(remainingMillis) % 24);
        String minutesLeftText = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60);
        String secondsLeftText = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60);

        hoursText.setText(hoursLeftText);
        minutesText.setText(minutesLeftText);
        secondsText.setText(secondsLeftText);


        // Runs only after every view above is bound, because it writes to the date texts, the slot
        // images, giftFrame and the progress views.
        initDailyViews();

        // Picks on the vertical week calendar are turned into a yyyy-MM-dd string and matched
        // against calendarItems.
        weekCalendar.setOnDateClickListener(new DateSelectionListener() {
            @Override
            public void onDateClick(int year, int month, int dayOfMonth) {
                // The listener's month is incremented before formatting, so a reported 0 is
                // written as 01.
                month++;
                String date;
                // Pads any month or day below 10 with a leading zero, to match formatApiDate's
                // output. Month 3 with day 7 gives "-03-07", month 11 with day 7 gives "-11-07",
                // and month 3 with day 21 takes the month branch and gives "-03-21".
                if (dayOfMonth <= 9 && month <= 9) {
                    date = year + "-" + 0 + month + "-" + 0 + dayOfMonth;
                } else if (dayOfMonth <= 9) {
                    date = year + "-" + month + "-" + 0 + dayOfMonth;
                } else if (month <= 9) {
                    if (month == 10 || month == 11 || month == 12) {
                        date = year + "-" + month + "-" + dayOfMonth;
                    } else {

                        date = year + "-" + 0 + month + "-" + dayOfMonth;
                    }

                } else {
                    date = year + "-" + month + "-" + dayOfMonth;
                }

                // Cleared before each search so a match from a previous pick cannot hide this
                // pick's toast.
                dayImageSelected = false;
                // The search runs only when the list has arrived and the device is online.
                // Otherwise the "No Internet Available" toast shows, and because the flag is still
                // false, "No Image Available" follows it.
                if (calendarItems != null && MvManager.getInstance().isOnline(MvDailyActivity.this)) {
                    for (int i = 0; i < calendarItems.size(); i++) {
                        if (calendarItems.get(i) instanceof CategoryEntry) {
                            // Each entry's API timestamp is reduced to yyyy-MM-dd and compared as
                            // a string. String month headers in the list fail the instanceof test
                            // and are skipped.
                            String calendardate=formatApiDate(((CategoryEntry) calendarItems.get(i)).getDate());
                            if (calendardate.equals(date)) {

                                openDayImage((CategoryEntry) calendarItems.get(i));
                                // The flag is set after openDayImage returns, and openDayImage
                                // clears it to false, so this order is what keeps the "No Image
                                // Available" toast away after a match.
                                dayImageSelected = true;
                                break;
                            }
                        }

                    }

                } else {
                    Toast.makeText(MvDailyActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                }
                if (!dayImageSelected) {
                    Toast.makeText(MvDailyActivity.this, "No Image Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NativeAd", "Destroy Activity");
        // Asks AdManager for a fresh native ad when this screen is destroyed.
        AdManager.reloadNativeAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Interstitials are requested again on every resume.
        AdManager.loadAllInterstitials(this);

        try {

            // Hides the navigation bar in sticky immersive mode on every resume. Any failure is
            // only logged.
            Window window = getWindow();
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting these has an effect only while dailyAdapter is still null, because only
        // initDailyList reads them.
        today = Calendar.getInstance();
        tomorrow = Calendar.getInstance();
        // The current time is formatted and the deadline parsed with the same English "hh:mm:ss
        // aa" pattern, so both land on the same base day and their difference is the time left in
        // the day. At 10:30:00 pm this gives 5,399,000 ms, which is 1 h 29 min 59 s.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);

        String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());

        // Shows the spinner and hides today's picture block while data is refreshed.
        if(progressAnimation !=null) {
            progressAnimation.setVisibility(View.VISIBLE);
            todayImageLayout.setVisibility(View.GONE);
        }
        try {
            Date date1 = sdf1.parse("11:59:59 pm");
            Date date2 = sdf1.parse(currentDateAndTime);
            millisUntilMidnight = date1.getTime() - date2.getTime();
            // A non-null adapter means an earlier resume already built the grid, so the list is
            // only redrawn. Both branches leave todayImageLayout hidden.
            if (dailyAdapter != null) {
                dailyAdapter.notifyDataSetChanged();
                progressAnimation.setVisibility(View.GONE);
                isDailyLocked = PrefsHelper.isGiftShown(this);
                if (isDailyLocked) {

                    Log.d("checkactivity", "main   if     ");
                    todayImageLayout.setVisibility(View.GONE);

                } else {
                    Log.d("checkactivity", "main   else     ");
                    todayImageLayout.setVisibility(View.GONE);
                }

            } else {
                // First resume: builds the grid and starts the fetch that fills calendarItems.
                initDailyList();
            }


            // The gift frame accepts taps only while the flag from PrefsHelper.isGiftShown is
            // false. loadDailyImages and the gift's own click apply the same rule.
            isDailyLocked = PrefsHelper.isGiftShown(this);
            if (isDailyLocked) {
                giftFrame.setClickable(false);
                giftFrame.setFocusableInTouchMode(false);
            } else {
                giftFrame.setClickable(true);
                giftFrame.setFocusableInTouchMode(true);
            }


        } catch (ParseException e) {
            // Reached only if one of the two time strings cannot be parsed; the user sees a toast
            // and the stack trace is logged.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Countdown state comes from the "prefs" file that startTimer writes. The remaining time
        // defaults to millisUntilMidnight when nothing is stored.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        remainingMillis = prefs.getLong("millisLeft", millisUntilMidnight);
        timerRunning = prefs.getBoolean("timerRunning", false);
        Log.d("checkfun", "onstart()");
        // While a countdown was running, the time left is recomputed from the stored end time, so
        // time spent away is counted. An end time 60,000 ms ahead, checked 20,000 ms later, leaves
        // 40,000 ms, and startTimer resumes from there.
        if (timerRunning) {
            endTime = prefs.getLong("endTime", 0);
            remainingMillis = endTime - System.currentTimeMillis();

            // A deadline that has passed is clamped to zero, and the gift flag is cleared so the
            // next onResume makes the gift frame tappable again.
            if (remainingMillis < 0) {
                remainingMillis = 0;
                timerRunning = false;
                PrefsHelper.setGiftShown(this, false);
                updateCountDownText();
                updateTimerState();
            } else {

                // startTimer rebuilds endTime as now plus the remaining time, which matches the
                // stored end time, and saves the state again.
                startTimer();
            }
        }
    }

    /**
     * The countdown stops with the screen; the next onStart starts it again from the stored end.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The timer is null until startTimer has run at least once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The saved date is the day after the four-day window, in "d MMMM" with no year. On that day,
     * or on any day the stored list does not hold, the window is rebuilt. Otherwise the stored
     * list is reused.
     */
    public void checkDayList() {
        // Today's label uses the same "d MMMM" pattern, without a locale argument, that
        // createDayList uses to write the list, so equal strings mean the same day.
        Calendar cal = Calendar.getInstance();
        String todayDate1 = new SimpleDateFormat("d MMMM").format(cal.getTime());
        String kvDate = PrefsStore.getDayListEndDate(getApplicationContext());

        // The tests run in order and stop at the first true one. loadDayList runs only if today is
        // not the saved end date, and it fills dayList and todayDate as a side effect. A null
        // result means no list is saved, so contains is never called on a null list. A list that
        // does not hold today also triggers a rebuild.
        if (todayDate1.equals(kvDate) || loadDayList() == null || !dayList.contains(todayDate1)) {
            createDayList();
        }

    }

    /**
     * Sets up the four-day strip, the connection banner, the featured-picture fetch, all tap
     * handlers and the horizontal calendar. onCreate calls it once, after all views are bound.
     */
    public final void initDailyViews() {
        checkDayList();
        slowNetLayout.setVisibility(View.GONE);
        // The pull-to-refresh banner shows only when MvManager reports the device offline.
        if (!MvManager.getInstance().isOnline(this)) {
            slowNetLayout.setVisibility(View.VISIBLE);
        }

        progressAnimation.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Fetching..");
        progressDialog.setCancelable(false);
        // Glide plays the pull-down animation inside the slow-network banner.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.pull_down_refresh)).into(slowNetImage);
        // Starts the asynchronous fetch that fills topImage with a thumbnail and topImageOverlay
        // with the local or remote picture.
        loadTodayImage("daily");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();


        // Handles a gift tap: opens today's picture, turns off further taps, plays the dialog
        // sound if sound is on, stores the shown flag and endDate, then starts a countdown to the
        // end of the day unless one is already running.
        giftFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTodayImage("daily");

                giftFrame.setClickable(false);
                giftFrame.setFocusableInTouchMode(false);
                if (openText.getVisibility() != View.VISIBLE) {
                    hoursText.equals(zeroTime);
                }

                if (PrefsHelper.isSoundEnabled(MvDailyActivity.this)) {
                    SoundPlayer.play(MvDailyActivity.this, R.raw.dialog);
                }

                // These stored values are what onResume, loadDailyImages and onStart read back to
                // keep the gift locked until the countdown expires.
                PrefsHelper.setGiftShown(MvDailyActivity.this, true);
                PrefsHelper.setGiftDate(MvDailyActivity.this, endDate);

                if (!timerRunning) {
                    // resetTimer must come first, because startTimer builds its timer and end time
                    // from the remainingMillis that resetTimer sets.
                    resetTimer();
                    startTimer();
                }
            }
        });
        // The overlay and the thumbnail both open today's picture, and each tap fetches the list
        // again through openTodayImage.
        topImageOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTodayImage("daily");
            }
        });
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTodayImage("daily");
            }
        });



        findViewById(R.id.mvrlDyDiamond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                todayDate.equals(dayList.get(0));
            }
        });
        // Each slot compares today's label with its own dayList index. When they differ, the toast
        // names the slot's date from the matching date text.
        findViewById(R.id.mvrlDyFeather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (todayDate.equals(dayList.get(1))) {

                } else {
                    Toast.makeText(MvDailyActivity.this, "Available on " + dateText2.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.mvrlDyBucket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (todayDate.equals(dayList.get(2))) {

                } else {
                    Toast.makeText(MvDailyActivity.this, "Available on " + dateText3.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.mvrlDyHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (todayDate.equals(dayList.get(3))) {

                } else {
                    Toast.makeText(MvDailyActivity.this, "Available on " + dateText4.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Built last, after the tap handlers are in place.
        initHorizontalCalendar();
    }

    public final void initHorizontalCalendar() {
        // The calendar spans from one month before now to one month after, with ten dates visible
        // at a time.
        final Calendar d2 = Calendar.getInstance();
        d2.add(Calendar.MONTH,-1);

        final Calendar d1 = Calendar.getInstance();
        d1.add(Calendar.MONTH,1);
        HorizontalCalendar.Builder builder=new HorizontalCalendar.Builder(this,R.id.kvcalendarView);
        builder.range(d2,d1);

        builder.datesNumberOnScreen(10);


        // The listener is attached to the calendar returned by build.
        builder.build().setCalendarListener(new HorizontalCalendarListener() {

            @Override
            public void onCalendarScroll(final HorizontalCalendarView horizontalCalendarView, final int i, final int i1) {

            }

            @Override
            public boolean onDateLongClicked(final Calendar calendar, final int i) {

                return true;
            }

            @Override
            public void onDateSelected(final Calendar calendar, final int i) {
                Log.e("AAAA","SelectDate");
                Log.d("sgfdvsg", "onSelectedDayChange: " +calendar);
                Log.d("sgfdvsg", "onSelectedDayChange size: " +calendarItems);
                // Formats the picked day as yyyy-MM-dd, the same shape formatApiDate returns, so a
                // plain string comparison finds the entry.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


                System.out.println(dateFormat.format(calendar.getTime()));
                Log.d("uiuui", "Dateeeeeee------: " +dateFormat.format(calendar.getTime()));


                boolean isSucess = false;

                // Same online and loaded-list checks as the week calendar. A match is opened with
                // openLevel directly, and the search stops at the first one.
                if (calendarItems != null && MvManager.getInstance().isOnline(getApplicationContext())) {
                    for (int x = 0; x < calendarItems.size(); x++) {
                        if (calendarItems.get(x) instanceof CategoryEntry) {
                            Log.d("DailyCheck", "--" + formatApiDate(((CategoryEntry) calendarItems.get(x)).getDate()) + "---" + dateFormat.format(calendar.getTime()));
                            if (formatApiDate(((CategoryEntry) calendarItems.get(x)).getDate()).equals(dateFormat.format(calendar.getTime()))) {
                                Log.d("DailyCheck", "--true---");


                                openLevel((CategoryEntry) calendarItems.get(x));
                                isSucess = true;
                                break;
                            }

                        }
                    }


                    Log.d("TTTT", "Seclected");
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
                }
                Log.d("DailyCheck", "--outer succes ---" + isSucess);


                // Covers both no match and the offline case, so offline users see both toasts.
                if(!isSucess){
                    Toast.makeText(getApplicationContext(), "No Image Available",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




    // Converts an API timestamp to yyyy-MM-dd; returns null if it can't be parsed.
    public static String formatApiDate(String date)  {
        // Only this first parse decides the result. A value missing its time part fails here, and
        // null is returned. A full timestamp keeps only its date part.
        String curentpattern="yyyy-MM-dd hh:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(curentpattern);
        String apiResultCat=null;
        try {
            Date date1 = sdf.parse(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            apiResultCat =  targetFormat.format(date1);

        } catch (ParseException e) {
        }
        SimpleDateFormat inputFormat;
        inputFormat = new SimpleDateFormat( "yyyy-MM-dd" );
        Calendar month;
        month = Calendar.getInstance();
        try {
            month.setTime(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return apiResultCat;
    }


    /**
     * A null entry is ignored. After opening, the flag is cleared, and the week-calendar listener
     * sets it to true again afterwards.
     */
    public void openDayImage(CategoryEntry entry) {
        if (entry != null) {
            openLevel(entry);
            dayImageSelected = false;
        }
    }

    /**
     * Recomputes the time left until 11:59:59 pm the same way onResume does, stores it as both
     * millisUntilMidnight and remainingMillis, and redraws the digits. A NullPointerException is
     * caught and ignored.
     */
    public final void resetTimer() {

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        Date date1, date2;
        String kvzeroTime = "11:59:59 pm";
        try {
            date1 = sdf.parse(kvzeroTime);
            date2 = sdf.parse(sdf.format(Calendar.getInstance().getTime()));

            millisUntilMidnight = date1.getTime() - date2.getTime();
            remainingMillis = millisUntilMidnight;
            updateCountDownText();
            Log.d("checkfun", "KvresetTimer()");
            updateTimerState();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
        }
    }

    /**
     * The deadline is fixed from the current time before the timer starts, so onStart can later
     * compute the time left even though ticks stop in onStop.
     */
    public final void startTimer() {
        endTime = System.currentTimeMillis() + remainingMillis;
        // Ticks every 1000 ms. Each tick stores the time left and redraws the hour, minute and
        // second texts.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long l) {
                remainingMillis = l;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                Log.d("checkfun", "KvstartTimer()");
                updateTimerState();
                // Only the in-memory flag is cleared here. The saved "timerRunning" stays true, so
                // the next onStart finds a past end time, clamps it to zero and clears the gift
                // flag.
                timerRunning = false;
            }
        }.start();
        timerRunning = true;

        // Saves the starting remaining time, the running flag and the end time together, which is
        // everything onStart reads back.
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putLong("millisLeft", remainingMillis);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);
        editor.apply();
        updateTimerState();
        hoursText.setVisibility(View.VISIBLE);
    }

    /**
     * Splits remainingMillis into hours modulo 24, minutes modulo 60 and seconds modulo 60. For
     * example, 5,399,000 ms shows 1, 29 and 59.
     */
    public final void updateCountDownText() {
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(remainingMillis) % 24,
                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60);
        String hoursLeftText = String.valueOf(TimeUnit.MILLISECONDS.toHours(remainingMillis) % 24);
        String minutesLeftText = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60);
        String secondsLeftText = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60);
        hoursText.setText(hoursLeftText);
        minutesText.setText(minutesLeftText);
        secondsText.setText(secondsLeftText);
    }

    /**
     * Builds four consecutive "d MMMM" labels starting today. After the fourth label the calendar
     * has already moved one more day, so the saved end date is the fifth day, which is the day
     * checkDayList rebuilds on.
     */
    public final void createDayList() {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        for (int i = 0; i < 4; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMMM");
            arrayList.add(sdf.format(c.getTime()));
            c.add(Calendar.DATE, 1);
            if (i == 3) {
                PrefsStore.setDayListEndDate(sdf.format(c.getTime()));
            }
        }

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        // The list is saved as JSON under "DayList" in the default preferences and then reloaded,
        // so the slot views are refreshed from what was stored.
        prefs.edit().putString("DayList", new Gson().toJson(arrayList)).apply();
        loadDayList();
    }

    /**
     * Sets todayDate, parses the stored JSON list and, when one exists, writes the four date
     * labels and highlights the slot whose label equals today. It returns null when nothing is
     * saved. It reads indexes 0 to 3 directly, which createDayList always fills.
     */
    public final ArrayList<String> loadDayList() {
        dayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM");
        todayDate = sdf.format(c.getTime());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String kvDayList1 = prefs.getString("DayList", null);

        Gson gson = new Gson();
        dayList = gson.fromJson(kvDayList1,
                new TypeToken<ArrayList<String>>() {
                }.getType());
        if (kvDayList1 != null) {
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    dateText1.setText(dayList.get(0));
                    // Only the background changes for the diamond slot; the feather slot below
                    // also swaps its icon.
                    if (todayDate.equals(dayList.get(0))) {
                        selectBg.setImageResource(R.drawable.daily_select);
                        String diamond = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Diamond.</font>";
                    } else {
                        selectBg.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 1) {
                    dateText2.setText(dayList.get(1));
                    if (todayDate.equals(dayList.get(1))) {
                        featherImage.setImageResource(R.drawable.img_featherselect);
                        unselectBg.setImageResource(R.drawable.daily_select);
                        String feather = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Feather.</font>";
                    } else {
                        featherImage.setImageResource(R.drawable.img_feather);
                        unselectBg.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 2) {
                    dateText3.setText(dayList.get(2));
                    if (todayDate.equals(dayList.get(2))) {
                        bucketUnselectImage.setImageResource(R.drawable.daily_select);
                        String bucket = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Bucket.</font>";
                    } else {
                        bucketImage.setImageResource(R.drawable.img_bucket);
                        bucketUnselectImage.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 3) {
                    dateText4.setText(dayList.get(3));
                    if (todayDate.equals(dayList.get(3))) {
                        hintUnselectImage.setImageResource(R.drawable.daily_select);
                        String hint = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Hint.</font>";
                    } else {
                        hintImage.setImageResource(R.drawable.img_hint);
                        hintUnselectImage.setImageResource(R.drawable.daily_unselect);
                    }
                }
            }
        }
        return dayList;
    }

    /**
     * Fixes startDate and endDate, starts the asynchronous fetch, then builds the two-column grid.
     * Items whose view type is 0 take both columns and all others take one.
     */
    public void initDailyList() {
        PrefsHelper.getGiftDate(this);
        isDailyLocked = PrefsHelper.isGiftShown(this);
        Date startDateOfWeek = today.getTime();
        // onResume has just reset tomorrow to now, so endDate is exactly one day after startDate.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Date endDateOfWeek = tomorrow.getTime();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        startDate = date.format(startDateOfWeek);
        endDate = date.format(endDateOfWeek);

        // The fetch's response hands items to dailyAdapter only when it is non-null, so the
        // adapter is created right after this call.
        loadDailyImages("daily");
        dailyAdapter = new DailyAdapter(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return dailyAdapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        dailyRecycler.setLayoutManager(gridLayoutManager);
        dailyAdapter.setListener(this);
        dailyRecycler.setAdapter(dailyAdapter);
    }

    /**
     * A completed picture opens the share screen with its saved file. An unfinished one opens the
     * game if online; otherwise a snackbar reports the connection failure.
     */
    @Override
    public void onItemClick(CategoryEntry cEntry) {
        if (cEntry != null) {
            if (DailyImageCache.getInstance().isCompleted(cEntry)) {
                // Only the last "/" segment of the file name is used. A file name of the form
                // "folder/pic" looks for "pic.png" under Downloads/MyColorByNumber, falling back
                // to the cache's file.
                String[] names = cEntry.getFileName().split("/");

                String kvEntry = names[names.length - 1];

                String downloadPath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                + File.separator + "MyColorByNumber";
                File kvResult = new File(downloadPath);
                File kvImg = new File(kvResult, kvEntry + ".png");
                if (!kvImg.exists()) {
                    kvImg = DailyImageCache.getInstance().getImageFile(cEntry);
                }
                Intent kvShare = new Intent(this, MvcolorNumberShareActivityMv.class);
                kvShare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                kvShare.putExtra("path", kvImg.getAbsolutePath());
                startActivity(kvShare);
            }
            else if (MvManager.getInstance().isOnline(this)) {
                Intent i = new Intent(this, MvGameActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The whole entry is passed as the "extraLevel" extra for the game screen to read.
                i.putExtra("extraLevel", cEntry);
                startActivity(i);
            }
            else {
                Snackbar snackbar = Snackbar
                        .make(dailyRecycler, R.string.internet_conn_failed, Snackbar.LENGTH_LONG)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                snackbar.show();
            }
        }
    }

    /**
     * Entries marked true in the "unlocklevel" preferences, keyed by file name, go straight to the
     * game. Others open the share screen when completed and the game's own intent otherwise.
     */
    public final void openLevel(CategoryEntry entry) {
        Log.e("AAAA","onImageClicked");
        if (!getApplicationContext().getSharedPreferences("unlocklevel", MODE_PRIVATE).getBoolean(entry.getFileName(), false)) {
            SharedPreferences total_coin = getApplicationContext().getSharedPreferences("colornum", MODE_PRIVATE);
            int coin = total_coin.getInt("total_coin", 3000);
            if (entry != null) {
                Log.e("AAAA","Gamelevel");
                DailyImageCache.getInstance().getImageFile(entry);
                if (DailyImageCache.getInstance().isCompleted(entry)) {
                    String[] names = entry.getFileName().split("/");
                    String kvEntry = names[names.length - 1];
                    File outputDir = getApplicationContext().getFilesDir();
                    File numberDataDir = new File(outputDir, "numberdata");
                    // The finished file is looked for in the app's numberdata folder as category,
                    // underscore, then the last path segment. Category "daily" with "folder/pic"
                    // gives daily_pic.png. If that file is missing, the cache's file is used.
                    String file_name = entry.getCategory() + "_" + kvEntry;
                    File f = new File(numberDataDir, file_name + ".png");
                    if (!f.exists()) {
                        f = DailyImageCache.getInstance().getImageFile(entry);
                    }
                    Log.e("AAAA","Intent");
                    Intent shareIntent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                    shareIntent.putExtra("path", f.getAbsolutePath());
                    // The share screen also receives the full file name and the category, which
                    // openTodayImage and onItemClick do not send.
                    shareIntent.putExtra("filename",entry.getFileName());
                    shareIntent.putExtra("category",entry.getCategory());
                    startActivity(shareIntent);
                } else {
                    startActivity(MvGameActivity.createIntent(getApplicationContext(), entry));
                }
            }
        } else {
            Log.e("AAAA","Game");
            Intent game = new Intent(getApplicationContext(), MvGameActivity.class);
            game.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            game.putExtra("extraLevel", entry);
            startActivity(game);
        }
    }

    public void loadTodayImage(String category) {
        // Fetches "gimg/c/" plus the category and keeps only entries whose date is already past.
        // The first kept entry feeds both the thumbnail and the overlay picture.
        MvManager.getInstance().getRawLegacy("gimg/c/" + category, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if(response!=null)
                {
                    final ArrayList items = new ArrayList();
                    if (response.has("data")) {
                        for (JsonValue item : response.getArray("data")) {


                            CategoryEntry cat = CategoryEntry.fromMap(item.asObject());

                            if (cat != null) {
                                Date date1 = null;
                                try {
                                    // Parsing reads only the leading date and ignores any time
                                    // text after it, so an entry dated today becomes today's
                                    // midnight and passes the after test below.
                                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(cat.getDate());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date curDate = new Date();
                                if (curDate.after(date1)) {
                                    CharSequence month = DateFormat.format("MMMM", date1);
                                    CharSequence year = DateFormat.format("yyyy", date1);
                                    // Headers are inserted only once two entries are in the list,
                                    // so indexes 0 and 1 always hold entries. Index 0 is the first
                                    // past entry in response order.
                                    if (items.size() > 1) {
                                        if (items.size() > 0 && !items.contains(month + "," + year)) {
                                            items.add(month + "," + year);

                                        }
                                        items.add(cat);
                                    } else {
                                        items.add(cat);
                                    }

                                }
                            }
                        }


                        CategoryEntry catitem = (CategoryEntry) items.get(0);
                        StringBuilder url = new StringBuilder();
                        // Thumbnail address: mainUrl, then "thumb/", the category, "/t/", the file
                        // name and ".png".
                        url.append(MvManager.mainUrl).append("thumb").append("/").append(catitem.getCategory()).append("/t").append("/")
                                .append(catitem.getFileName()).append(".png");


                        ImageLoader.with(MvDailyActivity.this).load(url.toString()).into(topImage, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                        // The overlay first looks for Downloads/MyColorByNumber/ plus the full
                        // file name and ".png", unlike onItemClick, which uses only the last
                        // segment. If that is missing, it uses the cache's file.
                        String downloadPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                        + File.separator + "MyColorByNumber";
                        File kvResult = new File(downloadPath);
                        File kvImg = new File(kvResult, catitem.getFileName() + ".png");
                        if (!kvImg.exists()) {
                            kvImg = DailyImageCache.getInstance().getImageFile(catitem);
                        }

                        // A local file is loaded with Glide. The loading animation shows on
                        // failure and hides when the image is ready. Returning false lets Glide
                        // finish its normal handling.
                        if (kvImg != null && kvImg.exists()) {
                            RequestBuilder<Drawable> builder = Glide.with(getApplicationContext())
                                    .load(kvImg.getAbsolutePath());
                            builder.listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                 boolean isFirstResource) {
                                    loadingAnimation.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model,
                                                 Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loadingAnimation.setVisibility(View.GONE);

                                    return false;
                                }
                            });
                            builder.into(topImageOverlay);
                        } else {
                            // With no local file, the thumbnail URL fills the overlay instead,
                            // with the same show-on-error and hide-on-success handling of the
                            // loading animation.
                            ImageLoader.with(MvDailyActivity.this).load(url.toString()).into(topImageOverlay, new ImageLoadCallback() {
                                @Override
                                public void onSuccess() {
                                    loadingAnimation.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(final Exception exception) {
                                    loadingAnimation.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    }
                }

            }
        });
    }

    // Opens the newest past daily image: its finished picture if completed, otherwise the game.
    public void openTodayImage(String category) {
        MvManager.getInstance().getRawLegacy("gimg/c/" + category, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if (response != null) {
                    // Applies the same past-date filter and header rule as loadTodayImage, so
                    // index 0 is the same entry that screen shows.
                    final ArrayList items = new ArrayList();
                    if (response.has("data")) {
                        for (JsonValue item : response.getArray("data")) {
                            CategoryEntry cat = CategoryEntry.fromMap(item.asObject());

                            if (cat != null) {
                                Date date1 = null;
                                try {
                                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(cat.getDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date curDate = new Date();
                                if (curDate.after(date1)) {
                                    CharSequence month = DateFormat.format("MMMM", date1);
                                    CharSequence year = DateFormat.format("yyyy", date1);
                                    if (items.size() > 1) {
                                        if (!items.contains(month + "," + year)) {
                                            items.add(month + "," + year);
                                        }
                                        items.add(cat);
                                    } else {
                                        items.add(cat);
                                    }
                                }
                            }
                        }

                        CategoryEntry catitem = (CategoryEntry) items.get(0);
                        // A completed entry opens the share screen with the file found the same
                        // way onItemClick finds it.
                        if (DailyImageCache.getInstance().isCompleted(catitem)) {
                            String[] names = catitem.getFileName().split("/");
                            String kvEntry = names[names.length - 1];
                            String downloadPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                            + File.separator + "MyColorByNumber";
                            File kvResult = new File(downloadPath);
                            File kvImg = new File(kvResult, kvEntry + ".png");
                            if (!kvImg.exists()) {
                                kvImg = DailyImageCache.getInstance().getImageFile(catitem);
                            }
                            Intent kvShare = new Intent(MvDailyActivity.this, MvcolorNumberShareActivityMv.class);
                            kvShare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            kvShare.putExtra("path", kvImg.getAbsolutePath());
                            startActivity(kvShare);
                            // Returning here stops the game screen below from also being started
                            // for a completed entry.
                            return;
                        }
                        startActivity(MvGameActivity.createIntent(MvDailyActivity.this, catitem));
                    }
                }
            }
        });
    }

    public void loadDailyImages(final String category) {
        String path = "gimg/c/" + category;
        Log.d("fgfg", "Service---" + path);
        MvManager.getInstance().getRawLegacy(path, new MvManager.ResponseCallback() {
            // Fills calendarItems from the response, updates the spinner and the gift lock, and
            // hands the list to the adapter. Any exception thrown inside ends the pass silently.
            @Override
            public void onResponse(JsonParams response) {
                if(response!=null) {
                    try {
                        calendarItems = new ArrayList();

                        if (response.has("data")) {

                            int position = 3;
                            HashMap<Integer,String> ids= new HashMap<>();
                            for (JsonValue item : response.getArray("data")) {

                                CategoryEntry cat = CategoryEntry.fromMap(item.asObject());

                                if (cat != null) {
                                    Date date1 = null;
                                    try {
                                        // The pattern ends with a space, which the space before
                                        // the time in a full timestamp satisfies; parsing stops
                                        // after it.
                                        date1 = new SimpleDateFormat("yyyy-MM-dd ").parse(cat.getDate());

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    String strDate = dateFormat.format(date1);


                                    Date curDate = new Date();
                                    // Past entries are kept except the one dated startDate. Here
                                    // the first entry also gets a header, so the list opens with a
                                    // "Month,Year" label. Later entries add a label only when
                                    // their month and year have not been seen, so entries from one
                                    // month, then the next, produce two labels with their entries
                                    // after each.
                                    if (curDate.after(date1) && !startDate.equals(strDate)) {
                                        CharSequence month = DateFormat.format("MMMM", date1);
                                        CharSequence year = DateFormat.format("yyyy", date1);
                                        if (calendarItems.size() > 1) {
                                            if (!calendarItems.contains(month + "," + year)) {
                                                calendarItems.add(month + "," + year);
                                            }
                                            calendarItems.add(cat);
                                        } else {
                                            calendarItems.add(month + "," + year);
                                            calendarItems.add(cat);
                                        }
                                    }else {
                                        if(position>=0) {
                                            ids.put(position,strDate);
                                            position--;


                                        }
                                    }
                                }
                            }
                            // The spinner is hidden once the whole response has been processed.
                            if(progressAnimation !=null) {
                                progressAnimation.setVisibility(View.GONE);

                            }
                            // Same lock rule as onResume: the gift frame is tappable only while
                            // the shown flag is false. Both branches keep todayImageLayout hidden.
                            isDailyLocked = PrefsHelper.isGiftShown(MvDailyActivity.this);
                            if (isDailyLocked) {
                                giftFrame.setClickable(false);
                                giftFrame.setFocusableInTouchMode(false);
                                todayImageLayout.setVisibility(View.GONE);
                            } else {
                                giftFrame.setClickable(true);
                                giftFrame.setFocusableInTouchMode(true);
                                todayImageLayout.setVisibility(View.GONE);
                            }
                            if(dailyAdapter !=null) {
                                // The adapter receives the mixed header-and-entry list, and
                                // getItemViewType decides which items span both columns.
                                dailyAdapter.setItems(calendarItems);
                            }

                        }

                    }catch (Exception ex){

                    }



                }else{
                    // A null response only hides the spinner. calendarItems and the grid keep
                    // whatever they held before.
                    if (progressAnimation != null) {
                        progressAnimation.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

}
