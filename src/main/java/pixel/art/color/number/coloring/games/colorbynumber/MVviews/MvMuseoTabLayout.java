/*
 * A TabLayout whose new tabs use the mv_sheet_tab layout as a custom view. The TextView with id
 * android.R.id.text1 inside it gets a font from assets/daily.ttf and the layout's tab text
 * colours.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvMuseoTabLayout extends TabLayout {
    public MvMuseoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Tab newTab() {
        Tab newTab = super.newTab();
        newTab.setCustomView(R.layout.mv_sheet_tab);

        TextView textView = (TextView)newTab.getCustomView().findViewById(android.R.id.text1);
        // A new Typeface is created from assets for every tab; nothing here caches it.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "assets/daily.ttf"); //custom tab font
        textView.setTypeface(myFont);

        if (textView != null) {
            // Passing the ColorStateList from getTabTextColors keeps the selected and unselected
            // colours working on the custom view.
            textView.setTextColor(getTabTextColors());
        }

        return newTab;
    }
}
