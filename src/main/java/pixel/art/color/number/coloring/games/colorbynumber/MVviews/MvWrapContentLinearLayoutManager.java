/*
 * Extends LinearLayoutManager without adding any state, and every constructor passes its arguments
 * straight to the parent.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose onLayoutChildren swallows IndexOutOfBoundsException and whose
 * supportsPredictiveItemAnimations always returns false.
 */
public class MvWrapContentLinearLayoutManager extends LinearLayoutManager {



    public MvWrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public MvWrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MvWrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is logged and dropped, so that layout pass
        // ends early instead of propagating the exception.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the predictive pre-layout pass for item
        // animations.
        return false;
    }
}
