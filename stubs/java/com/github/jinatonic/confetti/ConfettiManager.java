// Stand-in for jinatonic's Confetti library (not served): drops a confetti square every 50 ms at
// a random x on the container's top edge; each falls to the bottom edge in 2 s and is removed.
// It stops once the container is detached from its window.
package com.github.jinatonic.confetti;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class ConfettiManager {
    private static final long EMIT_INTERVAL_MS = 50;
    private static final long FALL_MS = 2000;

    private final ViewGroup container;
    private final int[] colors;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private boolean running;

    ConfettiManager(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    ConfettiManager animate() {
        running = true;
        handler.post(emitter);
        return this;
    }

    private final Runnable emitter = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!container.isAttachedToWindow()) {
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
        piece.setRotation(random.nextInt(360));
        container.addView(piece);
        piece.animate()
                .translationY(height)
                .rotationBy(360)
                .setDuration(FALL_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(piece);
                    }
                })
                .start();
    }
}
