/*
 * Drives a RecyclerView that shows one publication as a header row followed by its comments, with
 * rows read from a feed through RecyclerRestAdapter. Position 0 always gets view type 1 and a
 * PublishViewHolder, and every other position gets a CommentViewHolder. refreshItems keeps a
 * placeholder item under the key "header" at index 0, so comments start at index 1. A host
 * supplies the publication, its id and a context through Callbacks, which must be set before rows
 * are bound. Comment menus call MvManager to delete a comment and the host to edit one, and the
 * header toggles likes through MvManager.
 */
package com.app.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofilePostsListActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The list data comes from RecyclerRestAdapter as two parallel lists, items and itemKeys, which
 * this class keeps aligned by index.
 */
public class CommentsAdapter extends RecyclerRestAdapter<CommentsAdapter.BaseViewHolder, CommentItem> {
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header reads the publication again on every bind, so it always shows whatever the
        // host returns at that moment.
        PostItem publication = callbacks.getPublication();
        if (holder instanceof PublishViewHolder) {
            PublishViewHolder publishViewHolder = (PublishViewHolder) holder;
            // The header reuses the publication layout, so its comment counter and options icon
            // are hidden here.
            publishViewHolder.commentsContainer.setVisibility(View.GONE);
            publishViewHolder.optionIcon.setVisibility(View.GONE);
            publishViewHolder.titleText.setText(publication.getTitle());
            // A timestamp of 0 is treated as unknown and leaves the date blank instead of showing
            // a relative time.
            if (publication.getTimestamp() == 0) {
                publishViewHolder.dateText.setText(null);
            } else {
                publishViewHolder.dateText.setText(UiUtils.RelativeTimeFormatter.formatLongAgo(publication.getTimestamp()));
            }
            MvManager.getInstance().setProfileImage(publication.getUserProfilePic(), publishViewHolder.authorImage);
            // Clearing the image first stops a recycled header from showing the previous picture
            // while the new one loads.
            publishViewHolder.publishImage.setImageDrawable(null);
            ImageRequest requests = ImageLoader.with(publishViewHolder.publishImage.getContext());
            // The URL is mainUrl + "c_img/publish/" + author id + "/" + image name, so author u1
            // with image a.png ends in c_img/publish/u1/a.png.
            requests.load(MvManager.mainUrl + "c_img/publish/" + publication.getAuthorId() + "/" + publication.getImageName());
            requests.tag("library").into(publishViewHolder.publishImage);
            // The heart shows as liked if the publication says so or if MvManager has recorded a
            // like for this publish id.
            publishViewHolder.setLikes(publication.isLiked() || MvManager.getInstance().isPostLiked(callbacks.getPublishId()), publication.getLikeCount());
            return;
        }
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // Header rows have already returned above, so this cast and lookup only see positions from
        // 1 up.
        CommentItem item = getItem(position, holder.itemView.getContext());
        // An item with no user id is drawn as a blank row. Every field is cleared so that a
        // recycled holder keeps nothing from its last comment.
        if (item.getUserId() == null) {
            commentViewHolder.authorText.setText("");
            commentViewHolder.profileImage.setImageBitmap(null);
            commentViewHolder.commentText.setText("");
            commentViewHolder.timestampText.setText("");
            return;
        }
        commentViewHolder.authorText.setText(item.getAuthorName());
        // Comments use the short relative format, while the header uses the long one.
        commentViewHolder.timestampText.setText(UiUtils.CompactTimeFormatter.formatShortAgo(item.getTimestamp()));
        commentViewHolder.commentText.setText(item.getText());
        // The options menu is offered only to a signed-in user. Its click handler checks again,
        // because the user can sign out after the row is bound.
        if (MvManager.getInstance().getUserId() != null) {
            commentViewHolder.optionsMenu.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.optionsMenu.setVisibility(View.GONE);
        }
        MvManager.getInstance().loadUserAvatar(item.getUserId(), commentViewHolder.profileImage);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 comes only from position 0, so exactly one publication row is inflated, and
        // every other position inflates a comment row.
        if (viewType == 1) {
            return new PublishViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mv_publish_item_list_view, viewGroup, false));
        }
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mv_comments_list_item, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    // keeps a single placeholder item for the publication header at the top of the list
    @Override
    public void refreshItems() {
        // The same index is removed from both parallel lists so that keys and items stay aligned.
        int headerIndex = itemKeys.indexOf("header");
        if (headerIndex >= 0) {
            itemKeys.remove(headerIndex);
            items.remove(headerIndex);
        }
        // The placeholder is a fresh empty CommentItem. onBindViewHolder never reads it, because
        // position 0 binds a PublishViewHolder.
        items.add(0, new CommentItem());
        itemKeys.add(0, "header");
        // The host is told the count with the header included, so three comments report 4.
        if (callbacks != null) {
            callbacks.onItemCountChanged(getItemCount());
        }
    }

    /**
     * Implemented by the host screen. It supplies the publication and publish id that the header
     * and comment menus act on, plus the context for dialogs, and it receives edit requests and
     * count changes.
     */
    public interface Callbacks {
        Context getContext();

        PostItem getPublication();

        String getPublishId();

        void onCommentEdited(String key, CommentItem comment);

        void onItemCountChanged(int count);
    }


    /**
     * One comment row; its options and author listeners are created with the holder and attached
     * in the constructor.
     */
    public class CommentViewHolder extends BaseViewHolder {
        public MvMuseoTextView authorText;
        public MvMuseoTextView commentText;
        public ImageView profileImage;
        public MvMuseoTextView timestampText;
        public View optionsMenu;
        /**
         * Builds one of two dialogs, depending on whether the signed-in user wrote the comment;
         * nothing opens when no one is signed in.
         */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // getAdapterPosition is negative when the holder is not bound to a position, so
                // such clicks are ignored.
                final int adapterPosition = CommentViewHolder.this.getAdapterPosition();
                if (adapterPosition >= 0 && callbacks != null) {
                    final CommentItem item = CommentsAdapter.this.getItem(adapterPosition, view.getContext());
                    PostItem publication = callbacks.getPublication();
                    String userId = MvManager.getInstance().getUserId();
                    if (userId != null) {
                        if (userId.equals(item.getUserId())) {
                            // In the dialog for one's own comment, option 0 requests an edit from
                            // the host and any other option deletes.
                            OptionsDialog optionsDialog = OptionsDialog.create(callbacks.getContext(), R.dimen.picture_options_dlg_width, new OptionsDialog.Listener() {
                                @Override
                                public void onOptionSelected(int i, Object obj) {
                                    // Each option carries the adapter position captured when the
                                    // dialog opened. On selection, the item and key are read again
                                    // from the adapter at that index.
                                    final int intValue = ((Integer) obj).intValue();
                                    if (intValue >= 0) {
                                        final CommentItem item = CommentsAdapter.this.getItem(intValue, view.getContext());
                                        // The feed key, not the position, identifies the comment
                                        // to MvManager and to the host.
                                        final String key = CommentsAdapter.this.getKey(intValue);
                                        if (i == 0) {
                                            callbacks.onCommentEdited(key, item);
                                        } else {
                                            MvManager.getInstance().deleteComment(callbacks.getPublication(), callbacks.getPublishId(), key, new MvManager.ResultCallback() {
                                                @Override
                                                public void onResult(boolean z, Object obj) {
                                                    if (z) {
                                                        // The row is removed only after MvManager reports
                                                        // success; a failure leaves the list as it was and
                                                        // shows a toast.
                                                        CommentsAdapter.this.removeItem(intValue);
                                                        CommentsAdapter.this.notifyItemChanged(intValue);
                                                        return;
                                                    }
                                                    Toast.makeText(view.getContext(), "Failed to delete the comment", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                            optionsDialog.setTitle(R.string.menu_comment_options);
                            optionsDialog.addOption(0, "Edit comment", adapterPosition);
                            optionsDialog.addOption(1, "Delete comment", adapterPosition);
                            optionsDialog.show();
                            return;
                        }
                        // In the dialog for someone else's comment, option 0 deletes the comment
                        // and option 2 passes the item and key to removeComment.
                        OptionsDialog otherOptionsDialog = OptionsDialog.create(callbacks.getContext(), R.dimen.picture_options_dlg_width, new OptionsDialog.Listener() {
                            @Override
                            public void onOptionSelected(int i, Object obj) {
                                final int intValue = ((Integer) obj).intValue();
                                if (intValue >= 0) {
                                    final CommentItem item = CommentsAdapter.this.getItem(intValue, view.getContext());
                                    final String key = CommentsAdapter.this.getKey(intValue);
                                    if (i == 0) {
                                        MvManager.getInstance().deleteComment(callbacks.getPublication(), callbacks.getPublishId(), key, new MvManager.ResultCallback() {
                                            @Override
                                            public void onResult(boolean z, Object obj) {
                                                if (z) {
                                                    CommentsAdapter.this.removeItem(intValue);
                                                    CommentsAdapter.this.notifyItemChanged(intValue);
                                                    return;
                                                }
                                                Toast.makeText(view.getContext(), "Failed to delete the comment", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        if (i != 1) {
                                            if (i == 2) {
                                                CommentViewHolder.this.removeComment(item, key);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        otherOptionsDialog.setTitle(R.string.menu_comment_options);
                        // Only the publication's author is offered deletion of other people's
                        // comments; everyone else sees only the report option.
                        if (userId.equals(publication.getAuthorId())) {
                            otherOptionsDialog.addOption(0, "Delete comment", adapterPosition);
                        }
                        // The report option uses id 2 and is drawn in red text.
                        otherOptionsDialog.addOption(2, R.color.red_text, "Report this comment", adapterPosition);
                        otherOptionsDialog.show();
                    }
                }
            }
        };
        /**
         * Tapping the comment's top bar loads its author by user id and opens that author's posts
         * list, but only when both the returned id and the profile are non-null.
         */
        public View.OnClickListener authorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int adapterPosition = CommentViewHolder.this.getAdapterPosition();
                if (adapterPosition >= 0 && callbacks != null) {
                    MvManager.getInstance().loadUser(CommentsAdapter.this.getItem(adapterPosition, view.getContext()).getUserId(), new MvManager.UserCallback() {
                        @Override
                        public void onUserLoaded(String str, UserProfile profile) {
                            if (str != null && profile != null) {
                                MvprofilePostsListActivityMv.startWithUser(view.getContext(), profile, str, null);
                            }
                        }
                    });
                }
            }
        };

        public CommentViewHolder(View view) {
            super(view);
            authorText = view.findViewById(R.id.mvtvComments_author);
            profileImage = view.findViewById(R.id.mvivComments_profile_pic);
            commentText = view.findViewById(R.id.mvtvComments_text);
            timestampText = view.findViewById(R.id.mvtvComments_timestamp);
            optionsMenu = view.findViewById(R.id.mvcomments_menu);
            optionsMenu.setOnClickListener(optionsClickListener);
            // The whole top bar, not only the name, is wired to open the author.
            view.findViewById(R.id.mvcomments_top_barcl).setOnClickListener(authorClickListener);

        }

        public final void removeComment(CommentItem item, String key) {
        }
    }

    /**
     * The publication header row. Tapping the image or the likes area toggles the like, and the
     * who-liked label opens the list of likers.
     */
    public class PublishViewHolder extends BaseViewHolder {
        public ImageClickListener imageActionListener = new ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                PublishViewHolder.this.updateLikeState();
            }

            @Override
            public void onImageLongClick(View view) {
            }
        };
        public View.OnClickListener likesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishViewHolder.this.updateLikeState();
            }
        };
        public ImageView authorImage;
        public MvMuseoTextView likeCounter;
        public ImageView likeIcon;
        public LinearLayout commentsContainer;
        public ImageView publishImage;
        public TextView titleText;
        public MvMuseoTextView dateText;
        public ImageView optionIcon;
        /**
         * The likers list opens only for a signed-in user and a like count above zero.
         */
        public View.OnClickListener whoLikedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MvManager.getInstance().getUserId() != null && getCallbacks(CommentsAdapter.this).getPublication().getLikeCount() > 0) {
                    // Requires the view's context to be a ContextWrapper whose base context is an
                    // AppCompatActivity; any other context throws ClassCastException.
                    LikesLauncher.open((AppCompatActivity) ((ContextWrapper) view.getContext()).getBaseContext(), getCallbacks(CommentsAdapter.this).getPublishId());
                }
            }
        };

        public PublishViewHolder(View view) {
            super(view);
            authorImage = view.findViewById(R.id.mviv_AuthorImageView);
            publishImage = view.findViewById(R.id.mvivPublish_image);
            titleText = view.findViewById(R.id.mvtv_itleTextView);
            dateText = view.findViewById(R.id.mtvDateTextView);
            likeCounter = view.findViewById(R.id.mtvLikeCounterTextView);
            likeIcon = view.findViewById(R.id.mivLikesImageView);
            commentsContainer = view.findViewById(R.id.mll_commentsCounterContainer);
            optionIcon = view.findViewById(R.id.mivOptionImageView);
            publishImage.setOnClickListener(imageActionListener);
            view.findViewById(R.id.mvll_likesContainernm).setOnClickListener(likesClickListener);
            view.findViewById(R.id.mvtv_who_likenm).setOnClickListener(whoLikedClickListener);
        }

        /**
         * Toggles only when requireLogin returns false and a user id exists. The icon takes the
         * value toggleLike returns straight away, and the empty ResultCallback means the later
         * result changes nothing in the row.
         */
        public final void updateLikeState() {
            final PostItem publication = getCallbacks(CommentsAdapter.this).getPublication();
            String publishId = getCallbacks(CommentsAdapter.this).getPublishId();
            if (!MvManager.getInstance().requireLogin(likeIcon.getContext()) && MvManager.getInstance().getUserId() != null) {
                // Arguments are evaluated left to right, so the count is read from the publication
                // after toggleLike has returned.
                setLikes(MvManager.getInstance().toggleLike(publication, publishId, new MvManager.ResultCallback() {
                    @Override
                    public void onResult(boolean z, Object obj) {
                    }
                }), publication.getLikeCount());
            }
        }

        /**
         * %d prints the count without grouping, so 1500 shows as 1500, with digits in the default
         * locale's form.
         */
        public void setLikes(boolean isLiked, long likeCount) {
            likeCounter.setText(String.format(Locale.getDefault(), "%d", likeCount));
            if (isLiked) {
                likeIcon.setImageResource(R.drawable.ic_liked);
            } else {
                likeIcon.setImageResource(R.drawable.ic_like);
            }
        }
    }

    /**
     * Common holder type, so the adapter can handle both row kinds through one generic parameter.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Public and null until setCallbacks is called. The comment-row click handlers skip their
     * action while it is null, but binding and the header handlers read it without a check.
     */
    public Callbacks callbacks;

    public CommentsAdapter(MvManager.Feed<CommentItem> feed) {
        super(feed);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Static accessor that the header holder's listeners use to reach the adapter's callbacks.
     */
    public static Callbacks getCallbacks(CommentsAdapter commentsAdapter) {
        return commentsAdapter.callbacks;
    }
}
