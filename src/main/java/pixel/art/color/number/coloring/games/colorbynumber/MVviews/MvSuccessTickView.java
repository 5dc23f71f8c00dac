/*
 * Draws an animated check mark as two rounded bars. draw rotates the canvas 45 degrees about the
 * view centre, then paints a horizontal bar of length leftLength and a vertical bar of height
 * rightLength that meet at one corner. playAnimation zeroes both lengths and runs an Animation
 * whose applyTransformation rewrites leftLength, rightLength and leftStroking and calls
 * invalidate, so each frame's draw reads the new values. When the run ends, the registered
 * TickAnimListener is told.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvSuccessTickView extends View {

    public Paint tickPaint;
    /**
     * -1 means the density has not been read yet. It is declared above the dp fields, so it is
     * still -1 when their initializers call dpToPx, which then loads the display density and
     * caches it here.
     */
    public float density = -1f;

    public final float cornerRadius = dpToPx(1.2f);
    public final float strokeWidth = dpToPx(3f);

    public final float shortLength = dpToPx(15f);
    public final float longLength = dpToPx(25f);
    public final float minLength = dpToPx(3.3f);
    public final float maxRightLength = longLength + dpToPx(6.7f);

    /**
     * Set in draw to the fixed right edge of the left bar. The bar that grows from x = 0 therefore
     * ends exactly where the pinned bar is drawn. playAnimation uses whatever value the latest
     * draw stored.
     */
    public float leftTarget;

    public float leftLength;
    public float rightLength;

    public boolean leftStroking;

    public TickAnimListener animListener;

    public MvSuccessTickView(Context context) {
        super(context);
        initPaint();
    }

    public MvSuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        canvas.rotate(45f, width / 2, height / 2);



        // Example: a 120 x 140 view gives drawWidth 100 and drawHeight 100. At density 2,
        // shortLength is 30.5, so the bars meet at x = (100 + 30.5) / 2 = 65.25.
        int drawWidth = (int) (width / 1.2d);
        int drawHeight = (int) (height / 1.4d);

        leftTarget = strokeWidth + (drawWidth + shortLength) / 2f - 1;

        RectF leftRect = new RectF();
        // While stroking, the bar grows rightwards from the left edge. Otherwise its right end is
        // pinned at the corner and leftLength extends it leftwards, which lets it shrink toward
        // the corner.
        if (leftStroking) {
            leftRect.left = 0;
            leftRect.right = 0 + leftLength;
            leftRect.top = (drawHeight + longLength) / 2f;
            leftRect.bottom = leftRect.top + strokeWidth;
        } else {
            leftRect.left = (drawWidth + shortLength) / 2f + strokeWidth - 1 - leftLength;
            leftRect.right = (drawWidth + shortLength) / 2f + strokeWidth - 1;
            leftRect.top = (drawHeight + longLength) / 2f;
            leftRect.bottom = leftRect.top + strokeWidth;
        }

        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, tickPaint);

        RectF rightRect = new RectF();
        rightRect.bottom = (drawHeight + longLength) / 2f + strokeWidth - 1;
        rightRect.left = (drawWidth + shortLength) / 2f;
        rightRect.right = rightRect.left + strokeWidth;
        rightRect.top = rightRect.bottom - rightLength;
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, tickPaint);
    }

    public float dpToPx(float dp) {
        if (density == -1f) {
            density = getResources().getDisplayMetrics().density;
        }
        // The 0.5 stays in the float result, so dpToPx(15) at density 2 returns 30.5.
        return dp * density + 0.5f;
    }

    public final void initPaint() {
        tickPaint = new Paint();
        tickPaint.setColor(getResources().getColor(R.color.colorPrimary));

        //initial lengths
        leftLength = shortLength;
        rightLength = longLength;
        leftStroking = false;
    }


    public void playAnimation() {
        leftLength = 0;
        rightLength = 0;

        invalidate();

        Animation animation = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                // Phase one runs from 0.54 to 0.7, and before 0.54 nothing changes. The left bar
                // grows from 0 to leftTarget. From 0.65 the right bar starts rising, and it
                // reaches maxRightLength at 0.84.
                if (0.54 < interpolatedTime && 0.7 >= interpolatedTime) {
                    leftStroking = true;
                    leftLength = leftTarget * ((interpolatedTime - 0.54f) / 0.16f);
                    if (0.65 < interpolatedTime) {
                        rightLength = maxRightLength * ((interpolatedTime - 0.65f) / 0.19f);
                    }
                    invalidate();
                } else if (0.7 < interpolatedTime && 0.84 >= interpolatedTime) {
                    leftStroking = false;
                    leftLength = leftTarget * ((1f - (interpolatedTime - 0.7f) / 0.14f));
                    leftLength = leftLength < minLength ? minLength : leftLength;
                    rightLength = maxRightLength * ((interpolatedTime - 0.65f) / 0.19f);
                    invalidate();
                } else if (0.84 < interpolatedTime && 1f >= interpolatedTime) {
                    leftStroking = false;
                    leftLength = minLength + (shortLength - minLength) * ((interpolatedTime - 0.84f) / 0.16f);
                    rightLength = longLength + (maxRightLength - longLength) * (1f - (interpolatedTime - 0.84f) / 0.16f);
                    invalidate();
                }

            }
        };

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Called without a null check, so setAnimListener must be called before
                // playAnimation.
                animListener.onFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation.setDuration(100);
        animation.setStartOffset(25);

        startAnimation(animation);
    }

    public void setAnimListener(TickAnimListener listener) {
        this.animListener = listener;
    }

    public interface TickAnimListener {
        public void onFinished();
    }
}
