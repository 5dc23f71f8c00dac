package com.app.support;

/**
 * Cycles state: 2 moves to 3 and records the time, and 3 returns to 1 once COOLDOWN_DURATION has
 * passed.
 */
public final class AdCooldownTracker {

    public final Object lock = new Object();

    public volatile int state = 1;

    public volatile long lastTimestamp = 0;

    public AdCooldownTracker(ClockConfig clockconfig) {

    }

    public final void checkCooldown() {
        long currentTimestamp = Clock.getInstance().now();

        //Phase One: state 3 returns to 1 once the configured duration has passed
        synchronized (lock) {
            // Uses <=, so with lastTimestamp 1000 and duration 500, state becomes 1 at exactly
            // 1500.
            if (state == 3 &&
                    lastTimestamp + ConfigRepository.getInstance().get(AdFlags.COOLDOWN_DURATION) <= currentTimestamp) {
                state = 1;
            }
        }

        //Phase Two: state 2 moves to 3 and records the time
        currentTimestamp = Clock.getInstance().now();

        // This phase runs after phase one, so a move to 3 here is never undone in the same call.
        synchronized (lock) {
            if (state == 2) {
                state = 3;

                if (state == 3) {
                    lastTimestamp = currentTimestamp;
                }
            }
        }
    }

}
