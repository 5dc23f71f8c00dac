/*
 * Reaches screens through direct construction or fragment transactions rather than through the
 * app's own navigation. These are the in-progress pictures page inside the profile, the download
 * delete dialog and the achievements page of the main activity. Real files are written into
 * subfolders of the public Downloads directory, so the pages list and delete files that exist.
 * Before each test the server is reset, the manager is logged out and its auth listener is added
 * again; after each test it is logged out once more.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pixel.MvDailymore;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreuniqueCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvProfileFragment;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The parts no code starts: the in-progress pictures page, the music delete dialog, achievements. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedFragmentsTest {
    /**
     * The Robolectric application, used for string resources and for the prefs the achievement
     * counts live in.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        manager.logout();
        manager.addAuthListener();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void inProgressPicturesArePublishedAndDeletedFromTheirOptions() throws Exception {
        // The picture is written before sign-in and before the profile is built, so the page finds
        // it in the Incomplete folder the first time it lists it.
        File picture = write(new File(downloads("Incomplete"), "animals_1.png"));
        signInWithProfile("Painter One");
        Activity profile = Robolectric.buildActivity(MvProfileFragment.class).setup().get();
        View page = pictures(profile).getView();
        RecyclerView list = page.findViewById(R.id.book_listnm);
        // The page lists its files after start, so the test waits for one laid-out row before
        // reading the empty-state view.
        await(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.none_colored).getVisibility());

        // Option row 0 publishes the picture. The toast arrives asynchronously, so the test waits
        // for it, then checks it and the player's published count of 1.
        option(list, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.picture_published), ShadowToast.getTextOfLatestToast());
        assertEquals(1, manager.getCurrentUser().getPublishedCount());

        // Option row 1 deletes the picture. After the looper idles, the file is gone, the adapter
        // is empty and the none_colored view is shown.
        option(list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picture.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.none_colored).getVisibility());
    }

    @Test
    public void deleteDialogDeletesTheDownloadedTrack() throws Exception {
        // The track is written into the ColorBookMusic folder, and the dialog gets a plain
        // activity as host, null as its second argument, a supplier returning the file name, and a
        // progress dialog that is already showing.
        File track = write(new File(downloads("ColorBookMusic"), "track_1.mp3"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog progress = new ProgressDialog(host);
        progress.show();
        DownloadDeleteDialog dialog = new DownloadDeleteDialog(host, null, () -> "track_1.mp3", progress);
        dialog.show();
        assertEquals("track_1.mp3", ((TextView) dialog.findViewById(R.id.mvtxt_diacl)).getText().toString());

        // Clicking mvbtn_nonm must remove the file and dismiss both the delete dialog and the
        // progress dialog.
        dialog.findViewById(R.id.mvbtn_nonm).performClick();
        assertFalse(track.exists());
        assertFalse(dialog.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void achievementStarsFollowTheCountsAndFiveStarsClaimThree() {
        // Counts stored before start are 4 hint stars, 5 diamond stars, 3 bucket stars and 12
        // bucket uses. The diamond total is read now as the base for the claim below.
        PrefsStore.setCompleteHint(app, 4);
        PrefsStore.setCompleteDd(app, 5);
        PrefsStore.setCompleteBucket(app, 3);
        PrefsHelper.setBucketProgress(app, 12);
        int diamonds = PrefsStore.getDiamonds(app);
        MvFirstActivity main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AchievementFragment achievements = main.settingsFragment;
        // The achievements fragment is hidden by the main activity at start; commitNow applies the
        // hide and show before the next line, so the checks see the shown page.
        main.getSupportFragmentManager().beginTransaction().hide(main.currentFragment).show(achievements).commitNow();

        // Four hint stars fill star 4 and leave star 5 blank, with no claim button. Five diamond
        // stars fill star 5 and show the claim.
        assertEquals(R.drawable.fill_star, star(achievements.hintStar4));
        assertEquals(R.drawable.blank_star, star(achievements.hintStar5));
        assertEquals(View.GONE, achievements.hintClaim.getVisibility());
        assertEquals(R.drawable.fill_star, star(achievements.ddStar5));
        assertEquals(View.VISIBLE, achievements.ddClaim.getVisibility());

        // Claiming five stars adds 3 diamonds to the stored total and its text view, resets the
        // count to 0 so star 1 is blank again, and hides the claim.
        achievements.ddClaim.performClick();
        assertEquals(diamonds + 3, PrefsStore.getDiamonds(app));
        assertEquals(String.valueOf(diamonds + 3), achievements.ddCountText.getText().toString());
        assertEquals(0, PrefsStore.getCompleteDd(app));
        assertEquals(R.drawable.blank_star, star(achievements.ddStar1));
        assertEquals(View.GONE, achievements.ddClaim.getVisibility());

        // ten buckets used add one star to the three already earned
        achievements.bucketClaim.performClick();
        // With 12 uses stored, the claim moves the bucket count from 3 to 4, fills star 4 and
        // hides the claim button.
        assertEquals(4, PrefsStore.getCompleteBucket(app));
        assertEquals(R.drawable.fill_star, star(achievements.bucketStar4));
        assertEquals(View.GONE, achievements.bucketClaim.getVisibility());

        // Loops until getNextStartedActivity returns null, so the queue is empty and each read
        // below sees only its own row's click.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // the main screen's own start-up screens
        }
        achievements.getView().findViewById(R.id.rvhint).performClick();
        assertEquals(MvAllCategory.class.getName(), nextStarted().getComponent().getClassName());
        achievements.getView().findViewById(R.id.rvdd).performClick();
        // The rvdd row opens the unique-category screen with cat_name1 set to christmas.
        Intent seasonal = nextStarted();
        assertEquals(MvExploreuniqueCategory.class.getName(), seasonal.getComponent().getClassName());
        assertEquals("christmas", seasonal.getStringExtra("cat_name1"));
        achievements.getView().findViewById(R.id.rvbrush).performClick();
        assertEquals(MvDailymore.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Finds the in-progress pictures page among the activity's fragments by type; throws
     * AssertionError when none is attached, failing the test.
     */
    private static MyImageFragment pictures(Activity screen) {
        for (Fragment fragment : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyImageFragment) {
                return (MyImageFragment) fragment;
            }
        }
        throw new AssertionError("no pictures page");
    }

    /** Taps the list's first picture and then the given row of its options dialog. */
    private static void option(RecyclerView list, int row) {
        // Needs the list's first child to be laid out and its click to show a dialog, which is
        // then the latest one; rows are counted among the children of mvll_options_list.
        list.getChildAt(0).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((ViewGroup) options.findViewById(R.id.mvll_options_list)).getChildAt(row).performClick();
    }

    /**
     * Returns the folder under the public Downloads directory, creating it and any parents first;
     * mkdirs returns false when the folder exists, which is ignored here.
     */
    private static File downloads(String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes a blank 16 by 16 ARGB PNG at quality 100, so the file decodes as an image.
     * try-with-resources closes the stream even if compress throws.
     */
    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the drawable resource id the view's current drawable was created from, so stars can
     * be compared with fill_star and blank_star.
     */
    private static int star(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns and removes the oldest intent started on the application, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
