package com.colorbook.helpers;

import android.view.View;
import android.widget.LinearLayout;

import com.app.support.AdManager;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

/**
 * The banner of the music and sound dialog: its layout shows only while a banner is loaded.
 */
public class SoundDialogAdListener implements AdManager.BannerListener {
    public final LinearLayout adLayout;

    public SoundDialogAdListener(MvGameActivity activity, LinearLayout adLayout) {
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
