/*
 * Drives a RecyclerView of published pictures from an MvManager feed. Each row binds the title,
 * relative date, avatar, remote picture, comment count and like state, and a row is collapsed with
 * GONE when its title is null or its author id is in MvprofilePostsListActivityMv.savedPostKeys.
 * Every holder wires its own listeners, which resolve the row at click time through
 * getAdapterPosition, getItem and getKey and act through the MvManager singleton. refreshItems
 * reports the count to the listener and reports the position of pendingKey once.
 */
package com.app.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Binds PostItem rows to cards. A card is hidden when its title is null or its id is listed in
 * savedPostKeys.
 */
public class PublishListAdapter extends RecyclerRestAdapter<PublishListAdapter.PublishViewHolder, PostItem> {
    /**
     * Only profileClickListener checks this flag; setEnabled changes it.
     */
    public boolean enabled = true;
    /**
     * This may be null; refreshItems then skips both the count and the position callbacks.
     */
    public PublishAdapterListener listener;
    /**
     * Holds the key whose position is reported once through onPositionReady. refreshItems clears
     * it after the first lookup, whether the key was found or not.
     */
    public String pendingKey;
    /**
     * The constructor makes it visible and every refreshItems call hides it, so it shows only
     * until the first refresh.
     */
    public View emptyView;
    public Context context;

    public interface PublishAdapterListener {
        public void onCountChanged(int publishCount);

        public void onPositionReady(int position);
    }

    /**
     * The constructor finds the child views and attaches the listeners once. Each listener reads
     * the holder's current position when clicked, so a recycled holder works for a new row without
     * new listeners.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public View cardContainer;
        public MvMuseoTextView dateText, likeCountText, commentCountText;
        public ImageView authorImage, publishImage, optionImage, likeImage;
        public TextView titleText;
        public CardView cardView;
        public LinearLayout itemLayout;

        public PublishViewHolder(View itemView) {
            super(itemView);

            cardContainer = itemView.findViewById(R.id.mvcard_view);
            authorImage = (ImageView) itemView.findViewById(R.id.mviv_AuthorImageView);
            publishImage = (ImageView) itemView.findViewById(R.id.mvivPublish_image);
            titleText = (TextView) itemView.findViewById(R.id.mvtv_itleTextView);
            dateText = (MvMuseoTextView) itemView.findViewById(R.id.mtvDateTextView);
            likeCountText = (MvMuseoTextView) itemView.findViewById(R.id.mtvLikeCounterTextView);
            commentCountText = (MvMuseoTextView) itemView.findViewById(R.id.tvCommentsCountTextView);
            optionImage = (ImageView) itemView.findViewById(R.id.mivOptionImageView);
            likeImage = (ImageView) itemView.findViewById(R.id.mivLikesImageView);

            publishImage.setOnClickListener(imageClickListener);
            optionImage.setOnClickListener(optionsClickListener);
            authorImage.setOnClickListener(profileClickListener);

            cardView = (CardView) itemView.findViewById(R.id.Mvllad);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.MvllItem);

            // The avatar and the profile detail area share profileClickListener, so both open the
            // author's profile.
            itemView.findViewById(R.id.Mvllprofile_detail).setOnClickListener(profileClickListener);
            itemView.findViewById(R.id.mvll_likesContainernm).setOnClickListener(likeClickListener);
            itemView.findViewById(R.id.mll_commentsCounterContainer).setOnClickListener(commentClickListener);
            itemView.findViewById(R.id.mvtv_who_likenm).setOnClickListener(whoLikeClickListener);
        }

        /**
         * Builds the options menu. The post's author gets only option 0, unpublish; everyone else
         * gets options 1 to 3, which are report picture, remove user and report user. The row
         * position is passed as each option's param.
         */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = getAdapterPosition();
                // A negative position means the holder is no longer bound to a row, so the click
                // does nothing.
                if (position < 0)
                    return;
                final MvManager firebaseManager = MvManager.getInstance();
                // If requireLogin returns true the click ends here; otherwise the signed-in user
                // id is read next.
                if (firebaseManager.requireLogin(v.getContext()))
                    return;

                final PostItem item = getItem(position, context);
                final String key = getKey(position);
                final String userId = firebaseManager.getUserId();

                // The owner check below needs both ids, so no menu is shown when either one is
                // null.
                if (userId == null || item.getAuthorId() == null)
                    return;

                final OptionsDialog dlg = OptionsDialog.create(v.getContext(), R.dimen.picture_options_dlg_width, new OptionsDialog.Listener() {
                    @Override
                    public void onOptionSelected(int option, Object param) {
                        // param is the position given to addOption; a negative value stops the
                        // chosen action.
                        if ((int) param < 0) {
                            return;
                        }

                        if (option == 0) {
                            ConfirmDialog confirmDialog = ConfirmDialog.create(v.getContext());
                            confirmDialog.setMessage(R.string.delete_post_query);
                            confirmDialog.setNegativeButton(R.string.dialog_no, null);
                            confirmDialog.setPositiveButton(R.string.delete_post_ok, R.color.green_button, new ConfirmDialog.Listener() {
                                @Override
                                public void onConfirm() {
                                    // The row is looked up again by its key at callback time, as
                                    // the list may have changed since the menu opened.
                                    MvManager.getInstance().deletePost(item, key, new MvManager.ResultCallback() {
                                        @Override
                                        public void onResult(boolean success, Object result) {
                                            if (success) {
                                                // For example, if the post was at position 4 when
                                                // the menu opened and a row above it has since been
                                                // removed, indexOfKey returns 3 and row 3 is
                                                // removed. A result of -1 means the row is already
                                                // gone, and nothing is removed.
                                                int current = indexOfKey(key);
                                                if (current >= 0) {
                                                    removeItem(current);
                                                    notifyItemRemoved(current);
                                                }
                                            } else {
                                                Toast.makeText(v.getContext(), "Failed to delete the picture.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            });
                            confirmDialog.show();
                        } else if (option == 1) {
                            onDetailsSet(item, key);

                        } else if (option == 2) {
                            // This uses the position captured when the menu opened, not a fresh
                            // lookup by key.
                            hideAuthor(item, position);
                            Toast.makeText(context, "Remove Users", Toast.LENGTH_SHORT).show();
                        } else if (option == 3) {
                            Toast.makeText(context, "Report this User", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dlg.setTitle(R.string.menu_picture_options);

                // Equal ids mean the signed-in user wrote the post.
                if (userId.equals(item.getAuthorId())) {
                    dlg.addOption(0, "Unpublish picture", position);
                } else {
                    dlg.addOption(1, R.color.red_text, "Report picture", position);

                    dlg.addOption(2, R.color.red_text, "Remove this User", position);
                    dlg.addOption(3, R.color.red_text, "Report this User", position);

                }
                dlg.show();
            }
        };

        public View.OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                // The view's context must be an AppCompatActivity or the cast throws.
                CommentLauncher.open((AppCompatActivity) v.getContext(), getItem(position, context), getKey(position));
            }
        };

        public final void onDetailsSet(PostItem detailsitem, String key) {
        }

        public View.OnClickListener profileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                // Profile navigation is skipped while setEnabled(false) is in effect.
                if (!enabled)
                    return;
                MvprofilePostsListActivityMv.startWithPost(authorImage.getContext(), getItem(position, context), null);
            }

        };

        public View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                refreshLike(position);
            }
        };

        /**
         * A tap on the picture toggles the like, the same as a tap on the like counter. A long tap
         * does nothing.
         */
        public ImageClickListener imageClickListener = new ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                refreshLike(position);
            }

            @Override
            public void onImageLongClick(View v) {
            }
        };

        public View.OnClickListener whoLikeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                PostItem item = getItem(position, context);
                // The list of likers opens only when the post has at least one like.
                if (item.getLikeCount() <= 0)
                    return;
                LikesLauncher.open((AppCompatActivity) v.getContext(), getKey(position));
            }
        };

        /**
         * Returns early when requireLogin returns true or the user id is null. Otherwise it
         * toggles the like through MvManager. The heart and counter are redrawn at once from
         * toggleLike's return value and from item.getLikeCount() read after the toggle, not from
         * the callback's result.
         */
        public final void refreshLike(int position) {
            PostItem item = getItem(position, context);
            String key = getKey(position);
            final MvManager firebaseManager = MvManager.getInstance();

            if (firebaseManager.requireLogin(likeImage.getContext()))
                return;
            if (firebaseManager.getUserId() == null)
                return;

            boolean newLikeValue = MvManager.getInstance().toggleLike(item, key, new MvManager.ResultCallback() {
                @Override
                public void onResult(boolean success, Object result) {
                }
            });

            setLikes(newLikeValue, item.getLikeCount());

        }

        /**
         * Stores the post's author id under likedPostsKey and drops the row. It then reloads
         * savedPostKeys so later binds hide this author's posts.
         */
        public final void hideAuthor(PostItem item, int position) {
            ArrayList<String> hiddenAuthorIds = MvprofilePostsListActivityMv.postStore.getList(AnalyticsHelper.likedPostsKey);
            // An author already in the list is not added again, and the rows are left unchanged.
            if (!hiddenAuthorIds.contains(item.getAuthorId())) {
                hiddenAuthorIds.add(String.valueOf(item.getAuthorId()));
                MvprofilePostsListActivityMv.postStore.save(AnalyticsHelper.likedPostsKey, hiddenAuthorIds);
                removeItem(position);
                MvprofilePostsListActivityMv.savedPostKeys = MvprofilePostsListActivityMv.postStore.getList(AnalyticsHelper.likedPostsKey);
                // A full rebind, rather than a single-row notification, makes every visible row be
                // checked again against the updated list.
                notifyDataSetChanged();
            }


        }

        /**
         * Shows the count as a decimal number formatted for the default locale, and picks the
         * filled or the outline heart depending on isLiked.
         */
        public void setLikes(boolean isLiked, long likeCount) {
            likeCountText.setText(String.format(Locale.getDefault(), "%d", likeCount));
            if (isLiked)
                likeImage.setImageResource(R.drawable.ic_liked);
            else
                likeImage.setImageResource(R.drawable.ic_like);
        }
    }

    /**
     * Scales by the display density and truncates to an int; for example, 5 dp at density 2.0
     * gives 10 px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    //constructor
    public PublishListAdapter(MvManager.Feed<PostItem> mfeed, View desEmptyView, String publishKey, Context mcontext) {
        super(mfeed);
        pendingKey = publishKey;
        emptyView = desEmptyView;
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
        context = mcontext;
        dpToPx(5, mcontext);
    }

    @Override
    public void refreshItems() {
        // The empty view is hidden on every call, even when the item count is 0.
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);

        if (listener != null) {
            listener.onCountChanged(getItems().size());
            if (pendingKey != null) {
                int position = indexOfKey(pendingKey);
                // pendingKey is cleared before the result is checked, so a key not found in this
                // refresh is never looked up again.
                pendingKey = null;
                if (position >= 0)
                    listener.onPositionReady(position);
            }
        }
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.mv_publish_item_list_view, parent, false);
        return new PublishViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PublishViewHolder holder, int position) {
        // Any row bind clears the shared BookFragment.reloadPending flag.
        if (BookFragment.reloadPending) {
            BookFragment.reloadPending = false;
        }

        final PostItem item = getItem(position, context);

        // posts whose id is in this list are hidden
        ArrayList<String> hiddenAuthorIds = MvprofilePostsListActivityMv.savedPostKeys;
        // Both branches bind a row the same way. When the list is null only the title check
        // applies; otherwise the row is also collapsed when the post's author id is in the list.
        if (hiddenAuthorIds == null) {
            if (item.getTitle() != null) {
                holder.cardContainer.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitle());
                // A timestamp of 0 shows no date; any other value is shown as a short elapsed time
                // by formatShortAgo.
                if (item.getTimestamp() == 0L)
                    holder.dateText.setText(null);
                else
                    holder.dateText.setText(UiUtils.CompactTimeFormatter.formatShortAgo(item.getTimestamp()));

                MvManager.getInstance().setProfileImage(item.getAuthorId(), holder.authorImage);
                // For example, author u1 and image p.png give mainUrl followed by
                // c_img/publish/u1/p.png.
                String imageUrl = MvManager.mainUrl + "c_img/publish/" + item.getAuthorId() + "/" + item.getImageName();

                // The image is cleared first so a recycled holder does not show the previous row's
                // picture while the new one loads.
                holder.publishImage.setImageDrawable(null);
                // load() is called on the handle, then the tag and target are set on the handle itself
                ImageRequest loadHandle = ImageLoader.with(holder.publishImage.getContext());
                loadHandle.load(imageUrl);
                loadHandle.tag("library").into(holder.publishImage);

                holder.commentCountText.setText(String.format(Locale.getDefault(), "%d", item.getCommentCount()));

                // The heart shows as liked if either the item's own flag or MvManager's record for
                // this key says so.
                holder.setLikes(item.isLiked() ||
                        MvManager.getInstance().isPostLiked(getKey(position)), item.getLikeCount());
            } else
                holder.cardContainer.setVisibility(View.GONE);
        } else {
            // The check compares the post's author id, not its key, against the hidden list.
            if (!hiddenAuthorIds.contains(item.getAuthorId())) {
                if (item.getTitle() != null) {
                    holder.cardContainer.setVisibility(View.VISIBLE);

                    holder.titleText.setText(item.getTitle());

                    if (item.getTimestamp() == 0L)
                        holder.dateText.setText(null);
                    else
                        holder.dateText.setText(UiUtils.CompactTimeFormatter.formatShortAgo(item.getTimestamp()));

                    MvManager.getInstance().setProfileImage(item.getAuthorId(), holder.authorImage);
                    String imageUrl = MvManager.mainUrl + "c_img/publish/" + item.getAuthorId() + "/" + item.getImageName();

                    holder.publishImage.setImageDrawable(null);
                    ImageRequest loadHandle = ImageLoader.with(holder.publishImage.getContext());
                    loadHandle.load(imageUrl);
                    loadHandle.tag("library").into(holder.publishImage);

                    holder.commentCountText.setText(String.format(Locale.getDefault(), "%d", item.getCommentCount()));

                    boolean liked = item.isLiked() ||
                            MvManager.getInstance().isPostLiked(getKey(position));
                    holder.setLikes(liked, item.getLikeCount());


                } else
                    holder.cardContainer.setVisibility(View.GONE);
            } else {
                holder.cardContainer.setVisibility(View.GONE);
            }
        }


    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
