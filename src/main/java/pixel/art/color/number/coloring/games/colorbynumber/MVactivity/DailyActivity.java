/*
 * Shows past daily pictures in a two-column list grouped under month headings, together with a
 * calendar whose day taps open the picture for that date. The first onResume builds the list
 * through setupDailyList, which requests the "daily" category. fetchDailyImages then fills
 * dailyItems with "Month,Year" strings and CategoryEntry items, and later resumes only refresh the
 * adapter. List taps and calendar taps both end in onItemClick, which opens a completed picture in
 * the share screen or, when online, starts the game for it. Days after today in the shown month
 * get a transparent background.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.CategoryEntry;
import com.app.support.DailyAdapter;
import com.app.support.DailyCallbacks;
import com.app.support.DailyImageCache;
import com.app.support.JsonParams;
import com.app.support.JsonValue;
import com.app.support.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class DailyActivity extends AppCompatActivity implements DailyCallbacks.OnItemClickListener {
    public RecyclerView dailyRecycler;
    public Calendar todayCalendar,tomorrowCalendar;
    /**
     * The yyyy-MM-dd form of today, set in setupDailyList; fetchDailyImages compares each entry
     * against it to keep today's entry out of the list.
     */
    public String todayKey;
    /**
     * Mixed list read by the adapter and by the calendar search, holding String month headings and
     * CategoryEntry items. It stays null until the first response arrives.
     */
    public ArrayList<Object> dailyItems;
    public DailyAdapter imageAdapter;
    /**
     * Reduces a "yyyy-MM-dd hh:mm:ss" string to its "yyyy-MM-dd" part by parsing and reformatting.
     * Input that fails the first parse, such as a value without the time part, makes the method
     * return null.
     */
    public static String normalizeDate(String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String output = null;
        try {
            Date date = inputFormat.parse(input);
            output = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e1) {
        }
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(input);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
    public MaterialCalendarView calendarView;
    public CalendarDay todayDay;

    @Override
    public void onItemClick(CategoryEntry level) {
        if (level != null) {
            // A completed entry opens its saved picture: the last URL segment plus ".png" in
            // Downloads/MyColorByNumber, or else the file DailyImageCache keeps for the entry.
            if (DailyImageCache.getInstance().isCompleted(level)) {
                String[] utmName = level.getUrl().split("/");
                String name = utmName[utmName.length - 1];
                String myCacheDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File file = new File(myCacheDirectory);
                File imageFile = new File(file, name + ".png");
                if (!imageFile.exists())
                    imageFile = DailyImageCache.getInstance().getCachedFile(level);
                Intent intent = new Intent(DailyActivity.this, MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", imageFile.getAbsolutePath());
                startActivity(intent);
            } else {
                MvManager manager = MvManager.getInstance();
                // When offline, a long snackbar with a Retry action is shown and the game is not
                // opened; tapping Retry only dismisses the snackbar.
                if (!manager.isOnline(this)) {
                    Snackbar snackbar = Snackbar.make(dailyRecycler, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    snackbar.show();
                    return;
                }
                Intent intent = new Intent(DailyActivity.this, MvGameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The entry is passed to the game under the key "extraLevel".
                intent.putExtra("extraLevel", level);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        calendarView = findViewById(R.id.mcalendarView);
        todayDay = CalendarDay.today();
        Log.e("month", todayDay.getMonth() + ":");
        dailyRecycler = findViewById(R.id.mvrecycleDaily);
        // Today is both selected and shown, and days of neighbouring months cannot be tapped, so
        // selections stay within the shown month.
        calendarView.setSelectedDate(todayDay);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        calendarView.setCurrentDate(todayDay);
        calendarView.addDecorator(new SelectedDayDecorator());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {


            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                Log.d("sgfdvsg", "onSelectedDayChange: " + calendarDay);
                boolean chk = false;
                // The search runs only when the list has loaded and the device is online.
                // Otherwise chk stays false, so the "No Internet Available" toast is followed by
                // "No Image Available".
                if (dailyItems != null && MvManager.getInstance().isOnline(DailyActivity.this)) {
                    Log.d("checkselect", "else:---");
                    for (int i = 0; i < dailyItems.size(); i++) {
                        if (dailyItems.get(i) instanceof CategoryEntry) {
                            // An entry matches when its date, reduced by normalizeDate, equals the
                            // tapped day in yyyy-MM-dd form. The first match is opened and the
                            // loop stops; month heading strings are skipped because only
                            // CategoryEntry items are compared.
                            if (normalizeDate(((CategoryEntry) dailyItems.get(i)).getDate()).equals(new SimpleDateFormat("yyyy-MM-dd").format(calendarDay.getDate()))) {
                                onItemClick(((CategoryEntry) dailyItems.get(i)));
                                chk = true;
                                break;
                            }
                        }
                    }
                    Log.d("TTTT", "Seclected");
                    // After a search, the selection moves back to today whether or not a match was
                    // found.
                    calendarView.setSelectedDate(todayDay);
                } else {
                    Toast.makeText(DailyActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                    Log.d("checkselect", "if:---");
                }

                if (!chk)
                    Toast.makeText(DailyActivity.this, "No Image Available", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // Decorates the days of the shown month that come after today.
    public class SelectedDayDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only days of the month currently shown are considered. Of those, days after today are
            // decorated: if today is the 10th, days 11 onward get the transparent background,
            // and days of an earlier month or year get none.
            if (day.getMonth() != calendarView.getCurrentDate().getMonth())
                return false;
            // isAfter compares whole dates, so today itself is not decorated.
            boolean afterToday = day.isAfter(todayDay);
            Log.d("TAG", "onSelectedDay  " + day.getDay());

            return afterToday;
        }

        @Override
        public void decorate(DayViewFacade view) {
            Log.d("TAG", "onSelectedDay view " + view);

            // The transparent drawable goes on each day that shouldDecorate accepts.
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.transprant_background));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        String currentDateandTime = simpleDateFormat.format(Calendar.getInstance().getTime());
        try {
            long limitedDate = simpleDateFormat.parse("11:59:59 pm").getTime();
            long currentDate = simpleDateFormat.parse(currentDateandTime).getTime();
            // The list is built only when imageAdapter is still null; later resumes rebind the
            // current items without a new request.
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
                PrefsHelper.isGiftShown(DailyActivity.this);
            } else {
                setupDailyList();
            }
            PrefsHelper.isGiftShown(DailyActivity.this);
        } catch (ParseException e) {
            // If either time string fails to parse, a generic toast is shown and the list is not
            // built on this resume.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void setupDailyList() {

        todayCalendar = Calendar.getInstance();
        tomorrowCalendar = Calendar.getInstance();
        PrefsHelper.getGiftDate(DailyActivity.this);
        Date todayDate = todayCalendar.getTime();
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrowDate = tomorrowCalendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // todayKey must be set before the request is sent, because the response handler compares
        // each entry against it.
        todayKey = simpleDateFormat.format(todayDate);
        String tomorrowKey = simpleDateFormat.format(tomorrowDate);
        // The request is sent before imageAdapter exists, and the response handler hands the items
        // over only if imageAdapter is already set.
        fetchDailyImages("daily");
        imageAdapter = new DailyAdapter(this);
        GridLayoutManager manager=new GridLayoutManager(this,2);
        // Items of view type 0 take both columns of a row and all others take one, so two ordinary
        // items share a row below a full-width item.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (imageAdapter.getItemViewType(i) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        dailyRecycler.setLayoutManager(manager);

        // Taps in the list come back to onItemClick.
        imageAdapter.setListener(this);
        dailyRecycler.setAdapter(imageAdapter);
    }

    /**
     * Requests "gimg/c/" + category and rebuilds dailyItems from the "data" array. Entries whose JSON
     * fails CategoryEntry.fromJson are skipped. A null response only shows a toast.
     */
    public void fetchDailyImages(String category) {
        MvManager manager = MvManager.getInstance();
        Log.d("fgfg", "Service---" + "gimg/c/" + category);
        manager.getRawLegacy("gimg/c/" + category, new MvManager.ResponseCallback() {
            @Override
            public void onResponse(JsonParams response) {
                if (response != null) {
                    try {
                        // Each response replaces dailyItems with a new list instead of appending
                        // to the old one.
                        dailyItems = new ArrayList<>();
                        if (response.has("data")) {
                            Iterator<JsonValue> iterator = response.getArray("data").iterator();
                            int counter = 3;
                            HashMap<Integer, String> map = new HashMap<>();
                            while (iterator.hasNext()) {
                                JsonValue data = iterator.next();
                                CategoryEntry dailyImage = CategoryEntry.fromMap(data.asObject());
                                if (dailyImage != null) {
                                    Date date1 = null;

                                    SimpleDateFormat sdf = null;
                                    try {
                                        // The trailing space in the pattern matches the space
                                        // before the time, and parse reads only the leading part
                                        // of the text, so a "yyyy-MM-dd hh:mm:ss" value becomes
                                        // midnight of that day. If parsing fails, date1 stays null
                                        // and the format call below throws. The outer catch then
                                        // stops the loop, dailyItems keeps only the items added so
                                        // far, and the adapter keeps its earlier items.
                                        sdf = new SimpleDateFormat("yyyy-MM-dd ");
                                        date1 = sdf.parse(dailyImage.getDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
                                    String currentdate = simpleformat.format(date1);
                                    // Only entries dated before now and not on today's date are
                                    // listed; today's entry and later ones go to the else branch.
                                    if (new Date().after(date1) && !todayKey.equals(currentdate)) {
                                        // The heading is the full month name in the device locale,
                                        // a comma, and the four-digit year.
                                        String month = (String) DateFormat.format("MMMM", date1);
                                        String year = (String) DateFormat.format("yyyy", date1);
                                        // Items are added as a heading plus entry pair or as a
                                        // single entry, so a size of at most 1 means the list is
                                        // empty, and then the heading is added unconditionally.
                                        // For later entries the heading is added only if that
                                        // exact string is missing, so entries of one month share
                                        // one heading.
                                        if (dailyItems.size() > 1) {
                                            if (!dailyItems.contains(month + "," + year))
                                                dailyItems.add(month + "," + year);
                                            dailyItems.add(dailyImage);
                                        } else {
                                            dailyItems.add(month + "," + year);
                                            dailyItems.add(dailyImage);
                                        }
                                    } else {
                                        // The first four entries that are not listed are recorded
                                        // in map under keys 3, 2, 1 and 0.
                                        if (counter >= 0) {
                                            map.put(counter, currentdate);
                                            counter--;
                                        }
                                    }
                                }

                            }
                            if (imageAdapter != null) {
                                imageAdapter.setItems(dailyItems);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(DailyActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
