/*
 * Static helpers shared by the Robolectric tests. await drives the main looper while the app's
 * HTTP replies come in on other threads, and the other helpers build on it. clickRow taps a list
 * row. stripPosition, dayMonth and storePassedDayList give the daily screens' date cells, labels
 * and stored list. signInWithProfile signs in through Firebase and creates the profile, and
 * serverPost lets another user write to the server directly.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.PrefsStore;
import com.app.support.SignInStandIn;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

/** What the tests share: waiting for the app's asynchronous work, tapping a list row, the daily screens' days, signing in, a second user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until done holds (the app's HTTP answers arrive on other threads). */
    public static void await(BooleanSupplier done) {
        // The ten-second deadline is wall-clock time, not looper time, because the work being
        // waited on runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Idling each turn runs whatever the background threads have posted to the main
            // thread, which is where done usually becomes true.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                // fail throws, so a condition that never holds ends the loop after about ten
                // seconds.
                fail("timed out");
            }
            try {
                // The short sleep gives the network threads time to run between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list to the row, taps it and runs what the tap posted. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The scrolled-to row is bound only after layout runs, which the 100 ms of looper time
        // allows. Without it findViewHolderForAdapterPosition returns null and the tap throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The daily screens' date strip cell of the day `offset` days from today: the strip starts a month back. */
    public static int stripPosition(int offset) {
        LocalDate today = LocalDate.now();
        // The strip starts on the same day last month. Offset 0 therefore falls at the length of
        // the period from that day to today, for example 30 after a 30-day month, and each day of
        // offset moves one cell.
        return (int) ChronoUnit.DAYS.between(today.minusMonths(1), today.plusDays(offset));
    }

    /** The daily screens' "d MMMM" label of the day `offset` days from today. */
    public static String dayMonth(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // SimpleDateFormat uses the JVM's default locale for the month name.
        return new SimpleDateFormat("d MMMM").format(day.getTime());
    }

    /** Stores the daily screens' four-day list of ten to seven days ago, whose rebuild day has passed. */
    public static void storePassedDayList() {
        // commit() writes synchronously, so a screen opened next reads the list. The four labels
        // run from ten to seven days ago.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DayList", new Gson().toJson(Arrays.asList(dayMonth(-10), dayMonth(-9), dayMonth(-8), dayMonth(-7)))).commit();
        // The end date six days ago is already past, which is what makes the list due for a
        // rebuild.
        PrefsStore.setDayListEndDate(dayMonth(-6));
    }

    /** Signs in through the Firebase stand-in as the login screen does, then creates the profile. */
    public static void signInWithProfile(String name) {
        // The sign-in result is not awaited here; the await below waits for the manager to have a
        // user id.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null));
        AtomicReference<Boolean> created = new AtomicReference<>();
        MvManager manager = MvManager.getInstance();
        // An 8x8 bitmap serves as the profile picture.
        manager.updateUserProfile(SignInStandIn.UID, name, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                SignInStandIn.EMAIL, (success, value) -> created.set(success));
        // The reference stays null until the callback runs, so the wait needs both the answer and
        // a signed-in user.
        await(() -> created.get() != null && manager.getUserId() != null);
        assertTrue(created.get());
    }

    /** A second user acts on the server directly, as another device would. Returns the body. */
    public static String serverPost(String uid, String path, String json) throws Exception {
        // The bearer value "token-" plus uid names the acting user, so the write is made as uid
        // and not as the signed-in user.
        Request request = new Request.Builder().url(MvManager.restUrl + path)
                .addHeader("Authorization", "Bearer token-" + uid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response is closed by try-with-resources. A non-2xx answer fails the test before the
        // body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
            return response.body().string();
        }
    }
}
