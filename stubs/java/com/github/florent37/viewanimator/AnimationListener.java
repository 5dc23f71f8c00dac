// Stand-in for ViewAnimator's AnimationListener (com.github.florent37:viewanimator, not served
// here): called when an animation starts and when it stops.
package com.github.florent37.viewanimator;

public class AnimationListener {
    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
