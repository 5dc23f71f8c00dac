/*
 * The item arrives as Object, so implementers cast it, e.g. to LanguageItem.
 */
package com.shared.core;

/**
 * Told which item of a picker list was tapped.
 */
public interface OnItemSelectedListener {
    void onItemSelected(Object item);
}
