/*
 * Static UI helpers for the app: attaching adapters and layout managers to RecyclerViews, shifting
 * colors, refreshing dialog and status-bar windows, setting up a toolbar, caching typefaces and
 * formatting elapsed times and large counts. The helpers share no state except the typeface map
 * and the suffix table, which the static initializer fills when the class loads, before
 * formatCount can run. The two time formatters use the same thresholds and differ only in their
 * labels.
 */
package com.app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvCustomGridlayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvWrapContentLinearLayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class UiUtils {
    static {
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE);
    }

    /**
     * A null RecyclerView only logs and returns, leaving the adapter unattached; the context must
     * be non-null, since its resources are read.
     */
    public static void setGridAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            Log.e("UIHelpers", "null recyclerview passed!");
            return;
        }
        // The configured column count is read but the grid always uses two columns.
        Integer.valueOf(context.getResources().getInteger(R.integer.library_grid_columns)).intValue();
        recyclerView.setLayoutManager(new MvCustomGridlayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        // Starting at position 0 puts the newly attached adapter's list back at its first item.
        recyclerView.scrollToPosition(0);
    }

    /**
     * After the trial expires items show in a two-column grid; before that they show in a single
     * linear list. Unlike setGridAdapter, the scroll position is not reset.
     */
    public static void setAdaptiveAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            Log.e("UIHelpers", "null recyclerview passed!");
            return;
        }
        if (MVColoringBookApplication.isTrialExpired()) {
            recyclerView.setLayoutManager(new MvCustomGridlayoutManager(context, 2));
        } else {
            recyclerView.setLayoutManager(new MvWrapContentLinearLayoutManager(context));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lowers each RGB channel by amount, clamps it at 0 and keeps alpha; for example, 0xFF3080C0
     * with 64 gives 0xFF004080.
     */
    public static int darkenColor(int color, int amount) {
        return Color.argb(Color.alpha(color), Math.max(Color.red(color) - amount, 0), Math.max(Color.green(color) - amount, 0), Math.max(Color.blue(color) - amount, 0));
    }

    /**
     * Nothing happens unless the activity, the dialog and its window all exist. The dialog should
     * already be shown, because updateViewLayout acts only on a decor view that has been added to
     * the window manager.
     */
    public static void refreshDialogWindow(Activity activity, Dialog dialog) {
        if (activity != null && dialog != null && dialog.getWindow() != null) {
            // Clear FLAG_NOT_FOCUSABLE and re-apply the window attributes.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(dialog.getWindow().getDecorView(), dialog.getWindow().getAttributes());
        }
    }

    /**
     * Raises each RGB channel by amount, capped at 255, keeping alpha; for example, 0xFF3080C0
     * with 64 gives 0xFF70C0FF, since the blue channel's 256 is capped.
     */
    public static int lightenColor(int color, int amount) {
        return Color.argb(Color.alpha(color), Math.min(Color.red(color) + amount, 255), Math.min(Color.green(color) + amount, 255), Math.min(Color.blue(color) + amount, 255));
    }

    /**
     * Process-wide map from asset path to Typeface: the first request for a path loads it from the
     * assets, and later requests return that same instance.
     */
    public static class TypefaceCache {
        public static Map<String, Typeface> cache = new HashMap<>();

        public static Typeface getTypeface(Context context, String path) {
            if (cache.containsKey(path)) {
                return cache.get(path);
            }
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
            return typeface;
        }
    }

    public static class RelativeTimeFormatter {
        public static int secondsPerMinute = 60;
        public static int millisPerSecond = 1000;
        public static int secondsPerHour = (secondsPerMinute * 60);
        public static int secondsPerDay = (secondsPerHour * 24);
        /**
         * A month is fixed at 30 days, so a year here is 360 days.
         */
        public static int secondsPerMonth = (secondsPerDay * 30);
        public static int secondsPerWeek = (secondsPerDay * 7);
        public static int secondsPerYear = (secondsPerMonth * 12);

        public static String formatLongAgo(long timestamp) {
            StringBuilder sb;
            String suffix;
            // The difference is converted to seconds before the int cast, and abs makes future
            // timestamps read the same as past ones.
            int abs = Math.abs((int) ((System.currentTimeMillis() - timestamp) / millisPerSecond));
            if (abs < secondsPerMinute) {
                sb = new StringBuilder();
                sb.append(abs);
                suffix = " seconds ago";
            } else if (abs / secondsPerHour < 1) {
                if (abs / secondsPerMinute <= 1) {
                    return "A minute ago";
                }
                sb = new StringBuilder();
                sb.append(abs / secondsPerMinute);
                suffix = " minutes ago";
            } else if (abs / secondsPerDay < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerHour);
                suffix = " hour ago";
            } else if (abs / secondsPerWeek < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerDay);
                suffix = " days ago";
            } else if (abs / secondsPerMonth < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerWeek);
                suffix = " week ago";
            } else if (abs / secondsPerYear < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerMonth);
                suffix = " month ago";
            } else {
                sb = new StringBuilder();
                sb.append(abs / secondsPerYear);
                suffix = " year ago";
            }
            sb.append(suffix);
            return sb.toString();
        }
    }

    /**
     * Same thresholds as RelativeTimeFormatter, but with one-letter unit labels.
     */
    public static class CompactTimeFormatter {
        public static int secondsPerMinute = 60;
        public static int millisPerSecond = 1000;
        public static int secondsPerHour = (secondsPerMinute * 60);
        public static int secondsPerDay = (secondsPerHour * 24);
        public static int secondsPerMonth = (secondsPerDay * 30);
        public static int secondsPerWeek = (secondsPerDay * 7);
        public static int secondsPerYear = (secondsPerMonth * 12);

        public static String formatShortAgo(long timestamp) {
            StringBuilder sb;
            String suffix;
            int abs = Math.abs((int) ((System.currentTimeMillis() - timestamp) / millisPerSecond));
            if (abs < secondsPerMinute) {
                sb = new StringBuilder();
                sb.append(abs);
                suffix = "s";
            } else if (abs / secondsPerHour < 1) {
                // 60 to 119 seconds gives "1m".
                if (abs / secondsPerMinute <= 1) {
                    return "1m";
                }
                sb = new StringBuilder();
                sb.append(abs / secondsPerMinute);
                suffix = "m";
            } else if (abs / secondsPerDay < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerHour);
                suffix = "h";
            } else if (abs / secondsPerWeek < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerDay);
                suffix = "d";
            } else if (abs / secondsPerMonth < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerWeek);
                suffix = "w";
            } else if (abs / secondsPerYear < 1) {
                sb = new StringBuilder();
                sb.append(abs / secondsPerMonth);
                // Months share the suffix m with minutes; for example, 45 days is 3888000 seconds,
                // which is one 30-day month and gives "1m".
                suffix = "m";
            } else {
                sb = new StringBuilder();
                sb.append(abs / secondsPerYear);
                suffix = "y";
            }
            sb.append(suffix);
            return sb.toString();
        }
    }

    /**
     * Keys are successive powers of 1000, so floorEntry picks the largest unit not above the
     * value.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1000L, "k");
        suffixes.put(Long.valueOf(1000000), "M");
        suffixes.put(Long.valueOf(1000000000L), "G");
        suffixes.put(Long.valueOf(1000000000000L), "T");
        suffixes.put(Long.valueOf(1000000000000000L), "P");
        suffixes.put(Long.valueOf(1000000000000000000L), "E");
    }

    // Formats a count with a metric suffix and at most one decimal, e.g. 1500 -> "1.5k".
    public static String formatCount(long value) {
        // Negating Long.MIN_VALUE overflows back to itself, so it is formatted as the next value
        // up; that gives tenths of 92 and "-9.2E".
        if (value == Long.MIN_VALUE) {
            return formatCount(-9223372036854775807L);
        }
        if (value < 0) {
            return "-" + formatCount(-value);
        } else if (value < 1000) {
            return Long.toString(value);
        } else {
            Map.Entry<Long, String> floorEntry = suffixes.floorEntry(Long.valueOf(value));
            String suffix = floorEntry.getValue();
            long unit = floorEntry.getKey().longValue();
            long scale = 10;
            // Counts the value in tenths of the chosen unit, truncating; for example, 1500 with
            // unit 1000 gives 15, and 1990 gives 19, shown as "1.9k".
            long tenths = value / (unit / scale);
            boolean hasFraction = false;
            // A decimal is shown only below ten units and only when it is non-zero; for example,
            // 2000 gives "2k" and 12345 gives tenths of 123, shown as "12k".
            if (tenths < 100) {
                double d = tenths;
                if (d / 10.0d != ((double) (tenths / scale))) {
                    hasFraction = true;
                }
            }
            StringBuilder sb = new StringBuilder();
            if (hasFraction) {
                double d = tenths;
                sb.append(d / 10.0d);
                sb.append(suffix);
                return sb.toString();
            }
            sb.append(tenths / scale);
            sb.append(suffix);
            return sb.toString();
        }
    }

    public static void setTransparentStatusBar(Window window, boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw system bar backgrounds and drop the translucent status flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The transparent color takes effect only because the flags above first enable drawing
            // the bar background and drop translucency.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Hides the status bar; applied only from API 22.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * The toolbar is installed as the action bar before the flags are set, so getSupportActionBar
     * returns the bar for this toolbar. Home, up, title and custom views are then all switched
     * off. Nothing happens if either argument is null.
     */
    public static void configureToolbar(Toolbar toolbar, AppCompatActivity toolbarController) {
        if (toolbar != null && toolbarController != null) {
            toolbarController.setSupportActionBar(toolbar);
            toolbarController.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbarController.getSupportActionBar().setDisplayShowHomeEnabled(false);
            toolbarController.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarController.getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }
}
