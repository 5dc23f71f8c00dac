/*
 * Lists the files in an "Incomplete" folder under the public Downloads directory as a grid of
 * images. The adapter rescans that folder whenever getItemCount runs and keeps the result in
 * bookPaths, which binding and taps then index into. Tapping an image opens an options dialog with
 * publish and delete entries handled by PictureOptionHandler. While the fragment is resumed, a
 * local "numberreload" broadcast refreshes the list, and an adapter observer toggles the
 * empty-state view after each full refresh.
 */
package com.app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MyImageFragment extends Fragment {
    public BookListAdapter bookAdapter;
    public ArrayList<String> bookPaths;
    public View rootView;

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView bookImage;
        public final ImageView badgeImage;
        public final View newLabel;

        public BookViewHolder(View view) {
            super(view);
            bookImage = (RoundedImageView) view.findViewById(R.id.mvivBook_item_image);
            badgeImage = (ImageView) view.findViewById(R.id.mivBook_item_badge);
            newLabel = view.findViewById(R.id.mvtv_book_item_todaynew);
            // The tap resolves the file from the current adapter position, not the position at
            // creation, because holders are reused.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                File file = new File(bookPaths.get(position));
                // The handler gets this holder, the tapped view, the file and its position.
                OptionsDialog dialog = OptionsDialog.create(rootView.getContext(), R.dimen.picture_options_dlg_width, new PictureOptionHandler(this, v, file, position));
                dialog.setTitle(R.string.menu_picture_options);
                dialog.addOption(PictureOptionHandler.OPTION_PUBLISH, rootView.getContext().getString(R.string.dialog_draw_publish1), null);
                dialog.addOption(PictureOptionHandler.OPTION_DELETE, rootView.getContext().getString(R.string.dialog_draw_delete_ok), null);
                dialog.show();
            });
        }
    }

    public class BookListAdapter extends RecyclerView.Adapter<BookViewHolder> {
        @Override
        public void onBindViewHolder(BookViewHolder holder, int position) {
            try {
                // The badge and the "new" label are always hidden in this list.
                holder.badgeImage.setVisibility(View.GONE);
                holder.newLabel.setVisibility(View.GONE);
                // decodeFile returns null for a file it cannot decode, which leaves the image
                // empty; each file is decoded at full size.
                holder.bookImage.setImageBitmap(BitmapFactory.decodeFile(bookPaths.get(position)));
            } catch (Exception e) {
                Log.d("", "jordan catch--- " + e.getMessage());
            }
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_fragment_bookitem_new, parent, false));
        }

        @Override
        public int getItemCount() {
            // Each call rereads the folder, so the count and bookPaths reflect the disk at that
            // moment, and RecyclerView calls this often.
            bookPaths = loadBookPaths();
            if (bookPaths != null) {
                return bookPaths.size();
            }
            return 0;
        }

    }

    /**
     * Triggers a full refresh, which rescans the folder through getItemCount and reaches the
     * observer set up in onCreateView.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bookAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(rootView.getContext()).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the empty state on every return, since the folder's files may have changed
        // while paused.
        updateEmptyState();
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(reloadReceiver, new IntentFilter("numberreload"));
    }

    /**
     * Does nothing before the view exists or the adapter is created; otherwise it shows
     * none_colored exactly when the rescanned folder is empty.
     */
    public final void updateEmptyState() {
        View viewP = getView();
        if (viewP != null && bookAdapter != null) {
            if (bookAdapter.getItemCount() > 0) {
                viewP.findViewById(R.id.none_colored).setVisibility(View.GONE);
            } else {
                viewP.findViewById(R.id.none_colored).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns an empty list, never null, when the folder is missing or unreadable; every entry is
     * included, directories too, in whatever order listFiles gives.
     */
    public ArrayList<String> loadBookPaths() {
        ArrayList<String> arrayList = new ArrayList<>();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Incomplete/");
        if (dir.exists()) {
            arrayList.clear();
            File[] files = dir.listFiles();
            // listFiles() returns null when the folder cannot be read
            if (files != null) {
                for (File file : files) {
                    arrayList.add(file.getPath());
                }
            }
        }

        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mv_frag_myimage_list, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.book_listnm);
        bookAdapter = new BookListAdapter();
        // Registered before the adapter is attached, so every notifyDataSetChanged, including the
        // broadcast-driven one, updates the empty state.
        bookAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyState();
            }
        });
        UiUtils.setGridAdapter(getContext(), recyclerView, bookAdapter);
        return rootView;
    }
}
