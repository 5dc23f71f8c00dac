/*
 * Binds a feed of published posts to RecyclerView rows and handles the actions on each row. A
 * progress view shows until refreshItems runs; after that the adapter reports the item count and
 * scrolls once to a pending key. Each row wires likes, comments, the who-liked list, the author's
 * profile and an options menu. Menu choices lead to a delete confirmation, a toast, or adding the
 * author to a stored list of removed users. Binding hides rows with a null title or a removed
 * author, and loads the picture from a URL built from the author id and image name.
 */
package com.app.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Locale;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class PublishAdapter extends RecyclerRestAdapter<PublishAdapter.PublishViewHolder, PostItem> {
    public Context context;
    public View progressView;
    /**
     * Only profile navigation checks this flag; the other row actions ignore it.
     */
    public boolean clickable = true;

    /**
     * Scales dp by the display density and truncates. For example, 5 dp at density 1.5 gives 7.5,
     * which becomes 7.
     */
    public static int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    // Key of the item to scroll to once loading has completed.
    public String pendingKey;

    /**
     * With no listener set, refreshItems still hides the progress view but leaves pendingKey
     * unused.
     */
    public PublishListener listener;

    public interface PublishListener {
        void onScrollToPosition(int position);

        void onCountChanged(int count);
    }

    /**
     * The progress view stays visible from construction until refreshItems. The key is kept so
     * the list can scroll to that item after the first load.
     */
    public PublishAdapter(MvManager.Feed<PostItem> ref, View progressView, String key, Context context) {
        super(ref);
        this.pendingKey = key;
        this.progressView = progressView;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        this.context = context;
        dpToPx(5, context);
    }

    @Override
    public void refreshItems() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The pending key is cleared even when indexOfKey finds nothing, so only the first refresh
        // can scroll.
        if (listener != null) {
            listener.onCountChanged(getItemCount());
            if (pendingKey != null) {
                int index = indexOfKey(pendingKey);
                pendingKey = null;
                if (index >= 0) {
                    listener.onScrollToPosition(index);
                }
            }
        }
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }

    /**
     * Each click listener reads the position from getAdapterPosition() at click time, not at bind
     * time. A negative value means the click is ignored.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView pictureImage;
        /**
         * Built with this holder so the options chain can reach addToRemovableUsers later.
         */
        public View.OnClickListener optionsListener = new OptionsClickListener(this);
        public ImageView optionsIcon;
        public RoundedImageView authorImage;
        public TextView titleText;
        public RelativeLayout rootLayout;
        public CardView cardLayout;
        public MvMuseoTextView dateText;
        public ImageView likeIcon;
        public MvMuseoTextView likeCountText;
        public MvMuseoTextView commentCountText;
        public LinearLayout itemLayout;
        public View.OnClickListener commentsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    // The view's context must be an AppCompatActivity, or this cast throws
                    // ClassCastException.
                    AppCompatActivity context = (AppCompatActivity) v.getContext();
                    // The qualified reference is needed because the local activity variable above
                    // shadows the adapter's context field.
                    PostItem post = getItem(position, PublishAdapter.this.context);
                    String postKey = getKey(position);
                    CommentLauncher.open(context, post, postKey);
                }
            }
        };

        public View.OnClickListener profileListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    if (clickable) {
                        // Navigation runs only while the adapter's clickable flag is set.
                        MvprofilePostsListActivityMv.startWithPost(authorImage.getContext(), getItem(position, context), null);
                    }
                }
            }
        };

        public View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    likePost(position);
                }
            }
        };

        public ImageClickListener imageListener = new ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    likePost(position);
                }
            }

            @Override
            public void onImageLongClick(View v) {

            }
        };

        public View.OnClickListener whoLikedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    // The who-liked screen opens only when the post has at least one like.
                    PostItem post = getItem(position, context);
                    if (post.getLikeCount() > 0) {
                        AppCompatActivity context = (AppCompatActivity) v.getContext();
                        String postKey = getKey(position);
                        LikesLauncher.open(context, postKey);
                    }
                }
            }
        };

        /**
         * Every id given a listener here must exist in the inflated layout; findViewById returns
         * null otherwise, and setting the listener throws NullPointerException.
         */
        public PublishViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.mvcard_view);
            authorImage = (RoundedImageView) itemView.findViewById(R.id.mviv_AuthorImageView);
            pictureImage = (RoundedImageView) itemView.findViewById(R.id.mvivPublish_image);
            titleText = (TextView) itemView.findViewById(R.id.mvtv_itleTextView);
            dateText = (MvMuseoTextView) itemView.findViewById(R.id.mtvDateTextView);
            likeCountText = (MvMuseoTextView) itemView.findViewById(R.id.mtvLikeCounterTextView);
            commentCountText = (MvMuseoTextView) itemView.findViewById(R.id.tvCommentsCountTextView);
            optionsIcon = (ImageView) itemView.findViewById(R.id.mivOptionImageView);
            likeIcon = (ImageView) itemView.findViewById(R.id.mivLikesImageView);
            // A click on the picture likes the post. A long click does nothing.
            pictureImage.setOnClickListener(imageListener);
            optionsIcon.setOnClickListener(optionsListener);
            authorImage.setOnClickListener(profileListener);
            cardLayout = (CardView) itemView.findViewById(R.id.Mvllad);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.MvllItem);

            // The profile detail area and the author image share profileListener, so both lead to
            // the same profile screen.
            itemView.findViewById(R.id.Mvllprofile_detail).setOnClickListener(profileListener);
            itemView.findViewById(R.id.mvll_likesContainernm).setOnClickListener(likeListener);
            itemView.findViewById(R.id.mll_commentsCounterContainer).setOnClickListener(commentsListener);

            itemView.findViewById(R.id.mvtv_who_likenm).setOnClickListener(whoLikedListener);
        }

        public void updateLikeCount(boolean likeState, long count) {
            // Uses the default locale, so digits follow the device settings.
            likeCountText.setText(String.format(Locale.getDefault(), "%d", count));
            if (likeState) {
                likeIcon.setImageResource(R.drawable.ic_liked);
            } else {
                likeIcon.setImageResource(R.drawable.ic_like);
            }
        }

        /**
         * Does nothing when requireLogin returns true or no user id exists. Otherwise the row
         * shows the like state returned by toggleLike together with the post's like count read
         * after the call.
         */
        public final void likePost(int position) {
            PostItem post = getItem(position, context);
            String postKey = getKey(position);
            if (!MvManager.getInstance().requireLogin(likeIcon.getContext()) && MvManager.getInstance().getUserId() != null) {
                boolean likeState = MvManager.getInstance().toggleLike(post, postKey, new MvManager.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        // The result is not used here.
                    }
                });
                updateLikeCount(likeState, post.getLikeCount());
            }
        }

        private class OptionsClickListener implements View.OnClickListener {
            private final PublishViewHolder holder;

            OptionsClickListener(PublishViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(final View view) {
                // This resolves to the enclosing holder's position at click time.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                PostItem post = getItem(position, context);
                String postKey = getKey(position);

                final String myUID = MvManager.getInstance().getUserId();

                // Posts with no author id open no menu.
                if (post.getAuthorId() != null) {
                    // The callback captures the post, key and position as they are now.
                    OptionsDialog optionsDialog = OptionsDialog.create(view.getContext(), R.dimen.picture_options_dlg_width, new OptionSelectCallback(this, view, post, postKey, position));
                    Log.d("hbhbhb", "myUID not Null----");

                    // The post's author gets only option 0 (unpublish). Everyone else gets options
                    // 1 to 3 (report picture, remove user, report user).
                    if (myUID != null && myUID.equals(post.getAuthorId())) {
                        // Add options for post owners.
                        optionsDialog.setTitle(R.string.menu_picture_options);
                        optionsDialog.addOption(0, "Unpublish picture", position);

                    } else {
                        Log.d("hbhbhb", "myUID  Null----");
                        optionsDialog.setTitle(R.string.menu_picture_options);
                        optionsDialog.addOption(1, R.color.red_text, "Report picture", position);
                        optionsDialog.addOption(2, R.color.red_text, "Remove this User", position);
                        optionsDialog.addOption(3, R.color.red_text, "Report this User", position);

                    }
                    optionsDialog.show();
                }
            }

            private class OptionSelectCallback implements OptionsDialog.Listener {
                private final OptionsClickListener clickListener;
                private final View view;
                private final PostItem post;
                private final String postKey;
                private final int position;

                OptionSelectCallback(
                        OptionsClickListener clickListener, View view, PostItem post, String postKey, int position) {
                    this.clickListener = clickListener;
                    this.view = view;
                    this.post = post;
                    this.postKey = postKey;
                    this.position = position;
                }

                @Override
                public void onOptionSelected(int which, Object tag) {
                    // The tag must be an Integer, or the cast throws. A negative tag ignores the
                    // selection, and which is matched against the option ids 0 to 3 set in
                    // onClick.
                    if ((Integer) tag >= 0) {
                        if (which == 0) {
                            ConfirmDialog dlg = ConfirmDialog.create(view.getContext());
                            dlg.setMessage(R.string.delete_post_query);
                            dlg.setNegativeButton(R.string.dialog_no, null);
                            // Deletion starts only on the positive button. The negative button has
                            // no listener and just closes the dialog.
                            dlg.setPositiveButton(R.string.delete_post_ok, R.color.green_button, new DeleteConfirmCallback(this));
                            dlg.show();
                        } else if (which == 1) {
                            Toast.makeText(context, "Report This  Picture", Toast.LENGTH_SHORT).show();
                        } else if (which == 2) {
                            // Uses the position captured when the menu opened.
                            clickListener.holder.addToRemovableUsers(post, position);
                            Toast.makeText(context, "Remove This Users", Toast.LENGTH_SHORT).show();
                        } else if (which == 3) {
                            Toast.makeText(context, "Report this User", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                private class DeleteConfirmCallback implements ConfirmDialog.Listener {
                    private final OptionSelectCallback optionCallback;

                    DeleteConfirmCallback(OptionSelectCallback optionCallback) {
                        this.optionCallback = optionCallback;
                    }

                    @Override
                    public void onConfirm() {
                        // Deletes using the post and key captured when the menu opened, not the
                        // current row.
                        MvManager.getInstance().deletePost(optionCallback.post, optionCallback.postKey,
                                new DeleteResultCallback(this));
                    }

                    private class DeleteResultCallback implements MvManager.ResultCallback {
                        private final DeleteConfirmCallback confirmCallback;

                        DeleteResultCallback(DeleteConfirmCallback confirmCallback) {
                            this.confirmCallback = confirmCallback;
                        }

                        @Override
                        public void onResult(boolean isSuccess, Object obj) {
                            // The row is looked up again by the post's key, as the list may
                            // have changed since the dialog opened. The item leaves the data
                            // before the removal is announced, and then the feed refreshes.
                            if (isSuccess) {
                                OptionSelectCallback callback = confirmCallback.optionCallback;

                                int current = indexOfKey(callback.postKey);
                                if (current >= 0) {
                                    removeItem(current);
                                    notifyItemRemoved(current);
                                }

                                // Reloads even when the key was no longer in the list.
                                loadData();
                            } else {
                                // The failure toast uses the context of the view that opened the
                                // menu.
                                OptionSelectCallback callback = confirmCallback.optionCallback;
                                Toast.makeText(
                                        callback.view.getContext(), "Failed to delete the picture.", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Adds the post's author to the stored removed-users list unless that list already
         * contains the author. When an id is added, the list is saved, the row is marked changed,
         * the static cache is refreshed from storage and the feed reloads. A duplicate changes
         * nothing.
         */
        public final void addToRemovableUsers(PostItem post, int position) {
            ArrayList<String> removable_user_List = StoryListFragment.prefsStore.getList(PrefsStore.removableUsersKey);
            if (removable_user_List.contains(post.getAuthorId())) {
                Log.d("ijiji", "121323321===");
            } else {
                Log.d("ijiji", "77897878787===");
                removable_user_List.add(String.valueOf(post.getAuthorId()));
                StoryListFragment.prefsStore.save(PrefsStore.removableUsersKey, removable_user_List);
                // RecyclerView rebinds on a later layout pass, after the cache below is refreshed,
                // so the row rebinds as hidden.
                notifyItemChanged(position);
                StoryListFragment.removableUsers = StoryListFragment.prefsStore.getList(PrefsStore.removableUsersKey);
                loadData();
            }
        }

    }

    @Override
    public void onBindViewHolder(PublishViewHolder holder, int position) {
        // Any bind clears this shared flag.
        if (BookFragment.reloadPending) {
            BookFragment.reloadPending = false;
        }
        PostItem post = getItem(position, context);
        // A null cache turns off author filtering; only the title check below still hides rows.
        if (StoryListFragment.removableUsers != null) {
            Log.d("ijiji", "pt_removableUser Not Null===");
            if (!StoryListFragment.removableUsers.contains(post.getAuthorId())) {
                Log.d("ijiji", " contains not Null===");
                if (post.getTitle() != null) {
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setText(post.getTitle());
                    // A timestamp of 0 clears the date text, so a recycled row shows no stale
                    // date.
                    if (post.getTimestamp() == 0) {
                        holder.dateText.setText(null);
                    } else {
                        holder.dateText.setText(UiUtils.CompactTimeFormatter.formatShortAgo(post.getTimestamp()));
                    }
                    MvManager.getInstance().setProfileImage(post.getAuthorPhoto(), holder.authorImage);
                    // Clearing first stops a recycled row from showing the previous post's picture
                    // while the new one loads.
                    holder.pictureImage.setImageDrawable(null);
                    ImageRequest   glide= ImageLoader.with(holder.pictureImage.getContext());
                    // The URL is mainUrl + "c_img/publish/" + author id + "/" + image name. For
                    // example, author "u1" with image "p.png" gives mainUrl +
                    // "c_img/publish/u1/p.png".
                    glide.load(MvManager.mainUrl+"c_img/publish/"+post.getAuthorId()+"/"+post.getImageName());
                    glide.tag("library").into(holder.pictureImage);
                    holder.commentCountText.setText(String.format(Locale.getDefault(), "%d", post.getCommentCount()));
                    // The row shows as liked if either the post's own flag or the manager's record
                    // for this key says so.
                    boolean likeState = post.isLiked() || MvManager.getInstance().isPostLiked(getKey(position));
                    holder.updateLikeCount(likeState, post.getLikeCount());
                } else {
                    holder.rootLayout.setVisibility(View.GONE);
                }
            } else {

                Log.d("ijiji", " contains Gone Null===");

                holder.rootLayout.setVisibility(View.GONE);
            }
        } else {

            Log.d("ijiji", "Remove===");
            // Same binding as above, without the removed-author check.
            if (post.getTitle() != null) {
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(post.getTitle());

                if (post.getTimestamp() == 0) {
                    holder.dateText.setText(null);

                } else {
                    holder.dateText.setText(UiUtils.CompactTimeFormatter.formatShortAgo(post.getTimestamp()));
                }

                MvManager.getInstance().setProfileImage(post.getAuthorPhoto(), holder.authorImage);
                holder.pictureImage.setImageDrawable(null);
                ImageRequest   glide= ImageLoader.with(holder.pictureImage.getContext());
                glide.load(MvManager.mainUrl+"c_img/publish/"+post.getAuthorId()+"/"+post.getImageName());
                glide.tag("library").into(holder.pictureImage);
                holder.commentCountText.setText(String.format(Locale.getDefault(), "%d", post.getCommentCount()));
                boolean likeState = post.isLiked() || MvManager.getInstance().isPostLiked(getKey(position));
                holder.updateLikeCount(likeState, post.getLikeCount());
            } else {
                holder.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_publish_item_list_view, parent,
                false);
        return new PublishViewHolder(itemView);
    }
}
