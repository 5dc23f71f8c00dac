// Stand-in for autoimageslider's SliderView (not served): shows the adapter's pages one at a time
// and, once auto cycling is started, moves to the next page every scroll time (direction 0 =
// back, 1 = forward, 2 = back and forth).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 0;
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private IndicatorAnimations indicatorAnimation = IndicatorAnimations.NONE;
    private SliderAnimations transformAnimation = SliderAnimations.SIMPLETRANSFORMATION;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private int currentPage;
    private int step = 1;
    private boolean cycling;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!cycling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int count = adapter.getCount();
            int next;
            if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (currentPage + step < 0 || currentPage + step >= count) {
                    step = -step;
                }
                next = currentPage + step;
            } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                next = (currentPage - 1 + count) % count;
            } else {
                next = (currentPage + 1) % count;
            }
            setCurrentPagePosition(next);
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        currentPage = 0;
        showPage();
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    /**
     * The kind is only stored and never read, so no indicator is drawn, unlike the library, which
     * animates its page indicator.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
        this.indicatorAnimation = animation;
    }

    /**
     * Only stored; pages switch with no transformation, unlike the library, which applies the
     * chosen page transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        this.autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        cycling = true;
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(cycle);
    }

    public int getCurrentPagePosition() {
        return currentPage;
    }

    public void setCurrentPagePosition(int position) {
        currentPage = position;
        showPage();
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(currentPage, adapter.getCount() - 1));
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, currentPage);
        View page = holder.itemView;
        addView(page);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }
}
