// Stand-in for jinatonic's Confetti library (com.github.jinatonic.confetti, not served): raining
// confetti in a container, as small squares of the given colours falling from its top edge.
package com.github.jinatonic.confetti;

import android.view.ViewGroup;

public class CommonConfetti {
    private final ViewGroup container;
    private final int[] colors;

    private CommonConfetti(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    /** Confetti of the given colours that falls across the whole width of the container. */
    public static CommonConfetti rainingConfetti(ViewGroup container, int[] colors) {
        return new CommonConfetti(container, colors);
    }

    /** Starts the rain (the stand-in's rain lasts 3 s, see ConfettiManager). */
    public ConfettiManager infinite() {
        ConfettiManager manager = new ConfettiManager(container, colors);
        manager.animate();
        return manager;
    }
}
