package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose e call swallows IndexOutOfBoundsException and whose E always returns
 * false.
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
    public void e(RecyclerView.v recycler, RecyclerView.a0 state) {
        // An IndexOutOfBoundsException from the superclass is only logged; the pass ends without
        // rethrowing.
        try {
            super.e(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public boolean E() {
        return false;
    }
}
