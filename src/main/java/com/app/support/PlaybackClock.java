/*
 * Tracks a playback position in microseconds that advances with the device's elapsed realtime
 * while started. The position is basePositionUs plus the media time since baseElapsedMs. Changing
 * parameters or pausing first folds the elapsed time into basePositionUs, so earlier time keeps
 * the old speed.
 */
package com.app.support;

import android.os.SystemClock;

public final class PlaybackClock implements PositionClock {

    public boolean started;
    /**
     * Position at the moment baseElapsedMs was taken, or the frozen position while stopped.
     */
    public long basePositionUs;
    public long baseElapsedMs;
    public PlaybackSettings playbackParameters = PlaybackSettings.DEFAULT;

    @Override
    public PlaybackSettings setPlaybackParameters(PlaybackSettings playbackParameters) {
        if (started) {
            // Rebase the position so the new parameters apply from now on.
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
        return playbackParameters;
    }

    @Override
    public PlaybackSettings getPlaybackParameters() {
        throw null;
    }

    public void start() {
        // Repeated calls are ignored, so the clock keeps its base while already running.
        if (!started) {
            baseElapsedMs = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    public void pause() {
        if (started) {
            resetPosition(getPositionUs());
            started = false;
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = basePositionUs;
        if (started) {
            long elapsedSinceBaseMs = SystemClock.elapsedRealtime() - baseElapsedMs;
            // At normal speed the elapsed milliseconds convert directly. Other speeds let the
            // parameters map elapsed time to media time.
            if (playbackParameters.speed == 1.0f) {
                positionUs += TimeUnits.msToUs(elapsedSinceBaseMs);
            } else {
                positionUs += playbackParameters.mediaTimeUsForElapsedMs(elapsedSinceBaseMs);
            }
        }
        return positionUs;
    }

    public void resetPosition(long positionUs) {
        basePositionUs = positionUs;
        // While stopped only the position changes; start() records the elapsed base later.
        if (started) {
            baseElapsedMs = SystemClock.elapsedRealtime();
        }
    }

    public void synchronize(PositionClock other) {
        resetPosition(other.getPositionUs());
        playbackParameters = other.getPlaybackParameters();
    }

}
