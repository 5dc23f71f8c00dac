/*
 * Central client for the app's REST backend and signed-in user state, used through the single
 * static instance. assembleRequest builds requests against restUrl, or legacyUrl for raw feeds,
 * and may add a Firebase bearer token. They are enqueued on one shared OkHttpClient, and
 * handleResponse parses each reply and delivers it through postResult on the main looper as a
 * JsonParams object or null. The instance holds the current profile, followed users, locally liked
 * posts and cached feeds, and registered listeners are told when the profile changes. Feed pages
 * through a single static nextPageToken shared by every feed, while PostPublisher chains compress,
 * upload and create-post to publish an image.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.support.BookFragment;
import com.colorbook.helpers.ImageUrls;
import com.app.support.ActivityItem;
import okhttp3.Call;
import okhttp3.Callback;
import com.app.support.CategoryEntry;
import com.app.support.CommentItem;
import com.app.support.ConfigTask;
import com.app.support.FirebaseUser;
import com.app.support.GetTokenResult;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.app.support.ImageLoader;
import com.app.support.ImageRequest;
import com.app.support.ImageTarget;
import com.app.support.JsonList;
import com.app.support.JsonParams;
import com.app.support.JsonParser;
import com.app.support.JsonFields;
import com.app.support.JsonValue;
import com.app.support.ListBuilder;
import okhttp3.MediaType;
import com.app.support.OnCompleteListener;
import com.app.support.OnFailureListener;
import com.app.support.OnSuccessListener;
import com.app.support.PostItem;
import com.app.support.RecyclerRestAdapter;
import com.app.support.RemoteConfig;
import okhttp3.Response;
import okhttp3.RequestBody;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.app.support.StoryListFragment;
import com.app.support.UserProfile;
import com.app.support.BitmapUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvLoginActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvManager {
    // FIELDS
    public static native String GetMainUrl();
    public static native String GetRestUrl();
    public static native String GetBUrl();
    public static native String GetStory();
    public static native String GetExclusive();
    public static native String MISSION();
    public static native String GetMusicUrl();
    public static native String GetCategory();
    public static native String GetExclusiveBanner();

    /**
     * These are set once in the static block below from native getters; restUrl and legacyUrl are
     * mainUrl with a native suffix appended.
     */
    public static final String mainUrl;
    public static final String restUrl;
    public static final String legacyUrl;
    /**
     * Paging token shared by every Feed and set from the last reply's next field. Null means no
     * further page; getFeed, getUserPostsFeed and getDailyStarFeed reset a non-empty token to the
     * empty string when they build a fresh feed.
     */
    public static String nextPageToken;
    public static final MediaType jsonMediaType;
    public static String musicUrl;
    public static ArrayList<CategoryEntry> images;
    public static String exclusiveBannerUrl;
    public static String uniqueFeedBaseUrl;
    public static String categoryUrl;

    public boolean uploading;
    /**
     * Profile last loaded from the backend for the signed-in user. getCurrentUser and getUserId
     * ignore it while Firebase reports no signed-in user.
     */
    public UserProfile currentUser;
    public OkHttpClient httpClient = new OkHttpClient();
    public RemoteConfig remoteConfig;
    public ArrayList<UserListener> listeners = new ArrayList<>();
    /**
     * Keys of posts liked locally through toggleLike. addItems drops a key again when that post
     * arrives from the server, so the map only covers likes not yet reflected in a loaded
     * PostItem.
     */
    public HashMap<String, Object> likedPosts = new HashMap<>();
    /**
     * Feeds built by getFeed, keyed by the two indices joined with a space, such as "0 1".
     */
    public HashMap<String, Feed> feedCache = new HashMap<>();

    /**
     * These three are built once per instance by their getters and kept afterwards, so each keeps
     * the path of the user who was signed in when it was first requested.
     */
    public Feed<PostItem> followingPostsFeed;
    public Feed<PostItem> dailyStarFeed;
    public Feed<ActivityItem> activityFeed;

    // Map que contem a referência para os usuários que estão sendo seguidos
    public Map<String, Object> followingUsers = Collections.synchronizedMap(new HashMap<>());

    public static MvManager getInstance() {
        return instance;
    }

    static {
        // The native library has to be loaded before any native getter below is called, otherwise
        // those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
        mainUrl = GetMainUrl();
        restUrl = mainUrl + GetRestUrl();
        legacyUrl = mainUrl + GetBUrl();
        GetStory();
        uniqueFeedBaseUrl = GetExclusive();
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("image/*");
        categoryUrl = MISSION();
        musicUrl = GetMusicUrl();
        ImageUrls.baseUrl = GetCategory();
        new ArrayList<>();
        images = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        exclusiveBannerUrl = GetExclusiveBanner();
    }

    //
    // USERS
    //

    public final void loadFollowingUsers() {
        // getUserId is null unless Firebase has a user and a profile is loaded, and in that case
        // nothing is requested.
        final String userId = getUserId();

        if (userId != null) {
            Request.Builder request = assembleRequest("GET",
                    "gfollow/u/" + userId + "/following/raw", null);

            if (request != null) {
                // This Callback runs on an OkHttp worker thread and writes the map directly
                // instead of going through handleResponse. Keys are only added, so users missing
                // from this reply stay in the cache.
                httpClient.newCall(request.build()).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Não há problema aqui, apenas o cache não será atualizado
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                // The reply must be an object whose data array holds objects with
                                // a string key. Any other shape throws, and the exception is only
                                // logged, leaving earlier entries in place.
                                String rawResult = response.body().string();
                                JsonValue value = (new JsonParser()).parse(rawResult);

                                JsonList postsArray = value.asObject().getArray("data");

                                for (int i = 0; i < postsArray.size(); i++)
                                {
                                    String key = postsArray.get(i).asObject().get("key").asString();
                                    followingUsers.put(key, true);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Manager", "Failed to parse following/raw");
                        }
                    }

                });
            }
        }
    }

    public void updateUser(final ResultCallback callback) {
        final UserProfile user = getCurrentUser();
        final String userId = getUserId();

        // The method needs both the profile and the id; a missing one fails at once. Unlike most
        // methods below, a null callback is accepted here.
        if (userId == null || user == null) {
            if (callback != null) callback.onResult(false, null);
            return;
        }

        JsonParams params = user.toMap();

        sendAuthRestWithBody("POST", "uUser/u/" + userId, params, new ResponseCallback() {

            @Override
            public void onResponse(JsonParams result) {
                // Listeners hear about the profile on every reply, failed ones included, before
                // the callback learns the outcome. The callback value is always null.
                notifyListeners();

                if (result == null) {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                }
            }

        });
    }

    public void addAuthListener() {
        FirebaseAuth.getInstance().addAuthStateListener(authListener);
    }

    /**
     * Returns null while Firebase has no signed-in user, even if an older profile is still held in
     * currentUser.
     */
    public UserProfile getCurrentUser() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return null;
        return currentUser;
    }

    /**
     * Non-null only when Firebase has a user and a profile has been set, so a freshly signed-in
     * user has no id here until setCurrentUser receives a profile.
     */
    public String getUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return (user == null || currentUser == null) ? null : user.getUid();
    }

    /**
     * A null id answers synchronously with two nulls. Otherwise the profile is fetched without a
     * token and is accepted only when the reply has user_id, whose value becomes the reported id.
     */
    public void loadUser(String userId, final UserCallback callback) {
        if (userId == null)
            callback.onUserLoaded(null, null);
        else
            restNoAuthGet("GET", "fsUser/u/" + userId + "/", new ResponseCallback() {

                @Override
                public void onResponse(JsonParams response) {
                    if (response != null && response.has("user_id")) {
                        UserProfile user = UserProfile.fromMap(response);
                        callback.onUserLoaded(response.get("user_id").asString(), user);
                    } else {
                        callback.onUserLoaded(null, null);
                    }
                }

            });
    }

    /**
     * The following list is fetched only when no profile was held before. Repeated refreshes in
     * one session therefore skip it, while the first load after logout fetches it again.
     */
    public void setUserAndLoad(String userId, UserProfile user) {
        if (userId == null || user == null) return;
        boolean loadFollowing = currentUser == null;
        setCurrentUser(user);
        if (loadFollowing) loadFollowingUsers();
    }

    public boolean isPostLiked(String postKey) {
        return likedPosts.containsKey(postKey);
    }

    /**
     * Returns the cached feed for the pair if present. Otherwise p1 picks the path prefix (3
     * debut, 2 dailies, 1 imports, 0 colors) and p2 the list (0 recent posts, 1 daily-star posts,
     * 2 users by day). For example p1 = 0, p2 = 1 gives a PostItem feed at
     * colors/trending/<id>/daily-star/0, cached under "0 1". Any other pair returns null.
     */
    public Feed getFeed(int p1, int p2) {
        Feed incoming = feedCache.get(p1 + " " + p2);
        if (incoming != null) {
            return incoming;
        }

        // A fresh feed must not page from another feed's leftover token. The empty string still
        // counts as a next page for hasNextPage, unlike null.
        if (nextPageToken != null && !nextPageToken.isEmpty()) {
            nextPageToken = "";
        }

        String path = null;
        if(p1==3)
        {
            if (p2 == 0) {
                // getUserId may be null here; string concatenation then puts the text null into
                // the path.
                path = "debut/recent/" + getUserId();
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 1) {
                path = "debut/trending/" + getUserId() + "/daily-star";
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 2) {
                // The users-by-day lists take no user id and use authMode 0, so they are always
                // fetched without a token.
                path = "debut/trending/" + "users" + "/by-day";
                incoming = new Feed(UserProfile.class, path, 0);
            }
        }else if(p1==2)
        {
            if (p2 == 0) {
                path = "dailies/recent/" + getUserId() + "/0";
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 1) {
                path = "dailies/trending/" + getUserId() + "/daily-star/0";
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 2) {
                path = "dailies/trending/" + "users" + "/by-day";
                incoming = new Feed(UserProfile.class, path, 0);
            }
        }else if(p1==1)
        {
            if (p2 == 0) {
                path = "imports/recent/" + getUserId() + "/0";
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 1) {
                path = "imports/trending/" + getUserId() + "/daily-star/0";
                incoming = new Feed(PostItem.class, path, 1);
            }
            if (p2 == 2) {
                path = "imports/trending/" + "users" + "/by-day";
                incoming = new Feed(UserProfile.class, path, 0);
            }
        }else if(p1==0)
        {
            if (p2 == 0) {
                path = "colors/recent/" + getUserId() + "/0";
                incoming = new Feed(PostItem.class, path,1);
            }
            if (p2 == 1) {
                path = "colors/trending/" + getUserId() + "/daily-star/0";
                incoming = new Feed(PostItem.class, path,1);
            }
            if (p2 == 2) {
                path = "colors/trending/" + "users" + "/by-day";
                incoming = new Feed(UserProfile.class, path, 0);
            }
        }

        // A null feed is stored as well, but get returns null for it again, so an unknown pair is
        // rebuilt on every call.
        feedCache.put(p1 + " " + p2, incoming);

        return incoming;
    }

    public void clearFeedCache() {
        feedCache.clear();
    }

    /**
     * The following, followers, search, liked-users and comments feeds are built anew on each
     * call, never cached, and use authMode 0, so they go out without a token.
     */
    public Feed<UserProfile> getFollowingFeed(String userId) {
        String path = "gfollow/u/" + userId + "/following";
        return new Feed(UserProfile.class, path, 0);
    }

    public Feed<UserProfile> getFollowersFeed(String userId) {
        String path = "gfollow/u/" + userId + "/followers";
        return new Feed(UserProfile.class, path, 0);
    }

    public Feed<UserProfile> getSearchUsersFeed(String query) {
        String path = "search/username/" + query;
        return new Feed(UserProfile.class, path, 0);
    }

    public Feed<UserProfile> getLikedUsersFeed(String postKey) {
        String path = "liked/u/" + postKey;
        return new Feed(UserProfile.class, path, 0);
    }

    public Feed<CommentItem> getCommentsFeed(PostItem post, String postKey) {
        String path = "gComment/p/" + postKey;
        return new Feed(CommentItem.class, path, 0);
    }

    public Feed<PostItem> getFollowingPostsFeed() {
        String userId = getUserId();

        // Needs a signed-in user with a loaded profile. authMode 2 asks for a token whenever
        // Firebase has a user.
        if (userId == null) {
            return null;
        }

        if (followingPostsFeed == null) {
            String path = "gfollow/u/" + userId + "/fpost";
            followingPostsFeed = new Feed(PostItem.class, path, 2);
        }

        return followingPostsFeed;
    }
    /**
     * The last path segment is the page number, starting at 0; loadMore replaces it with
     * MvprofilePostsListActivityMv.pageIndex.
     */
    public Feed<PostItem> getUserPostsFeed(String userId)
    {
        if (nextPageToken != null && !nextPageToken.isEmpty()) {
            nextPageToken = "";
        }
        String path = "fsPost/u/" + userId + "/" + "0";
        return new Feed(PostItem.class, path, 1);
    }

    public Feed<CategoryEntry> getImagesFeed(String category)
    {
        // The fourth argument sets feedType 1, so load and loadMore read from legacyUrl through
        // getRawLegacy and never attach a token.
        String path = "gimg/c/" + category;
        return new Feed(CategoryEntry.class, path, 0,1);
    }

    public Feed<PostItem> getDailyStarFeed() {
        if (dailyStarFeed == null) {
            if (nextPageToken != null && !nextPageToken.isEmpty()) {
                nextPageToken = "";
            }
            // The id is read only when the feed is first built, and it may be the text null if no
            // profile is loaded at that moment.
            String path = "faPost/daily-star/" + getUserId() + "/" + "0";
            dailyStarFeed = new Feed(PostItem.class, path, 1);
        }
        return dailyStarFeed;
    }

    public Feed<ActivityItem> getActivityFeed() {
        String userId = getUserId();

        if (userId == null) {
            return null;
        }

        if (activityFeed == null) {
            String path = "gActivity/u/" + userId + "/timeline/raw";
            activityFeed = new Feed(ActivityItem.class, path, 2);
        }

        return activityFeed;
    }


    public boolean isFollowing(String userId) {
        return followingUsers != null && followingUsers.containsKey(userId);
    }


    // AUTHENTICATION
    public FirebaseAuth.AuthStateListener authListener = new FirebaseAuth.AuthStateListener() {

        // Once addAuthListener has registered this listener, each Firebase sign-in or sign-out
        // reloads the profile through refreshCurrentUser.
        @Override
        public void onAuthStateChanged(FirebaseAuth auth) {

            // Just ask for user data
            refreshCurrentUser();
        }

    };

    /**
     * When signed in, this fetches the profile, stores it and registers the push token. A failed
     * load passes nulls, which setUserAndLoad ignores and registerUser skips. When signed out, it
     * clears the profile and notifies listeners.
     */
    public final void refreshCurrentUser() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            loadUser(firebaseUser.getUid(), new UserCallback() {

                @Override
                public void onUserLoaded(String key, UserProfile user) {
                    setUserAndLoad(key, user);
                    registerUser(key);
                }

            });
        } else {
            setCurrentUser(null);
        }
    }

    /**
     * This is the only place currentUser is assigned, and listeners are notified right after it on
     * the caller's thread.
     */
    public final void setCurrentUser(UserProfile user) {
        currentUser = user;
        notifyListeners();
    }

    /**
     * Each listener receives the current profile, which may be null after sign-out. The list is
     * iterated directly, so a listener must not add or remove listeners from inside onUserChanged.
     */
    public final void notifyListeners() {
        for (UserListener l : listeners) {
            l.onUserChanged(currentUser);
        }
    }

    /**
     * Null listeners and duplicates by equals are ignored, so each listener is notified at most
     * once per change.
     */
    public void addUserListener(UserListener u) {
        if (u != null && !listeners.contains(u)) {
            listeners.add(u);
        }
    }

    public void removeUserListener(UserListener u) {
        listeners.remove(u);
    }

    /**
     * The profile is cleared at once. If authListener is registered, the sign-out also reaches
     * refreshCurrentUser, which clears it and notifies listeners a second time.
     */
    public void logout() {
        FirebaseAuth.getInstance().signOut();
        setCurrentUser(null);
    }


    //
    // PHOTOS
    //

    public void loadProfileImage(String userId, final ImageView img) {
        // Apply default profile image before loading
        img.setImageResource(R.drawable.profile_icn);

        // The default icon set above stays when there is no id, and also when the load yields no
        // bitmap.
        if (userId == null)
            return;

        // The user id is the load source and the signature string is library; uploadUserImage
        // preloads the new picture with the same signature.
        ImageRequest request = ImageLoader.with(img.getContext());
        request.load(userId);
        request.signature("library").asBitmap().into(new ImageTarget<Bitmap>() {

            @Override
            public void onLoaded(Exception ignored, Bitmap bitmap) {
                if (bitmap != null) {
                    // If succeeded, override the default placeholder
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(
                            img.getContext().getResources(), bitmap);
                    // Math.min(50, 50) is 50, so the corner radius is 50 / 0.9, about 55.6 pixels.
                    roundedDrawable.setCornerRadius(Math.min(50, 50) / 0.9f);
                    img.setImageDrawable(roundedDrawable);
                }
            }

        });
    }

    public void loadUserAvatar(String userId, ImageView view) {
        // Example: user id abc gives mainUrl + c_img/profile/abc_profile.jpeg, the same form
        // updateUserProfile stores as the picture URL.
        String imgUrl = mainUrl + "c_img/profile/" + userId + "_profile.jpeg";

        setProfileImage(imgUrl, view);
    }


    //
    // POSTS
    //

    public final void setPostLikedLocal(PostItem p, String postKey, boolean liked) {
        // The count moves by one per call without checking the current state, so callers must pass
        // the opposite of the post's present liked flag. toggleLike does this and reverses it on
        // failure.
        if (liked) {
            p.setLikeCount(p.getLikeCount() + 1);
            p.setLiked(true);
            likedPosts.put(postKey, true);
        } else {
            p.setLikeCount(p.getLikeCount() - 1);
            p.setLiked(false);
            likedPosts.remove(postKey);
        }
    }


    // Adiciona localmente um usuário seguido
    public final void addFollowingLocal(String userId) {
        if (followingUsers == null) {
            followingUsers = new HashMap<>();
        }

        // The following count moves by one, and listeners are notified, only when membership
        // actually changes. For a user already present this is a no-op, which lets toggleFollow
        // re-apply a change after the server confirms it.
        if (!followingUsers.containsKey(userId)) {
            followingUsers.put(userId, true);

            UserProfile user = getCurrentUser();
            if (user != null) {
                user.addFollowing(1);
                notifyListeners();
            }
        }
    }

    // Remove localmente um usuário seguido
    public final void removeFollowingLocal(String userId) {
        // With no map there is nothing to remove, so only an empty map is created. An absent user
        // is likewise a no-op.
        if (followingUsers == null) {
            followingUsers = new HashMap<>();
        } else if (followingUsers.containsKey(userId)) {
            followingUsers.remove(userId);

            UserProfile user = getCurrentUser();
            if (user != null) {
                user.addFollowing(-1);
                notifyListeners();
            }
        }
    }

    /**
     * Sends a bodiless call. With needsAuth it first waits for a Firebase token, otherwise it is
     * sent at once. Both routes end in handleResponse on the main looper, apart from the early
     * null results.
     */
    public final void sendRest(final String method, final String path, final boolean needsAuth,
                         final ResponseCallback callback) {
        Log.d("CheckData", "-rest");
        if (needsAuth) {
            sendAuthRestWithBody(method, path, null, callback);
        } else {
            restNoAuthRequest(method, path, null, callback);
        }
    }

    /**
     * Shorthand for an authenticated call without a body.
     */
    public void sendAuthRest(final String method, final String path, final ResponseCallback callback) {
        Log.d("CheckData", "-rest2");
        sendAuthRestWithBody(method, path, null, callback);
    }

    /**
     * With no Firebase user the callback receives null synchronously on the calling thread.
     * Otherwise the ID token is requested, AuthTokenListener sends the request when it arrives,
     * and a token failure also yields null.
     */
    public final void sendAuthRestWithBody(final String method, final String path, final JsonParams params,
                                           final ResponseCallback callback) {
        Log.d("CheckData", "-rest33");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            callback.onResponse(null);
            return;
        }

        ConfigTask<GetTokenResult> tokenTask = user.getIdToken(false);
        tokenTask.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                callback.onResponse(null);
            }

        });
        tokenTask.addOnSuccessListener(new AuthTokenListener(this, method, path, params, callback));
    }

    // Retorna post indicado
    public void getPost(String postOwner, String postId, final PostCallback callback) {
        // Both ids are required. A reply counts only if it has key, and that value is reported as
        // the post key.
        if (postOwner == null || postId == null) {
            callback.onPostLoaded(null, null);
            return;
        }


        sendAuthRest("GET", "gspost/u/" + postOwner + "/p/" + postId, new ResponseCallback() {

            @Override
            public void onResponse(JsonParams result) {
                if (result == null || !result.has("key")) {
                    callback.onPostLoaded(null, null);
                } else {
                    PostItem post = PostItem.fromMap(result);
                    callback.onPostLoaded(result.get("key").asString(), post);
                }
            }

        });
    }



    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    // Remove post indicado
    public void deletePost(final PostItem post, String postKey,
                           final ResultCallback callback) {
        String userId = getUserId();

        // Only the owner may delete: a post key must be present and the signed-in id must equal
        // the post's owner id, else the callback fails without a request.
        if (postKey != null && userId != null && userId.equals(post.getOwnerId())) {
            sendAuthRest("DELETE", "dPost/u/" + userId + "/p/" + postKey,
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams result) {
                            // Success needs status ok in the reply. The published count is then
                            // lowered locally, without notifying listeners.
                            if (result != null && result.has("status") &&
                                    "ok".equals(result.get("status").asString())) {
                                UserProfile u = getCurrentUser();
                                if (u != null) u.addPublished(-1);
                                callback.onResult(true, null);
                            } else {
                                callback.onResult(false, null);
                            }
                        }

                    });
        } else {
            callback.onResult(false, null);
        }
    }

    // Dá ou remove um curtir de um post
    public boolean toggleLike(final PostItem post, final String postKey, final ResultCallback callback) {
        final String userId = getUserId();

        // Without a profile or a post nothing is sent. The returned value is the post's present
        // liked flag, or false for a null post.
        if (userId == null || post == null) {
            callback.onResult(false, null);
            return post != null && post.isLiked();
        }

        // The post counts as liked if its own flag or the likedPosts map says so, and toLike is
        // the opposite. Example: isLiked false and key absent give toLike true, so the count rises
        // by one at once and POST is sent.
        boolean toLike = !(post.isLiked() || isPostLiked(postKey));
        final boolean liked = toLike;

        setPostLikedLocal(post, postKey, liked);

        // The method follows the optimistic state: POST to like, DELETE to unlike.
        sendAuthRest(liked? "POST" : "DELETE", "ldPost/u/" + getUserId() + "/p/" +
                postKey + "/t/" + System.currentTimeMillis(), new ResponseCallback() {

            @Override
            public void onResponse(JsonParams rawResult) {
                if (rawResult == null) {
                    // A failed reply undoes the optimistic change by applying the opposite state.
                    setPostLikedLocal(post, postKey, !liked);
                    callback.onResult(false, null);
                } else {
                        // A non-null getCurrentUser implies both a Firebase user and a profile, so
                        // getUserId cannot be null in the equals call. No push is sent for an
                        // unlike or for liking one's own post.
                        if (liked && getCurrentUser() != null && !getUserId().equals(post.getOwnerId())) {
                        JsonParams params = new JsonParams();
                        params.put("target", getCurrentUser().getDisplayName());
                        params.put("sender", getUserId());
                        params.put("postId", postKey);
                        params.put("imagePath", post.getOwnerId());
                        params.put("text", "null");
                        params.put("registerId", FirebaseInstanceId.getInstance().getToken());
                        // The push reply is ignored and has no effect on the result given to
                        // callback.
                        sendAuthRestWithBody("POST", "pushLike", params, new ResponseCallback() {
                            @Override
                            public void onResponse(JsonParams result) {
                            }
                        });
                    }
                    callback.onResult(true, null);
                }
            }
        });
        // The intended state is returned before the server answers; a later failure reverts only
        // the post object and likedPosts.
        return toLike;
    }

    //
    // COMMENTS
    //

    // Add comentário em um postagem indicado
    public void addComment(String text, String postKey, final String imagePath,
                           ArrayList<String> mentions, final ResultCallback callback) {
        if (getUserId() == null || postKey == null || imagePath == null || text == null)
            callback.onResult(false, null);
        else {
            JsonParams params = new JsonParams();
            params.put("text", text);
            // The mentions list is sent only when it holds at least one name.
            if (mentions != null && mentions.size() > 0)
                params.put("mentions", new ListBuilder().start().addAll(mentions).build());

            sendAuthRestWithBody("POST", "cComment/u/" + getUserId() + "/p/" +
                    postKey + "/t/" + System.currentTimeMillis(), params,
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams result) {
                            // A reply without id is a failure; otherwise the new comment id
                            // becomes the callback value.
                            if (result == null || !result.has("id")) {
                                callback.onResult(false, null);
                            } else {
                                // The push goes out only when imagePath differs from the
                                // commenter's id. As in toggleLike, a non-null profile guarantees
                                // getUserId is non-null here.
                                if (getCurrentUser() != null && !getUserId().equals(imagePath)) {
                                    JsonParams params = new JsonParams();
                                    params.put("target", getCurrentUser().getDisplayName());
                                    params.put("postId", postKey);
                                    params.put("imagePath",imagePath);
                                    params.put("text", text);
                                    params.put("sender", getUserId());

                                    sendAuthRestWithBody("POST", "pushcomment", params, new ResponseCallback() {
                                        @Override
                                        public void onResponse(JsonParams result) {
                                        }
                                    });
                                }
                                callback.onResult(true, result.get("id").asString());
                            }
                        }
                    });
        }
    }


    public void deleteComment(PostItem p, String postKey, String commentKey,
                              final ResultCallback callback) {
        if (getUserId() == null || p == null || postKey == null || commentKey == null) {
            callback.onResult(false, null);
            return;
        }

        sendAuthRest("DELETE", "dComment/p/" + postKey + "/c/" + commentKey,
                new ResponseCallback() {

                    @Override
                    public void onResponse(JsonParams result) {
                        // The reply's count, read as an int, becomes the callback value; a reply
                        // without count is a failure.
                        if (result == null || !result.has("count")) {
                            callback.onResult(false, null);
                        } else {
                            callback.onResult(true, result.get("count").asInt());
                        }
                    }

                });
    }


    public void editComment(String text, String extra, String commentKey, String postKey, final ResultCallback callback) {
        if (getUserId() == null || commentKey == null || postKey == null) {
            callback.onResult(false, null);
            return;
        }

        JsonParams params = new JsonParams();
        params.put("text", text);

        // Only the new text is sent. Success requires id in the reply, which becomes the callback
        // value.
        sendAuthRestWithBody("PUT", "eComment/p/" + postKey + "/c/" + commentKey, params,
                new ResponseCallback() {

                    @Override
                    public void onResponse(JsonParams result) {
                        if (result == null || !result.has("id")) {
                            callback.onResult(false, null);
                        } else {
                            callback.onResult(true, result.get("id").asString());
                        }
                    }

                });
    }

    //
    // USER SETUP
    //

    public void updateUserProfile(final String userId, final String userName, final Bitmap photo, String bio,
                                  final ResultCallback callback) {
        // Needs a Firebase user and a non-null photo. The profile map is built with a picture URL
        // derived from userId in the same form as loadUserAvatar.
        if (FirebaseAuth.getInstance().getCurrentUser() == null || photo == null) {
            callback.onResult(false, null);
            return;
        }

        JsonParams params = UserProfile.createProfileMap(userName, mainUrl +
                "c_img/profile/" + userId + "_profile.jpeg", bio);

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            callback.onResult(false, null);
        } else {
            sendAuthRestWithBody("POST", "cUser/u/" + userId, params,
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams params) {
                            // The POST reply itself is not inspected. Success is decided by
                            // reloading the profile of the current Firebase user afterwards.
                            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if (user != null) {
                                loadUser(user.getUid(), new UserCallback() {

                                    @Override
                                    public void onUserLoaded(String key, UserProfile u) {
                                        if (key != null && u != null) {
                                            // The callback runs before setUserAndLoad, so inside
                                            // it getCurrentUser still returns the earlier profile,
                                            // or null on first setup.
                                            callback.onResult(true, null);
                                            setUserAndLoad(key, u);
                                        } else {
                                            callback.onResult(false, null);
                                        }
                                    }

                                });
                            } else {
                                setCurrentUser(null);
                                callback.onResult(false, null);
                            }
                        }

                    });
        }
    }

    public final byte[] compressBitmap(Bitmap bitmap) {
        // Shrink image to 256x256
        bitmap = BitmapUtils.scale(bitmap, 256, 256);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The result is the JPEG encoding, at quality 80, of the scaled bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        return baos.toByteArray();
    }

    //
    // PROFILE UPDATE
    //

    public void uploadUserImage(Bitmap bitmap, final ResultCallback callback) {
        try {
            // The image is compressed before the id check. Any exception while compressing or
            // building the request fails the callback synchronously through the catch below.
            byte[] imageData = compressBitmap(bitmap);

            final String userId = getUserId();

            if (userId == null) {
                callback.onResult(false, null);
                return;
            }

            Request.Builder request = new Request.Builder();
            request.url(restUrl + "piUser/u/" + userId);
            // The JPEG bytes go up as the raw body with a text/plain media type, not as JSON.
            request.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), imageData));

            // OkHttp calls these methods on its worker thread, and nothing posts them to the main
            // looper, so callback.onResult runs off the UI thread.
            enqueueWithAuth(request, new Callback() {

                public void onFailure(Call call, IOException e) {
                    callback.onResult(false, null);
                }

                public void onResponse(Call call, Response response) {

                    try {
                        // Reading the body here consumes it. Success below follows the HTTP status.
                        Log.d("create new user:", response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The new picture is preloaded whether or not the upload succeeded, with the
                    // same library signature used by loadProfileImage.
                    UserProfile user = getCurrentUser();
                    if (user != null) {
                        ImageRequest request = ImageLoader
                                .with(MVColoringBookApplication.getAppContext());
                        request.load(user.getProfilePictureUrl());
                        request.signature("library").preload();
                    }

                    callback.onResult(response.isSuccessful(), null);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    //
    // FOLLOW
    //

    // Realiza seguir ou parar de seguir
    public void toggleFollow(final String userId, final ResultCallback callback) {
        // Needs a profile and a target id. The local map and count change first; the reply then
        // either reverses that change or re-applies it. Re-applying is a no-op because the two
        // local methods skip users already in the wanted state.
        if (getCurrentUser() == null || userId == null)
            callback.onResult(false, null);
        else {
            final boolean following = isFollowing(userId);

            // Temporariamente atualizar dados locais:
            if (following)
                removeFollowingLocal(userId);
            else if (isLoggedIn())
                addFollowingLocal(userId);
            else {
                callback.onResult(false, null);
                return;
            }

            // DELETE unfollows a user already followed, POST follows. The path names the target
            // user first and the signed-in user second.
            String method = following ? "DELETE" : "POST";
            sendAuthRest(method, "follow/u/" + userId + "/u/" + getUserId(),
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams result) {
                            if (result == null || !result.has("count")) {
                                if (following)
                                    addFollowingLocal(userId);
                                else
                                    removeFollowingLocal(userId);
                                callback.onResult(false, null);
                            } else {
                                if (!following)
                                    addFollowingLocal(userId);
                                else
                                    removeFollowingLocal(userId);
                                // The reply's count, read as an int, becomes the callback value.
                                callback.onResult(true, result.get("count").asInt());
                            }
                        }

                    });
        }
    }

    public final boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    //
    // PUSH NOTIFICATIONS
    //

    public void registerUser(final String userId) {
        // Sends the user id with the FirebaseInstanceId token to the authtoken endpoint; the reply
        // is ignored.
        if (userId != null) {
            JsonParams params = new JsonParams();
            params.put("registerUser", userId);
            params.put("registerId", FirebaseInstanceId.getInstance().getToken());
            sendAuthRestWithBody("POST", "authtoken", params,
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams rawResult) {
                        }

                    });
        }
    }

    //
    // INTERFACES
    //

    public static interface ResponseCallback {
        /**
         * Receives the parsed JSON object, or null for any failure: no user or token, an
         * unbuildable request, a network error, a non-2xx status, or a body that is not a JSON
         * object.
         */
        public void onResponse(JsonParams result);
    }

    public static interface UserCallback {
        /**
         * A null id together with a null profile means the profile could not be loaded.
         */
        public void onUserLoaded(String userId, UserProfile user);

    }
    public static interface PostCallback {
        public void onPostLoaded(String postKey, PostItem post);
    }

    public static interface ResultCallback {
        /**
         * value carries a method-specific extra, such as a new comment id or a count from the
         * reply, and is null otherwise.
         */
        public void onResult(boolean success, Object value);
    }

    public static interface UserListener {
        public void onUserChanged(UserProfile user);
    }


    //
    // REST CALLS HANDLING
    //

    public final void handleResponse(Exception error, Response response,
                                final Handler handler, final ResponseCallback cb) {

        // A transport error, a missing response or a non-2xx status yields null without reading
        // the body.
        if (error != null || response == null || !response.isSuccessful()) {
            postResult(handler, null, cb);
            return;
        }

        try {
            // The body can be read only once, so it is read here. Parse errors and bodies that are
            // not JSON objects fall through to the catch and yield null.
            String rawResult = response.body().string();
            Log.d("restResponce", rawResult);
            final JsonParams result = (new JsonParser()).parse(rawResult).asObject();
            // Every path through this method delivers through postResult, on the handler's thread.
            postResult(handler, result, cb);
        } catch (Exception e) {
            postResult(handler, null, cb);
        }
    }

    /**
     * Handler.post queues the Runnable, so the callback runs after this method returns, even when
     * the caller is already on the handler's thread.
     */
    public final void postResult(Handler handler, final JsonParams result,
                            final ResponseCallback callback) {
        // Deliver the result on the handler's thread
        handler.post(new Runnable() {

            public void run() {
                callback.onResponse(result);
            }

        });
    }

    /**
     * The given method is forwarded unchanged, with no body and no token.
     */
    public final void restNoAuthGet(final String method, final String path, final ResponseCallback cb) {
        Log.d("CheckData", "-restNoAuth");
        restNoAuthRequest(method, path, null, cb);
    }

    public final void restNoAuthRequest(final String method, final String path, final JsonParams params,
                                   final ResponseCallback callback) {
        Log.d("CheckData", "-restNoAuth2");
        Log.d("CheckData", "-restNoAuth2" + "-path-" + path);

        // An unsupported method or an unbuildable URL is reported as null synchronously, before
        // any request is sent.
        Request.Builder request = assembleRequest(method, path, params);
        if (request == null) {
            callback.onResponse(null);
            return;
        }

        httpClient.newCall(request.build()).enqueue(new Callback() {
            // Each request gets its own main-looper handler, which carries the result back to the
            // UI thread.
            public Handler handler = new Handler(Looper.getMainLooper());

            public void onFailure(Call call, final IOException e) {
                handleResponse(e, null, handler, callback);
            }

            public void onResponse(Call call, final Response response) {
                handleResponse(null, response, handler, callback);
            }

        });
    }

    /**
     * Builds a request for restUrl + path without sending it. POST, PUT and DELETE with params
     * carry the Gson JSON of the map. POST and PUT without params still send an empty JSON-typed
     * body, since OkHttp requires a body for them, while DELETE without params sends none.
     */
    public final Request.Builder assembleRequest(String method, String path, JsonParams paramsMap) {
        Request.Builder request;

        try {
            request = new Request.Builder();
            request.url(restUrl + path);
            Log.d("Helloooooo", "assembleRequest" + restUrl + path );
            Gson gson;
            // Method names must match exactly, in upper case. Anything other than GET, POST, PUT
            // or DELETE is logged and gives null.
            if ("GET".equals(method)) {
                // No parameters
                request.get();
            } else if ("POST".equals(method)) {
                // Apply POST parameters
                if (paramsMap != null) {
                    gson = new Gson();
                    request.post(RequestBody.create(jsonMediaType, gson.toJson(paramsMap)));
                } else {
                    request.post(RequestBody.create(jsonMediaType, ""));
                }
            } else if ("PUT".equals(method)) {
                // Apply PUT parameters
                if (paramsMap != null) {
                    gson = new Gson();
                    request.put(RequestBody.create(jsonMediaType, gson.toJson(paramsMap)));
                } else {
                    request.put(RequestBody.create(jsonMediaType, ""));
                }
            } else if ("DELETE".equals(method)) {
                // Apply DELETE parameters
                if (paramsMap != null) {
                    gson = new Gson();
                    request.delete(RequestBody.create(jsonMediaType, gson.toJson(paramsMap)));
                } else {
                    request.delete();
                }
            } else {
                Log.d("Manager", "Unhandled method " + method);
                return null;
            }

            return request;
        } catch (Exception e) {
            // Any builder failure, such as a URL rejected by url(), becomes a null return rather
            // than a thrown exception.
            Log.e("Manager", "Failed to assemble request");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a prebuilt request and a raw OkHttp Callback; both image uploads use it. A missing
     * user or a token failure reaches onFailure with a null Call and an IOException, and only a
     * successful token sends the request.
     */
    private void enqueueWithAuth(final Request.Builder request, final Callback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            callback.onFailure(null, new IOException("No signed-in user"));
            return;
        }
        ConfigTask<GetTokenResult> tokenTask = user.getIdToken(false);
        tokenTask.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(null, new IOException(e));
            }

        });
        tokenTask.addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {

            @Override
            public void onSuccess(GetTokenResult result) {
                // addHeader appends to the caller's builder, so the same builder must not be sent
                // twice, or the second request would carry two Authorization headers.
                request.addHeader("Authorization", "Bearer " + result.getToken());
                httpClient.newCall(request.build()).enqueue(callback);
            }

        });
    }

    // STATIC INITIALIZATION
    public static MvManager instance;
    static {
        // Static initializers run in source order, so this runs after the block that sets the URL
        // fields. The constructor and every request built through the instance therefore see those
        // values.
        instance = new MvManager();
    }


    public void setProfileImage(String imgUrl, ImageView img) {
        // A null URL sets the default drawable directly. Otherwise the loader receives the same
        // drawable as placeholder and error image before the URL is given.
        if (imgUrl == null) {
            img.setImageResource(R.drawable.defaultprofile);
        } else {
            ImageRequest builder = ImageLoader.with(img);
            builder = builder.placeholder(R.drawable.defaultprofile);
            builder = builder.error(R.drawable.defaultprofile);
            builder.load(imgUrl);
        }
    }

    public MvManager() {
        try {
            // Defaults are set before the fetch starts, and fetched values are activated only when
            // the fetch succeeds. Exceptions thrown here are caught and ignored, so the shared
            // instance is still created.
            remoteConfig = RemoteConfig.getInstance();
            remoteConfig.setDefaults(R.xml.remote_config_default);
            remoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {

                @Override
                public void onComplete(ConfigTask<Void> task) {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    } else {
                        Log.d("Manager", "Remote config fetch failed.");
                    }
                }

            });
        } catch (ExceptionInInitializerError e) {
            e.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline; a
        // network still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public boolean checkConnection(Context context) {
        boolean result = isOnline(context);
        if (!result) {
            Toast.makeText(context, R.string.internet_conn_failed, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public boolean requireLogin(Context context)
    {
        // Returns false only when the device is online and a profile is loaded, meaning the caller
        // may go on. Offline, it returns true after the toast without opening login. Online but
        // signed out, it starts MvLoginActivity as a new task and returns true.
        if(checkConnection(context))
        {
            if (getUserId() != null && getCurrentUser() != null) {
                return false;
            }
            Intent loginActivity = new Intent(context , MvLoginActivity.class);
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginActivity);
        }
        return true;
    }

    public void getRawLegacy(String path, final ResponseCallback callback) {
        // Unauthenticated GET against legacyUrl; the path may already carry a query, such as the
        // ?next= that Feed.loadMore appends.
        Request.Builder request = new Request.Builder();
        request.url(legacyUrl + path);
        request.get();

        Log.d("Helloooooo", "--" + legacyUrl + path);

        httpClient.newCall(request.build()).enqueue(new Callback() {
            public Handler handler = new Handler(Looper.getMainLooper());

            public void onFailure(Call call, final IOException e) {
                Log.d("Helloooooo", "fail--" + e.getMessage());
                handleResponse(e, null, handler, callback);
            }

            public void onResponse(Call call, final Response response) {
                // toString on the body does not read its content, so handleResponse can still
                // consume it.
                Log.d("Helloooooo", "success--" + response.body().toString());
                handleResponse(null, response, handler, callback);
            }

        });
    }


    /**
     * Runs one publish. startUpload shows a progress dialog and compresses the file in the
     * background, uploadImage sends the JPEG bytes, and createPost registers the post with the
     * path returned by the upload. Failures go to onUploadFailure and a created post to
     * onUploadSuccess, both of which report to callback and dismiss the dialog.
     */
    public static class PostPublisher {


        public Object source;
        public ResultCallback callback;
        /**
         * Name of the source file, sent as libraryItem by createPost; it stays null when source is
         * not a String.
         */
        public String fileName = null;
        public ProgressDialog progressDialog;


        public PostPublisher(Object source, String shareText, ResultCallback callback) {
            this.source = source;
            this.callback = callback;
        }


        public void startUpload(Context context) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setTitle(context.getResources().getString(R.string.publish_progress_title));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(context.getResources().getString(R.string.publish_progress_description));
            // The Cancel button runs an empty handler, so pressing it does not stop the upload.
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }

            });
            progressDialog.show();

            File file = null;
            // Only a String path to an existing file is accepted. Anything else fails right after
            // the dialog is shown, and the failure dismisses it.
            if (source instanceof String) {
                file = new File((String) source);
                fileName = file.getName();
            }

            if (file == null || !file.exists()) {
                onUploadFailure();
                return;
            }


            final String filePath = file.getAbsolutePath();
            (new AsyncTask<Void, Void, byte[]>() {
                @Override
                public byte[] doInBackground(Void... voids) {
                    try {
                        // decodeFile returns null for an unreadable image, so compress then
                        // throws, and the catch turns that into a null result that onPostExecute
                        // reports as failure.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                        return bytes.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                @Override

                public void onPostExecute(byte[] bitmapData) {
                    // onPostExecute runs on the main thread. With no callback set, the bytes are
                    // dropped and nothing further happens, including dismissal of the dialog.
                    if (bitmapData == null)
                        onUploadFailure();
                    else if (callback != null) {
                        uploadImage(bitmapData);
                    }
                }
            }).execute();
        }



        public final void onUploadSuccess() {
            // Called from createPost's reply, which arrives on the main looper. The published
            // count is raised locally and listeners are notified before success is reported.
            MvManager mgr = MvManager.getInstance();
            UserProfile profile = mgr.getCurrentUser();
            if (profile != null) {
                profile.addPublished(1);
                mgr.notifyListeners();
            }

            if (callback != null) callback.onResult(true, null);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            mgr.setUploading(true);
        }

        public final void onUploadFailure() {
            // Can run on the main thread or on an OkHttp worker thread, since uploadImage's reply
            // is not posted to the main looper.
            if (callback != null) callback.onResult(false, null);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            MvManager.getInstance().setUploading(true);
        }

        public final void uploadImage(byte[] bitmapData) {
            try {
                Log.d("Manager", "Image loaded, uploading...");

                final String userId = MvManager.getInstance().getUserId();

                if (userId == null) {
                    onUploadFailure();
                    return;
                }

                // Send request
                Request.Builder request = new Request.Builder();
                // The compressed JPEG is posted raw as text/plain to piPost for the signed-in
                // user. The reply must be a JSON object whose xxxx field is a string, which
                // becomes the post's path.
                request.url(restUrl + "piPost/u/" + userId);
                request.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                        bitmapData));

                MvManager.getInstance().enqueueWithAuth(request, new Callback() {

                    public void onFailure(Call call, IOException e) {
                        onUploadFailure();
                    }

                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            JsonParams result = null;
                            try {
                                String rawResult = response.body().string();
                                result = (new JsonParser()).parse(rawResult).asObject();
                            } catch (Exception ignored) {}

                            // A reply that fails to parse leaves result null and counts as
                            // failure, the same as a missing xxxx field.
                            if (result != null && JsonFields.getString(result, "xxxx") != null) {
                                if (callback != null) {
                                    createPost(JsonFields.getString(result, "xxxx"));
                                }
                            } else {
                                onUploadFailure();
                            }
                        } else {
                            onUploadFailure();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                onUploadFailure();
            }
        }



        public final void createPost(String path) {
            String userId = MvManager.getInstance().getUserId();

            if (userId == null) {
                onUploadFailure();
                return;
            }

            // Example: an upload path p gives thumbUrl p_image.jpeg; the same p is stored under
            // xxxx, and created_date is the current time in milliseconds.
            JsonParams params = new JsonParams();
            params.put("libraryItem", fileName);
            params.put("thumbUrl", path + "_image.jpeg");
            params.put("created_date",System.currentTimeMillis());
            params.put("xxxx", path);
            MvManager.getInstance().setUploading(true);

            MvManager.getInstance().sendAuthRestWithBody("POST", "cPost/u/" + userId, params,
                    new ResponseCallback() {

                        @Override
                        public void onResponse(JsonParams response) {
                            // The post counts as created only when the reply has an id.
                            if (response == null || !response.has("id")) {
                                onUploadFailure();
                            } else {
                                onUploadSuccess();
                            }
                        }

                    });
        }
    }
    /**
     * A paged list of one item type loaded from path. items and keys are parallel lists, filled
     * and cleared together, so index i of each belongs to the same entry. Unless cancelled,
     * registered Refreshable callbacks are told after each reply, and every feed reads and writes
     * the one static nextPageToken.
     */
    public static class Feed<T> {
        public Class<T> itemType;

        public String path;
        public ArrayList<T> items = new ArrayList<>();
        public ArrayList<String> keys = new ArrayList();
        public ArrayList<Refreshable> callbacks = new ArrayList<>();
        public boolean cancelled;

        public int feedType = 0; // 1 = load from the legacy URL

        public int authMode; // 0 = never, 1 = ifLoggedIn, 2 = whenever possible

        public Feed(Class<T> type, String path, int authMode) {
            itemType = type;
            this.path = path;
            this.authMode = authMode;
        }

        public Feed(Class<T> type, String path, int authMode, int feedType) {

            itemType = type;
            this.path = path;
            this.authMode = authMode;
            this.feedType = feedType;
        }

        public ArrayList<T> getItems() {
            return items;
        }

        public ArrayList<String> getKeys() {
            return keys;
        }

        public ResponseCallback loadCallback = new ResponseCallback() {

            @Override
            public void onResponse(JsonParams response) {
                Log.d("CheckComplete", "complete1");
                // A null response leaves the token and the items untouched. Otherwise the token is
                // reset to null and replaced only if the reply carries next, so a reply without
                // next ends paging for every feed.
                if (response != null) {
                    nextPageToken = null;
                    if (response.has("next")) {
                        nextPageToken = response.get("next").asString();
                        Log.d("Manager", "onCompleted: next-------->" + nextPageToken);
                        // One consumer takes the token: the story list if it is refreshing, else
                        // the book list if refreshing or if the token ends in t, else the profile
                        // list. Example: next = 40t sets BookFragment.lastCount to 40; next = 40
                        // with the book list refreshing sets lastPosition to 40. parseInt requires
                        // the rest of the token to be a decimal number.
                        if (StoryListFragment.shouldRefresh == true) {
                            StoryListFragment.lastPosition = Integer.parseInt(nextPageToken);
                        } else if (BookFragment.shouldRefresh == true || nextPageToken.endsWith("t")) {
                            if (nextPageToken.endsWith("t")) {
                                BookFragment.lastCount = Integer.parseInt(nextPageToken.split("t")[0]);
                            } else {
                                BookFragment.lastPosition = Integer.parseInt(nextPageToken);
                            }
                        } else if (MvprofilePostsListActivityMv.refreshOnResume == true) {
                            MvprofilePostsListActivityMv.pageIndex = Integer.parseInt(nextPageToken);
                        }
                    }

                    // Items are replaced only when data is present; a reply without it keeps the
                    // current list.
                    if (response.has("data")) {
                        keys.clear();
                        items.clear();
                        Log.d("CheckComplete", "processResults");
                        addItems(response.getArray("data"));
                    }
                } else {
                    Log.d("Manager", "No reply from: " + path);
                }

                notifyCallbacks();
            }

        };

        /**
         * Handles the token the same way as loadCallback, but appends data to the existing lists
         * instead of replacing them.
         */
        public ResponseCallback loadMoreCallback = new ResponseCallback() {

            @Override
            public void onResponse(JsonParams response) {
                Log.d("CheckComplete", "complete2");
                if (response != null) {
                    nextPageToken = null;
                    if (response.has("next")) {
                        nextPageToken = response.get("next").asString();
                        Log.d("Manager", "onCompleted: next1-------->" + nextPageToken);
                        if (StoryListFragment.shouldRefresh == true) {
                            StoryListFragment.lastPosition = Integer.parseInt(nextPageToken);
                        } else if (BookFragment.shouldRefresh == true || nextPageToken.endsWith("t")) {
                            if (nextPageToken.endsWith("t")) {
                                BookFragment.lastCount = Integer.parseInt(nextPageToken.split("t")[0]);
                            } else {
                                BookFragment.lastPosition = Integer.parseInt(nextPageToken);
                            }
                        } else if (MvprofilePostsListActivityMv.refreshOnResume == true) {
                            MvprofilePostsListActivityMv.pageIndex = Integer.parseInt(nextPageToken);
                        }
                    }

                    if (response.has("data")) {
                        addItems(response.getArray("data"));
                    }
                } else {
                    Log.d("Manager", "No reply from: " + path);
                }

                notifyCallbacks();
            }

        };

        public final boolean isAuthSatisfied() {
            MvManager mgr = MvManager.getInstance();
            boolean loggedIn = mgr.getUserId() != null;

            // Mode 1 falls back to an unauthenticated call when signed out. Mode 2 returns true
            // even then, and sendAuthRestWithBody answers null if Firebase has no user.
            if (authMode == 0) {
                return false;
            } else if (authMode == 1) {
                return loggedIn;
            } else {
                return true;
            }
        }

        public void load() {

            // feedType 1 reads legacyUrl without a token; every other feed uses restUrl, with auth
            // decided by authMode.
            if (feedType == 1)
                MvManager.getInstance().getRawLegacy(path, loadCallback);
            else
                MvManager.getInstance().sendRest("GET", path, isAuthSatisfied(), loadCallback);
        }

        public void loadMore() {

            // Does nothing while the shared token is null. Some path prefixes are rewritten in
            // place before ?next= is appended, so later load calls on this feed use the rewritten
            // path. faPost is checked before the two colors prefixes.
            if (MvManager.nextPageToken != null) {
                if (feedType == 1)
                    MvManager.getInstance().getRawLegacy(path + "?next=" + MvManager.nextPageToken, loadMoreCallback);
                else if (path.startsWith("faPost")) {
                    // The user segment becomes the text null and the page becomes
                    // StoryListFragment.lastPosition. Example: lastPosition 20 and token 20 give
                    // faPost/daily-star/null/20?next=20.
                    path = "faPost/daily-star/null/" + StoryListFragment.lastPosition;
                    Log.d("Manager", "onCompleted: mPath--fapost " + path);
                    RecyclerRestAdapter.flagLoaded = false;
                    RecyclerRestAdapter.showRecent = false;
                    MvManager.getInstance().sendRest("GET", path + "?next=" +MvManager.nextPageToken
                            , isAuthSatisfied(), loadMoreCallback);
                } else if (path.startsWith("colors/recent")) {
                    // colors/recent pages by BookFragment.lastPosition, and colors/trending below
                    // pages by BookFragment.lastCount.
                    path = "colors/recent/null/" + BookFragment.lastPosition;
                    Log.d("Manager", "onCompleted: mPath--recent " + path);
                    RecyclerRestAdapter.flagLoaded = false;
                    RecyclerRestAdapter.showBanner = false;
                    MvManager.getInstance().sendRest("GET", path + "?next=" + MvManager.nextPageToken
                            , isAuthSatisfied(), loadMoreCallback);
                } else if (path.startsWith("colors/trending")) {
                    path = "colors/trending/null/daily-star/" + BookFragment.lastCount;
                    Log.d("Manager", "onCompleted: mPath--trending " + path);
                    RecyclerRestAdapter.flagLoaded = false;
                    RecyclerRestAdapter.showBanner = false;
                    MvManager.getInstance().sendRest("GET", path + "?next=" + MvManager.nextPageToken
                            , isAuthSatisfied(), loadMoreCallback);
                } else if (path.startsWith("fsPost/u")) {
                    // Only the last segment is replaced. Example: fsPost/u/abc/0 with pageIndex 2
                    // becomes fsPost/u/abc/2.
                    int lastIndex = path.lastIndexOf("/");
                    path = path.substring(0, lastIndex) + "/" + MvprofilePostsListActivityMv.pageIndex;
                    Log.d("Manager", "onCompleted: mPath--fsPost " + path);
                    RecyclerRestAdapter.flagLoaded = false;
                    RecyclerRestAdapter.showRecent = false;
                    MvManager.getInstance().sendRest("GET", path + "?next=" + MvManager.nextPageToken
                            , isAuthSatisfied(), loadMoreCallback);
                } else {
                    Log.d("Manager", "loadMore: mPath " + path);
                    MvManager.getInstance().sendRest("GET", path + "?next=" +
                            MvManager.nextPageToken, isAuthSatisfied(), loadMoreCallback);
                }
            }
        }



        /**
         * True for any non-null token, including the empty string left when a fresh feed is built.
         */
        public boolean hasNextPage() {
            return MvManager.nextPageToken != null;
        }

        /**
         * Stops later replies from adding items or notifying callbacks; requests already sent
         * still complete.
         */
        public void cancel() {
            cancelled = true;
        }

        /**
         * Each element must be an object with a string key. The item is built by the fromMap of
         * itemType, and a type not listed below adds nothing.
         */
        public final void addItems(JsonList array) {
            if (!cancelled) {
                Log.d("CheckComplete", "in bAbort");
                for (JsonValue value : array) {
                    String key = value.asObject().get("key").asString();
                    Object obj = null;

                    if (itemType.equals(PostItem.class)) {
                        obj = PostItem.fromMap(value.asObject());
                        // The server copy of the post supersedes the local like record, so its key
                        // leaves likedPosts.
                        MvManager.getInstance().likedPosts.remove(key);
                    } else if (itemType.equals(ActivityItem.class))
                        obj = ActivityItem.fromMap(value.asObject());
                    else if (itemType.equals(UserProfile.class))
                        obj = UserProfile.fromMap(value.asObject());
                    else if (itemType.equals(CommentItem.class))
                        obj = CommentItem.fromMap(value.asObject());
                    else if (itemType.equals(CategoryEntry.class))
                    {
                        obj = CategoryEntry.fromMap(value.asObject());
                        if (obj != null) {
                            // A yyyy-MM-dd date parses to midnight at the start of that day in the
                            // default time zone.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date strDate;
                            try {
                                strDate = simpleDateFormat.parse(((CategoryEntry) obj).getDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                strDate = null;
                            }
                            // Entries whose date is still later than now are skipped. A date equal
                            // to today, parsed as midnight, is kept, and so is one whose date can't be read.
                            if (strDate == null || new Date().after(strDate)) {
                                // Date already reached or unreadable: keep the entry
                            } else {
                                obj = null;
                                key=null;
                            }

                        }
                    }
                    // A skipped entry has both obj and key set to null, so neither list gains an
                    // element and the two stay aligned.
                    if (obj != null && key != null) {
                        keys.add(key);
                        items.add((T) obj);
                        Log.d("CheckComplete", "add item-" + obj.toString());
                    }
                }
            }
            else
            {
                Log.d("CheckComplete", "out bAbort");

            }
        }




        /**
         * Callbacks are not deduplicated, so one added twice refreshes twice per reply.
         */
        public void addCallback(Refreshable callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        public void removeCallback(Refreshable callback) {
            callbacks.remove(callback);
        }

        public final void notifyCallbacks() {
            if (!cancelled) {
                // Iterating a copy lets a throwing callback be removed during the loop, and
                // additions or removals made inside refresh do not disturb it. A callback that
                // throws is dropped for good.
                for (Refreshable r : new ArrayList<>(callbacks)) {
                    try {
                        r.refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbacks.remove(r);
                    }
                }
            }
        }


        // INTERNAL INTERFACES

        public static interface Refreshable {
            public void refresh();
        }

    }

}
