package com.app.support;

/**
 * Static helper over the app's local preferences (despite its name it records no analytics).
 */
public class AnalyticsHelper {
    /**
     * PrefsStore list of the post ids hidden from the post lists. It is the list
     * MvprofilePostsListActivityMv reads as savedPostKeys, so a post hidden from a card stays
     * hidden when the screen is opened again.
     */
    public static final String likedPostsKey = PrefsStore.SAVED_KEY;
}
