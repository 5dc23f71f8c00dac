/*
 * Opens screens directly with the intent extras they read, and checks their text, stored
 * preferences and the next activity they start. The open helper builds each activity through
 * setup, then idles the main looper, so posted work such as adapter binding runs before the
 * assertions. Tests share the application context and the running StubServer. Server-backed lists
 * are polled with await because their data arrives asynchronously. The gift tests seed counts in
 * several preference stores and read the rewards back through BonusPrefs and PrefsHelper, and hint
 * counts carry across claims within a test.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.core.BonusPrefs;
import com.app.support.AdViewBanner;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.PrefsHelper;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The screens no code starts: each opens with the extras it reads and does its job. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    /**
     * Application context used for every preference read and write, and as the package when open
     * gives an intent its class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void giftClaimResetsTheCountSetsTheNextTargetAndGrantsTheHints() {
        // Seeds 14 completed love pictures for the disclaimer text and 7 love points for the
        // claim; the screen is expected to offer 15 hints.
        com.colorbook.helpers.CoinStore.setLoveCompleteCount(app, 14);
        BonusPrefs.setLoveCount(app, 7);
        MvGiftActivity gift = open(MvGiftActivity.class, new Intent().putExtra("category_name", "love"));
        assertEquals("Total complete 14 Love Picture", text(gift, R.id.mvtvDesclaimer));
        assertEquals("15", text(gift, R.id.mvtvmainHint));

        // Claiming zeroes the love points, sets the next love target to 21 and adds 15 hints to
        // the starting 3; the claim button then hides.
        gift.findViewById(R.id.mvrlClaim).performClick();
        assertEquals(0, BonusPrefs.getLovePoints(app));
        assertEquals(21, BonusPrefs.getNextCount(app, "love"));
        assertEquals(3 + 15, PrefsHelper.getHintCount(app));
        assertEquals(View.GONE, gift.findViewById(R.id.mvrlClaim).getVisibility());
    }

    @Test
    public void giftNextTargetAndRewardFollowTheCategory() {
        // Animals gets 21 completions and 21 points, and kids gets 4 completions; the other
        // category is left unseeded.
        com.app.support.CoinStore.getPrefs(app).edit().putInt("animals_complete_count", 21).putInt("kids_complete_count", 4).apply();
        BonusPrefs.setAnimalsCount(app, 21);
        // All three screens open before the first claim: a claim starts endless confetti a second
        // later, and the looper's clock must not reach it.
        View animals = open(MvGiftActivity.class, new Intent().putExtra("category_name", "animals")).findViewById(R.id.mvrlClaim);
        View kids = open(MvGiftActivity.class, new Intent().putExtra("category_name", "kids")).findViewById(R.id.mvrlClaim);
        View other = open(MvGiftActivity.class, new Intent().putExtra("category_name", "other")).findViewById(R.id.mvrlClaim);

        // Hints accumulate across the claims: 3 + 6 = 9 after animals, 9 + 15 = 24 after kids, and
        // still 24 after other.
        animals.performClick();
        // The next animals target is expected at 28 after the claim.
        assertEquals(28, BonusPrefs.getNextCount(app, "animals"));
        assertEquals(3 + 6, PrefsHelper.getHintCount(app)); // 21 points / 7, doubled
        kids.performClick();
        assertEquals(9, BonusPrefs.getNextCount(app, "kid"));
        assertEquals(9 + 15, PrefsHelper.getHintCount(app));
        other.performClick();
        assertEquals(9 + 15, PrefsHelper.getHintCount(app));
    }

    @Test
    public void languageChoiceIsStoredAndDoneOpensTheMainScreen() {
        // The language screen reads no extras, so an empty intent is enough.
        LanguageSelectActivity screen = open(LanguageSelectActivity.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.fr_recyclerView);
        assertEquals(15, grid.getAdapter().getItemCount());

        // Position 1 is expected to be Spanish; Done stores both the code and the title, then
        // opens MvFirstActivity.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.ivDone).performClick();
        assertEquals("es", PrefsHelper.getPrefs(app).getString("language", null));
        assertEquals("Spanish", PrefsHelper.getPrefs(app).getString("languageTitle", null));
        assertEquals(MvFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void categoryScreenListsTheCategoryFromTheServerAndOpensTheGame() {
        // The title is expected as Animals, while catname supplies the lowercase category that the
        // opened level carries.
        MvCatagoryActivity screen = open(MvCatagoryActivity.class,
                new Intent().putExtra("catname", "animals").putExtra("catname_new", "ANIMALS"));
        assertEquals("Animals", text(screen, R.id.mvtvCatnamenm));
        RecyclerView grid = screen.findViewById(R.id.mvrvCategorynm);
        // Waits for both four items and a bound holder at position 0, since the count can rise
        // before layout binds a holder to click.
        await(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(0) != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = nextStarted();
        assertEquals(MvGameActivity.class.getName(), game.getComponent().getClassName());
        // The game receives the clicked entry as the extraLevel parcelable.
        CategoryEntry level = game.getParcelableExtra("extraLevel");
        assertEquals("animals", level.getCategory());
    }

    @Test
    public void mysteryPicturesStayLockedUntilDownloaded() {
        ArrayList<CategoryEntry> mysteries = new ArrayList<>();
        mysteries.add(new CategoryEntry("m1", "mysterious_1", "2024-01-01 00:00:00", "mysterious"));
        mysteries.add(new CategoryEntry("m2", "mysterious_2", "2024-01-01 00:00:00", "mysterious"));
        // Only the first mystery picture is cached; the cache fills asynchronously, so the test
        // waits for getCachedFile before opening the screen.
        DailyImageCache.getInstance().put(mysteries.get(0));
        await(() -> DailyImageCache.getInstance().getCachedFile(mysteries.get(0)) != null);

        MvDiscoverActivity screen = open(MvDiscoverActivity.class, new Intent().putExtra("ArrayListMysterious", mysteries));
        RecyclerView grid = screen.findViewById(R.id.rv_mysterynm);
        // The lock overlay is hidden for the cached first picture and shown for the uncached
        // second.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mvrl_LockGL).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.mvrl_LockGL).getVisibility());

        // Tapping the locked second picture still opens the game.
        grid.getChildAt(1).findViewById(R.id.MvrvImageViewResult).performClick();
        assertEquals(MvGameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tapAnimationPlaysAtThePointThenCloses() {
        // The x and y extras are the tap point; windowFocusChanged(true) follows setup before the
        // position is read.
        MvAnimationActivity screen = Robolectric.buildActivity(MvAnimationActivity.class, new Intent(app, MvAnimationActivity.class)
                .putExtra("x", 300f).putExtra("y", 400f)).setup().windowFocusChanged(true).get();
        // The view is centred on the point, for example x 300 gives a left edge of 300 minus half
        // the lotticlick size.
        float half = screen.getResources().getDimension(R.dimen.lotticlick) / 2;
        assertEquals(300 - half, screen.animationView.getX(), 0.5f);
        assertEquals(400 - half, screen.animationView.getY(), 0.5f);

        // The animation composition loads asynchronously, so the test waits for it before making
        // the view visible.
        await(() -> screen.animationView.getComposition() != null);
        // Robolectric's windows never become visible; a device's would, and that starts the animation.
        screen.animationView.onVisibilityAggregated(true);
        // Two seconds of looper time let the animation run to its end, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allStoriesListsThePostsUnderTheBanner() throws Exception {
        // Seeds a user named Other Painter and one post by that user, so the story list has
        // something to load.
        serverPost("other", "cUser/u/other", "{\"userDisplayName\":\"Other Painter\"}");
        serverPost("other", "cPost/u/other", "{\"libraryItem\":\"fox.png\",\"created_date\":1,\"xxxx\":\"img1\"}");
        StoryAllActivity screen = open(StoryAllActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.mvrvStoryPosts);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.llBanner)).getChildAt(0) instanceof AdViewBanner);

        // a recreated screen keeps its restored list, and back leaves the screen
        ActivityController<StoryAllActivity> again = Robolectric.buildActivity(StoryAllActivity.class).setup();
        // An empty Bundle is set on the fragment in R.id.fram, and after recreate the restored
        // fragment must still carry arguments.
        again.get().getSupportFragmentManager().findFragmentById(R.id.fram).setArguments(new Bundle());
        again.recreate();
        assertNotNull(again.get().getSupportFragmentManager().findFragmentById(R.id.fram).getArguments());
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
    }

    /**
     * setClass puts the target on the caller's intent so its extras travel with it, and the idle
     * runs work posted during setup.
     */
    private <T extends Activity> T open(Class<T> type, Intent extras) {
        T activity = Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserting non-null makes a screen that started nothing fail here, not later as a null
     * dereference.
     */
    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
