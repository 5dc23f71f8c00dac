/*
 * A Button that, outside the layout editor, uses SanssarifRounded-300.otf through
 * UiUtils.TypefaceCache. It turns off all-caps and picks one of two colour schemes from the
 * RoundButton invertedColors attribute. Each constructor runs applyRoundFont after super, so the
 * scheme is set when the button is created, and applyColorScheme can be called again later.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.app.support.UiUtils;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvRoundButton extends Button {

    public MvRoundButton(Context context) {
        super(context);
        this.applyRoundFont(context, null);
    }

    public MvRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyRoundFont(context, attrs);
    }

    public MvRoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyRoundFont(context, attrs);
    }

    /**
     * The font is skipped in the layout editor, but all-caps and colours are applied there as
     * well. With no attributes, inverted stays false and the normal scheme is used.
     */
    public final void applyRoundFont(Context context, AttributeSet attrs) {
        if(!this.isInEditMode()) {
            // The font name is fixed here; no attribute is read for it.
            String fontName = "SanssarifRounded-300.otf";
            Typeface typeface = UiUtils.TypefaceCache.getTypeface(context, fontName);
            this.setTypeface(typeface);
        }

        this.setAllCaps(false);
        boolean inverted = false;
        if(attrs != null) {
            Resources.Theme theme = context.getTheme();
            int[] styleable = R.styleable.RoundButton;
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, styleable, 0, 0);
            inverted = typedArray.getBoolean(R.styleable.RoundButton_invertedColors, false);
        }

        this.applyColorScheme(inverted);
    }

    /**
     * Inverted sets only the text colour, to roundButtonBackground, and leaves the background
     * alone. Normal sets the bg_dialog_btn background and the roundButtonTitle text colour.
     * Switching from normal to inverted therefore keeps the bg_dialog_btn background.
     */
    public void applyColorScheme(boolean inverted) {
        if(inverted) {
            Resources resources = this.getResources();
            int colorRes = R.color.roundButtonBackground;
            int color = resources.getColor(colorRes);
            this.setTextColor(color);
        } else {
            int backgroundRes = R.drawable.bg_dialog_btn;
            this.setBackgroundResource(backgroundRes);
            Resources resources = this.getResources();
            int colorRes = R.color.roundButtonTitle;
            int color = resources.getColor(colorRes);
            this.setTextColor(color);
        }

    }
}
