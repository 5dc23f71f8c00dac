/*
 * Drives the profile settings screen under Robolectric and checks its effects through shared
 * preferences, started intents, the MvManager session and HTTP reads from StubServer. Before each
 * test the server is started and reset and the user is signed out. The user is signed out again
 * after each test, so the MvManager singleton held in manager never carries a user from one test
 * into the next. Stored state is checked by building a second activity after the clicks, which
 * shows what was persisted rather than what the first screen's views still hold.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.signInWithProfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.app.support.PrefsHelper;
import com.app.support.ProfileStyle;
import com.app.support.SignInStandIn;
import com.app.support.UserProfile;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** The settings switches, the link rows, sign-in / sign-out and editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class MvprofileSettingsActivityMvTest {
    /**
     * The singleton is shared by every test and every screen, which is why the setup and teardown
     * both log out.
     */
    private final MvManager manager = MvManager.getInstance();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        // ensureStarted reuses one running server across tests, so reset runs each time after it.
        StubServer.reset();
        manager.logout();
    }

    @After
    public void signOut() {
        manager.logout();
    }

    @Test
    public void switchesAreStored() {
        // setup() runs create, start and resume, so the notifications switch already shows its
        // stored value, which is on by default.
        Activity screen = Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup().get();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.kvsb_btn)).isChecked());
        // Music and sound are read rather than assumed, because the test only expects each click
        // to invert whatever PrefsHelper held before.
        boolean music = PrefsHelper.isMusicEnabled(screen);
        boolean sound = PrefsHelper.isSoundEnabled(screen);

        // The clicks go to the row layouts, not to the switches, so each row must toggle its
        // switch and store the result.
        screen.findViewById(R.id.kvll_general_notifications).performClick();
        screen.findViewById(R.id.ll_kvgeneral_music).performClick();
        screen.findViewById(R.id.kvll_general_sound).performClick();

        // getBoolean defaults to true here, so this only passes if the row explicitly wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("notifications", true));
        assertEquals(!music, PrefsHelper.isMusicEnabled(screen));
        assertEquals(!sound, PrefsHelper.isSoundEnabled(screen));
        // A fresh activity reads the values back, proving the switches are initialised from
        // preferences.
        Activity again = Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.kvsb_btn)).isChecked());
        assertEquals(!music, ((SwitchCompat) again.findViewById(R.id.sb_btn_music)).isChecked());
    }

    @Test
    public void linkRowsSendTheirIntents() {
        Activity screen = Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup().get();
        // The package name builds the expected store links, so the checks hold under any
        // application id.
        String pkg = screen.getPackageName();

        screen.findViewById(R.id.kvshare).performClick();
        // The share row wraps its ACTION_SEND in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + pkg));

        screen.findViewById(R.id.kvrate).performClick();
        // nextStarted pops one intent per call, so each click is followed by exactly one read, in
        // click order.
        assertEquals(Uri.parse("market://details?id=" + pkg), nextStarted().getData());
        screen.findViewById(R.id.kvterms_ofuse).performClick();
        assertEquals(Uri.parse("https://studio.example/tos"), nextStarted().getData());
        screen.findViewById(R.id.kvprivicy).performClick();
        assertEquals(Uri.parse("https://studio.example/policy"), nextStarted().getData());
    }

    @Test
    public void loginRowSignsOutAndOpensTheLoginWhenSignedOut() {
        // Sign-in comes before the screen is built, because the login row's label and the profile
        // block's visibility are set at setup.
        signInWithProfile("Painter One");
        Activity screen = Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup().get();
        TextView login = screen.findViewById(R.id.mvtv_general_login);
        assertEquals(screen.getString(R.string.book_set_sign_out), login.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kvll_profilecl).getVisibility());

        // While signed in, the first click logs out and updates the row and profile block in
        // place, without a new activity.
        login.performClick();
        assertNull(manager.getCurrentUser());
        assertEquals(screen.getString(R.string.book_set_sign_in), login.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.kvll_profilecl).getVisibility());

        // Now signed out, the same row must open MvLoginActivity instead of signing out again.
        login.performClick();
        assertEquals(MvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editedProfileIsSentWhenTheScreenPausesAndShowsOnTheProfile() throws Exception {
        // Signs in with a known display name so the name field's initial text can be checked.
        signInWithProfile("Painter One");
        ActivityController<MvprofileSettingsActivityMv> controller =
                Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup();
        MvprofileSettingsActivityMv screen = controller.get();
        EditText name = screen.findViewById(R.id.kvedt_profile_name);
        assertEquals("Painter One", name.getText().toString());

        name.setText("Painter Renamed");
        ((EditText) screen.findViewById(R.id.kvedt_profile_desc)).setText("Foxes and owls");
        // The style swatch is the first child of child 1 of the second style row; the test expects
        // this pick to store ProfileStyle.STYLES[4].
        ViewGroup secondRow = screen.findViewById(R.id.settings_profile_style2);
        ((ViewGroup) secondRow.getChildAt(1)).getChildAt(0).performClick();
        screen.findViewById(R.id.kvll_profile_picnm).performClick();
        // The picture row starts ACTION_PICK for a result, and receiveResult answers with a file
        // URI to a 40 by 30 PNG.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The bitmap is set asynchronously, so the test waits for profileBitmap before checking
        // that profile_pic.jpg was saved in the share directory.
        await(() -> screen.profileBitmap != null);
        assertTrue(new File(MVColoringBookApplication.getShareDir(), "profile_pic.jpg").exists());

        // Pausing is what sends the edits; nothing on the server is checked before it.
        controller.pause();
        // Polls the user's fsUser document until the new description appears; get yields an empty
        // string on failure, so the wait just retries.
        await(() -> get(MvManager.restUrl + "fsUser/u/" + SignInStandIn.UID + "/").contains("Foxes and owls"));
        AtomicReference<UserProfile> sent = new AtomicReference<>();
        // Reading back through loadUser checks the name and style as the app parses them, not as
        // raw JSON.
        manager.loadUser(SignInStandIn.UID, (key, user) -> sent.set(user));
        await(() -> sent.get() != null);
        assertEquals("Painter Renamed", sent.get().getDisplayName());
        assertEquals(ProfileStyle.STYLES[4], sent.get().getStyle().color);
        // A non-empty body at the profile picture URL means the upload finished.
        await(() -> !get(manager.getCurrentUser().getProfilePictureUrl()).isEmpty());

        // A fresh profile screen must show the edited name and description, so the edits reach
        // what other screens read.
        Activity profileScreen = Robolectric.buildActivity(MvProfileFragment.class).setup().get();
        assertEquals("Painter Renamed",
                ((TextView) profileScreen.findViewById(R.id.tv_book_myworks_user_name)).getText().toString());
        assertEquals("Foxes and owls",
                ((TextView) profileScreen.findViewById(R.id.tv_book_myworks_user_description)).getText().toString());
        profileScreen.findViewById(R.id.kvivback).performClick();
        assertTrue(profileScreen.isFinishing());
    }

    @Test
    public void pictureFromAProviderWithoutAFilePathStillLoads() throws Exception {
        // The PNG exists only as bytes served for a content URI, with no file behind it.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://photos.example/picked/1");
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // the provider answers with no _data column
        resolver.setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                // Reporting -1 for every column means no file path can be found, so the load can
                // only succeed by opening the URI's input stream.
                return -1;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                // The throwing lookup also reports the column as missing, so either lookup style
                // sees no _data.
                throw new IllegalArgumentException("column '" + column + "' does not exist");
            }

            @Override
            public void close() {
            }
        });
        MvprofileSettingsActivityMv screen = Robolectric.buildActivity(MvprofileSettingsActivityMv.class).setup().get();
        // loadPickedBitmap is called directly, skipping the pick intent, and must still return a
        // bitmap.
        assertNotNull(screen.loadPickedBitmap(picked));
    }

    /**
     * Blocking GET that returns the body on a successful status and an empty string on any other
     * status or exception, so it can sit inside await conditions; try-with-resources closes each
     * response.
     */
    private static String get(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the application's shadow, which records starts from any context; it returns null when
     * nothing is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
