// Stand-in for HorizontalProgressView (com.white:progressview, not served here): a horizontal bar
// filled to progress percent, with the library's timed fills (setProgressInTime,
// runProgressAnim).
package com.white.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int maxProgress = 100;
    private ValueAnimator animator;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Track and bar colours are fixed here, and the XML attributes reach only View, unlike the
        // library, which styles the bar from its own attributes.
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setColor(Color.parseColor("#4CAF50"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    /** Fills from the current progress to progress over duration ms. */
    public void setProgressInTime(int progress, long duration) {
        setProgressInTime(this.progress, progress, duration);
    }

    /** Fills from startProgress to progress over duration ms. */
    public void setProgressInTime(int startProgress, int progress, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(startProgress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Fills from 0 to the current progress over duration ms. */
    public void runProgressAnim(long duration) {
        setProgressInTime(0, progress, duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.set(0, 0, getWidth() * (float) progress / maxProgress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
