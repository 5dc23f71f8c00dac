/*
 * Lists MusicItem tracks by name, each row with the same music icon. A tap hands the track's path
 * to MusicPlayer.select, which stores it as the picked track and restarts playback, then shows the
 * name in a toast. Rows are reused through convertView, and the click listener is replaced on
 * every getView, so a reused row acts on the track it now shows.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The device's own music (found through MediaStore) in the game's music library dialog: a
 * tapped track becomes the background music.
 */
public class DeviceMusicAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<MusicItem> tracks;

    public DeviceMusicAdapter(Context context, ArrayList<MusicItem> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public MusicItem getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mv_item_music, parent, false);
        final MusicItem track = tracks.get(position);
        ((TextView) view.findViewById(R.id.mvtv_music_name)).setText(track.getName());
        ((ImageView) view.findViewById(R.id.mviv_music_icon)).setImageResource(R.drawable.ic_music_on);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select stores the path before trying to play, so with music off the choice is
                // still kept and plays once music is turned on.
                MusicPlayer.select(context, track.getPath());
                Toast.makeText(context, track.getName(), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
