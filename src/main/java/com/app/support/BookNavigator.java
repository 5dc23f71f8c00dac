/*
 * Turns a tapped post into its author's posts screen in two steps: an asynchronous author load,
 * then the screen start from inside the callback.
 */
package com.app.support;

import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

/**
 * Opens a post tapped in a silo grid: its author's posts screen, scrolled to that post.
 */
public class BookNavigator {

    /**
     * The author is loaded first, because a post carries only the author's id. key is the post's
     * feed key and becomes the screen's gotoPost. An author that fails to load opens nothing.
     */
    public static void open(final AppCompatActivity activity, PostItem book, final String key) {
        if (book == null)
            return;
        // The key is passed through unchanged, and the user id given to the screen is the one the
        // callback returns, not the post's author id.
        MvManager.getInstance().loadUser(book.getAuthorId(), new MvManager.UserCallback() {
            @Override
            public void onUserLoaded(String userId, UserProfile user) {
                if (userId != null && user != null) {
                    MvprofilePostsListActivityMv.startWithUser(activity, user, userId, key);
                }
            }
        });
    }
}
