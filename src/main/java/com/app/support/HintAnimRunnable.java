package com.app.support;

import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.List;
import java.util.Random;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

// Flies one animated image toward a counter and queues the next step: in the explore screen a
// diamond to the diamond counter, in the game a hint to the hint counter. The game's other
// rewards (bucket, diamond, feather, rainbow) are subclasses that fly their own images.
public class HintAnimRunnable implements Runnable {
    /** The explore screen the diamonds fly in, or null in the game. */
    public final ExploreFragment2 exploreFragment;
    /** The game the rewards fly in, or null in the explore screen. */
    public final MvGameActivity gameActivity;
    public final List<ImageView> images;
    public final Random random;
    public final int hintSize;
    public final int centerX;
    public final int centerY;
    public final int imageIndex;
    public final int count;
    public final int maxCount;
    public final int startX;
    public final int startY;

    public class AnimStopListener implements AnimationListener.Stop {
        @Override
        public void onStop() {
            images.get(imageIndex).setAlpha(0f);
            onArrived();
        }
    }

    public HintAnimRunnable(ExploreFragment2 exploreFragment, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        this(exploreFragment, null, exploreFragment.animatedImages, exploreFragment.random, exploreFragment.hintSize,
                centerY, imageIndex, centerX, startX, startY, count, maxCount);
    }

    public HintAnimRunnable(MvGameActivity gameActivity, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        this(gameActivity, gameActivity.animatedBrushes, centerY, imageIndex, centerX, startX, startY, count, maxCount);
    }

    /** For the game's other rewards: the images that fly. */
    protected HintAnimRunnable(MvGameActivity gameActivity, List<ImageView> images, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        this(null, gameActivity, images, gameActivity.random, gameActivity.hintSize,
                centerY, imageIndex, centerX, startX, startY, count, maxCount);
    }

    private HintAnimRunnable(ExploreFragment2 exploreFragment, MvGameActivity gameActivity, List<ImageView> images, Random random, int hintSize,
                             int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        this.exploreFragment = exploreFragment;
        this.gameActivity = gameActivity;
        this.images = images;
        this.random = random;
        this.hintSize = hintSize;
        this.centerY = centerY;
        this.imageIndex = imageIndex;
        this.centerX = centerX;
        this.startX = startX;
        this.startY = startY;
        this.count = count;
        this.maxCount = maxCount;
    }

    /** One image reached its counter: the explore screen earns a diamond, the game a hint. */
    protected void onArrived() {
        if (exploreFragment != null) {
            PrefsStore.addDiamonds(exploreFragment.getActivity(), 1);
            exploreFragment.diamondCounter.setText(String.valueOf(PrefsStore.getDiamonds(exploreFragment.getActivity())));
        } else {
            PrefsHelper.addHints(gameActivity, 1);
            gameActivity.hintCounter.setText(String.valueOf(PrefsHelper.getHintCount(gameActivity)));
        }
    }

    /** Queues the flight of the next image (its index in images). */
    protected void queueNext(int nextIndex) {
        if (exploreFragment != null) {
            ExploreFragment2.animateHint(exploreFragment, centerX, centerY, startX, startY, nextIndex, count + 1, maxCount);
        } else {
            gameActivity.postHintAnimation(centerX, centerY, startX, startY, nextIndex, count + 1, maxCount);
        }
    }

    @Override
    public void run() {
        int nextY = (centerY + random.nextInt(hintSize)) - (hintSize / 2);
        images.get(imageIndex).setX(centerX + random.nextInt(hintSize) - (hintSize / 2));
        images.get(imageIndex).setY(nextY);
        images.get(imageIndex).setAlpha(1.0f);
        AnimationBuilder propertiesBuilder = ViewAnimator.animate(images.get(imageIndex));
        propertiesBuilder.translationX(startX);
        propertiesBuilder.translationY(startY);
        propertiesBuilder.alpha(new float[]{1.0f, 1.0f});
        propertiesBuilder.interpolator(new LinearInterpolator());
        propertiesBuilder.onStop(new AnimStopListener());
        propertiesBuilder.duration(1000L);
        propertiesBuilder.start();
        if (count < maxCount) {
            int i = imageIndex + 1;
            queueNext(i < images.size() ? i : 0);
        }
    }
}
