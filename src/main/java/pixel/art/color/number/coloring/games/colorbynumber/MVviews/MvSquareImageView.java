/*
 * An ImageView that is always as tall as it is wide.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MvSquareImageView extends ImageView {

    public MvSquareImageView(Context context) {
        super(context);
    }

    public MvSquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MvSquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * ImageView measures first, then the height is replaced with the measured width. For example,
     * a view measured at 120 wide by 80 tall ends up 120 by 120, whatever height the parent
     * allowed.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        this.setMeasuredDimension(measuredWidth, measuredWidth);
    }

}
