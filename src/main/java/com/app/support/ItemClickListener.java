/*
 * Has a single method, so a lambda or an anonymous class can implement it.
 */
package com.app.support;

/**
 * Receives a tap on a grid cell: its adapter position and the picture bound there.
 */
public interface ItemClickListener {
    void onItemClick(int position, CategoryEntry entry);
}
