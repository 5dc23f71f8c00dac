/*
 * A GridLayoutManager that turns off predictive item animations and catches any
 * IndexOutOfBoundsException thrown while laying out children, logging it instead of letting it
 * propagate.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MvCustomGridlayoutManager extends GridLayoutManager {
    public MvCustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MvCustomGridlayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MvCustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass used for predictive add and
     * remove animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the superclass layout throws, the exception is logged under the tag "TAG" and not
        // rethrown.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
