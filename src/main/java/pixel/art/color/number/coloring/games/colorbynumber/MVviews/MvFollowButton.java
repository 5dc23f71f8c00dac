/*
 * A text button whose label and visibility follow an integer state in mviState: a caller sets the
 * field and then calls applyState. Each constructor starts it in state -1, which hides it.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvFollowButton extends TextView {

    /**
     * Only -1, 1, 2 and 3 have cases in applyState. Any other value leaves the text and visibility
     * unchanged, and the view stays clickable.
     */
    public int mviState;

    public MvFollowButton(Context context) {
        super(context);
        this.resetState();
    }

    public MvFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resetState();
    }

    public MvFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resetState();
    }

    public final void resetState(){
        mviState = -1;
        applyState();
    }

    /**
     * Clickable is set first and undone only for -1, so every state except -1 ends clickable. -1
     * makes the view INVISIBLE, keeping its space, while 1, 3 and 2 show the follow, following and
     * follow-back strings.
     */
    public void applyState(){
        setClickable(true);
        switch (mviState){
            case -1:
                this.setVisibility(INVISIBLE);
                setClickable(false);
                break;
            case 1:
                this.setVisibility(VISIBLE);
                setText(pixel.art.color.number.coloring.games.colorbynumber.R.string.follow_btn);
                break;

            case 3:
                this.setVisibility(VISIBLE);
                setText(pixel.art.color.number.coloring.games.colorbynumber.R.string.following_btn);
                break;

            case 2:
                this.setVisibility(VISIBLE);
                setText(pixel.art.color.number.coloring.games.colorbynumber.R.string.button_follow_back_title);
                break;
        }
    }

    public int getMviState() {
        return mviState;
    }
}
