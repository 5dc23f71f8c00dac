// Stand-in for the native-ad TemplateView of Google's native-ad templates (copied into the app
// under the IS_ prefix; no ad network here): once given a native ad it shows a plain placeholder,
// a grey box with the word "Ad", on the style's main background.
package pixel.art.color.number.coloring.games.colorbynumber;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.support.NativeAd;
import com.app.support.TemplateStyle;

public class IS_TemplateView extends FrameLayout {
    private static final int PLACEHOLDER_HEIGHT_DP = 120;

    public IS_TemplateView(Context context) {
        super(context);
    }

    public IS_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IS_TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNts_Styles(TemplateStyle styles) {
        if (styles.getMainBackground() != null) {
            setBackground(styles.getMainBackground());
        }
    }

    public void setAadd_NativeAd(NativeAd nativeAd) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(PLACEHOLDER_HEIGHT_DP * density), Gravity.CENTER));
    }
}
