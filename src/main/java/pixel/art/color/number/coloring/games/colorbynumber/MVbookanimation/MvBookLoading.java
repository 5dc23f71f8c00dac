/*
 * One repeating ValueAnimator drives the view. start builds it unless one is already running; each
 * frame stores its value in turn and calls invalidate, and onDraw redraws the book from turn and
 * the current size. stop and onDetachedFromWindow both cancel and drop the animator, but only stop
 * hides the view. Drawing reuses one RectF and three Paints, so no objects are made per frame.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVbookanimation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "book" loading animation shown while a picture downloads: an open book whose page keeps
 * turning from the right half to the left, until stop().
 */
public class MvBookLoading extends View {
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turningPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    /** Turn of the current page: 0 = lying on the right, 1 = lying on the left. */
    private float turn;

    public MvBookLoading(Context context) {
        this(context, null);
    }

    public MvBookLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvBookLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverPaint.setColor(Color.parseColor("#5D4037"));
        pagePaint.setColor(Color.WHITE);
        turningPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    public boolean isLoading() {
        return animator != null && animator.isRunning();
    }

    /** Shows the view and starts turning pages. */
    public void start() {
        // Made visible before the running check, so calling start on a view that is already
        // running still shows it.
        setVisibility(VISIBLE);
        if (isLoading()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One turn takes 800 ms, then restarts from 0 rather than reversing.
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turn = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops the pages and hides the view. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulled so that isLoading turns false and the next start builds a fresh animator.
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Before layout the size is zero, and nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        float centerX = w / 2f;
        // The margin is 10% of the shorter side; e.g. a 200x100 view gets pad 10 and a cover from
        // (10,10) to (190,90) with corner radius 5.
        float pad = Math.min(w, h) * 0.1f;
        rect.set(pad, pad, w - pad, h - pad);
        canvas.drawRoundRect(rect, pad / 2, pad / 2, coverPaint);
        float inset = pad / 2;
        // Pages sit pad/2 inside the cover and stop 1 px short of the spine, leaving a 2 px
        // gutter.
        rect.set(pad + inset, pad + inset, centerX - 1, h - pad - inset);
        canvas.drawRect(rect, pagePaint);
        rect.set(centerX + 1, pad + inset, w - pad - inset, h - pad - inset);
        canvas.drawRect(rect, pagePaint);
        // the turning page: its free edge moves from the right edge over the spine to the left
        float pageWidth = (centerX - pad - inset) * (float) Math.cos(Math.PI * turn);
        // RectF needs left <= right, so a negative width is drawn from centerX + pageWidth up to
        // the spine.
        if (pageWidth >= 0) {
            rect.set(centerX, pad + inset, centerX + pageWidth, h - pad - inset);
        } else {
            rect.set(centerX + pageWidth, pad + inset, centerX, h - pad - inset);
        }
        canvas.drawRect(rect, turningPaint);
    }
}
