// Stand-in for jinatonic's Confetti library (not served): drops a confetti square every 50 ms at
// a random x on the container's top edge; each falls to the bottom edge in 2 s, turning once, and
// is then removed. The rain lasts 3 s (or until the container is detached from its window): the
// host, Robolectric, moves its clock on with every animation frame, so a rain without end would
// never let the main looper go idle.
package com.github.jinatonic.confetti;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

public class ConfettiManager {
    private static final long EMIT_INTERVAL_MS = 50;
    private static final long FALL_MS = 2000;
    private static final long RAIN_MS = 3000;

    private final ViewGroup container;
    private final int[] colors;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private boolean running;
    private long stopAt;

    ConfettiManager(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    ConfettiManager animate() {
        running = true;
        stopAt = android.os.SystemClock.uptimeMillis() + RAIN_MS;
        handler.post(emitter);
        return this;
    }

    private final Runnable emitter = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!container.isAttachedToWindow() || android.os.SystemClock.uptimeMillis() > stopAt) {
                running = false;
                return;
            }
            emitOne();
            handler.postDelayed(this, EMIT_INTERVAL_MS);
        }
    };

    private void emitOne() {
        int width = container.getWidth();
        int height = container.getHeight();
        if (width <= 0 || height <= 0 || colors == null || colors.length == 0) {
            return;
        }
        int size = (int) (8 * container.getResources().getDisplayMetrics().density);
        final View piece = new View(container.getContext());
        piece.setBackgroundColor(colors[random.nextInt(colors.length)]);
        piece.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        piece.setX(random.nextInt(Math.max(1, width - size)));
        piece.setY(-size);
        container.addView(piece);
        AnimationSet fall = new AnimationSet(true);
        fall.addAnimation(new RotateAnimation(0, 360, size / 2f, size / 2f));
        fall.addAnimation(new TranslateAnimation(0, 0, 0, height + size));
        fall.setDuration(FALL_MS);
        fall.setFillAfter(true);
        piece.startAnimation(fall);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                piece.clearAnimation();
                container.removeView(piece);
            }
        }, FALL_MS);
    }
}
