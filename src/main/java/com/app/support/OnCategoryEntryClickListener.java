/*
 * Has a single method, so a lambda or anonymous class can serve as the click target.
 */
package com.app.support;

/**
 * Told which picture was tapped in a category grid (CategoryImageAdapter).
 */
public interface OnCategoryEntryClickListener {
    void onEntryClick(CategoryEntry entry);
}
