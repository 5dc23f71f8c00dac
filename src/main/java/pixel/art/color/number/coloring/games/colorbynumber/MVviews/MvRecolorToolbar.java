/*
 * A Toolbar that inflates the mv_toolbar layout into itself and manages its own title text,
 * next-button text and back icon in place of the built-in Toolbar title. Each constructor calls
 * applyAttributes, which reads the ColoringBookToolbar attributes. Callers then attach handlers
 * with setOnBackClickListener and setOnNextClickListener and can change the title with
 * setTitleText. Those methods find children by id, so they only work once applyAttributes has
 * inflated the layout.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvRecolorToolbar extends Toolbar {


    /**
     * Inflation comes first so that the findViewById calls below succeed. With no attributes, the
     * title and next label are set to null, which shows empty text, and the back icon stays the
     * back drawable.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.mv_toolbar, this);
        int backIconResId = R.drawable.back;
        String title = null;
        String nextBtnTitle = null;
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColoringBookToolbar, 0, 0);
        } else {
            typedArray = null;
        }

        if (typedArray != null) {
            // toolbarTitle is the title and nextButtonTitle the next-button label; backIcon is the
            // back icon, defaulting to the back drawable.
            title = typedArray.getString(R.styleable.ColoringBookToolbar_toolbarTitle);
            typedArray.getColor(R.styleable.ColoringBookToolbar_toolbarTitleColor, Color.BLACK);
            nextBtnTitle = typedArray.getString(R.styleable.ColoringBookToolbar_nextButtonTitle);
            backIconResId = typedArray.getResourceId(R.styleable.ColoringBookToolbar_backIcon, R.drawable.back);
            typedArray.recycle();
        }

        // The built-in Toolbar title is cleared so that only the inflated title view shows text.
        this.setTitle((CharSequence)null);

        TextView titleView = (TextView) this.findViewById(R.id.mvtv_titlecl);
        titleView.setText(title);
        TextView nextBtn = (TextView) this.findViewById(R.id.tv_next);
        nextBtn.setText(nextBtnTitle);
        // A zero id skips setImageResource and keeps whatever image the layout gives the back
        // button.
        if (backIconResId != 0) {
            ((ImageButton) this.findViewById(R.id.Mvib_back)).setImageResource(backIconResId);
        }
    }

    public MvRecolorToolbar(Context context) {
        super(context);
        this.applyAttributes(context, null);
    }

    public MvRecolorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public MvRecolorToolbar(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.applyAttributes(context, attrs);
    }

    /**
     * The listener goes on the Mvib_back button inside the inflated layout, not on the Toolbar's
     * own navigation icon.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        this.findViewById(R.id.Mvib_back).setOnClickListener(listener);
    }

    public void setOnNextClickListener(OnClickListener listener) {
        this.findViewById(R.id.tv_next).setOnClickListener(listener);
    }

    /**
     * Writes to the same mvtv_titlecl view that the attributes filled, which
     * MvBookUserPostsListView also looks up as its titleView.
     */
    public void setTitleText(String title){
        ((TextView)this.findViewById(R.id.mvtv_titlecl)).setText(title);
    }
}
