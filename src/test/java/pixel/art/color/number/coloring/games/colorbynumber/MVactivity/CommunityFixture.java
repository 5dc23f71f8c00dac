/*
 * Static helpers shared by the community tests. A test calls reset first, then user and post to
 * seed the stub server. It then opens screens and reads or taps their rows with layout, row, text,
 * options and choose. Server writes go through TestSupport.serverPost under the uid given. Reads
 * go through the MvManager singleton, whose cached follows, likes, feeds and page token are what
 * reset empties.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import static org.robolectric.Shadows.shadowOf;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.await;
import static pixel.art.color.number.coloring.games.colorbynumber.TestSupport.serverPost;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.support.BookFragment;
import com.app.support.StoryListFragment;
import com.app.support.UserProfile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import stubserver.StubServer;

/** What the community tests share: a clean server and MvManager, users and posts made on the server, lists laid out. */
public final class CommunityFixture {
    /**
     * The private constructor blocks instances, since all members are static.
     */
    private CommunityFixture() {
    }

    /** Clears the server and what MvManager keeps between screens (follows, likes, cached feeds). */
    public static void reset() {
        StubServer.ensureStarted();
        StubServer.reset();
        MvManager manager = MvManager.getInstance();
        // Logs out first, so no signed-in user from an earlier test is present before the caches
        // are emptied.
        manager.logout();
        // The singleton's collections and feeds, and the static page token below, are emptied or
        // nulled one by one so an earlier test's data cannot appear in this one's screens.
        manager.followingUsers.clear();
        manager.likedPosts.clear();
        manager.clearFeedCache();
        manager.followingPostsFeed = null;
        manager.dailyStarFeed = null;
        manager.activityFeed = null;
        MvManager.nextPageToken = null;
        // The refresh flags are set to fixed values: StoryListFragment's off, and BookFragment's
        // and the posts screen's on.
        StoryListFragment.shouldRefresh = false;
        BookFragment.shouldRefresh = true;
        MvprofilePostsListActivityMv.refreshOnResume = true;
    }

    /** Creates a user on the server as that user's own device would. */
    public static void user(String uid, String name) throws Exception {
        // The name is put into the JSON text as it is, so it must contain no quotes or
        // backslashes.
        serverPost(uid, "cUser/u/" + uid, "{\"userDisplayName\":\"" + name + "\"}");
    }

    /** Publishes a post as the given user; returns the post's key. created orders the posts. */
    public static String post(String uid, String picture, long created) throws Exception {
        // The regex reduces the server's reply to the value of its "id" field: a reply of
        // {"id":"k1"} gives k1. If the reply has no such field, or spans several lines, replaceAll
        // matches nothing and returns the whole reply.
        return serverPost(uid, "cPost/u/" + uid, "{\"libraryItem\":\"" + picture + ".png\",\"thumbUrl\":\"x_image.jpeg\","
                + "\"created_date\":" + created + ",\"xxxx\":\"x\"}").replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
    }

    /** Lays out a list so its rows exist, then runs the main looper. */
    public static void layout(View view) {
        // Measures at exactly 1080 by 1920 and lays the view out at that size, so RecyclerViews
        // create rows for their visible positions. Idling 300 ms then runs the looper work that
        // layout queued.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The row view of a list at a position (the list must be laid out). */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no view holder, such as a position off screen or a list not
        // yet laid out.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Gives the next activity start recorded by the application shadow, or null. Reading a start
     * removes it, so each start is returned once.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The labels of the options dialog on screen (OptionsDialog), in order. */
    public static List<String> options() {
        // Takes the latest dialog to be the options dialog and expects every child of its list to
        // be a TextView.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.mvll_options_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /** Taps the option with this label in the options dialog on screen. */
    public static void choose(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = dialog.findViewById(R.id.mvll_options_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Labels match exactly and case-sensitively, and the first match is tapped.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) {
                list.getChildAt(i).performClick();
                // Runs the main-looper work the click queued before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message lists the labels that were present, through options().
        throw new AssertionError("no option " + label + " in " + options());
    }

    public static String text(View root, int id) {
        // Throws if the id is missing from root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a user's posts screen as the app does (startWithUser extras) and waits for header and list. */
    public static MvprofilePostsListActivityMv openPosts(String uid, String name) {
        // The posts screen is opened with the "userKey" and "userName" extras.
        return openPosts(new Intent(RuntimeEnvironment.getApplication(), MvprofilePostsListActivityMv.class)
                .putExtra("userKey", uid).putExtra("userName", name));
    }

    /** Opens the posts screen an intent names and waits for its header and list. */
    public static MvprofilePostsListActivityMv openPosts(Intent intent) {
        MvprofilePostsListActivityMv screen = Robolectric.buildActivity(MvprofilePostsListActivityMv.class, intent).setup().get();
        TextView published = screen.findViewById(R.id.book_user_publish_published);
        RecyclerView list = screen.findViewById(R.id.mvbook_sheet_publish_listnm);
        // The published count and the list load on their own, so the test waits until the count
        // has text and the list has at least one item.
        await(() -> published.getText().length() > 0 && list.getAdapter().getItemCount() > 0);
        // Lays out the whole window so row() can find the list's view holders.
        layout(screen.getWindow().getDecorView());
        return screen;
    }

    /** The user as the server has it now. */
    public static UserProfile loadUser(String uid) {
        // The AtomicReference carries the profile from the load callback to the polling await,
        // which returns once it is set.
        AtomicReference<UserProfile> user = new AtomicReference<>();
        MvManager.getInstance().loadUser(uid, (key, profile) -> user.set(profile));
        await(() -> user.get() != null);
        return user.get();
    }
}
