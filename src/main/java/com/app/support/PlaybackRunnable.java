/*
 * When run, hands a MediaPlayer to its MediaController and then signals onPlayerReady to the
 * controller's listener.
 */
package com.app.support;

import android.media.MediaPlayer;

public final class PlaybackRunnable implements Runnable {
    public final MediaPlayer player;
    public final MediaController owner;

    public PlaybackRunnable(MediaController mediaController, MediaPlayer mediaPlayer) {
        this.owner = mediaController;
        this.player = mediaPlayer;
    }

    @Override
    public final void run() {
        MediaController.setPlayer(this.owner, this.player);
        // The listener is looked up after the player is set, so the ready signal follows it; a
        // null listener skips the signal.
        if (MediaController.getListener(this.owner) != null) {
            MediaController.getListener(this.owner).onPlayerReady();
        }
    }
}
