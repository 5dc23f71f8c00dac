// Stand-in for ViewAnimator (com.github.florent37:viewanimator, not served here): a fluent
// builder over property animators. animate(views) starts a builder; start() runs it.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {
    final AnimationBuilder builder;
    AnimatorSet animatorSet;

    ViewAnimator(AnimationBuilder builder) {
        this.builder = builder;
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    /** Plays every property of the builder together, with its duration and interpolator. */
    public ViewAnimator start() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(builder.animators);
        animatorSet.setDuration(builder.duration);
        if (builder.interpolator != null) {
            animatorSet.setInterpolator(builder.interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (builder.startListener != null) {
                    builder.startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.stopListener != null) {
                    builder.stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
