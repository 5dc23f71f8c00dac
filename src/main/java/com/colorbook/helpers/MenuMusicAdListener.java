package com.colorbook.helpers;

import android.view.View;
import android.widget.LinearLayout;

import com.app.support.AdManager;

/**
 * The banner of the device-music dialog opened from the music menu: its layout shows only while
 * a banner is loaded.
 */
public class MenuMusicAdListener implements AdManager.BannerListener {
    public final LinearLayout adLayout;

    public MenuMusicAdListener(View.OnClickListener owner, LinearLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onLoaded() {
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed() {
        adLayout.setVisibility(View.GONE);
    }
}
