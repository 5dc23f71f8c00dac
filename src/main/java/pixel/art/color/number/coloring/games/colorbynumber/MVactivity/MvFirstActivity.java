/*
 * Runs the main screen of the coloring app. It builds a six-slice prize wheel whose result pays
 * rewards through the shared reward and preference stores, and opens the wheel on its own once per
 * day by comparing a stored date string with today's. It keeps home, explore, profile and settings
 * fragments in one container and switches tabs by hiding the fragment held in currentFragment and
 * showing the chosen one. A storage permission dialog leads, through the runtime request callback,
 * to a privacy dialog. The back key picks one of two exit dialogs depending on whether a native ad
 * is loaded.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.app.support.AchievementFragment;
import androidx.core.app.ActivityCompat;
import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.app.support.HomeFragment;
import com.app.support.ExploreFragment2;
import com.app.support.MyWorksProfileFragment;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.RewardHelper;
import com.google.gson.reflect.TypeToken;
import com.app.support.UiUtils;
import com.colorbook.helpers.MusicPlayer;
import com.app.support.WheelItem;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pixel.art.color.number.coloring.games.colorbynumber.IS_TemplateView;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.rubikstudio.library.LuckyWheelView;

/**
 * Main activity. onCreate wires every view and listener, while the date helpers at the bottom keep
 * three separate date records in preferences: the day list, the spin date and the daily-count
 * reset date.
 */
public class MvFirstActivity extends AppCompatActivity {

    /**
     * Assigned to the activity in onCreate; each new creation replaces the previous reference.
     */
    public static Activity instance;

    public TextView homeText;
    /**
     * Day strings in "d MMMM" form, read back from the default preferences under "DayList". Gson
     * returns null here when nothing has been stored yet.
     */
    public ArrayList<String> dayList;
    /**
     * Today in the same "d MMMM" form as the day list entries, set by loadDayList so that entries
     * can be matched by string equality.
     */
    public String todayDayMonth;
    public TextView keyCountText;
    /**
     * Both are in yyyy-MM-dd form. That form is fixed-width and zero-padded, so comparing the
     * strings as text orders them the same way as the calendar dates they stand for.
     */
    public String todayString, tomorrowString;
    /**
     * Spin date read once in onCreate. The delayed check compares this copy with todayString, not
     * a fresh read from preferences.
     */
    public String savedDate;
    public Dialog privacyDialog;
    public AchievementFragment settingsFragment;
    /**
     * Slice data for the wheel. The position in this list is the index the wheel reports back, and
     * the reward listener looks the item up by that index.
     */
    public List<WheelItem> wheelItems = new ArrayList<>();
    /**
     * Preferences file "PermissionOR". The privacy dialog's button writes the "givePer" flag into
     * it.
     */
    public SharedPreferences permissionPrefs;
    public TextView titleText;
    /**
     * Permissions that checkStoragePermissions checks one by one. Only the ones not yet granted
     * are requested.
     */
    public String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public FragmentManager fragmentManager;
    /**
     * Fragment currently visible in the content frame. Each tab listener hides it before showing
     * its own fragment, then reassigns it. If the reassignment were skipped, the next switch would
     * hide the wrong fragment and leave two of them visible.
     */
    public Fragment currentFragment;
    public FrameLayout fifthNavFrame;
    public HomeFragment homeFragment;
    public MyWorksProfileFragment profileFragment;
    public ExploreFragment2 exclusiveFragment;
    public ImageView settingIcon;
    public ImageView notificationIcon;
    public ImageView profileBackgroundImage;
    public ImageView timerGifView;
    public ImageView homeNavIcon;
    public ImageView exploreNavIcon;
    public ImageView profileNavIcon;
    public LinearLayout adViewLayout;
    public LinearLayout spinWheelLayout;
    public ImageView spinWheelImage;
    public TextView profileText;
    public TextView exploreText;
    public ImageView bottomNavImage;
    public FrameLayout homePlusButton;
    public Dialog permissionDialog;
    public MvMuseoTextView diamondCounter;

    /**
     * Static wrapper around randomWheelIndex. It returns a value from 0 to wheelItems.size() - 1.
     */
    public static int nextWheelIndex(MvFirstActivity activity) {
        return activity.randomWheelIndex();
    }

    /**
     * These static getters hand the header views to the tab listeners, which toggle them per tab.
     */
    public static ImageView getSettingIcon(MvFirstActivity activity) {
        return activity.settingIcon;
    }

    public static ImageView getNotificationIcon(MvFirstActivity activity) {
        return activity.notificationIcon;
    }

    public static ImageView getProfileBackgroundImage(MvFirstActivity activity) {
        return activity.profileBackgroundImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_first);
        // Builds or loads the "d MMMM" day list from preferences before any view is looked up.
        checkTodayDate();
        // Every creation of this activity writes a not-subscribed state through PrefsHelper.
        PrefsHelper.setSubscribed(this, false);

        instance = this;

        profileText = findViewById(R.id.profile_txt);
        homeText = findViewById(R.id.home_txt);
        exploreText = findViewById(R.id.explore_txt);
        spinWheelLayout = findViewById(R.id.spin_wheel);
        spinWheelImage = findViewById(R.id.spin_wheel_img);
        // Tapping the wheel image only shows the overlay. The overlay is hidden again by the 2000
        // ms delay posted after a reward is handed out.
        spinWheelImage.setOnClickListener(vv -> {
            spinWheelLayout.setVisibility(View.VISIBLE);
        });
        LuckyWheelView luckyWheel = findViewById(R.id.luckyWheel);

        // The six slices are created in order with labels "1", "5", "3", "4", "2", "5", so they
        // sit at indexes 0 to 5. The label, not the index, decides the reward.
        WheelItem wheelItem = new WheelItem();
        wheelItem.label = "1";
        wheelItem.imageRes = R.drawable.test1;
        wheelItem.color = getResources().getColor(R.color.spin_color1);
        wheelItems.add(wheelItem);

        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.label = "5";
        wheelItem1.imageRes = R.drawable.test2;
        wheelItem1.color = getResources().getColor(R.color.spin_color2);
        wheelItems.add(wheelItem1);

        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.label = "3";
        wheelItem2.imageRes = R.drawable.test3;
        wheelItem2.color = getResources().getColor(R.color.spin_color3);
        wheelItems.add(wheelItem2);

        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.label = "4";
        wheelItem3.imageRes = R.drawable.test4;
        wheelItem3.color = getResources().getColor(R.color.spin_color4);
        wheelItems.add(wheelItem3);

        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.label = "2";
        wheelItem4.imageRes = R.drawable.test5;
        wheelItem4.color = getResources().getColor(R.color.spin_color5);
        wheelItems.add(wheelItem4);

        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.label = "5";
        wheelItem5.imageRes = R.drawable.test6;
        wheelItem5.color = getResources().getColor(R.color.spin_color6);
        wheelItems.add(wheelItem5);


        // The listener below calls wheelItems.get(index), so it relies on the wheel reporting
        // indexes into this same list in this same order.
        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(5);
        findViewById(R.id.play).setOnClickListener(v -> {

            // The target slice is picked before the spin starts. It is drawn uniformly from the
            // six items, so each of the six rewards, including the two different "5" rewards,
            // comes up with probability 1/6.
            int index = randomWheelIndex();
            luckyWheel.startLuckyWheelWithTargetIndex(index);
        });

        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                // Rewards are chosen by the item's label text, and the two "5" slices by their
                // image too, not by position, so moving an item in wheelItems keeps its reward with
                // it. Each branch leaves the wheel open for 2000 ms before hiding it.
                if (wheelItems.get(index).label.equals("1")){
                    Log.d("tetete","bomb brush 1");
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 1 Bomb & Brush", Toast.LENGTH_SHORT).show();
                    RewardHelper.addBomb(MvFirstActivity.this,1);
                    RewardHelper.addBrush(MvFirstActivity.this,1);
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }
                if (wheelItems.get(index).label.equals("5") && wheelItems.get(index).imageRes == R.drawable.test2) {
                    Log.d("tetete","diamond 5");
                    RewardHelper.addDiamonds(MvFirstActivity.this, 5);
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 5 Diamond ", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }

                if (wheelItems.get(index).label.equals("3")) {
                    Log.d("tetete","bomb 1");
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 1 Bomb ", Toast.LENGTH_SHORT).show();
                    RewardHelper.addBomb(MvFirstActivity.this,1);
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }

                if (wheelItems.get(index).label.equals("4")) {
                    Log.d("tetete","brush 2 ");
                    RewardHelper.addBrush(MvFirstActivity.this,2);
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 2 Brush ", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }

                // Hints go through PrefsHelper, while bombs, brushes and diamonds go through
                // RewardHelper and coins go through PrefsStore. Each reward therefore lands in its
                // own store.
                if (wheelItems.get(index).label.equals("2")) {
                    Log.d("tetete","hint 2");
                    PrefsHelper.addHints(MvFirstActivity.this, 2);
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 2 Hint ", Toast.LENGTH_SHORT).show();

                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }

                // With the test2 branch, this is the only path by which a "5" slice pays out. A
                // "5" item with any other image would award nothing and never schedule the overlay
                // to hide.
                if (wheelItems.get(index).label.equals("5") && wheelItems.get(index).imageRes == R.drawable.test6) {
                    Log.d("tetete","coin 5 ");
                    PrefsStore.addCoins(MvFirstActivity.this, 5);
                    Toast.makeText(MvFirstActivity.this, "Congratulations You earn 5 Coin ", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            spinWheelLayout.setVisibility(View.GONE);

                        }
                    }, 2000);
                }

            }
        });


        // Tomorrow is found by adding one day of the year to the same Calendar. Calendar rolls
        // month and year over by itself, so the last day of a month or year moves to the first day
        // of the next one.
        Calendar rightNow = Calendar.getInstance();
        Date currentDate = rightNow.getTime();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        this.todayString = fmt.format(currentDate);
        rightNow.add(Calendar.DAY_OF_YEAR, 1);
        Date nextDate = rightNow.getTime();
        this.tomorrowString = fmt.format(nextDate);

        // Read before the delayed runnable is posted. The runnable then decides whether the daily
        // auto-open is due.
        this.savedDate = PrefsHelper.getSpinDate(this);

        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // The wheel opens on its own once the stored spin date has come: it equals today's
                // yyyy-MM-dd string, or lies before it after days without a launch. Tomorrow's date
                // is stored before the wheel is shown, so later launches on the same day skip it.
                // The check runs 2000 ms after onCreate.
                if (savedDate.compareTo(todayString) <= 0) {
                    PrefsHelper.setSpinDate(MvFirstActivity.this, tomorrowString);
                    spinWheelLayout.setVisibility(View.VISIBLE);
                    Log.d("cehckdate","if-----");
                } else {
                    Log.d("cehckdate","else-----");
                }

            }
        }, 2000L);



        timerGifView = findViewById(R.id.mvivTimer_gifnm);
        titleText = findViewById(R.id.mvtv_fnamenm);
        diamondCounter = findViewById(R.id.mvtvDiamondnm);

        notificationIcon = findViewById(R.id.mvivNotification);
        settingIcon = findViewById(R.id.mvivSetting);
        keyCountText = findViewById(R.id.tvKey);

        adViewLayout = findViewById(R.id.mvllAdviewnm);
        // The banner container is hidden when loading fails and shown once the ad has loaded, so
        // the layout space is only taken while an ad is present.
        AdManager.loadBanner1(this, adViewLayout,new AdManager.BannerListener() {
            @Override
            public void onLoadFailed() {
                adViewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                adViewLayout.setVisibility(View.VISIBLE);
            }
        });

        homeNavIcon = findViewById(R.id.mvlike1);
        exploreNavIcon = findViewById(R.id.mvlike3);
        profileNavIcon = findViewById(R.id.mvlike4);


        fifthNavFrame = findViewById(R.id.mvlike5);
        bottomNavImage = findViewById(R.id.ivBottomNav);
        homePlusButton = findViewById(R.id.mvhomePlusBtn);

        // At launch, the permission dialog appears only when write storage access is not yet
        // granted. The actual runtime request waits until the dialog's retry button is pressed.
        permissionPrefs = getSharedPreferences("PermissionOR", MODE_PRIVATE);
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }

        AppEventsLogger.activateApp(this);
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        MvManager.getInstance().addAuthListener();
        currentFragment = homeFragment;
        FragmentTransaction ftrxn0 = fragmentManager.beginTransaction();
        ftrxn0.hide(currentFragment);
        ftrxn0.show(homeFragment);
        ftrxn0.commit();
        fragmentManager.executePendingTransactions();


        // All four tab fragments are created here. currentFragment starts as homeFragment because
        // home is the one left visible after the adds below.
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        currentFragment = homeFragment;
        profileFragment = new MyWorksProfileFragment();
        exclusiveFragment = new ExploreFragment2();
        settingsFragment = new AchievementFragment();

        MvManager.getInstance().addAuthListener();

        // Each fragment gets its own transaction on the same container. All but home are hidden at
        // once, so tab switches only change visibility and never re-add a fragment.
        FragmentTransaction ft1 = fragmentManager.beginTransaction();
        ft1.add(R.id.mvflcontent, homeFragment);
        ft1.commit();

        FragmentTransaction ft6 = fragmentManager.beginTransaction();
        ft6.add(R.id.mvflcontent, this.exclusiveFragment);
        ft6.hide(this.exclusiveFragment);
        ft6.commit();

        FragmentTransaction ft3 = this.fragmentManager.beginTransaction();
        ft3.add(R.id.mvflcontent, this.profileFragment);
        ft3.hide(this.profileFragment);
        ft3.commit();

        FragmentTransaction ft4 = this.fragmentManager.beginTransaction();
        ft4.add(R.id.mvflcontent, this.settingsFragment);
        ft4.hide(this.settingsFragment);
        ft4.commit();

        // The bounce animation starts at once. Click feedback and the launch of the
        // MvProfileFragment screen wait 700 ms, so the animation can play before the new screen
        // covers it.
        timerGifView.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bounce));
            new Handler().postDelayed(() -> {
                PrefsStore.clickFeedback(this, view);
                startActivity(new Intent(this, MvProfileFragment.class));
            }, 700);
        });


        // Builds a "ColorBookMusic" folder path under the public Downloads directory. mkdirs
        // returns false both when the folder already exists and when creation fails, and in either
        // case one more attempt is made.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "/ColorBookMusic/");
        if (!file.mkdirs()){
            file.mkdirs();
        }


        profileBackgroundImage = findViewById(R.id.kvivProfileBackground);

        // Selecting home colors its text and icon as selected and the other two as unselected,
        // sets the title, switches fragments and hides the three header views that only the
        // profile tab shows.
        homeNavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeText.setTextColor(getResources().getColor(R.color.select_txt_color));
                exploreText.setTextColor(getResources().getColor(R.color.black));
                profileText.setTextColor(getResources().getColor(R.color.black));
                homeNavIcon.setImageResource(R.drawable.home_select);
                exploreNavIcon.setImageResource(R.drawable.explore_unselect);
                profileNavIcon.setImageResource(R.drawable.profile_unslect);
                PrefsStore.clickFeedback(MvFirstActivity.this, view);
                titleText.setText("Home");

                // Hide and show go in one transaction, and executePendingTransactions applies it
                // at once, before currentFragment is reassigned. Tapping home while home is
                // visible hides and then shows the same fragment, which leaves it shown.
                FragmentTransaction ft7 = fragmentManager.beginTransaction();
                ft7.hide(currentFragment);
                ft7.show(homeFragment);
                ft7.commit();
                fragmentManager.executePendingTransactions();
                currentFragment = homeFragment;

                getSettingIcon(MvFirstActivity.this).setVisibility(View.GONE);
                getNotificationIcon(MvFirstActivity.this).setVisibility(View.GONE);
                getProfileBackgroundImage(MvFirstActivity.this).setVisibility(View.GONE);
                updateNavigation();
            }
        });

        // The explore tab does not touch the settings, notification or profile background views.
        // They keep whatever visibility the previous tab gave them, for example visible after
        // coming from profile.
        exploreNavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeText.setTextColor(getResources().getColor(R.color.black));
                exploreText.setTextColor(getResources().getColor(R.color.select_txt_color));
                profileText.setTextColor(getResources().getColor(R.color.black));
                homeNavIcon.setImageResource(R.drawable.home_unslect);
                exploreNavIcon.setImageResource(R.drawable.explore_select);
                profileNavIcon.setImageResource(R.drawable.profile_unslect);
                PrefsStore.clickFeedback(MvFirstActivity.this, view);
                titleText.setText("Exclusive");

                FragmentTransaction ft7 = fragmentManager.beginTransaction();
                ft7.hide(currentFragment);
                ft7.show(exclusiveFragment);
                ft7.commit();
                fragmentManager.executePendingTransactions();
                currentFragment = exclusiveFragment;
                updateNavigation();
            }
        });

        // The profile tab is the one that makes the settings, notification and profile background
        // header views visible.
        profileNavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeText.setTextColor(getResources().getColor(R.color.black));
                exploreText.setTextColor(getResources().getColor(R.color.black));
                profileText.setTextColor(getResources().getColor(R.color.select_txt_color));
                homeNavIcon.setImageResource(R.drawable.home_unslect);
                exploreNavIcon.setImageResource(R.drawable.explore_unselect);
                profileNavIcon.setImageResource(R.drawable.profile_select);
                PrefsStore.clickFeedback(MvFirstActivity.this, view);
                titleText.setText("Profile");
                FragmentTransaction ft8 = fragmentManager.beginTransaction();
                ft8.hide(currentFragment);
                ft8.show(profileFragment);
                ft8.commit();
                fragmentManager.executePendingTransactions();
                currentFragment = profileFragment;
                getSettingIcon(MvFirstActivity.this).setVisibility(View.VISIBLE);
                getNotificationIcon(MvFirstActivity.this).setVisibility(View.VISIBLE);
                getProfileBackgroundImage(MvFirstActivity.this).setVisibility(View.VISIBLE);
                updateNavigation();
            }
        });

        fifthNavFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.mvivSetting).setOnClickListener(view -> {
            Intent profileIntent = new Intent(this, MvprofileSettingsActivityMv.class);
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(profileIntent);
        });

        findViewById(R.id.mvivNotification).setOnClickListener(view -> {
            Intent profileIntent = new Intent(this, MvNotificationActivity.class);
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(profileIntent);
        });

        homePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNavigation();

            }
        });

        // Resets the daily count if the stored reset date is not today. This runs after every view
        // and fragment has been set up.
        checkDailyReset();
        updateNavigation();

    }

    /**
     * Today's "d MMMM" string is compared with the stored end date of the day list. On a match, a
     * fresh list starting today is generated. On any other day, the stored list is only loaded.
     * The string has no year, so the same day and month in a later year also match.
     */
    public final void checkTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("d MMMM");
        String todayDate = localSimpleDateFormat.format(calendar.getTime());
        String last7Date = PrefsStore.getDayListEndDate(getApplicationContext());
        if (todayDate.equals(last7Date)) {
            generateDayList();
        } else {
            loadDayList();
        }
    }

    /**
     * Rebuilds dayList from the JSON stored under "DayList" and returns it. The callers in this
     * class ignore the return value and rely on the field. With nothing stored, dayList ends up
     * null and the search loop is skipped by the null check.
     */
    public final ArrayList<String> loadDayList() {
        dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("d MMMM");
        todayDayMonth = localSimpleDateFormat.format(calendar.getTime());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String serializedObject = sp.getString("DayList", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        dayList = gson.fromJson(serializedObject, type);
        if (serializedObject != null) {
            // Reads indexes 0 to getDayCount - 1, or fewer when the stored list is shorter (the
            // daily screen stores four). The loop only logs the position of today's entry.
            for (int i = 0; i <= PrefsStore.getDayCount(getApplicationContext()) - 1 && i < dayList.size(); i++) {
                if (todayDayMonth.equals(dayList.get(i))) {
                    Log.d("checkvlue", "firsttt:---" + i);
                }

            }
        }

        return dayList;
    }

    /**
     * Stores getDayCount consecutive days starting today. For example, if the count is 4 and today
     * is day D, the entries are D, D+1, D+2 and D+3. Because the calendar has already been
     * advanced when i reaches 3, the end date saved is D+4, so checkTodayDate regenerates the list
     * on a launch on that day. A count of 0 stores an empty list and leaves the end date
     * unchanged.
     */
    public final void generateDayList() {
        ArrayList<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < PrefsStore.getDayCount(getApplicationContext()); i++) {
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("d MMMM");
            list.add(localSimpleDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
            System.out.println(localSimpleDateFormat.format(calendar.getTime()));
            if (i == PrefsStore.getDayCount(getApplicationContext()) - 1) {
                PrefsStore.setDayListEndDate(localSimpleDateFormat.format(calendar.getTime()));
            }

        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("DayList", json);
        editor.apply();
        // apply writes to disk in the background but updates the in-memory preferences
        // immediately, so loadDayList already reads the new JSON.
        loadDayList();
    }

    /**
     * Passes the focus flag to the status bar helper each time window focus changes, so the
     * transparent status bar is reapplied when the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UiUtils.setTransparentStatusBar(getWindow(), hasFocus);
    }

    public void updateNavigation() {
    }

    /**
     * Exit dialog used when a native ad is loaded. It cannot be cancelled by back or by an outside
     * touch, so only its two buttons close it. Yes finishes every activity in the task and ends
     * the process. No reloads the native ad and dismisses the dialog.
     */
    public void showExitDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.mv_dlg_exit);
        dialog.setCancelable(false);

        TextView tvYes = dialog.findViewById(R.id.vp_tvYes);
        ImageView tvNo = dialog.findViewById(R.id.vp_tvNo);
        IS_TemplateView isTemplateView = dialog.findViewById(R.id.natie_ad);

        // Fills the dialog's template view with the currently loaded native ad.
        AdManager.showNativeAd(this, isTemplateView);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                System.exit(0);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.reloadNativeAd(MvFirstActivity.this);
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Hide the navigation bar in sticky immersive mode
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Full-screen dialog that explains the storage permission. Its retry button starts the runtime
     * request. The first Dialog object is replaced by the themed one on the next line.
     */
    public void showPermissionDialog() {
        permissionDialog = new Dialog(this);

        permissionDialog = new Dialog(this, android.R.style.Theme_Dialog);

        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, because a window feature can no
        // longer be requested once content has been added.
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.mv_permission_dialog);
        permissionDialog.setCanceledOnTouchOutside(true);
        RelativeLayout retryBtn = permissionDialog.findViewById(R.id.kvretrynm);

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The boolean result is ignored. When a request is issued, the outcome arrives
                // later in onRequestPermissionsResult, which dismisses this dialog.
                hasStoragePermission(MvFirstActivity.this);
            }
        });

        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        permissionDialog.show();
    }

    /**
     * Static wrapper. It returns true when all required permissions are already granted, and false
     * when it has just issued a request.
     */
    public static boolean hasStoragePermission(MvFirstActivity activity) {
        return activity.checkStoragePermissions();
    }

    /**
     * Privacy dialog shown after the permission outcome. Its terms and policy rows open their
     * pages in the browser through ACTION_VIEW. Its button dismisses the dialog and stores false
     * under "givePer" in the PermissionOR file.
     */
    public void showPrivacyDialog() {

        privacyDialog = new Dialog(this, android.R.style.Theme_Dialog);
        privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyDialog.setContentView(R.layout.mv_privacy_dialog);
        privacyDialog.setCanceledOnTouchOutside(true);
        RelativeLayout retryBtn = privacyDialog.findViewById(R.id.kvretrynm);
        RelativeLayout policy = privacyDialog.findViewById(R.id.policynm);
        RelativeLayout terms = privacyDialog.findViewById(R.id.termsnm);

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/terms"));
                startActivity(intent);
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/privacy"));
                startActivity(intent);
            }
        });


        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyDialog.dismiss();
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean("givePer", false);
                editor.apply();
            }
        });
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        privacyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyDialog.show();
    }

    /**
     * Gathers only the required permissions that are not granted and requests them together under
     * request code 10. The request is asynchronous, so a false result means "asked", not "denied".
     */
    public final boolean checkStoragePermissions() {
        List<String> multiplePermissionsNeeded = new ArrayList<>();
        for (String permission : requiredPermissions) {
            int readPermission = ContextCompat.checkSelfPermission(this, permission);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                multiplePermissionsNeeded.add(permission);
            }
        }

        if (!multiplePermissionsNeeded.isEmpty()) {
            String[] permissionsArray = new String[multiplePermissionsNeeded.size()];
            permissionsArray = multiplePermissionsNeeded.toArray(permissionsArray);
            ActivityCompat.requestPermissions(this, permissionsArray, 10);
            return false;
        }
        return true;
    }

    /**
     * The request code and grant results are not read. Instead, the permission state is queried
     * again. The request is only issued from the permission dialog here, so permissionDialog has
     * been set by the time this runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("checkactivity", "dialog_init()");

        // A rationale is due after the user has denied the permission without blocking further
        // prompts. That case is handled the same way as a grant: close the permission dialog and
        // show the privacy dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Log.d("checkstep", "if");
            permissionDialog.dismiss();
            Log.d("checkactivity", "if_coniditon");
            showPrivacyDialog();


        } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.d("checkactivity", "else if_condition");

            permissionDialog.dismiss();
            showPrivacyDialog();
        } else {
            Log.d("checkstep", "else---");
        }
    }

    /**
     * Runs each time the screen comes back. It reloads interstitials, reapplies immersive mode and
     * refreshes the diamond count. Diamonds won on the wheel are therefore only shown after the
     * next resume, because the reward listener does not update this text.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdManager.loadAllInterstitials(this);

        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        keyCountText.setText(String.valueOf(RewardHelper.getDiamonds(this)));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Releases the shared music player and asks for a fresh native ad when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.release();
        AdManager.reloadNativeAd(this);

    }

    /**
     * Chooses between the two exit dialogs: the ad-bearing one when a native ad is loaded, the
     * plain one otherwise.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.nativeAd != null) {
            showExitDialog();
        } else {
            showSimpleExitDialog();
        }
    }

    /**
     * Exit dialog without an ad. It is not cancellable, Yes ends the task and the process, and No
     * only dismisses the dialog.
     */
    public void showSimpleExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.btr_clrdlg_exit);
        dialog.setCancelable(false);

        TextView tvYes = dialog.findViewById(R.id.textViewYes);

        TextView tvNo = dialog.findViewById(R.id.textViewNo);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                System.exit(0);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Hide the navigation bar in sticky immersive mode
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Stored and current dates are both "dd/MM/yyyy" strings, including the year, so they are
     * equal only on the same calendar day. A null value on the first run also counts as a new day.
     */
    public void checkDailyReset() {
        String lastResetDate = getTodayDate();
        String todayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

        if (lastResetDate == null || !lastResetDate.equals(todayDate)) {
            // New day: reset the daily count to 1 and store today's date
            PrefsStore.setDailyCount(this, 1);
            saveTodayDate();
        }
    }

    /**
     * Reads the last reset date from the "SettingColorByNumber" preferences file, or returns null
     * if none has been stored.
     */
    public String getTodayDate() {
        SharedPreferences prefs = getSharedPreferences("SettingColorByNumber", MODE_PRIVATE);
        return prefs.getString("TodayDate", null);
    }

    /**
     * Stores today in the same "dd/MM/yyyy" format that checkDailyReset compares against.
     */
    public void saveTodayDate() {
        SharedPreferences prefs = getSharedPreferences("SettingColorByNumber", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String todayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        editor.putString("TodayDate", todayDate);
        editor.apply();
    }

    /**
     * Draws a value from 0 to size - 1 with a new Random on each call. With the six items built in
     * onCreate, that gives 0 to 5. On an empty list, nextInt throws IllegalArgumentException
     * because its bound must be positive.
     */
    public final int randomWheelIndex() {
        Random rand = new Random();
        return rand.nextInt(wheelItems.size());
    }
}
