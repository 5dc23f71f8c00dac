/*
 * A singleton created on first use from the application context. Progress, completion and mission
 * state all live in one SharedPreferences file. The progress and completion methods are
 * synchronized on the instance, so their read-modify-write steps do not interleave. Files are
 * named from the category and the last segment of the file name. Thumbnails are fetched on one
 * background thread, so no method here blocks the caller on the network.
 */
package com.app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

/**
 * The local state of the pictures, kept for the whole app (one instance):
 * <ul>
 * <li>saved progress: the pixels where the player started fills, per picture
 * (savePoint/getPoints), replayed by MvGameView when the picture is opened again;</li>
 * <li>the list of completed pictures (addCompleted/isCompleted);</li>
 * <li>files: the latest picture of each level as the player coloured it
 * (filesDir/numberdata/{category}_{last name segment}.png, written by ImageSaver), and
 * thumbnails fetched ahead (filesDir/thumb_cache/);</li>
 * <li>the mission screen's per-category states (saveMissions/loadMissions).</li>
 * </ul>
 * Everything except the files is in the SharedPreferences file "DailyImageCache". A picture is
 * identified by "{category}/{fileName}".
 */
public class DailyImageCache {
    /** True once the instance has been created and its saved state can be read. */
    public static boolean ready;

    /**
     * Created by the first getInstance call and kept for the life of the process; nothing here
     * resets it.
     */
    private static DailyImageCache instance;
    private static final String COMPLETED_KEY = "completed";
    /**
     * The full key is "points_{category}/{fileName}" and holds that picture's whole point list.
     */
    private static final String POINTS_PREFIX = "points_";
    /**
     * A per-category flag saying whether its mission states were saved; it is set through
     * setCategoryCached.
     */
    private static final String CATEGORY_PREFIX = "category_cached_";
    private static final String MISSIONS_PREFIX = "missions_";

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * One worker thread, so thumbnail fetches run one at a time in the order put queued them.
     * Nothing here shuts it down.
     */
    private final ExecutorService thumbExecutor = Executors.newSingleThreadExecutor();
    private OkHttpClient httpClient;

    public DailyImageCache(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("DailyImageCache", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads calling it for the first time cannot build two instances. ready
     * is set only after the instance exists.
     */
    public static synchronized DailyImageCache getInstance() {
        if (instance == null) {
            instance = new DailyImageCache(MVColoringBookApplication.getAppContext());
            ready = true;
        }
        return instance;
    }

    /** The key of a picture: "{category}/{fileName}". */
    public static String keyOf(CategoryEntry entry) {
        // Category and file name are joined as they are, so a null category becomes the text
        // "null".
        return entry.getCategory() + "/" + entry.getFileName();
    }

    /** The last segment of the picture's file name ("a/b/fox" gives "fox"). */
    public static String lastSegment(CategoryEntry entry) {
        // split drops trailing empty strings, so "a/fox/" also gives "fox". A name without a slash
        // is returned whole.
        String[] split = entry.getFileName().split("/");
        return split[split.length - 1];
    }

    // --- saved progress ---

    /** Adds one fill start point to the picture's saved progress. */
    public synchronized void savePoint(CategoryEntry entry, CellCoord point) {
        // The whole point list lives in one string, "x,y;x,y;...", which grows by one pair per
        // call. After the points (3,4) and then (10,2) it holds "3,4;10,2".
        String key = POINTS_PREFIX + keyOf(entry);
        String saved = prefs.getString(key, "");
        String added = point.getX() + "," + point.getY();
        // Reading and writing under the instance lock keeps two concurrent calls from losing a
        // point. apply makes the new string visible to getPoints at once.
        prefs.edit().putString(key, saved.isEmpty() ? added : saved + ";" + added).apply();
    }

    /** The picture's fill start points in the order they were saved (empty if none). */
    public synchronized List<CellCoord> getPoints(CategoryEntry entry) {
        List<CellCoord> points = new ArrayList<>();
        String saved = prefs.getString(POINTS_PREFIX + keyOf(entry), "");
        if (saved.isEmpty()) {
            return points;
        }
        // A pair that does not split into exactly two parts is skipped silently, and one with
        // unparsable numbers is logged and skipped. A damaged pair never drops the others.
        for (String pair : saved.split(";")) {
            String[] xy = pair.split(",");
            if (xy.length == 2) {
                try {
                    points.add(new CellCoord(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                } catch (NumberFormatException e) {
                    Log.d("DailyImageCache", "bad point " + pair);
                }
            }
        }
        return points;
    }

    // --- completed pictures ---

    public synchronized void addCompleted(CategoryEntry entry) {
        // The stored set is copied before adding, because the set returned by getStringSet must
        // not be modified. Writing the same instance back may also not be saved.
        Set<String> completed = new HashSet<>(prefs.getStringSet(COMPLETED_KEY, new HashSet<String>()));
        completed.add(keyOf(entry));
        prefs.edit().putStringSet(COMPLETED_KEY, completed).apply();
    }

    public synchronized boolean isCompleted(CategoryEntry entry) {
        return prefs.getStringSet(COMPLETED_KEY, new HashSet<String>()).contains(keyOf(entry));
    }

    // --- files ---

    /** The file of the picture as the player coloured it (it may not exist yet). */
    public File getImageFile(CategoryEntry entry) {
        File dir = new File(context.getFilesDir(), "numberdata");
        // For category "animals" and file name "set1/fox", the file is numberdata/animals_fox.png.
        return new File(dir, entry.getCategory() + "_" + lastSegment(entry) + ".png");
    }

    /** The fetched thumbnail of the picture (it may not exist yet). */
    public File getThumbnailFile(CategoryEntry entry) {
        File dir = new File(context.getFilesDir(), "thumb_cache");
        // Uses the same name rule as getImageFile but under thumb_cache, so put and getCachedFile
        // agree on the path.
        return new File(dir, entry.getCategory() + "_" + lastSegment(entry) + ".png");
    }

    /**
     * What a grid should show for the picture without going to the network: the picture as the
     * player coloured it, else its fetched thumbnail, else null.
     */
    public File getCachedFile(CategoryEntry entry) {
        File image = getImageFile(entry);
        // The coloured picture is checked first, so once it exists it replaces the thumbnail in
        // every grid that uses this method.
        if (image.exists()) {
            return image;
        }
        File thumb = getThumbnailFile(entry);
        return thumb.exists() ? thumb : null;
    }

    /**
     * Shows the picture in a grid cell: what getCachedFile gives, else the thumbnail
     * mainUrl + "thumb/{category}/t/{name}.png". The loader shows until the image is in.
     */
    public void showIn(CategoryEntry entry, ImageView image, final View loader) {
        // Clearing first keeps a recycled cell from showing its previous picture while this one
        // loads.
        image.setImageBitmap(null);
        loader.setVisibility(View.VISIBLE);
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                loader.setVisibility(View.VISIBLE);
            }
        };
        File saved = getCachedFile(entry);
        if (saved != null) {
            ImageLoader.with(image.getContext()).load(saved).into(image, callback);
        } else {
            ImageLoader.with(image.getContext()).load(thumbnailUrl(entry)).into(image, callback);
        }
    }

    private static String thumbnailUrl(CategoryEntry entry) {
        // Unlike the cached file names, the URL is built from getName, not from the file name.
        return MvManager.mainUrl + "thumb/" + entry.getCategory() + "/t/" + entry.getName() + ".png";
    }

    /**
     * Fetches the picture's thumbnail (mainUrl + "thumb/{category}/t/{name}.png") into the cache
     * in the background, unless it is there already. A failed fetch leaves nothing behind.
     */
    public void put(final CategoryEntry entry) {
        final File thumb = getThumbnailFile(entry);
        // Checked here on the calling thread to avoid queueing a fetch for a thumbnail already on
        // disk. It is checked again in the task because an earlier queued fetch of the same
        // picture may have written the file meanwhile.
        if (thumb.exists()) {
            return;
        }
        final String url = thumbnailUrl(entry);
        thumbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (thumb.exists()) {
                    return;
                }
                // Bytes go to a .temp file beside the target and are renamed only when complete,
                // so a half-written thumbnail never sits at the path getCachedFile checks.
                File temp = new File(thumb.getPath() + ".temp");
                try {
                    thumb.getParentFile().mkdirs();
                    // try-with-resources closes the response on every path, including the early
                    // return for a failed or empty reply.
                    try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    // If the rename fails, the temp file is removed so nothing partial remains,
                    // and the next put for this picture tries again.
                    if (!temp.renameTo(thumb)) {
                        temp.delete();
                    }
                } catch (Exception e) {
                    temp.delete();
                    Log.d("DailyImageCache", "thumbnail " + url + ": " + e);
                }
            }
        });
    }

    private synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * The bitmap scaled so that its longer side is at most maxSize, keeping its proportions; a
     * bitmap already small enough is returned as it is.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit. A 2000x1000 bitmap with maxSize 500 gets ratio
        // 0.25 and becomes 500x250.
        float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
        // Math.max(1, ...) keeps a very thin bitmap from rounding a side to 0, which
        // createScaledBitmap would reject. Filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    // --- mission states per category ---

    /** Whether the mission states of the category have been saved before. */
    public boolean hasCategory(String category) {
        // False until setCategoryCached(category, true) has run for that name.
        return prefs.getBoolean(CATEGORY_PREFIX + category, false);
    }

    public void setCategoryCached(String category, boolean cached) {
        prefs.edit().putBoolean(CATEGORY_PREFIX + category, cached).apply();
    }

    public static void saveMissions(String category, ArrayList<MissionState> missions) {
        // The list is stored as one JSON array string and replaces whatever was saved for the
        // category before.
        getInstance().prefs.edit().putString(MISSIONS_PREFIX + category, new Gson().toJson(missions)).apply();
    }

    /** The category's saved mission states, in the order saved (empty if none). */
    public static ArrayList<MissionState> loadMissions(Activity activity, String category) {
        String json = getInstance().prefs.getString(MISSIONS_PREFIX + category, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Gson reads the array form, and the result is copied into a new ArrayList so the caller
        // may add to it or remove from it.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, MissionState[].class)));
    }

    /**
     * Whether the picture about to be played was opened from the daily screen. The category and
     * explore screens clear it before they start the game.
     */
    public static boolean launchedFromDaily;

    // --- finished pictures opened from the grids (home tab, missions) ---

    /**
     * Whether the next game may be restored from the files kept here; the home tab's grids clear
     * it before they start a game.
     */
    public static boolean loadFromCache = true;

    /** Whether the picture is finished, so the grids open its share screen instead of the game. */
    public boolean isCached(CategoryEntry entry) {
        // Finished means being in the completed set; whether any file exists is not checked.
        return isCompleted(entry);
    }

    /**
     * The file of a finished picture whose copy in Downloads/MyColorByNumber is gone: the picture
     * as the player coloured it, else its thumbnail. Nothing is fetched, so it is safe on the main
     * thread; when neither file exists the (missing) coloured picture's file is returned.
     */
    public File download(CategoryEntry entry) {
        File cached = getCachedFile(entry);
        // getImageFile is the fallback, so the caller always gets a File and can test exists() on
        // it.
        return cached != null ? cached : getImageFile(entry);
    }
}
