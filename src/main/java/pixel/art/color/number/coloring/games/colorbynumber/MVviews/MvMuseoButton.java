/*
 * A Button that, outside the layout editor, sets its typeface from the customFont attribute of the
 * BookColorText styleable, falling back to SanssarifRounded-300.otf, loaded through
 * UiUtils.TypefaceCache. Each constructor calls applyFont straight after super.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.app.support.UiUtils;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvMuseoButton extends Button {

    public MvMuseoButton(Context context) {
        super(context);
        this.applyFont(context, null);
    }

    public MvMuseoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyFont(context, attrs);
    }

    public MvMuseoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyFont(context, attrs);
    }

    /**
     * The style index comes from android:textStyle, read from the raw attributes, so bold or
     * italic set in XML is applied to the custom typeface. The TypedArray is recycled as soon as
     * the font name has been read.
     */
    public final void applyFont(Context context, AttributeSet attrs) {
        if (!this.isInEditMode()) {
            String fontName;
            int typefaceIndex;
            if (attrs != null) {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BookColorText, 0, 0);
                if (typedArray != null) {
                    fontName = typedArray.getString(R.styleable.BookColorText_customFont);
                    typedArray.recycle();
                } else {
                    fontName = null;
                }

                // Defaults to 0, normal style, when textStyle is absent.
                typefaceIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
            } else {
                fontName = null;
                typefaceIndex = 0;
            }

            // getString also returns null when customFont is unset, so both the no-attribute path
            // and the unset-attribute path reach the default font.
            if (fontName == null) {
                fontName = "SanssarifRounded-300.otf";
            }

            Typeface typeface = UiUtils.TypefaceCache.getTypeface(context, fontName);
            this.setTypeface(typeface, typefaceIndex);
        }
    }
}
