/*
 * Runs the daily-challenge screen: a four-day reward strip whose dates persist as a JSON list in
 * default shared preferences, a countdown to 11:59:59 pm whose state persists in the "prefs"
 * preferences, a two-column grid of earlier daily images, and a horizontal calendar that opens the
 * image for a picked day. onCreate binds every view and then calls setupViews, which refreshes the
 * strip, requests the header thumbnails and builds the calendar. onStart restores a running
 * countdown. onResume creates fresh today and tomorrow calendars, which setupRecycler needs before
 * it formats startDate and endDate and requests the grid items. Tapping the gift opens today's
 * image, records the gift as shown and starts the countdown, and every image opener sends a
 * completed image to the share screen and any other image to the game screen.
 */
package pixel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.app.support.ImageLoadCallback;
import com.app.support.ImageLoader;
import com.app.support.JsonParams;
import com.app.support.JsonValue;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.Glide;
import com.colorbook.helpers.SoundPlayer;
import com.google.gson.Gson;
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

import pixel.art.color.number.coloring.MVcalender.MvVerticalWeekCalendar;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvDailyActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Implements the adapter's item-click callback, so a tap on a grid cell lands in onItemClick.
 */
public class MvDailymore extends AppCompatActivity implements DailyCallbacks.OnItemClickListener {
    public SharedPreferences prefs;
    public LottieAnimationView progressView;
    public LinearLayout adLayout, slowNetLayout;
    /**
     * Mixed list built by loadDailyItems, with "Month,year" header strings interleaved with
     * CategoryEntry items; the calendar listener scans it for entry dates, so it stays null until
     * the first grid response arrives.
     */
    public ArrayList items;
    public ProgressDialog progressDialog;
    public TextView digit_tv, digit_tv_min, digit_tv_sec;
    public static ImageView top_image, top_image1;
    /**
     * Remaining countdown time in milliseconds; it is written by calculateTimeLeft, each timer
     * tick and onStart, and read by updateCountdownText and startCountdown.
     */
    public long millisLeft;
    /**
     * Static, so it outlives this instance; onStart uses it as the fallback for millisLeft, which
     * means the value the last onResume computed, or 0 before any onResume in the process.
     */
    public static long millisToMidnight;
    /**
     * True while a countdown is in progress; startCountdown mirrors it to the "prefs" preferences
     * so onStart can resume it.
     */
    public boolean timerRunning;
    public CountDownTimer countDownTimer;
    public FrameLayout imgview_gift;
    public String endDate, startDate;
    /**
     * Static copy of the persisted gift-shown flag, read again from PrefsHelper before each use.
     */
    public static boolean giftShown;
    public static RelativeLayout iv_today_image;
    public TextView freedaily_txt, tv_Month, tv_date;
    public RelativeLayout time_text, rlReadyGiftText, rlStartTimer;
    public RecyclerView daily_recycler;
    public ImageView ivBack, ivSlowNet, ivSelectBg, ivunselect;
    public static TextView tv_open;
    public DailyAdapter dailyAdapter;
    /**
     * Wall-clock time, in epoch milliseconds, at which the countdown reaches zero; it is persisted
     * so that a restarted activity can compute the remainder.
     */
    public long endTime;
    public ImageView cancle_btn;
    public TextView tvDate1, tvDate2, tvDate3, tvDate4;
    public MvVerticalWeekCalendar weekCalendar;
    public ImageView ivBucketunselect, ivHint_unselect;
    public ImageView ivDiamondnm, ivFeather, ivBucket, ivHint;
    /**
     * The four "d MMMM" labels on the reward strip: index 0 diamond, 1 feather, 2 bucket, 3 hint,
     * in the same order as the tvDate1 to tvDate4 views.
     */
    public ArrayList<String> dayList;
    public int diamondColor;
    public TextView ttmore, tttodaydate, tttodaydate1;
    /**
     * Today as "d MMMM", set by loadDayList and compared against dayList entries to pick the
     * highlighted slot.
     */
    public String todayLabel;
    public ImageView ivprofile;
    public String emptyTime = "00:00:00";

    /**
     * These static forwarders let listeners and the timer reach the instance methods through an
     * explicit activity reference.
     */
    public static void computeTimeLeft(MvDailymore activity) {
        activity.calculateTimeLeft();
    }

    public static void beginCountdown(MvDailymore activity) {
        activity.startCountdown();
    }

    public static ArrayList getDayList(MvDailymore activity) {
        return activity.dayList;
    }


    public static String getTodayLabel(MvDailymore activity) {
        return activity.todayLabel;
    }

    public static void refreshCountdownText(MvDailymore activity) {
        activity.updateCountdownText();
    }

    /**
     * Rebuilds the four-day list when today equals the saved date or is not among the stored
     * days; otherwise it shows the stored list. Both dates use "d MMMM" in the default locale, so
     * the two patterns must stay identical. With no year in the label, a saved date matches that
     * day in any year.
     */
    public void checkDayChange() {
        Calendar today = Calendar.getInstance();
        String todayDate = new SimpleDateFormat("d MMMM").format(today.getTime());
        String savedDate = PrefsStore.getDayListEndDate(getApplicationContext());
        // Example: saveDayList run on 5 March stores "5 March" to "8 March" with end date "9
        // March". A visit on 6 March keeps that list, a visit on 9 March rebuilds it from that
        // day, and a visit on 12 March also rebuilds it because neither test matches.
        if (todayDate.equals(savedDate)) {
            // Today reached the stored end date, so build a new four-day list
            saveDayList();
        } else if (!loadDayList().contains(todayDate)) {
            // The stored days have passed without a visit on the saved date
            saveDayList();
        }
    }

    /**
     * Reads the stored four-day list and fills the date labels. The slot whose label equals today
     * gets the selected background and the others get the unselected one. When no list is stored,
     * the views are left as they are. The list is expected to hold four entries, which saveDayList
     * always writes.
     */
    public final ArrayList<String> loadDayList() {
        dayList = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        todayLabel = new SimpleDateFormat("d MMMM").format(today.getTime());

        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs1.getString("DayList", null);
        Gson gson = new Gson();
        // Gson needs the TypeToken to rebuild a generic ArrayList<String> instead of a raw list.
        dayList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (json != null) {

            // Each slot has its own views. Slot 1 also swaps the feather icon between selected and
            // plain art, and slots 2 and 3 reset their icons only when the slot is not today.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    tvDate1.setText(dayList.get(0));
                    if (todayLabel.equals(dayList.get(0))) {
                        ivSelectBg.setImageResource(R.drawable.daily_select);
                        String html = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Diamond.</font>";
                    } else {
                        ivSelectBg.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 1) {
                    tvDate2.setText(dayList.get(1));
                    if (todayLabel.equals(dayList.get(1))) {
                        ivFeather.setImageResource(R.drawable.img_featherselect);
                        ivunselect.setImageResource(R.drawable.daily_select);
                        String html = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Feather.</font>";
                    } else {
                        ivFeather.setImageResource(R.drawable.img_feather);
                        ivunselect.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 2) {
                    tvDate3.setText(dayList.get(2));
                    if (todayLabel.equals(dayList.get(2))) {
                        ivBucketunselect.setImageResource(R.drawable.daily_select);
                        String html = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Bucket.</font>";
                    } else {
                        ivBucket.setImageResource(R.drawable.img_bucket);
                        ivBucketunselect.setImageResource(R.drawable.daily_unselect);
                    }
                } else if (i == 3) {
                    tvDate4.setText(dayList.get(3));
                    if (todayLabel.equals(dayList.get(3))) {
                        ivHint_unselect.setImageResource(R.drawable.daily_select);
                        String html = "Complete the daily image challenge and collect the <font color=" + diamondColor + ">Hint.</font>";
                    } else {
                        ivHint.setImageResource(R.drawable.img_hint);
                        ivHint_unselect.setImageResource(R.drawable.daily_unselect);
                    }
                }
            }
        }
        return dayList;
    }

    /**
     * Must run after every view is bound, because it registers listeners on them. The slot
     * listeners read dayList, which checkDayChange loads first on both of its paths.
     */
    public final void setupViews() {
        checkDayChange();
        slowNetLayout.setVisibility(View.GONE);
        // The slow-network banner starts hidden and is shown only when MvManager reports no
        // connection.
        if (!MvManager.getInstance().isOnline(this)) {
            slowNetLayout.setVisibility(View.VISIBLE);
        }


        // The progress animation stays visible until loadDailyItems gets a response and hides it.
        progressView.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Fetching..");
        progressDialog.setCancelable(false);

        // The slow-network banner's image plays the pull-down GIF.
        Glide.with(this).asGif().load(R.drawable.pull_down_refresh).into(ivSlowNet);
        loadThumbnails("daily");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit();
        // Opening the gift shows today's image and disables further taps. It plays the dialog
        // sound when button sounds are on, persists the shown flag together with endDate
        // (tomorrow, set by setupRecycler during onResume), and starts the countdown unless one is
        // already running.
        imgview_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDailyImage("daily");
                imgview_gift.setClickable(false);
                imgview_gift.setFocusableInTouchMode(false);
                if (tv_open.getVisibility() != View.VISIBLE) {
                    digit_tv.equals(emptyTime);
                }
                if (PrefsHelper.isButtonMusicEnabled(MvDailymore.this)) {
                    SoundPlayer.play(MvDailymore.this, R.raw.dialog);
                }
                PrefsHelper.setGiftShown(MvDailymore.this, true);
                PrefsHelper.setGiftDate(MvDailymore.this, endDate);
                // computeTimeLeft must come first because startCountdown schedules the timer for
                // the current millisLeft; a tap at 10:30:00 pm gives a timer of 5,399,000 ms.
                if (!timerRunning) {
                    computeTimeLeft(MvDailymore.this);
                    beginCountdown(MvDailymore.this);
                }
            }
        });

        top_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDailyImage("daily");
            }
        });
        top_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDailyImage("daily");
            }
        });

        findViewById(R.id.mvrlDyDiamond).setOnClickListener(v -> {
            if (getTodayLabel(MvDailymore.this).equals(getDayList(MvDailymore.this).get(0))) {
            }
        });
        // Slots other than the first show "Available on" with their date label when tapped on a
        // day that is not theirs.
        findViewById(R.id.mvrlDyFeather).setOnClickListener(v -> {
            if (getTodayLabel(MvDailymore.this).equals(getDayList(MvDailymore.this).get(1))) {
            } else {
                Toast.makeText(MvDailymore.this, "Available on " + tvDate2.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.mvrlDyBucket).setOnClickListener(v -> {
            if (getTodayLabel(MvDailymore.this).equals(getDayList(MvDailymore.this).get(2))) {
            } else {
                Toast.makeText(MvDailymore.this, "Available on " + tvDate3.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.mvrlDyHint).setOnClickListener(v -> {
            if (getTodayLabel(MvDailymore.this).equals(getDayList(MvDailymore.this).get(3))) {
            } else {
                Toast.makeText(MvDailymore.this, "Available on " + tvDate4.getText(), Toast.LENGTH_SHORT).show();
            }
        });

        setupCalendarView();
    }

    /**
     * Sets startDate to today and endDate to tomorrow as "yyyy-MM-dd", requests the grid items and
     * installs a two-column grid. It reads today and tomorrow, which onResume assigns just before
     * this call. tomorrow must be a fresh instance because add moves it in place, so a second call
     * without a new instance would push endDate out by another day.
     */
    public void setupRecycler() {
        PrefsHelper.getGiftDate(MvDailymore.this);
        giftShown = PrefsHelper.isGiftShown(MvDailymore.this);
        Date currentDate = today.getTime();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Date nextDate = tomorrow.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        startDate = sdf.format(currentDate);
        endDate = sdf.format(nextDate);
        // loadDailyItems reads startDate to drop today's entry, so startDate must be set before
        // this call.
        loadDailyItems("daily");


        // The adapter is created after the request starts; the response handler passes items to it
        // only if dailyAdapter is already set when the response arrives.
        dailyAdapter = new DailyAdapter(MvDailymore.this);
        GridLayoutManager layoutManager = new GridLayoutManager(MvDailymore.this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans the whole row
                if (dailyAdapter.getItemViewType(position) == 0) return 2;
                return 1;
            }
        });

        daily_recycler.setLayoutManager(layoutManager);
        // Registering this activity as the listener routes grid taps to onItemClick.
        dailyAdapter.setListener(this);
        daily_recycler.setAdapter(dailyAdapter);

    }

    /**
     * Sets millisLeft and millisToMidnight to the time until 11:59:59 pm, then refreshes the
     * digits and the gift or timer views. Both times are parsed with a time-only pattern, so they
     * land on the same base day and their difference is the time of day left. For example,
     * 10:30:00 pm gives 1 h 29 min 59 s, which is 5,399,000 ms, and 11:59:59 pm itself gives 0.
     */
    public final void calculateTimeLeft() {
        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        Date d1 = null;
        Date d2 = null;
        try {
            // The text "pm" is matched against English AM/PM markers, whatever the device locale.
            // If this parse fails, d1 stays null and the subtraction below throws a
            // NullPointerException. That exception is swallowed, so millisLeft, millisToMidnight
            // and the timer views keep their previous state.
            d1 = df.parse("11:59:59 pm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Milliseconds left until the end of the day
            d2 = df.parse(df.format(Calendar.getInstance().getTime()));
            long diff = d1.getTime() - d2.getTime();
            millisToMidnight = diff;
            millisLeft = millisToMidnight;
            updateCountdownText();
            updateTimerVisibility();

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {

        }


    }

    /**
     * Stores four consecutive "d MMMM" labels starting today, saves the label of the fifth day as
     * the end date, then reloads the strip. Run on 30 April, the list is "30 April", "1 May", "2
     * May", "3 May" and the end date is "4 May", because Calendar.add rolls the month over.
     */
    public final void saveDayList() {
        ArrayList list = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMMM");
            list.add(sdf.format(today.getTime()));
            today.add(Calendar.DATE, 1);

            // The calendar has already been advanced past the fourth day at this point, so the
            // saved end date is the day after the list.
            if (i == 3) {
                String todayDate = sdf.format(today.getTime());
                PrefsStore.setDayListEndDate(todayDate);
            }

        }

        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        // apply writes asynchronously, but SharedPreferences updates its in-memory copy at once,
        // so the loadDayList call below already reads the new list.
        prefs1.edit().putString("DayList", new Gson().toJson(list)).apply();
        loadDayList();


    }

    /**
     * Starts a one-second CountDownTimer for millisLeft. It then persists millisLeft, the running
     * flag and the absolute endTime in the "prefs" preferences, which onStart reads to resume.
     * Callers set millisLeft first: the gift tap does so through calculateTimeLeft, and onStart
     * derives it from endTime.
     */
    public final void startCountdown() {
        // endTime is absolute, so onStart can subtract the time that passed while the activity was
        // stopped.
        endTime = System.currentTimeMillis() + millisLeft;

        // A timer started on an earlier onStart is replaced, so only one runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick stores the remaining time, so the digits and the value persisted on
                // the next start stay current.
                millisLeft = millisUntilFinished;
                refreshCountdownText(MvDailymore.this);
            }

            @Override
            public void onFinish() {
                updateTimerVisibility();
                // Only the in-memory flag is cleared here. The stored flag stays true, so the next
                // onStart finds endTime passed, zeroes millisLeft and clears the gift-shown flag.
                timerRunning = false;

            }
        }.start();

        timerRunning = true;
        // A separate "prefs" file holds the countdown state, apart from the default preferences
        // that hold the day list.
        SharedPreferences prefs1 = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs1.edit();
        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);
        editor.apply();

        updateTimerVisibility();
        digit_tv.setVisibility(View.VISIBLE);

    }

    /**
     * Switches the header between its two states. While a countdown runs, the today images scale
     * in over 1000 ms and the timer replaces the gift. Otherwise the gift and the ready text are
     * shown, and the timer and today images are hidden.
     */
    public void updateTimerVisibility() {
        if (timerRunning) {
            Log.d("checkbtn", "updatebtn:-");
            // Starting from zero alpha and zero scale makes the animate call grow the image from
            // nothing to full size.
            top_image.setAlpha(0f);
            top_image.setScaleX(0f);
            top_image.setScaleY(0f);
            top_image.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1000).start();
            top_image.setVisibility(View.VISIBLE);
            top_image1.setVisibility(View.VISIBLE);
            rlStartTimer.setVisibility(View.VISIBLE);
            rlReadyGiftText.setVisibility(View.GONE);
            time_text.setVisibility(View.VISIBLE);
            freedaily_txt.setVisibility(View.GONE);
            imgview_gift.setVisibility(View.GONE);
            imgview_gift.clearAnimation();

        } else {
            time_text.setVisibility(View.GONE);
            top_image.setVisibility(View.GONE);
            top_image1.setVisibility(View.GONE);

            freedaily_txt.setVisibility(View.VISIBLE);
            imgview_gift.setVisibility(View.VISIBLE);
            rlStartTimer.setVisibility(View.GONE);
            rlReadyGiftText.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Splits millisLeft into hours modulo 24, minutes modulo 60 and seconds modulo 60, and writes
     * each to its own view without zero padding. For example, 5,399,000 ms shows "1", "29", "59",
     * and 303,000 ms shows "0", "5", "3".
     */
    public final void updateCountdownText() {

        String timeLeftFormatted = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisLeft) % 24,
                TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);
        String hours = String.valueOf(TimeUnit.MILLISECONDS.toHours(millisLeft) % 24);
        String minute = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60);
        String second = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        digit_tv.setText(hours);
        digit_tv_min.setText(minute);
        digit_tv_sec.setText(second);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_dailymore);
        adLayout = findViewById(R.id.mvllAdviewnm);
        // The banner container is shown only after an ad loads and is hidden if loading fails.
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

        weekCalendar = findViewById(R.id.mvverticaldemo);
        weekCalendar.init();

        slowNetLayout = findViewById(R.id.llSlownet);

        progressView = findViewById(R.id.mvivProgress);

        imgview_gift = findViewById(R.id.mvimggift);
        ivSelectBg = findViewById(R.id.mvselect_bg);
        ivunselect = findViewById(R.id.mvunselect_bg);
        top_image = findViewById(R.id.mvtop_imge);
        top_image1 = findViewById(R.id.mvtop_imge1);
        iv_today_image = findViewById(R.id.mvrl_todayimg);
        tv_open = findViewById(R.id.mvtv_open);
        cancle_btn = findViewById(R.id.mivCancle);
        freedaily_txt = findViewById(R.id.mvfreedaily_txt);
        digit_tv = findViewById(R.id.mvtv_digittext);
        digit_tv_min = findViewById(R.id.mvtv_digittextn);
        digit_tv_sec = findViewById(R.id.mvtv_digittext2);
        tv_date = findViewById(R.id.mvtv_date);
        time_text = findViewById(R.id.mvtimer_text);
        ivBack = findViewById(R.id.mviv_back);
        daily_recycler = findViewById(R.id.mvrecycleDaily);
        ivSlowNet = findViewById(R.id.ivSlownet);
        tv_Month = findViewById(R.id.mvtv_Month);
        tvDate1 = findViewById(R.id.mvtvDate1);
        tvDate2 = findViewById(R.id.mvtvDate2);
        tvDate3 = findViewById(R.id.mvtvDate3);
        tvDate4 = findViewById(R.id.mvtvDate4);
        ivunselect = findViewById(R.id.mvunselect_bg);

        ivBucketunselect = findViewById(R.id.mvivBucketunselect);

        ivHint_unselect = findViewById(R.id.mvivHint_unselect);
        ivDiamondnm = findViewById(R.id.mvivDiamondnm);
        ivFeather = findViewById(R.id.mvivFeather);
        ivBucket = findViewById(R.id.mvivBucket);
        ivHint = findViewById(R.id.mvivHint);
        rlReadyGiftText = findViewById(R.id.mvrlReadyGiftText);
        rlStartTimer = findViewById(R.id.mvrlStartTimer);

        ttmore = findViewById(R.id.mvttmore);
        ivprofile = findViewById(R.id.mvivprofile);

        // A resolved color int rather than a resource id; loadDayList puts it into the font color
        // of its reward text.
        diamondColor = getResources().getColor(R.color.diamondvolornm);

        tttodaydate = findViewById(R.id.mvtttodaydate);
        tttodaydate1 = findViewById(R.id.mvtttodaydate1);

        // Zero-padded "dd MMMM" used for display only. The reward strip compares "d MMMM" labels,
        // so this value cannot stand in for todayLabel: the 5th gives "05 March" here and "5
        // March" there.
        String todayDate = new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(new Date());
        String todayDateString = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        tttodaydate.setText(todayDate);
        tttodaydate1.setText(todayDateString);


        // The back arrow starts the first activity instead of finishing this one; the system back
        // button finishes instead.
        ivBack.setOnClickListener(v -> {
            startActivity(new Intent(this, MvFirstActivity.class));
        });


        ttmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts this same activity class again.
                startActivity(new Intent(MvDailymore.this, MvDailymore.class));
            }
        });

        ivprofile.setOnClickListener(view -> startActivity(new Intent(this, MvProfileFragment.class)));


        Date todayDate1 = Calendar.getInstance().getTime();

        String localTime = new SimpleDateFormat("dd", Locale.getDefault())
                .format(todayDate1);


        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");

        Calendar calendar = Calendar.getInstance();

        String localDateTime = sdf.format(calendar.getTime());
        tv_Month.setText(localDateTime);

        tv_date.setText(localTime);
        String timeLeftFormatted = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisLeft) % 24,
                TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);
        String hours = String.valueOf(TimeUnit.MILLISECONDS.toHours(millisLeft) % 24);
        String minute = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60);
        String second = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60);

        digit_tv.setText(hours);
        digit_tv_min.setText(minute);
        digit_tv_sec.setText(second);
        setupViews();
    }


    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // On each resume, enters sticky immersive mode, creates fresh today and tomorrow calendars
        // and recomputes millisToMidnight. It then either builds the grid on the first resume or
        // redraws the existing adapter, and finally sets the gift's clickability from the stored
        // shown flag.
        super.onResume();
        AdManager.loadAllInterstitials(this);
        try {
            Window thisWindow = getWindow();
            thisWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These must be assigned here, before setupRecycler below formats them.
        today = Calendar.getInstance();
        tomorrow = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        String localTime = sdf.format(Calendar.getInstance().getTime());

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            iv_today_image.setVisibility(View.GONE);
        }


        try {
            // Uses the same time-only subtraction as calculateTimeLeft but leaves millisLeft and
            // the views alone; only the static fallback that onStart reads changes.
            Date d1 = sdf.parse("11:59:59 pm");
            Date d2 = sdf.parse(localTime);
            //in milliseconds
            long diff = d1.getTime() - d2.getTime();
            millisToMidnight = diff;

            // dailyAdapter is null only before the first setupRecycler, so the grid and its
            // request are set up once per instance and later resumes just redraw.
            if (dailyAdapter != null) {
                dailyAdapter.notifyDataSetChanged();
                progressView.setVisibility(View.GONE);

                giftShown = PrefsHelper.isGiftShown(MvDailymore.this);
                if (giftShown) {
                    iv_today_image.setVisibility(View.GONE);
                } else {
                    iv_today_image.setVisibility(View.GONE);
                }

            } else {
                setupRecycler();
            }
            giftShown = PrefsHelper.isGiftShown(MvDailymore.this);

            // The gift accepts taps only until it has been opened; onStart clears the stored flag
            // once a countdown has run out.
            if (giftShown) {
                imgview_gift.setClickable(false);
                imgview_gift.setFocusableInTouchMode(false);
            } else {
                imgview_gift.setClickable(true);
                imgview_gift.setFocusableInTouchMode(true);
            }
        } catch (ParseException e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        // Runs before onResume and reads the stored countdown. When one was running, it rebuilds
        // millisLeft from endTime and either restarts the timer or, if the end has passed, shows
        // zero and brings the gift back.
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Without a stored value, millisLeft falls back to millisToMidnight, as set by the
        // previous onResume.
        millisLeft = prefs.getLong("millisLeft", millisToMidnight);
        timerRunning = prefs.getBoolean("timerRunning", false);

        if (timerRunning) {
            endTime = prefs.getLong("endTime", 0);
            // Example: with endTime 60,000 ms after the activity stopped and 20 s elapsed,
            // millisLeft is 40,000 ms and is passed to startCountdown; a negative result means the
            // day's countdown is over.
            millisLeft = endTime - System.currentTimeMillis();
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                // Clearing the stored flag makes the gift tappable again on the following
                // onResume.
                PrefsHelper.setGiftShown(MvDailymore.this, false);
                updateCountdownText();
                updateTimerVisibility();
            } else {
                startCountdown();
            }
        }


    }

    public Calendar today;
    public Calendar tomorrow;

    /**
     * Builds a horizontal date strip from one month before today to one month after, with ten
     * dates on screen, and routes a selected date to onImageClicked for the grid entry with that
     * date.
     */
    public final void setupCalendarView() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        Calendar newMonth = Calendar.getInstance();
        newMonth.add(Calendar.MONTH, +1);
        //create a new builder
        HorizontalCalendar.Builder builder = new HorizontalCalendar.Builder(
                this,
                R.id.kvcalendarView
        );
        //set date boundaries
        builder.range(calendar, newMonth);
        //set number of displayed days
        builder.datesNumberOnScreen(10);
        HorizontalCalendar horizontalCalendar = builder.build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public boolean onDateLongClicked(Calendar date, int position) {
                return true;
            }

            @Override
            public void onDateSelected(Calendar date, int position) {
                Log.e("AAAA", "SelectDate");
                Log.d("sgfdvsg", "onSelectedDayChange: " + date);
                Log.d("sgfdvsg", "onSelectedDayChange size: " + items);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                System.out.println(format1.format(date.getTime()));
                Log.d("uiuui", "Dateeeeeee------: " + format1.format(date.getTime()));
                boolean found = false;
                // When offline or before the grid response, the search is skipped: "No Internet
                // Available" is shown, and because found stays false, "No Image Available"
                // follows.
                if (items != null && MvManager.getInstance().isOnline(getApplicationContext())) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof CategoryEntry) {
                            Log.d("DailyCheck", "--" + MvDailyActivity.formatApiDate(((CategoryEntry) items.get(i)).getDate()) + "---" + format1.format(date.getTime()));
                            if (MvDailyActivity.formatApiDate(((CategoryEntry) items.get(i)).getDate()).equals(format1.format(date.getTime()))) {
                                Log.d("DailyCheck", "--true---");
                                onImageClicked((CategoryEntry) items.get(i));
                                found = true;
                                break;
                            }
                        }
                    }
                    Log.d("TTTT", "Seclected");
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
                }
                Log.d("DailyCheck", "--outer succes ---" + found);
                if (!found) {
                    Toast.makeText(getApplicationContext(), "No Image Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {


            }


        });
    }

    /**
     * Fetches the list under "gimg/c/" plus category and opens its first entry dated before now: the
     * share screen if that image is cached, otherwise a new game level.
     */
    public void openDailyImage(String category) {
        MvManager.getInstance().getRawLegacy("gimg/c/" + category, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if (response != null) {

                    ArrayList<Object> items = new ArrayList<>();
                    if (response.has("data")) {
                        for (JsonValue i : response.getArray("data")) {
                            CategoryEntry imgItem = CategoryEntry.fromMap(i.asObject());
                            if (imgItem != null) {
                                Date date1 = null;
                                try {
                                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(imgItem.getDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The entry date parses to midnight, so an entry dated today
                                // already counts as before now; every date must parse as
                                // "yyyy-MM-dd" for this comparison.
                                if (new Date().after(date1)) {

                                    String monthName = (String) DateFormat.format("MMMM", date1);
                                    String year = (String) DateFormat.format("yyyy", date1);
                                    // Month headers are added only once the list holds two or more
                                    // items, so the first two elements are always entries and the
                                    // cast of the element at index 0 holds.
                                    if (items.size() > 1) {
                                        if (items.size() > 1) {
                                            if (!items.contains(monthName + "," + year)) {
                                                items.add(monthName + "," + year);
                                            }
                                        }
                                        items.add(imgItem);
                                    } else {
                                        items.add(imgItem);
                                    }


                                }
                            }
                        }
                        // Needs at least one entry dated before now; an empty list makes get(0)
                        // throw IndexOutOfBoundsException inside the callback.
                        CategoryEntry imgItem = (CategoryEntry) items.get(0);
                        if (DailyImageCache.getInstance().isCompleted(imgItem)) {
                            // The saved picture is looked up by the last path segment in the
                            // public Downloads "MyColorByNumber" folder, with the cache's file as
                            // the fallback.
                            String[] pathS = imgItem.getPath().split("/");
                            String name = pathS[pathS.length - 1];
                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                            File dir = new File(path);
                            File file = new File(dir, name + ".png");
                            if (!file.exists()) {
                                file = DailyImageCache.getInstance().getImageFile(imgItem);
                            }
                            Intent intent = new Intent(MvDailymore.this, MvcolorNumberShareActivityMv.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("path", file.getAbsolutePath());
                            startActivity(intent);
                        } else {
                            startActivity(MvGameActivity.createIntent(MvDailymore.this, imgItem));
                        }

                    }
                }
            }
        });
    }

    /**
     * Opens a calendar-picked entry. Paths marked true in the "unlocklevel" preferences go
     * straight to the game screen with the entry as "extraLevel". Otherwise a completed image goes
     * to the share screen, and any other image to the intent from MvGameActivity.createIntent.
     */
    public final void onImageClicked(CategoryEntry imgItem) {
        Log.e("AAAA", "onImageClicked");
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("unlocklevel", MODE_PRIVATE);
        boolean unlocked = preferences.getBoolean(imgItem.getPath(), false);
        if (unlocked) {
            Log.e("AAAA", "Game");
            Intent intent = new Intent(getApplicationContext(), MvGameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("extraLevel", imgItem);
            startActivity(intent);
        } else {
            SharedPreferences preferences12 = getApplicationContext().getSharedPreferences("colornum", MODE_PRIVATE);
            int coins = preferences12.getInt("total_coin", 3000);
            if (imgItem != null) {
                Log.e("AAAA", "Gamelevel");
                DailyImageCache.getInstance().getImageFile(imgItem);
                if (DailyImageCache.getInstance().isCompleted(imgItem)) {
                    String[] pathS = imgItem.getPath().split("/");
                    String name = pathS[pathS.length - 1];

                    // Here the local copy is looked for in internal storage under numberdata as
                    // "<category>_<last path segment>.png", unlike the Downloads lookup used by
                    // the gift and grid paths; category "daily" and path "a/b" give "daily_b.png".
                    File file = getApplicationContext().getFilesDir();
                    File dir = new File(file, "numberdata");
                    name = imgItem.getCategory() + "_" + name;

                    File file1 = new File(dir, name + ".png");
                    if (!file1.exists()) {
                        file1 = DailyImageCache.getInstance().getImageFile(imgItem);

                    }
                    Log.e("AAAA", "Intent");
                    Intent intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                    // Extras: "path" is the local file path, "filename" the raw image path and
                    // "category" its category.
                    intent.putExtra("path", file1.getAbsolutePath());
                    intent.putExtra("filename", imgItem.getPath());
                    intent.putExtra("category", imgItem.getCategory());
                    startActivity(intent);
                } else {
                    startActivity(MvGameActivity.createIntent(getApplicationContext(), imgItem));
                }
            }
        }
    }

    @Override
    public void onItemClick(CategoryEntry imgItem) {

        if (imgItem != null) {
            if (DailyImageCache.getInstance().isCompleted(imgItem)) {
                String[] pathS = imgItem.getPath().split("/");
                String name = pathS[pathS.length - 1];
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File dir = new File(path);
                File file = new File(dir, name + ".png");
                if (!file.exists()) {
                    file = DailyImageCache.getInstance().getImageFile(imgItem);
                }
                Intent intent = new Intent(this, MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", file.getAbsolutePath());
                startActivity(intent);
            } else if (MvManager.getInstance().isOnline(this)) {
                Intent intent = new Intent(this, MvGameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("extraLevel", imgItem);
                startActivity(intent);
            } else {
                Snackbar snackbar = Snackbar
                        .make(daily_recycler, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //do nothing
                    }
                });

                snackbar.show();
            }
        }

    }


    /**
     * Requests "gimg/c/" plus the category and keeps entries dated before now, except today's,
     * grouping them under "Month,year" header strings in the items field. It then hides the
     * progress animation, sets the gift's clickability and hands the list to the adapter.
     */
    public void loadDailyItems(String category) {
        String url = "gimg/c/" + category;
        Log.d("fgfg", "Service---" + url);
        MvManager.getInstance().getRawLegacy(url, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if (response != null) {
                    try {

                        // items is replaced before parsing, so if anything below throws, the final
                        // catch leaves the calendar a partial list and the adapter its old one.
                        items = new ArrayList();
                        if (response.has("data")) {
                            int count = 3;
                            HashMap<Integer, String> map = new HashMap<>();
                            for (JsonValue i : response.getArray("data")) {
                                CategoryEntry imgItem = CategoryEntry.fromMap(i.asObject());
                                if (imgItem != null) {
                                    Date date1 = null;
                                    try {
                                        date1 = new SimpleDateFormat("yyyy-MM-dd").parse(imgItem.getDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // A date that fails to parse leaves date1 null, and format
                                    // then throws into the outer catch, which ends the parse of
                                    // the whole response.
                                    String fdate1 = new SimpleDateFormat("yyyy-MM-dd").format(date1);
                                    // startDate comes from setupRecycler, so today's entry is
                                    // excluded here and is reached through the gift instead.
                                    if ((new Date().after(date1)) && (!startDate.equals(fdate1))) {

                                        String monthName = (String) DateFormat.format("MMMM", date1);
                                        String year = (String) DateFormat.format("yyyy", date1);
                                        // The first kept entry takes the else branch and adds its
                                        // header and itself; each later entry adds a header only
                                        // for a month not yet present. Entries from March, March
                                        // and February give ["March,Y", e1, e2, "February,Y", e3],
                                        // with Y the year.
                                        if (items.size() > 1) {
                                            if (!items.contains(monthName + "," + year)) {
                                                items.add(monthName + "," + year);
                                            }
                                            items.add(imgItem);
                                        } else {
                                            items.add(monthName + "," + year);
                                            items.add(imgItem);
                                        }

                                    } else {
                                        // Remember up to four of today's or upcoming dates
                                        if (count >= 0) {
                                            map.put(count, fdate1);
                                            count--;
                                        }
                                    }
                                }
                            }

                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }

                            giftShown = PrefsHelper.isGiftShown(MvDailymore.this);
                            if (giftShown) {
                                imgview_gift.setClickable(false);
                                imgview_gift.setFocusableInTouchMode(false);
                                iv_today_image.setVisibility(View.GONE);
                            } else {
                                imgview_gift.setClickable(true);
                                imgview_gift.setFocusableInTouchMode(true);
                                iv_today_image.setVisibility(View.GONE);
                            }


                            // Items reach the grid only if the adapter exists when the response
                            // arrives; setupRecycler creates it right after starting this request.
                            if (dailyAdapter != null) {
                                dailyAdapter.setItems(items);
                            }
                        }

                    } catch (Exception ignored) {

                    }
                } else {
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

    /**
     * Loads the header images for the first entry dated before now, using the same filtering as
     * openDailyImage. top_image always gets the remote thumbnail; top_image1 gets the locally
     * saved picture when one exists and the remote thumbnail otherwise.
     */
    public void loadThumbnails(String category) {
        MvManager.getInstance().getRawLegacy("gimg/c/" + category, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if (response != null) {
                    ArrayList<Object> items = new ArrayList<>();
                    if (response.has("data")) {
                        for (JsonValue i : response.getArray("data")) {
                            CategoryEntry imgItem = CategoryEntry.fromMap(i.asObject());
                            if (imgItem != null) {
                                Date date1 = null;
                                try {
                                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(imgItem.getDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (new Date().after(date1)) {

                                    String monthName = (String) DateFormat.format("MMMM", date1);
                                    String year = (String) DateFormat.format("yyyy", date1);
                                    if (items.size() > 1) {
                                        if (items.size() > 1) {
                                            if (!items.contains(monthName + "," + year)) {
                                                items.add(monthName + "," + year);
                                            }
                                        }
                                        items.add(imgItem);


                                    } else {
                                        items.add(imgItem);


                                    }


                                }
                            }
                        }

                        CategoryEntry imgItem = (CategoryEntry) items.get(0);
                        // Example: category "daily" and path "p" give mainUrl +
                        // "thumb/daily/t/p.png".
                        String imageurl = MvManager.mainUrl + "thumb/" + imgItem.getCategory() + "/t/" + imgItem.getPath() + ".png";
                        ImageLoader.with(MvDailymore.this).load(imageurl).into(top_image, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception error) {

                            }
                        });

                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                        File dir = new File(path);
                        // Here the whole path names the Downloads file, not only its last segment
                        // as in openDailyImage and onItemClick, so the two lookups agree only for
                        // paths without a slash.
                        String filenm = imgItem.getPath();
                        File file = new File(dir, filenm + ".png");

                        if (!file.exists()) {
                            file = DailyImageCache.getInstance().getImageFile(imgItem);
                        }


                        // Glide loads from disk only when one of the two lookups found an existing
                        // file; otherwise the remote thumbnail is used.
                        if (file != null && file.exists()) {
                            Glide.with(getApplicationContext())
                                    .load(file.getAbsolutePath())
                                    .into(top_image1);
                        } else {
                            ImageLoader.with(MvDailymore.this).load(imageurl).into(top_image1, new ImageLoadCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(Exception error) {

                                }
                            });
                        }


                    }
                }
            }
        });
    }
}
