/*
 * Drives the category list screen under Robolectric against the stub server. It taps the first
 * category to open its picture grid, then checks where each grid tap leads: the game for an
 * unfinished picture, the share screen once the picture is marked completed, and a snackbar with
 * no new screen when the connection is gone. A second test feeds the kids images feed a parsed
 * JSON payload directly and checks that entries stamped after today are dropped from both its
 * items and its keys. The completed-picture cache is one shared singleton, so the after-hook
 * empties its preferences to keep the tests independent.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.ImageAdapter;
import com.app.support.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** All categories, then one category's grid from the server (MvAllCategory → MvExploreAllCategory). */
@RunWith(RobolectricTestRunner.class)
public class MvAllCategoryTest {
    /**
     * The application shadow records every startActivity call, so getNextStartedActivity pops the
     * intents that each tap produced, in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // ensureStarted lets every test share one server; the counts asserted below (8 categories,
        // 5 pictures under popular) come from what it serves.
        StubServer.ensureStarted();
    }

    @After
    public void forgetFinishedPictures() {
        // the cache is one instance for the whole run: leave no finished picture to later tests
        DailyImageCache.getInstance().prefs.edit().clear().commit();
    }

    @Test
    public void eachCategoryOpensItsGridWhosePicturesOpenTheGameOrTheShareScreen() {
        MvAllCategory all = Robolectric.buildActivity(MvAllCategory.class).setup().get();
        // Idling the main looper runs the posted layout, so findViewHolderForAdapterPosition(0)
        // returns a bound row rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = all.categoryList;
        assertEquals(8, list.getAdapter().getItemCount());
        MvAllCategory.CategoryAdapter.CategoryViewHolder row =
                (MvAllCategory.CategoryAdapter.CategoryViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Popular", row.categoryName.getText().toString());
        row.categoryImage.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MvExploreAllCategory.class.getName(), open.getComponent().getClassName());
        assertEquals("popular", open.getStringExtra("cat_name"));

        MvExploreAllCategory explore = Robolectric.buildActivity(MvExploreAllCategory.class, open).setup().get();
        assertEquals("Popular", explore.tvCategory.getText().toString());
        RecyclerView grid = explore.rvAllCategory;
        // The grid fills asynchronously, so the wait polls until five items exist, row 0 is laid
        // out and its image drawable is set; clicking earlier could hit a row that is not yet
        // bound.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 5 && grid.findViewHolderForAdapterPosition(0) != null
                && ((ImageAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(0)).image.getDrawable() != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        CategoryEntry entry = game.getParcelableExtra("extraLevel");
        assertEquals("popular_1", entry.getName());

        // Marking the entry completed in the shared cache is the only change between the two taps
        // on row 0, and it switches the target from the game to the share screen, whose path ends
        // in the entry name plus .png.
        DailyImageCache.getInstance().addCompleted(entry);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(MvcolorNumberShareActivityMv.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("path").endsWith("popular_1.png"));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back after the offline tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network the tap starts nothing; the message is read through the Material
        // library's snackbar text id.
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView snackbar = explore.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.internet_conn_failed), snackbar.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    @Test
    public void picturesDatedInTheFutureAreLeftOut() {
        // The feed's load callback is called directly with a built payload, with no network
        // involved, so the date filter runs against stamps relative to the real clock.
        MvManager.Feed<CategoryEntry> feed = MvManager.getInstance().getImagesFeed("kids");
        feed.loadCallback.onResponse(new JsonParser().parse("{\"data\":[" + entry("past", -30) + ","
                + entry("today", 0) + "," + entry("tomorrow", 1) + "," + entry("next_year", 365) + "]}").asObject());
        List<String> names = new ArrayList<>();
        for (CategoryEntry e : feed.getItems()) {
            names.add(e.getName());
        }
        // Traced: stamps at -30, 0, +1 and +365 days keep only past and today, in payload order;
        // today's 00:00:00 has already passed while tomorrow's 00:00:00 still lies ahead.
        assertEquals(List.of("past", "today"), names);
        assertEquals(List.of("past", "today"), feed.getKeys());
    }

    /**
     * Builds one feed item whose key and fileName are the given name and whose timeStamp is
     * midnight of today shifted by daysFromToday; adding to DAY_OF_YEAR carries over month and
     * year ends, so 365 lands on the same date next year.
     */
    private static String entry(String name, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        String stamp = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 00:00:00";
        return "{\"key\":\"" + name + "\",\"fileName\":\"" + name + "\",\"timeStamp\":\"" + stamp + "\",\"category\":\"kids\"}";
    }
}
