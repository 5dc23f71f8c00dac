/*
 * Each call creates its own MediaPlayer from a raw resource, so overlapping effects play side by
 * side, and each player is released by its own completion listener.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Short sound effects (e.g. the dialog sound): each play() starts the raw resource once and frees
 * its player when the sound ends. Callers check PrefsHelper.isEffectsOn first.
 */
public class SoundPlayer {

    public static void play(Context context, int rawResId) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            // MediaPlayer.create returns null when the resource cannot be prepared, so the effect
            // is skipped without a sound.
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            Log.d("SoundPlayer", "cannot play sound " + rawResId + ": " + e);
        }
    }
}
