// Stand-in for the ad SDK's banner AdView (no ad network here): a load succeeds at once and the
// view shows a plain placeholder, a grey box with the word "Ad", of the banner's size.
package com.app.support;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.lib.AdRequest;

public class AdViewBanner extends FrameLayout {
    private AdSize adSize = new AdSize(320, 50);
    private AdListenerAdapter adListener;

    public AdViewBanner(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerAdapter adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density), Gravity.CENTER));
        if (adListener != null) {
            // The listener hears of the load before loadAd returns; the ad SDK reports a load
            // later, on the main thread, once the ad has arrived.
            adListener.onAdLoaded();
        }
    }
}
