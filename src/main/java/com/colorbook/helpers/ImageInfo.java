/*
 * A plain holder of a picture's category and title, set once in the constructor and read through
 * the getters; both fields stay public and assignable.
 */
package com.colorbook.helpers;

/**
 * The picture a game was opened for, as a category screen passes it to the game (Gson JSON in
 * the extra "android.intent.extra.TITLE"): its category and its title (file name).
 */
public class ImageInfo {
    public String category;
    public String title;

    public ImageInfo(String category, String title) {
        this.category = category;
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }
}
