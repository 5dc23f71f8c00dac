/*
 * Flips PrefsHelper's music flag and shows the new state on three image views: the switch passed
 * in, plus the activity's musicButton and musicIcon. The player is released before either branch
 * runs. Turning music on therefore starts the stored track from its beginning through
 * MusicPlayer.play, and turning it off leaves no player.
 */
package com.colorbook.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.support.PrefsHelper;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The music switch of the music and sound dialog: turns the music setting over, shows it on the
 * switch and on the game's two music buttons, and stops or starts the music.
 */
public class MusicToggleListener implements View.OnClickListener {
    public final MvGameActivity activity;
    public final ImageView image;

    public MusicToggleListener(MvGameActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        MusicPlayer.release();
        if (PrefsHelper.isMusicOn(activity)) {
            PrefsHelper.setMusicOn(activity, false);
            activity.musicButton.setImageResource(R.drawable.ic_music_off);
            image.setImageResource(R.drawable.ic_music_off);
            activity.musicIcon.setImageResource(R.drawable.ic_music_off);
            Toast.makeText(activity, "Music Off", Toast.LENGTH_SHORT).show();
            MusicPlayer.pause();
        } else {
            // The flag is saved before play is called, because play returns at once while music is
            // off.
            PrefsHelper.setMusicOn(activity, true);
            activity.musicButton.setImageResource(R.drawable.ic_music_on);
            image.setImageResource(R.drawable.ic_music_on);
            activity.musicIcon.setImageResource(R.drawable.ic_music_on);
            Toast.makeText(activity, "Music on", Toast.LENGTH_SHORT).show();
            MusicPlayer.play(MVColoringBookApplication.getAppContext());
        }
    }
}
