/*
 * Keeps the app's local progress in a single SharedPreferences file, "PrefsStore". An instance
 * reads and writes whole string lists as JSON through Gson, while the static methods reopen the
 * same file on each call for counters, flags and stored values. List changes follow a read,
 * modify, write-back order, as unlockImage shows. Many static methods are aliases that forward to
 * one stored value, and the click-feedback methods only animate the given view and never use their
 * Context. Because the instance and static sides share one file, a list key must not equal a
 * counter or flag key.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;

/**
 * The app's local store in the SharedPreferences file "PrefsStore": lists of keys (saved posts,
 * removed users) kept as JSON arrays.
 */
public class PrefsStore {
    /**
     * Key for the list of saved posts, read with getList and written with save.
     */
    public static final String SAVED_KEY = "saved_posts";

    /**
     * Opened once in the constructor; it is the same file that explorePrefs returns.
     */
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("PrefsStore", 0);
    }

    /** The stored list, or an empty one when nothing is stored under the key. */
    public ArrayList<String> getList(String key) {
        String json = prefs.getString(key, null);
        // The JSON array is parsed into a String[] and copied into a new ArrayList, so callers can
        // add or remove entries; storage changes only when save is called.
        return json == null ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    public void save(String key, List<String> list) {
        // Replaces the whole stored list with the given one, keeping its order and any duplicates;
        // apply writes in the background.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    // --- static side (explore screens): diamonds, collection unlocks, free-collection progress ---

    /** Key of the diamond balance, the one counter every screen shows and spends. */
    public static final String DIAMONDS_KEY = "diamonds";
    /** Key of the unlocked exclusive pictures (a JSON list of picture names). */
    public static final String UNLOCKED_IMAGES_KEY = "unlocked_images";

    /** The store file, shared by the instance lists and the static counters. */
    public static SharedPreferences explorePrefs(Context context) {
        return context.getSharedPreferences("PrefsStore", 0);
    }

    public static int getDiamonds(Context context) {
        // A missing balance reads as 0.
        return explorePrefs(context).getInt(DIAMONDS_KEY, 0);
    }

    public static void addDiamonds(Context context, int n) {
        // Reads, then writes, the balance with no bounds: with 10 diamonds, addDiamonds(5) stores
        // 15 and addDiamonds(-12) then stores 3.
        explorePrefs(context).edit().putInt(DIAMONDS_KEY, getDiamonds(context) + n).apply();
    }

    /** Takes n diamonds off the balance; the callers check the balance first. */
    public static void deductDiamonds(Context context, int n) {
        // Negates n and adds it, so 3 diamonds minus 5 stores -2; nothing here keeps the balance
        // from going below zero.
        addDiamonds(context, -n);
    }

    /** Same as deductDiamonds. */
    public static void spendDiamonds(Context context, int n) {
        deductDiamonds(context, n);
    }

    /**
     * True while the exclusive collection is still locked, so its buy and unlock-all offers show.
     * It turns false once the collection is bought (markCategoryLoaded) or unlocked with diamonds
     * (unlockCategory).
     */
    public static boolean isCategoryLoaded(Context context, String category) {
        // A missing flag reads as true, so every collection starts locked. The key is
        // "category_locked_" followed by the category name.
        return explorePrefs(context).getBoolean("category_locked_" + category, true);
    }

    public static void markCategoryLoaded(Context context, String category) {
        // Stores false, after which isCategoryLoaded and isCategoryUnlocked both return false for
        // that category; nothing in this class sets it back to true.
        explorePrefs(context).edit().putBoolean("category_locked_" + category, false).apply();
    }

    /** Same flag as isCategoryLoaded. */
    public static boolean isCategoryUnlocked(Context context, String category) {
        return isCategoryLoaded(context, category);
    }

    /** Same as markCategoryLoaded. */
    public static void unlockCategory(Context context, String category) {
        markCategoryLoaded(context, category);
    }

    /** Marks one exclusive picture (by name) unlocked. */
    public static void unlockImage(Context context, String name) {
        // Uses a fresh instance on the same file; the list is read whole and, only when it
        // changes, written back whole.
        PrefsStore store = new PrefsStore(context);
        ArrayList<String> names = store.getList(UNLOCKED_IMAGES_KEY);
        // Skips names already present, so repeated unlocks store each name once and write nothing.
        if (!names.contains(name)) {
            names.add(name);
            store.save(UNLOCKED_IMAGES_KEY, names);
        }
    }

    /** Same as unlockImage: a bought collection adds each of its pictures. */
    public static void addImage(Context context, String name) {
        unlockImage(context, name);
    }

    public static boolean isImageUnlocked(Context context, String name) {
        // Parses the whole stored list on every call; a list never saved reads as empty, so every
        // picture starts locked.
        return new PrefsStore(context).getList(UNLOCKED_IMAGES_KEY).contains(name);
    }

    /** The picture opened last from a free collection. */
    public static void setLastImage(Context context, String path) {
        // Overwrites the previous path with apply.
        explorePrefs(context).edit().putString("last_image", path).apply();
    }

    /** Pictures completed in the free "fairy" collection (the game counts them). */
    public static int getFairyCount(Context context) {
        return explorePrefs(context).getInt("fairy_count", 0);
    }

    public static void setFairyCount(Context context, int count) {
        explorePrefs(context).edit().putInt("fairy_count", count).apply();
    }

    /**
     * The progress methods are aliases for the fairy count, as the nature and dog pairs below are
     * for theirs.
     */
    public static int getFairyProgress(Context context) {
        return getFairyCount(context);
    }

    public static void setFairyProgress(Context context, int count) {
        setFairyCount(context, count);
    }

    /** Pictures completed in the free "nature" collection. */
    public static int getNatureCount(Context context) {
        return explorePrefs(context).getInt("nature_count", 0);
    }

    public static void setNatureCount(Context context, int count) {
        explorePrefs(context).edit().putInt("nature_count", count).apply();
    }

    public static int getNatureProgress(Context context) {
        return getNatureCount(context);
    }

    public static void setNatureProgress(Context context, int count) {
        setNatureCount(context, count);
    }

    /** Pictures completed in the free "dog" collection. */
    public static int getDogCount(Context context) {
        return explorePrefs(context).getInt("dog_count", 0);
    }

    public static void setDogCount(Context context, int count) {
        explorePrefs(context).edit().putInt("dog_count", count).apply();
    }

    public static int getDogProgress(Context context) {
        return getDogCount(context);
    }

    public static void setDogProgress(Context context, int count) {
        setDogCount(context, count);
    }

    /** Click feedback: the tapped view shrinks a little and springs back. */
    public static void trackClick(Context context, final View view) {
        // Shrinks to 92% over 80 ms, then the end action returns the view to full size over
        // another 80 ms, about 160 ms in all. withEndAction runs only if the first animation ends
        // normally, not if it is cancelled.
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80L).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80L).start();
            }
        }).start();
    }

    /** Same feedback as trackClick. */
    public static void applyClickEffect(Context context, View view) {
        trackClick(context, view);
    }

    /** Pictures completed in the seasonal "christmas" collection (the game counts them). */
    public static Integer getChristmasCount(Context context) {
        // The stored int is boxed into an Integer; a missing count reads as 0, so the result is
        // never null.
        return explorePrefs(context).getInt("christmas_count", 0);
    }

    public static void setChristmasCount(Context context, int count) {
        explorePrefs(context).edit().putInt("christmas_count", count).apply();
    }

    /** Pictures completed in the seasonal "valentine" collection. */
    public static Integer getValentineCount(Context context) {
        return explorePrefs(context).getInt("valentine_count", 0);
    }

    public static void setValentineCount(Context context, int count) {
        explorePrefs(context).edit().putInt("valentine_count", count).apply();
    }

    /** Pictures completed in the seasonal "mothersday" collection. */
    public static Integer getMothersDayCount(Context context) {
        return explorePrefs(context).getInt("mothersday_count", 0);
    }

    public static void setMothersDayCount(Context context, int count) {
        explorePrefs(context).edit().putInt("mothersday_count", count).apply();
    }

    // --- community lists and settings (story screens, settings, hint background) ---

    /** Key of the list of author ids whose posts the community lists hide ("Remove this User"). */
    public static final String removableUsersKey = "removable_users";

    /**
     * Stores an int under the key, e.g. the chosen colouring background ("UTM") and its settings
     * thumbnail ("Thumb"), both drawable resource ids.
     */
    public static void saveValue(Context context, String key, int value) {
        // Overwrites any earlier int under the same key. The key shares the file with the
        // counters, so it must not equal one of their names.
        explorePrefs(context).edit().putInt(key, value).apply();
    }

    /** The int stored by saveValue, or 0 when none was stored. */
    public static int getInt(Context context, String key) {
        return explorePrefs(context).getInt(key, 0);
    }

    // --- main screen, home tab and achievements ---

    /** Same feedback as trackClick (main screen's navigation). */
    public static void clickFeedback(Context context, View view) {
        trackClick(context, view);
    }

    /** Same feedback as trackClick (home tab's buttons). */
    public static void logClick(Context context, View view) {
        trackClick(context, view);
    }

    /** Same feedback as trackClick (achievement rows). */
    public static void handleClick(Context context, View view) {
        trackClick(context, view);
    }

    /** Coins: the lucky wheel and the premium purchase add them. */
    public static void addCoins(Context context, int n) {
        // Reads and adds in one expression; like the diamonds, coins have no bound, so a negative
        // n subtracts.
        SharedPreferences prefs = explorePrefs(context);
        prefs.edit().putInt("coins", prefs.getInt("coins", 0) + n).apply();
    }

    /** Length of the main screen's day list (DayList): a week. */
    public static int getDayCount(Context context) {
        // A missing value gives 7.
        return explorePrefs(context).getInt("day_count", 7);
    }

    /**
     * The "d MMMM" day after the day list's last entry. Like PrefsHelper.getGiftDate it falls back
     * to today, unsaved, so the first visit builds the list (the daily screen's reward tiles read it).
     */
    public static String getDayListEndDate(Context context) {
        // Formatted with the default locale, so month names follow the device language, and a
        // stored value keeps the language it was written in.
        String today = new java.text.SimpleDateFormat("d MMMM").format(java.util.Calendar.getInstance().getTime());
        return explorePrefs(context).getString("day_list_end_date", today);
    }

    /** Written while the day list is built, so it takes the application context. */
    public static void setDayListEndDate(String endDate) {
        // Uses the application context instead of a caller's, so it can be called without one.
        explorePrefs(MVColoringBookApplication.getAppContext()).edit().putString("day_list_end_date", endDate).apply();
    }

    /** The day's count, which the main screen resets to 1 on the first launch of each day. */
    public static void setDailyCount(Context context, int count) {
        explorePrefs(context).edit().putInt("daily_count", count).apply();
    }

    /**
     * Stars (0 to 5) of the four achievement rows: hint, dd (diamond), brush and bucket. The
     * achievement screen shows a claim button at 5 and writes 0 back when it is claimed.
     */
    public static int getCompleteHint(Context context) {
        // A missing star count reads as 0; the four get/set pairs each use their own key:
        // "complete_hint", "complete_dd", "complete_brush" and "complete_bucket".
        return explorePrefs(context).getInt("complete_hint", 0);
    }

    public static void setCompleteHint(Context context, int stars) {
        explorePrefs(context).edit().putInt("complete_hint", stars).apply();
    }

    public static int getCompleteDd(Context context) {
        return explorePrefs(context).getInt("complete_dd", 0);
    }

    public static void setCompleteDd(Context context, int stars) {
        explorePrefs(context).edit().putInt("complete_dd", stars).apply();
    }

    public static int getCompleteBrush(Context context) {
        return explorePrefs(context).getInt("complete_brush", 0);
    }

    public static void setCompleteBrush(Context context, int stars) {
        explorePrefs(context).edit().putInt("complete_brush", stars).apply();
    }

    public static int getCompleteBucket(Context context) {
        return explorePrefs(context).getInt("complete_bucket", 0);
    }

    public static void setCompleteBucket(Context context, int stars) {
        explorePrefs(context).edit().putInt("complete_bucket", stars).apply();
    }

    /** The dd (diamond) row's counter: the diamond balance. */
    public static int getDdCount(Context context) {
        // Reads the same stored value as getDiamonds, so the row's counter and the balance never
        // differ.
        return getDiamonds(context);
    }

    public static void addDdCount(Context context, int n) {
        // Changes the diamond balance itself, not a separate counter.
        addDiamonds(context, n);
    }

    // --- game screen (MvGameActivity, MvGameView) ---

    /** Same feedback as trackClick (the game's and the daily screen's dialog buttons). */
    public static void animateClick(Context context, View view) {
        trackClick(context, view);
    }

    /** A drawable resource id stored by saveValue (the game reads its background, "UTM"). */
    public static int getResourceId(Context context, String key) {
        // Returns 0 when nothing was saved under the key, and 0 is not a valid resource id.
        return getInt(context, key);
    }

    /** The highest level number the player has coloured in (1-based). */
    public static void recordLevel(Context context, int level) {
        SharedPreferences prefs = explorePrefs(context);
        // Only raises the record: with 4 stored, recordLevel(3) writes nothing and recordLevel(6)
        // stores 6.
        if (level > prefs.getInt("recorded_level", 0)) {
            prefs.edit().putInt("recorded_level", level).apply();
        }
    }

    /** Bombs used in the game. */
    public static void setBombUsed(Context context, int count) {
        // Overwrites the stored count rather than adding to it.
        explorePrefs(context).edit().putInt("bomb_used", count).apply();
    }

    /** Pictures completed in the free "unicorn" collection (com.app.support.CoinStore's count). */
    public static int getUnicornCount(Context context) {
        // Delegates to CoinStore instead of reading this file.
        return CoinStore.getUnicornCount(context);
    }

    /** Set once seven unicorn pictures are completed. */
    public static void setUnicornUnlocked(Context context, boolean unlocked) {
        explorePrefs(context).edit().putBoolean("unicorn_unlocked", unlocked).apply();
    }

    /** Adds n completed pictures to the free "fairy" collection's count. */
    public static void setFairyCompleted(Context context, int n) {
        // Despite the name it adds: with 2 fairy pictures counted, setFairyCompleted(1) stores 3.
        // The nature and dog versions below work the same way.
        setFairyCount(context, getFairyCount(context) + n);
    }

    /** Adds n completed pictures to the free "nature" collection's count. */
    public static void setNatureCompleted(Context context, int n) {
        setNatureCount(context, getNatureCount(context) + n);
    }

    /** Adds n completed pictures to the free "dog" collection's count. */
    public static void setDogCompleted(Context context, int n) {
        setDogCount(context, getDogCount(context) + n);
    }

    /** 1 once the day's daily picture is completed. */
    public static int getDailyCompleted(Context context) {
        // A missing value reads as 0, meaning not completed.
        return explorePrefs(context).getInt("daily_completed", 0);
    }

    public static void setDailyCompleted(Context context, int completed) {
        explorePrefs(context).edit().putInt("daily_completed", completed).apply();
    }

    /** 1 once a christmas picture is completed. */
    public static void setChristmasCompleted(Context context, int completed) {
        // Overwrites rather than adds, unlike the setFairyCompleted family for the free
        // collections.
        explorePrefs(context).edit().putInt("christmas_completed", completed).apply();
    }

    /** The seasonal gifts earned by completing a picture of the collection (1 = earned). */
    public static int getChristmasGift(Context context) {
        // A missing gift reads as 0 (not earned); the valentine and mothersday setters below store
        // theirs under their own keys.
        return explorePrefs(context).getInt("christmas_gift", 0);
    }

    public static void setChristmasGift(Context context, int gift) {
        explorePrefs(context).edit().putInt("christmas_gift", gift).apply();
    }

    public static void setValentineGift(Context context, int gift) {
        explorePrefs(context).edit().putInt("valentine_gift", gift).apply();
    }

    public static void setMothersDayGift(Context context, int gift) {
        explorePrefs(context).edit().putInt("mothersday_gift", gift).apply();
    }
}
