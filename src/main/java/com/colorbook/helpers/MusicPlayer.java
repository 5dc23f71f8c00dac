/*
 * Keeps one static MediaPlayer and the path it was prepared from, with play, pause and release
 * holding the class lock. select stores a path in preferences, releases the current player and
 * calls play. play compares the stored path with playerTrack and rebuilds the player only when
 * they differ, so repeated play calls resume rather than restart. Calling release is the way to
 * make the next play start from the beginning.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.app.support.PrefsHelper;

/**
 * The background music of the game: one looping track at a time, the one last picked in the
 * music dialogs (a file path, kept in the SharedPreferences file "MusicPlayer" so it plays again
 * on the next visit). play() plays it only while the music setting is on; with no track picked
 * there is no music.
 */
public class MusicPlayer {
    public static final String TRACK_KEY = "track";
    private static MediaPlayer player;
    /**
     * The path the current player was prepared from; it is null whenever player is null.
     */
    private static String playerTrack;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("MusicPlayer", Context.MODE_PRIVATE);
    }

    /** The picked track's path, or null when none was picked. */
    public static String getTrack(Context context) {
        return getPrefs(context).getString(TRACK_KEY, null);
    }

    /** Picks the track at path and plays it (when the music setting is on). */
    public static void select(Context context, String path) {
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // play call below already reads the new path.
        getPrefs(context).edit().putString(TRACK_KEY, path).apply();
        release();
        play(context);
    }

    /** Starts or resumes the picked track, when the music setting is on. */
    public static synchronized void play(Context context) {
        if (context == null || !PrefsHelper.isMusicOn(context)) {
            return;
        }
        String track = getTrack(context);
        if (track == null) {
            return;
        }
        try {
            // A different stored track drops the old player, so a new one is built below.
            if (player != null && !track.equals(playerTrack)) {
                release();
            }
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(track);
                player.setLooping(true);
                // prepare is synchronous, so the calling thread waits while the data source is
                // opened.
                player.prepare();
                playerTrack = track;
            }
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (Exception e) {
            // a track that cannot be played (gone, or not audio) is dropped
            Log.d("MusicPlayer", "cannot play " + track + ": " + e);
            // After a failure player is null again, so the next play call retries the stored track
            // from scratch.
            release();
        }
    }

    /** Pauses the music; play() resumes it where it stopped. */
    public static synchronized void pause() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                release();
            }
        }
    }

    /** Stops the music and frees the player; play() starts the track from its beginning. */
    public static synchronized void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
            playerTrack = null;
        }
    }
}
