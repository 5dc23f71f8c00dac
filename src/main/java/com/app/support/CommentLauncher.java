/*
 * A static helper that inflates the comments view, binds it to one post, wires closing to the
 * close button, cleans up on dismissal, and shows the dialog. Nothing is returned, so the
 * listeners set here own the dialog's lifetime.
 */
package com.app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvBookCommentView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Opens a post's comments in a full-screen dialog over the activity. The dialog holds an
 * MvBookCommentView: the post on top, its comments below and the field to write one. The view's
 * context is the dialog's theme wrapper, whose base context is the activity. Closing the dialog
 * detaches the comments feed.
 */
public class CommentLauncher {

    public static void open(AppCompatActivity activity, PostItem post, String postKey) {
        final Dialog dialog = new Dialog(activity, R.style.CommentsDialogTheme);
        // The view is inflated with a null parent, so the root's layout parameters are dropped and
        // setContentView sizes it to the dialog.
        final MvBookCommentView commentView = (MvBookCommentView) LayoutInflater.from(dialog.getContext())
                .inflate(R.layout.mv_dialog_comments, null);

        // The target must be set before initView, which builds the comments feed from it.
        commentView.setTarget(postKey, post);
        commentView.initView();

        commentView.findViewById(R.id.mvcomments_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Closing by the button, the back key or any other route ends in dismissal, so clear runs
        // whenever the dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                commentView.clear();
            }
        });

        // The content is set only after the view is bound and its listeners are wired, and show
        // comes last, so the view is complete when it appears.
        dialog.setContentView(commentView);
        dialog.show();
    }
}
