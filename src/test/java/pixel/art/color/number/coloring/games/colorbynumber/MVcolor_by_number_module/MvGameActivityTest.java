/*
 * Plays MvGameActivity end to end on pictures served by StubServer, reaching into the activity's
 * and MvGameView's fields to tap pixels and check fills, progress, files under the public
 * Downloads directory and stored counters. The static helpers chain together: open builds a game
 * and waits for its adapter, and swatch finds a palette holder. pixelOf and markerOf turn a colour
 * into a pixel index, tap maps that index to screen coordinates through the view's offset and
 * scale, and paint and finish combine these to fill colours. The screens' delays and animations
 * are driven by advancing the main looper clock, so helpers and tests idle for the time each step
 * needs.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.RewardHelper;
import com.colorbook.helpers.CoinStore;
import com.colorbook.helpers.ColorAdapter;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.Mvgame.MvGameView;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The colouring game on pictures drawn by the stand-in server: 48 px, 2-4 regions, one colour each. */
@RunWith(RobolectricTestRunner.class)
public class MvGameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The game stores the downloaded, coloured, in-progress and finished images under this public
     * directory.
     */
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        MvManager.getInstance(); // the main screen sets the server URLs up before any game opens
    }

    @Test
    public void tapsFillTheSelectedColoursRegionUntilThePictureIsFinishedAndShared() {
        MvGameActivity game = open("nature", "nature_2");
        MvGameView view = game.gameView;
        // The picture and its .colored companion are both downloaded before the game shows.
        assertTrue(new File(downloads, "color_images/nature_2.png").exists());
        assertTrue(new File(downloads, "color_images/nature_2.colored.png").exists());
        // Two palette entries; the second swatch is labelled 2, so the labels count from 1.
        assertEquals(2, game.adapter.getItemCount());
        assertEquals("2", swatch(game, 1).number.getText().toString());

        // colour 1 starts selected: a tap on colour 2's region fills nothing
        int other = pixelOf(view, view.palette.get(1).color());
        tap(view, other);
        // A currentColors value of 0 means the pixel is still unfilled.
        assertEquals(0, view.currentColors[other]);
        assertEquals(0, view.getProgressCounter());

        // a tap on colour 1 fills exactly its region, the progress and the palette follow, and it is saved
        int colour = view.palette.get(0).color();
        tap(view, pixelOf(view, colour));
        // Every pixel whose target is the colour is filled and no other pixel takes that colour,
        // so the fill covers the region exactly.
        for (int p = 0; p < view.targetColors.length; p++) {
            assertEquals(view.targetColors[p] == colour, view.currentColors[p] == colour);
        }
        // With one of the two colours filled, the progress text is expected at 50%.
        assertEquals("50%", game.percentageText.getText().toString());
        assertEquals(View.VISIBLE, swatch(game, 0).done.getVisibility());
        // The fill is saved as one points entry for this level, and an in-progress file appears.
        assertEquals(1, DailyImageCache.getInstance().getPoints(game.level).size());
        File inProgress = new File(downloads, "Incomplete/nature_2");
        assertTrue(inProgress.exists());

        // the last colour finishes it: the PNG is written, the in-progress file removed, the share screen opens
        paint(game, 1);
        // Two seconds let the delayed completion steps run before the files and the started intent
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File png = new File(downloads, "MyColorByNumber/nature_2.png");
        assertTrue(png.exists());
        assertFalse(inProgress.exists());
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(MvcolorNumberShareActivityMv.class.getName(), share.getComponent().getClassName());
        assertEquals(png.getAbsolutePath(), share.getStringExtra("path"));
        assertTrue(game.isFinishing());
        // Finishing a picture raises the overall complete count to 1.
        assertEquals(1, CoinStore.getCompleteCount(app));
    }

    @Test
    public void reopeningAPictureRestoresItsSavedFills() {
        MvGameActivity first = open("fairy", "fairy_4");
        int colour = first.gameView.palette.get(0).color();
        tap(first.gameView, pixelOf(first.gameView, colour));

        // A second activity on the same picture must replay the saved fill, pixel for pixel for
        // that colour.
        MvGameActivity again = open("fairy", "fairy_4");
        for (int p = 0; p < first.gameView.currentColors.length; p++) {
            assertEquals(first.gameView.currentColors[p] == colour, again.gameView.currentColors[p] == colour);
        }
        assertEquals(first.percentageText.getText().toString(), again.percentageText.getText().toString());
        // The restored colour is already marked complete in the palette adapter.
        assertTrue(again.adapter.colors.get(0).isComplete());

        finish(again); // each remaining colour filled once completes it
        assertEquals("100%", again.percentageText.getText().toString());
        assertEquals(MvcolorNumberShareActivityMv.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completionRewardsAreGivenOnlyAfterTheFifteenMinutes() {
        int diamonds = PrefsStore.getDiamonds(app);
        // A picture finished at once still counts as completed but grants no diamond and no
        // cities_progress.
        finish(open("cities", "cities_2"));
        assertEquals(1, CoinStore.getCompleteCount(app));
        assertEquals(diamonds, PrefsStore.getDiamonds(app));
        assertEquals(0, CoinStore.prefs(app).getInt("cities_progress", 0));

        MvGameActivity slow = open("cities", "cities_3");
        // Fifteen minutes of looper time run the timer down to done!, after which finishing grants
        // one diamond and one cities_progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("done!", slow.timerText.getText().toString());
        finish(slow);
        assertEquals(2, CoinStore.getCompleteCount(app));
        assertEquals(diamonds + 1, PrefsStore.getDiamonds(app));
        assertEquals(1, CoinStore.prefs(app).getInt("cities_progress", 0));
    }

    @Test
    public void aMusicLoverPictureFinishedInTimeCountsInItsOwnCategory() {
        // The other count is seeded with 5; this finish must still be counted under
        // musiclover_complete_count, starting from 0.
        CoinStore.setOtherCompleteCount(app, 5);
        MvGameActivity game = open("musiclover", "musiclover_2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        finish(game);
        assertEquals(1, CoinStore.prefs(app).getInt("musiclover_complete_count", 0));
    }

    @Test
    public void theHintTappedWhileLoadingAndAMusicListArrivingAfterLeavingAreIgnored() {
        CategoryEntry entry = new CategoryEntry("dog_2", "dog_2", "2024-01-01 10:00:00", "dog");
        // create() alone leaves the picture loading, so the hint tap arrives before there is
        // anything to hint.
        ActivityController<MvGameActivity> controller = Robolectric.buildActivity(MvGameActivity.class, MvGameActivity.createIntent(app, entry)).create();
        controller.get().useHintButton.performClick(); // the picture is still downloading
        controller.destroy(); // left before the music list arrives
        // Waits 1.5 seconds of real time so background callbacks arrive after destroy; the test
        // passes if none of them throws.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aLongDragKeepsFollowingTheFinger() {
        MvGameActivity game = open("people", "people_3");
        MvGameView view = game.gameView;
        // The offset is the picture's top-left corner on screen, so x and y are its edges.
        float x = view.offset.width;
        float y = view.offset.height;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x - 5, y + 5)); // beside the picture: a drag
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 15, y + 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // held for more than a second
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 35, y + 5));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 35, y + 5));
        // The finger moved from x - 5 to x + 35, so the offset must follow by the whole 40,
        // including the part after the long hold.
        assertEquals(x + 40, view.offset.width, 0.01f);
    }

    @Test
    public void lowResPicturesKeepTheirNumberSizesAndRestoreFillsWhereTheyWereMade() {
        // commit writes synchronously, so the low-res flag is stored before the game reads it.
        PrefsHelper.getPrefs(app).edit().putBoolean(PrefsHelper.lowResVersionKey, true).commit();
        MvGameActivity first = open("mandalas", "mandalas_2");
        // Every pair of number cells, each cell with itself included, is compared: cells at the
        // same x and y must have the same size.
        for (com.app.support.NumberCell a : first.gameView.cells) {
            for (com.app.support.NumberCell b : first.gameView.cells) {
                assertTrue(a.x() != b.x() || a.y() != b.y() || a.size() == b.size());
            }
        }
        int colour = first.gameView.palette.get(0).color();
        tap(first.gameView, pixelOf(first.gameView, colour));

        // Reopening in low-res mode must restore the fill at the same pixels.
        MvGameActivity again = open("mandalas", "mandalas_2");
        for (int p = 0; p < first.gameView.currentColors.length; p++) {
            assertEquals(first.gameView.currentColors[p] == colour, again.gameView.currentColors[p] == colour);
        }
    }

    @Test
    public void aRecycledViewTakesTheNextPictureAfresh() {
        MvGameActivity game = open("birds", "birds_2");
        MvGameView view = game.gameView;
        tap(view, pixelOf(view, view.palette.get(0).color()));
        // Cell count and progress are taken before recycling, to compare after the same level is
        // set again.
        int cells = view.cells.size();
        int progress = view.getProgressCounter();
        CategoryEntry level = view.game;
        view.recycleBitmaps();
        // A fresh bitmap is decoded from bitmapFile, since recycleBitmaps released the view's own.
        view.setGame(level, BitmapFactory.decodeFile(game.bitmapFile.getPath()), game.coloredBitmap, game.backgroundBitmap);
        assertEquals(cells, view.cells.size());
        assertEquals(progress, view.getProgressCounter()); // the saved fill, replayed once
    }

    @Test
    public void brushAndBombAtZeroOfferTheItemDialogWhoseAdGrantsOneThatIsUsedUpByOne() {
        MvGameActivity game = open("dog", "dog_3");
        MvGameView view = game.gameView;

        // With no brushes, the brush tool opens the Get Brush item dialog instead of filling.
        Dialog dialog = itemDialog(game.fillLayout, "Get Brush");
        dialog.findViewById(R.id.buy_premium).performClick(); // billing answers unpaid
        shadowOf(Looper.getMainLooper()).idle();
        // The unpaid purchase leaves the brush count at 0.
        assertEquals(0, RewardHelper.getFeatherCount(game));
        dialog.findViewById(R.id.showad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the feather flies to its counter
        assertFalse(dialog.isShowing());
        assertEquals("1", game.featherText.getText().toString());
        press(game.fillLayout); // the brush fills all of the selected colour
        // The brush is spent asynchronously, so the count is awaited; with none left, the label
        // reads Ad.
        TestSupport.await(() -> RewardHelper.getFeatherCount(game) == 0);
        assertTrue(game.adapter.colors.get(0).isComplete());
        assertEquals("Ad", game.featherText.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the next rewarded ad loads
        dialog = itemDialog(game.bombLayout, "Get Bomb");
        dialog.findViewById(R.id.showad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", game.bucketText.getText().toString());
        press(game.bombLayout);
        int colour = view.palette.get(1).color();
        // markerOf gives the pixel under a number of the second colour, so the bomb has numbers of
        // that colour at the tap.
        tap(view, markerOf(view, colour)); // the bomb fills the numbers around the tap
        TestSupport.await(() -> RewardHelper.getBombCount(game) == 0);
        assertEquals(colour, view.currentColors[markerOf(view, colour)]);
        // One bomb granted and one used leaves the label at 0.
        assertEquals("0", game.bucketText.getText().toString());
    }

    @Test
    public void hintAndRainbowAreUsedUpByOneAndAtZeroOfferAnAd() {
        MvGameActivity game = open("character", "character_4");
        for (int left = 2; left >= 0; left--) { // three hints to start; each zooms to a number of the colour
            game.useHintButton.performClick();
            assertTrue(game.gameView.isAnimating);
            // The labels read 2, then 1, then AD once the count reaches zero.
            assertEquals(left == 0 ? "AD" : String.valueOf(left), game.hintCounter.getText().toString());
            // One second lets each hint's zoom animation finish before the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // A fourth press, with no hints left, opens the Get Hint dialog.
        game.useHintButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Get Hint", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.showad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", game.hintCounter.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        press(game.rainbowLayout); // none left: its rewarded ad grants one
        assertEquals("1", game.rainbowText.getText().toString());
        press(game.rainbowLayout); // fills all of the selected colour
        TestSupport.await(() -> game.adapter.colors.get(0).isComplete());
        // The rainbow granted by the ad is spent by the fill, so its count returns to 0.
        assertEquals(0, RewardHelper.getRainbowCount(game));
        game.animateRainbowReward(); // a rainbow flies to its counter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void musicDialogListsServerAndDeviceTracksPlaysTheChosenOneAndTheSwitchesAreStored() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the list's size counts how many sounds or tracks
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Serves DeviceSongs under the media authority so the device library lists its one song.
        Robolectric.setupContentProvider(DeviceSongs.class, "media");
        // The storage permission lets the game query the device's audio.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MvGameActivity game = open("unicorn", "unicorn_4");
        // Waits for three server tracks to arrive in musicFiles.
        TestSupport.await(() -> game.musicFiles.size() == 3);

        game.musicIcon.performClick();
        assertEquals(1, players.size()); // the dialog sound, sound being on
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView online = dialog.findViewById(R.id.kvgrid_viewnm);
        assertEquals(3, online.getAdapter().getCount());
        dialog.findViewById(R.id.kvtvSoundGLnm).performClick(); // music starts off
        assertTrue(PrefsHelper.isMusicOn(game));
        File track = new File(downloads, "ColorBookMusic/calm_a4.wav");
        // Registers the download path with a 600 ms duration so ShadowMediaPlayer can prepare the
        // file once it is written.
        playable(track.getPath());
        online.getAdapter().getView(0, null, online).performClick(); // downloaded once, then played
        // A second player means the downloaded track started.
        TestSupport.await(() -> players.size() == 2);
        assertTrue(track.exists());
        MediaPlayer music = players.get(1);
        assertTrue(music.isPlaying());
        dialog.findViewById(R.id.kvtvSoundGLnm).performClick();
        assertFalse(PrefsHelper.isMusicOn(game));
        // Turning music off takes the track's player to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        dialog.findViewById(R.id.kvllMusiclibGLnm).performClick(); // the device's audio
        Dialog library = ShadowDialog.getLatestDialog();
        GridView device = library.findViewById(R.id.kvlistMusiclibGL);
        // The device list shows the title column from DeviceSongs.
        assertEquals("Song", ((TextView) device.getAdapter().getView(0, null, device).findViewById(R.id.mvtv_music_name)).getText().toString());
        library.findViewById(R.id.kvivClose1GL).performClick();
        dialog.findViewById(R.id.kvivClose).performClick();
        assertEquals(2, players.size()); // music off: nothing plays

        // With sound off, opening the music dialog creates no player.
        game.soundIcon.performClick();
        assertFalse(PrefsHelper.isSoundOn(game));
        game.musicIcon.performClick();
        assertEquals(2, players.size()); // sound off: no dialog sound
    }

    @Test
    public void thePictureZoomsAndPansAndBackAsksBeforeLeaving() {
        MvGameActivity game = open("people", "people_4");
        MvGameView view = game.gameView;
        // fit is the scale at which the picture first shows; the Fit button must return to it.
        float fit = view.scale;
        float x = view.offset.width;
        float y = view.offset.height;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x + 1, y + 1)); // on the outline: a drag
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 21, y + 11));
        // The drag moved by (20, 10), and the offset follows by exactly that.
        assertEquals(x + 20, view.offset.width, 0.01f);
        assertEquals(y + 10, view.offset.height, 0.01f);
        // The second finger goes down at (150, 200), its index 1 encoded in the action, beside the
        // first at (100, 200).
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 150, 200));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 200, 200)); // fingers twice as far apart
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 200));
        // The finger spacing grows from 50 to 100, so the scale doubles.
        assertEquals(2 * fit, view.scale, 0.01f);
        ViewGroup bar = game.findViewById(R.id.game_top_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // "Fit"
        assertEquals(fit, view.scale, 0.01f);
        assertEquals(x, view.offset.width, 0.01f);

        // Back opens a confirmation: No keeps the game open, and Yes from the back button finishes
        // it.
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mvtextViewNonm).performClick();
        assertFalse(game.isFinishing());
        game.findViewById(R.id.mvbackButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mvtextViewYesnm).performClick();
        assertTrue(game.isFinishing());
    }

    /** Opens a picture as the category screens do and waits for it to download and show. */
    static MvGameActivity open(String category, String name) {
        // The picture name serves as both fields of the entry; the date is fixed.
        CategoryEntry entry = new CategoryEntry(name, name, "2024-01-01 10:00:00", category);
        Intent intent = MvGameActivity.createIntent(RuntimeEnvironment.getApplication(), entry);
        MvGameActivity game = Robolectric.buildActivity(MvGameActivity.class, intent).setup().get();
        // adapter is set only once the picture has loaded, and the 300 ms idle lets the first
        // layout finish.
        TestSupport.await(() -> game.adapter != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return game;
    }

    /** Picks palette entry i as the user does and taps its colour's region. */
    static void paint(MvGameActivity game, int i) {
        // Clicking the swatch first selects the colour, since a tap fills only the selected
        // colour's region.
        swatch(game, i).itemView.performClick();
        tap(game.gameView, pixelOf(game.gameView, game.gameView.palette.get(i).color()));
    }

    static void finish(MvGameActivity game) {
        // Colours already complete are skipped, so restored pictures take only their remaining
        // colours.
        for (int i = 0; i < game.adapter.getItemCount(); i++) {
            if (!game.adapter.colors.get(i).isComplete()) {
                paint(game, i);
            }
        }
        // Two seconds cover the completion steps that follow the last fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static ColorAdapter.ColorHolder swatch(MvGameActivity game, int i) {
        // Idling lets the RecyclerView lay out first; before that the holder lookup can return
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ColorAdapter.ColorHolder) game.categoryRecycler.findViewHolderForAdapterPosition(i);
    }

    /** A tool button acts 300 ms after the tap (its bounce). */
    static void press(View tool) {
        tool.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static Dialog itemDialog(View tool, String title) {
        press(tool);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    static int pixelOf(MvGameView view, int colour) {
        // Has no bound: a colour missing from targetColors runs past the array and throws
        // ArrayIndexOutOfBoundsException.
        for (int p = 0; ; p++) {
            if (view.targetColors[p] == colour) {
                return p;
            }
        }
    }

    static int markerOf(MvGameView view, int colour) {
        for (com.app.support.NumberCell cell : view.cells) {
            if (cell.color() == colour) {
                // Pixels are indexed row by row: y times imageWidth plus x.
                return cell.y() * view.imageWidth + cell.x();
            }
        }
        throw new AssertionError("no number of colour " + colour);
    }

    static void tap(MvGameView view, int p) {
        // For p = 100 on a 48-wide picture, the column is 4 and the row is 2; the added 0.5 aims
        // at the pixel's centre before scale and offset map it to screen.
        float x = view.offset.width + (p % view.imageWidth + 0.5f) * view.scale;
        float y = view.offset.height + (p / view.imageWidth + 0.5f) * view.scale;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /** A touch event of one finger at (x, y), or of two when a second point is given. */
    static MotionEvent event(int action, float... xy) {
        // Coordinates come in pairs, so two values make one pointer and four make two.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, matching the index encoded in ACTION_POINTER_DOWN.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all 0, and both precisions are 1.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void playable(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    /** The device's media store with one song. */
    public static class DeviceSongs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the title and _data columns are provided, with one row.
            MatrixCursor cursor = new MatrixCursor(new String[] {"title", "_data"});
            cursor.addRow(new Object[] {"Song", "/sdcard/Music/song.mp3"});
            return cursor;
        }

        /**
         * The provider is query-only: type, insert, delete and update do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
