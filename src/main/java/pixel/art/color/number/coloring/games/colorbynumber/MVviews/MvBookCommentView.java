/*
 * Shows the comments of one post together with an input field for adding a new comment or editing
 * an existing one. setTarget has to run before initView, because initView builds the
 * CommentsAdapter from target and targetId, and the adapter callbacks and send path read them too.
 * initView wires the views once, and on each call it resets sending and edit state and replaces
 * the adapter. The send button edits the comment whose key is in editingId, which the adapter's
 * onCommentEdited callback sets, or otherwise adds a new comment and appends it locally on
 * success. editingId is shared edit-mode state, and setEditMode(false) clears it along with the
 * input text.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.support.CommentItem;
import com.app.support.CommentsAdapter;
import com.app.support.PostItem;
import com.app.support.UserProfile;

import java.util.Date;
import java.util.TreeMap;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * LinearLayout showing the comments list and the input field to send comments
 */
public class MvBookCommentView extends LinearLayout {

    public MvBookCommentView(Context context) {
        super(context);
    }

    public MvBookCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvBookCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerView commentsRecycler;
    public CommentsAdapter adapter;
    /**
     * The post whose comments are shown. Its author id is passed along with every add and edit.
     */
    public PostItem target;
    public String targetId;
    public LinearLayout kidsLayout;
    public LinearLayout commentsList;
    /**
     * Key of the comment being edited, or null when the input adds a new comment.
     */
    public String editingId;

    /**
     * Safe to call repeatedly. Lookups and listeners are set up only on the first call, while
     * state reset and adapter replacement happen every time.
     */
    public void initView() {

        if (isInEditMode()) {
            return;
        }

        if (commentsRecycler == null) {
            commentsRecycler = (RecyclerView) findViewById(R.id.kvcomments_recycler_view);
            MvWrapContentLinearLayoutManager mLayoutManager = new MvWrapContentLinearLayoutManager(getContext());
            commentsRecycler.setAdapter(null);
            commentsRecycler.setLayoutManager(mLayoutManager);

            commentsList = (LinearLayout) findViewById(R.id.comments_list);
            kidsLayout = (LinearLayout) findViewById(R.id.Mvlotti_kids);

            EditText edit = (EditText) findViewById(R.id.etComment_text);
            // A tap restores focusability, which setInputFocusable(false) removes after a comment
            // is sent or an edit is cancelled.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputFocusable(true);
                }
            });
            edit.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Reacts only when the event comes from the comment field itself.
                    View entry = findViewById(R.id.etComment_text);
                    if (view != entry) {
                        return;
                    }
                    if (hasFocus) {
                        // Rebuilds the @mention list each time the field gains focus, so names
                        // from comments loaded since the last time are offered.
                        updateMentionSuggestions();
                        InputMethodManager imm = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(entry, InputMethodManager.SHOW_FORCED);
                    } else {
                        InputMethodManager imm = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(entry.getWindowToken(), 0);
                    }
                }
            });

            findViewById(R.id.mvcomments_send).setOnClickListener(sendClickListener);
            findViewById(R.id.mvcomments_edit_cancel).setOnClickListener(cancelEditListener);
        }

        // Each init shows the comments list and hides the kids layout. The adapter callback hides
        // the kids layout again whenever the item count changes.
        commentsList.setVisibility(View.VISIBLE);
        kidsLayout.setVisibility(View.GONE);

        setSendingState(false);
        // If an edit was left open, this also clears editingId and empties the input.
        setEditMode(false);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.kvslSwiperefresh);

        if (adapter != null) {
            adapter.detachDataSource();
        }
        // The feed depends on target and targetId, so setTarget must already have run.
        adapter  = new CommentsAdapter(MvManager.getInstance().getCommentsFeed(target, targetId));
        adapter.setCallbacks(adapterCallback);
        adapter.setRefreshLayout(refreshLayout);
        // Passing true removes and recycles the views the previous adapter created.
        commentsRecycler.swapAdapter(adapter, true);

    }

    public View.OnClickListener cancelEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setEditMode(false);
        }
    };

    public CommentsAdapter.Callbacks adapterCallback = new CommentsAdapter.Callbacks() {
        @Override
        public void onItemCountChanged(int size) {
            kidsLayout.setVisibility(View.GONE);
        }

        @Override
        public String getPublishId() {
            return targetId;
        }

        @Override
        public Context getContext() {
            // An Activity is a ContextWrapper, so when the view is hosted in an activity this
            // returns that activity's base context rather than the activity.
            Context ctx = MvBookCommentView.this.getContext();

            if (ctx instanceof  ContextWrapper) {
                ctx = ((ContextWrapper)(MvBookCommentView.this.getContext())).getBaseContext();
            }
            return ctx;
        }

        @Override
        public void onCommentEdited(String id, CommentItem item) {
            // A null id is ignored. Otherwise the text is copied into the input and the id is
            // remembered for the next send.
            if (id != null) {
                EditText et = (EditText) findViewById(R.id.etComment_text);
                et.setText(item.getText());

                editingId = id;
                setEditMode(true);
                // Switching focusability off clears focus, and switching it back on requests focus
                // again. The field therefore regains focus and the focus listener shows the
                // keyboard and refreshes mentions.
                setInputFocusable( false );
                setInputFocusable( true );
                InputMethodManager imm = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);

            }
        }

        @Override
        public PostItem getPublication() {
            return target;
        }
    };

    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String comment = ((EditText) findViewById(R.id.etComment_text)).getText().toString();
            // Send message logic
            if (sending || comment.length() < 1) {
                return;
            }
            // When requireLogin returns true, nothing is sent and the input just loses
            // focusability.
            if (MvManager.getInstance().requireLogin(getContext())) {
                setInputFocusable(false);
            } else {
                if (editingId != null) {
                    // editComment is given target.getAuthorId() before targetId, while addComment takes
                    // them in the opposite order.
                    MvManager.getInstance().editComment(comment, target.getAuthorId(), editingId, targetId, new MvManager.ResultCallback() {
                        @Override
                        public void onResult(boolean result, Object object) {
                            if (result) {
                                // Show comment in the UI
                                int pos = adapter != null ? adapter.indexOfKey((String)object) : -1;
                                // A position of -1 means no adapter exists or the key is not among
                                // the loaded items, and then the list is left untouched.
                                if (pos >= 0) {
                                    adapter.getItem(pos, getContext()).setText(comment);
                                    adapter.notifyItemChanged(pos);
                                }
                            } else {
                                Toast.makeText(view.getContext(), "Failed to edit the comment", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Edit mode ends right after the request is issued, without waiting for the
                    // result. The callback updates the row with the captured comment text.
                    setEditMode(false);
                } else {
                    // Blocks further sends and shows the progress bar until the callback resets
                    // the state.
                    setSendingState(true);
                    MvManager.getInstance().addComment(comment, targetId, target.getAuthorId(), null, new MvManager.ResultCallback() {
                        @Override
                        public void onResult(boolean result, Object object) {
                            setSendingState(false);
                            if (result) {
                                setInputFocusable(false);
                                ((EditText) findViewById(R.id.etComment_text)).setText("");
                                // Show comment in the UI
                                UserProfile user = MvManager.getInstance().getCurrentUser();

                                // The new comment is appended locally only when a user is signed
                                // in and the feed has no pages left to load. Keys and items are added
                                // together so their positions stay paired, and object becomes the
                                // new comment's key.
                                if (user != null && adapter != null && !adapter.hasMorePages()) {
                                    CommentItem item = new CommentItem();
                                    item.setUserName(user.getDisplayName());
                                    item.setUserId(MvManager.getInstance().getUserId());
                                    item.setText(comment);
                                    item.setTimestamp((new Date()).getTime());
                                    adapter.getItemKeys().add((String)object);
                                    adapter.getItems().add(item);
                                    // After the append, the new row is at the last position,
                                    // getItemCount() - 1.
                                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                                }
                            } else {
                                Toast.makeText(getContext(), "Failed to send the comment", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }

    };


    /**
     * True only between addComment and its callback. Edits do not set it.
     */
    public boolean sending;

    /**
     * Swaps the send button for the progress bar while sending, and swaps them back afterwards.
     */
    public final void setSendingState(boolean isSending) {
        sending = isSending;

        View sendButton = findViewById(R.id.mvcomments_send);
        View progressBar = findViewById(R.id.kvcomments_send_progress);

        if (isSending) {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode shows the cancel button and the save icon. Leaving it restores the send icon, and
     * only when an edit was open it clears editingId, drops focus and empties the input.
     */
    public void setEditMode(boolean isEditMode) {
        View buttonCancelEdit = findViewById(R.id.mvcomments_edit_cancel);
        ImageButton buttonSend = (ImageButton) findViewById(R.id.mvcomments_send);

        if (isEditMode) {
            buttonCancelEdit.setVisibility(View.VISIBLE);
            buttonSend.setImageResource(R.drawable.ic_save_msg);
        } else {
            buttonCancelEdit.setVisibility(View.GONE);
            buttonSend.setImageResource(R.drawable.ic_send_msg);
            if (editingId != null) {
                editingId = null;
                setInputFocusable( false );
                EditText edit = (EditText) findViewById(R.id.etComment_text);
                edit.setText("");
            }
        }
    }


    /**
     * Turning focus off also hides the cursor. Focus is requested only when turning it on.
     */
    public final void setInputFocusable(boolean focus) {
        EditText et = (EditText) findViewById(R.id.etComment_text);
        et.setCursorVisible(focus);
        et.setFocusable(focus);
        et.setFocusableInTouchMode(focus);
        if ( focus ) {

            et.requestFocus();
        }
    }

    public void setTarget(String targetId, PostItem target) {
        this.targetId = targetId;
        this.target = target;
    }

    /**
     * Tells callers whether the input currently edits an existing comment.
     */
    public boolean isEditing()
    {
        return editingId != null;
    }

    /**
     * Detaches the list from its feed and nulls the adapter, so repeated calls do nothing.
     * initView builds a new adapter.
     */
    public void clear()
    {
        if (adapter != null) {
            commentsRecycler.setAdapter(null);
            adapter.detachDataSource();
            adapter = null;
        }
    }

    /**
     * Expects the comment field to be an AutoCompleteTextView.
     */
    public final void updateMentionSuggestions() {
        AutoCompleteTextView entry = (AutoCompleteTextView)findViewById(R.id.etComment_text);
        if (entry != null) {
            // The TreeMap removes repeated names and sorts the suggestions, and each name keeps
            // the id of its first comment. Comments by ann, bob and ann give the suggestions @ann
            // and @bob, in that order.
            TreeMap<String, String> data = new TreeMap<>();
            for (CommentItem item : adapter.getItems()) {
                String name = item.getUserName();
                name = "@" + name;
                if (!data.containsKey(name))
                    data.put(name, item.getId());
            }
            String mentions[] = data.keySet().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.mv_comments_suggestion_line, mentions);
            entry.setAdapter(adapter);
        }
    }

}
