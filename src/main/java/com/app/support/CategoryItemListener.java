/*
 * The mission category grid calls this pair with the tapped entry and its position, choosing the
 * method by whether the picture is locked.
 */
package com.app.support;

/**
 * Receives the pictures chosen in a mission category: a locked picture goes through
 * onMissionImageSelected, which checks the category's unlock condition, an unlocked one through
 * onImageSelected, which opens it directly.
 */
public interface CategoryItemListener {
    void onMissionImageSelected(CategoryEntry entry, int position);

    void onImageSelected(CategoryEntry entry, int position);
}
