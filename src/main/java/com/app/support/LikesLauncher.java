/*
 * Builds and shows a dialog that lists the users who liked a post. open creates the dialog, wires
 * a UserListAdapter over MvManager's liked-users feed for the key into a list, and ties the
 * adapter's lifetime to the dialog. The dismiss listener releases the list and the feed however
 * the dialog closes: a user tap, back press or outside touch.
 */
package com.app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvWrapContentLinearLayoutManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Opens the "who liked" dialog of a post: the users from the post's likes feed (liked/u/{postKey}).
 * Tapping a user closes the dialog and opens that user's posts. Closing the dialog detaches the
 * feed.
 */
public class LikesLauncher {

    public static void open(final AppCompatActivity activity, String postKey) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the dialog's context and no parent, so the root's own layout params are
        // not applied; the window size is set after show instead.
        View root = LayoutInflater.from(dialog.getContext()).inflate(R.layout.mv_dialog_likes, null);

        final RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.mvrv_likes_list);
        recyclerView.setLayoutManager(new MvWrapContentLinearLayoutManager(dialog.getContext()));

        // The adapter gets the layout's loading and empty views along with the feed.
        final UserListAdapter adapter = new UserListAdapter(
                MvManager.getInstance().getLikedUsersFeed(postKey),
                root.findViewById(R.id.mvpb_likes_loading),
                root.findViewById(R.id.mvtv_likes_empty));
        adapter.setUserClickListener(new UserListAdapter.UserClickListener() {
            @Override
            public void onUserSelected(UserProfile user, String key) {
                // Dismissing also runs the dismiss listener, so the feed is released on this path
                // too.
                dialog.dismiss();
                MvprofilePostsListActivityMv.startWithUser(activity, user, key, null);
            }
        });
        recyclerView.setAdapter(adapter);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The list drops the adapter before the adapter's data source is detached.
                recyclerView.setAdapter(null);
                adapter.detachDataSource();
            }
        });

        dialog.setContentView(root);
        dialog.show();
        // The window is null-checked and then sized to full width with wrapped height, after show,
        // once the window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
