/*
 * Shows MusicItem tracks whose path is a download URL. A row gets the play icon when its local
 * copy exists and the download icon otherwise. A tap goes through playOrDownload: an existing file
 * goes straight to MusicPlayer.select, and a missing one is fetched with PRDownloader to the file
 * from getLocalFile. When the download completes, the list is redrawn so the icon changes, and the
 * file becomes the picked track. Existence is checked from disk on each bind, so the adapter keeps
 * no download state.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The online tracks of the game's music dialog (a grid). A tapped track is downloaded once into
 * Downloads/ColorBookMusic/ and then played from there as the background music.
 */
public class OnlineMusicAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<MusicItem> tracks;

    public OnlineMusicAdapter(Context context, ArrayList<MusicItem> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    /** Where the track is kept once downloaded. */
    public static File getLocalFile(MusicItem track) {
        // The file is named after the track's display name, so two tracks with the same name map
        // to one file, and the second counts as already downloaded.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ColorBookMusic");
        return new File(dir, track.getName());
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mv_item_music, parent, false);
        final MusicItem track = tracks.get(position);
        TextView name = view.findViewById(R.id.mvtv_music_name);
        ImageView icon = view.findViewById(R.id.mviv_music_icon);
        name.setText(track.getName());
        icon.setImageResource(getLocalFile(track).exists() ? R.drawable.ic_music_on : R.drawable.ic_music_download);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrDownload(track);
            }
        });
        return view;
    }

    public final void playOrDownload(final MusicItem track) {
        final File local = getLocalFile(track);
        if (local.exists()) {
            MusicPlayer.select(context, local.getAbsolutePath());
            Toast.makeText(context, track.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The target folder and file name are taken from the same File, so the download lands
        // exactly where getLocalFile, and later getView calls, look for it.
        Toast.makeText(context, "Downloading " + track.getName(), Toast.LENGTH_SHORT).show();
        PRDownloader.download(track.getPath(), local.getParent(), local.getName())
                .setPriority(Priority.IMMEDIATE)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // notifyDataSetChanged reruns getView, which now finds the file and shows
                        // the play icon. select then stores the absolute path and plays it if
                        // music is on.
                        notifyDataSetChanged();
                        MusicPlayer.select(context, local.getAbsolutePath());
                    }

                    @Override
                    public void onError(Error error) {
                        // On error no track is selected, so the previously picked music stays as
                        // it was.
                        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
