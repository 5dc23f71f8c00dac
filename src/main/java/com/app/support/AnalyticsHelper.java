/*
 * Static helper that the explore and mission screens call for unlocks, currencies and progress
 * counters. Most methods delegate to PrefsStore or RewardHelper. The intro flags and a few
 * counters are read and written directly in PrefsStore.explorePrefs under fixed keys. isLocked and
 * isMissionLocked both negate PrefsStore.isImageUnlocked, and saveSelectedImage adds to the same
 * unlocked list, so a picture unlocked from any screen counts as unlocked everywhere.
 */
package com.app.support;

/**
 * Static helper over the app's local preferences (despite its name it records no analytics).
 */
public class AnalyticsHelper {
    /**
     * PrefsStore list of the post ids hidden from the post lists. It is the list
     * MvprofilePostsListActivityMv reads as savedPostKeys, so a post hidden from a card stays
     * hidden when the screen is opened again.
     */
    public static final String likedPostsKey = PrefsStore.SAVED_KEY;

    // --- explore screens: exclusive locks, diamonds, seasonal collections (MvExploreuniqueCategory) ---

    /** An exclusive picture is locked until it is unlocked with diamonds or its collection bought. */
    public static boolean isLocked(android.content.Context context, String name) {
        // Negated, so any name that isImageUnlocked does not report as unlocked counts as locked.
        return !PrefsStore.isImageUnlocked(context, name);
    }

    /** The diamond balance (kept by PrefsStore). */
    public static int getDiamondCount(android.content.Context context) {
        return PrefsStore.getDiamonds(context);
    }

    public static void addDiamonds(android.content.Context context, int n) {
        PrefsStore.addDiamonds(context, n);
    }

    /** Seasonal counts are the pictures the game counted as completed (kept by PrefsStore). */
    public static int getChristmasCount(android.content.Context context) {
        return PrefsStore.getChristmasCount(context);
    }

    public static void setChristmasCount(android.content.Context context, int count) {
        PrefsStore.setChristmasCount(context, count);
    }

    public static int getMothersDayCount(android.content.Context context) {
        return PrefsStore.getMothersDayCount(context);
    }

    public static void setMothersDayCount(android.content.Context context, int count) {
        PrefsStore.setMothersDayCount(context, count);
    }

    /**
     * Declared Integer, while the sibling counts are int; comparing two Integer results with ==
     * compares references, so unbox them before comparing.
     */
    public static Integer getValentineCount(android.content.Context context) {
        return PrefsStore.getValentineCount(context);
    }

    public static void setValentineCount(android.content.Context context, int count) {
        PrefsStore.setValentineCount(context, count);
    }

    /** 1 once the seasonal collection's intro dialog was closed, else 0. */
    public static int getChristmasIntroShown(android.content.Context context) {
        return PrefsStore.explorePrefs(context).getInt("christmas_intro", 0);
    }

    public static void setChristmasIntroShown(android.content.Context context, int shown) {
        PrefsStore.explorePrefs(context).edit().putInt("christmas_intro", shown).apply();
    }

    public static int getMothersDayIntroShown(android.content.Context context) {
        return PrefsStore.explorePrefs(context).getInt("mothersday_intro", 0);
    }

    public static void setMothersDayIntroShown(android.content.Context context, int shown) {
        PrefsStore.explorePrefs(context).edit().putInt("mothersday_intro", shown).apply();
    }

    public static int getValentineIntroShown(android.content.Context context) {
        return PrefsStore.explorePrefs(context).getInt("valentine_intro", 0);
    }

    public static void setValentineIntroShown(android.content.Context context, int shown) {
        PrefsStore.explorePrefs(context).edit().putInt("valentine_intro", shown).apply();
    }

    /** Stored reward count (0 until something stores one); the seasonal screen only reads it. */
    public static Integer getRewardCount(android.content.Context context) {
        // getInt yields an int, which is autoboxed into the Integer result, so the result is never
        // null.
        return PrefsStore.explorePrefs(context).getInt("reward_count", 0);
    }

    /** Stored picture-state flag (0 until something stores one); the seasonal screen only logs it. */
    public static int getShowImageState(android.content.Context context) {
        return PrefsStore.explorePrefs(context).getInt("show_image", 0);
    }

    // --- mission screens (MissionMoreActivity, ColoringAdapter, SideCategoryAdapter) ---

    /** Loads the store file, so the counters read right after come from memory. */
    public static void init(android.content.Context context) {
        // The map that getAll returns is discarded; only the load it triggers matters.
        PrefsStore.explorePrefs(context).getAll();
    }

    /** Buckets (the fill tool), kept by RewardHelper. */
    public static int getBucketCount(android.content.Context context) {
        return RewardHelper.getBucketCount(context);
    }

    public static void deductBuckets(android.content.Context context, int n) {
        // Deducting is adding a negative amount: deductBuckets(ctx, 3) calls addBucketCount(ctx,
        // -3), and nothing here compares n with the balance first.
        RewardHelper.addBucketCount(context, -n);
    }

    /** Coins, the balance PrefsStore.addCoins adds to. */
    public static int getCoinCount(android.content.Context context) {
        // Read directly from explorePrefs under "coins"; 0 when the key is absent.
        return PrefsStore.explorePrefs(context).getInt("coins", 0);
    }

    public static void deductCoins(android.content.Context context, int n) {
        // Example: deductCoins(ctx, 50) calls addCoins(ctx, -50); the balance is not checked here.
        PrefsStore.addCoins(context, -n);
    }

    /** Colour areas filled in all pictures ("color_area_count"); the birds mission needs 1200. */
    public static int getColorAreaCount(android.content.Context context) {
        // Only read here; 0 until something stores the key.
        return PrefsStore.explorePrefs(context).getInt("color_area_count", 0);
    }

    /**
     * True while a mission picture (by name) is still locked, so its level shows the black art;
     * saveSelectedImage unlocks it. Same list as isLocked.
     */
    public static boolean isMissionLocked(android.content.Context context, String name) {
        return isLocked(context, name);
    }

    /** Unlocks the mission picture whose unlock condition was just met (by its name/path). */
    public static void saveSelectedImage(android.content.Context context, String path) {
        // The unlocked list is keyed by this string, so it must be the same value later passed as
        // the name to isMissionLocked, or the picture still reads as locked.
        PrefsStore.unlockImage(context, path);
    }
}
