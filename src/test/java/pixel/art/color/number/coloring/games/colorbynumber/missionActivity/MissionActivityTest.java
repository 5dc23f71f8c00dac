/*
 * Robolectric tests of the missions screen and its per-mission level screens, run against the stub
 * server. One test checks that the four tiles open level grids loaded from the server. Another
 * checks that each mission's first picture opens only once its counter reaches a bound: week
 * progress, coins, buckets or coloured areas. A third checks that finishing a week picture in the
 * game advances the week progress. The helpers share a pattern: open() builds a
 * MissionMoreActivity and waits for its side list, tapping its first item is the gate, and
 * nextStarted() reads which activity, if any, the tap started.
 */
package pixel.art.color.number.coloring.games.colorbynumber.missionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.app.support.AnalyticsHelper;
import com.app.support.CategoryEntry;
import com.app.support.CoinStore;
import com.app.support.DailyImageCache;
import com.app.support.PaletteEntry;
import com.app.support.PrefsStore;
import com.app.support.RewardHelper;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The missions: four tiles, each a level grid from the server behind its own gate. */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        DailyImageCache.getInstance().prefs.edit().clear().commit(); // the cache outlives a test's app
    }

    @Test
    public void tilesOpenTheirMissionsLevelGridFromTheServer() {
        MissionActivity missions = Robolectric.buildActivity(MissionActivity.class).setup().get();
        // tiles and categories are parallel: tile i must start MissionMoreActivity with category
        // i.
        int[] tiles = {R.id.owl, R.id.wingslove, R.id.other, R.id.birds};
        String[] categories = {"week", "wingsoflove", "cities", "birds"};
        Intent opened = null;
        for (int i = 0; i < tiles.length; i++) {
            missions.findViewById(tiles[i]).performClick();
            // Each click's intent is consumed here, so the next loop turn sees only its own tile's
            // start.
            opened = nextStarted();
            assertEquals(MissionMoreActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(categories[i], opened.getStringExtra("cat_name"));
        }

        // After the loop, opened holds the last tile's intent, which is birds.
        MissionMoreActivity birds = open(opened);
        assertEquals("Color Artist", birds.titleView.getText().toString());
        assertEquals(4, birds.gridRecyclerView.getAdapter().getItemCount()); // the server's birds_1..birds_4
        assertEquals("birds_1", birds.missionItems.get(0).getFileName());
        View firstLevel = birds.gridRecyclerView.getChildAt(0);
        assertEquals("Lv 1", ((TextView) firstLevel.findViewById(R.id.mvtvtimenm)).getText().toString());
        // The first picture is shown locked before any gate is passed.
        assertEquals(View.VISIBLE, birds.sideRecyclerView.getChildAt(0).findViewById(R.id.mvivSideLock).getVisibility());

        // A second level screen for cities, whose three pictures must leave the birds screen's
        // four untouched, so the two screens do not share their grid list.
        open(new Intent(app, MissionMoreActivity.class).putExtra("cat_name", "cities")); // three pictures
        assertEquals(4, birds.gridRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void eachMissionOpensItsPictureOnlyFromItsBound() {
        // week: a finished week picture (the week progress)
        assertGate("week", "Complete Mission task then open image", () -> CoinStore.setWeekProgress(app, 1));
        // wingsoflove: 50 coins, taken on opening
        PrefsStore.addCoins(app, 49);
        assertGate("wingsoflove", "Coin not Avaliable", () -> PrefsStore.addCoins(app, 1));
        // All 50 coins were taken when the picture opened, leaving 0.
        assertEquals(0, AnalyticsHelper.getCoinCount(app));
        // cities: 20 buckets, taken on opening
        RewardHelper.addBucketCount(app, 19);
        assertGate("cities", "Not found Used Bucket Avaliable", () -> RewardHelper.addBucketCount(app, 1));
        assertEquals(0, RewardHelper.getBucketCount(app));
        // birds: 1200 coloured areas
        PrefsStore.explorePrefs(app).edit().putInt("color_area_count", 1199).commit();
        assertGate("birds", "ColorArea not completed",
                () -> PrefsStore.explorePrefs(app).edit().putInt("color_area_count", 1200).commit());
    }

    @Test
    public void finishingAMissionPictureInTheGameRecordsTheMissionsProgress() {
        // Week progress 1 lets the first week picture open.
        CoinStore.setWeekProgress(app, 1);
        open(new Intent(app, MissionMoreActivity.class).putExtra("cat_name", "week")).sideRecyclerView.getChildAt(0).performClick();
        MvGameActivity game = Robolectric.buildActivity(MvGameActivity.class, nextStarted()).setup().get();
        // The game builds its adapter asynchronously, so the loop below waits for it.
        TestSupport.await(() -> game.adapter != null);

        // The game counts a mission picture once its fifteen-minute countdown is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // The loop runs over a copy of the palette, so it does not walk the live list while
        // filling runs.
        for (PaletteEntry colour : new ArrayList<>(game.gameView.palette)) {
            game.gameView.fillAllOfColor(colour.color());
            // Each colour must show as complete before the next is filled.
            TestSupport.await(() -> game.adapter.colors.stream().anyMatch(c -> c.color() == colour.color() && c.isComplete()));
        }
        // Two more seconds let the finished picture be recorded; the week progress then goes from
        // 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, CoinStore.getWeekProgress(app));
    }

    /**
     * Taps the first (locked) picture of the mission below its bound, then at it: the first tap
     * only shows the message, the second opens the picture in the game and unlocks it.
     */
    private void assertGate(String category, String message, Runnable reachBound) {
        Intent intent = new Intent(app, MissionMoreActivity.class).putExtra("cat_name", category);
        open(intent).sideRecyclerView.getChildAt(0).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A null intent means the locked tap started nothing.
        assertNull(nextStarted());

        reachBound.run();
        // The toast is reset so that the null check below proves the second tap showed no message.
        ShadowToast.reset();
        open(intent).sideRecyclerView.getChildAt(0).performClick();
        Intent game = nextStarted();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        CategoryEntry picture = game.getParcelableExtra("extraLevel");
        assertEquals(category + "_1", picture.getFileName());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Opening the picture also unlocks it for good under the picture's name.
        assertFalse(AnalyticsHelper.isMissionLocked(app, picture.getName()));
    }

    private static MissionMoreActivity open(Intent intent) {
        MissionMoreActivity more = Robolectric.buildActivity(MissionMoreActivity.class, intent).setup().get();
        // The side list's adapter is set only after the server answers. The extra idle then runs
        // the pending layout, so getChildAt(0) finds a row.
        TestSupport.await(() -> more.sideRecyclerView.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return more;
    }

    private Intent nextStarted() {
        // Returns null when nothing was started, and removes the returned intent from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
