package com.app.support;

import android.view.animation.LinearInterpolator;

// Flies one animated image toward the diamond counter and queues the next step.
public class HintAnimRunnable implements Runnable {
    public final ExploreFragment2 exploreFragment;
    public final int centerX;
    public final int centerY;
    public final int imageIndex;
    public final int count;
    public final int maxCount;
    public final int startX;
    public final int startY;

    public class AnimStopListener implements AnimationEndListener {
        @Override
        public void onStop() {
            exploreFragment.animatedImages.get(imageIndex).setAlpha(0f);
            PrefsStore.addDiamonds(exploreFragment.h(), 1);
            exploreFragment.diamondCounter.setText(String.valueOf(PrefsStore.getDiamonds(exploreFragment.h())));
        }
    }

    public HintAnimRunnable(ExploreFragment2 exploreFragment, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        this.exploreFragment = exploreFragment;
        this.centerY = centerY;
        this.imageIndex = imageIndex;
        this.centerX = centerX;
        this.startX = startX;
        this.startY = startY;
        this.count = count;
        this.maxCount = maxCount;
    }

    @Override
    public void run() {
        int nextY = (centerY + exploreFragment.random.nextInt(exploreFragment.hintSize)) - (exploreFragment.hintSize / 2);
        exploreFragment.animatedImages.get(imageIndex).setX(centerX + exploreFragment.random.nextInt(exploreFragment.hintSize) - (exploreFragment.hintSize / 2));
        exploreFragment.animatedImages.get(imageIndex).setY(nextY);
        exploreFragment.animatedImages.get(imageIndex).setAlpha(1.0f);
        ViewAnimationChain propertiesBuilder = ViewAnimationStarter.animate(exploreFragment.animatedImages.get(imageIndex));
        propertiesBuilder.translationX(startX);
        propertiesBuilder.translationY(startY);
        propertiesBuilder.alpha(new float[]{1.0f, 1.0f});
        propertiesBuilder.interpolator(new LinearInterpolator());
        propertiesBuilder.onStop(new AnimStopListener());
        propertiesBuilder.duration(1000L);
        propertiesBuilder.start();
        if (count < maxCount) {
            int i = imageIndex + 1;
            ExploreFragment2.animateHint(exploreFragment, centerX, centerY, startX, startY, i < exploreFragment.animatedImages.size() ? i : 0, count + 1, maxCount);
        }
    }
}
