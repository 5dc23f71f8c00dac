/*
 * Adds right-hand space by adapter position, so the end of the list has no trailing gap.
 */
package com.app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of 8dp after every item of a horizontal list except the last, so neighbouring cards
 * do not touch.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view with no adapter position, such as one being removed, gets no gap.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            // 8dp in pixels, truncated to int: a density of 2.75 gives 22 px, and 1.5 gives 12.
            outRect.right = (int) (8 * parent.getResources().getDisplayMetrics().density);
        }
    }
}
