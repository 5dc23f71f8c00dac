package com.app.support;

/**
 * Marks a screen that lists the categories (MvAllCategory); its category adapter opens a tapped
 * category itself, so the screen is told nothing.
 */
public interface CategoryClickListener {
}
