/*
 * Holds three drawable ids per background and builds the fixed catalogue in getAll. Each catalogue
 * entry is created from a single id, so its three getters return the same value.
 */
package com.app.support;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * One colouring background the user can choose in ChangeHintImageyv: the picture shown as its
 * preview, the background drawable the game paints behind the picture (saved as "UTM") and the
 * thumbnail the settings screen shows for it (saved as "Thumb"). All three are drawable resource
 * ids.
 */
public class HintImage {
    public int imageRes;
    public int utm;
    public int thumb;

    public HintImage(int imageRes, int utm, int thumb) {
        this.imageRes = imageRes;
        this.utm = utm;
        this.thumb = thumb;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getUtm() {
        return utm;
    }

    public int getThumb() {
        return thumb;
    }

    /**
     * The catalogue of backgrounds, a new list on every call. Each background is its own preview
     * and thumbnail.
     */
    public static ArrayList<HintImage> getAll() {
        // A new list on each call, so a caller may reorder or trim it without affecting other
        // callers.
        ArrayList<HintImage> list = new ArrayList<>();
        // The array order becomes the list order, so index 0 is hint_bg_blue. An adapter given
        // this list reports its indices in this order.
        int[] backgrounds = {R.drawable.hint_bg_blue, R.drawable.hint_bg_pink, R.drawable.hint_bg_green,
                R.drawable.hint_bg_cream};
        for (int res : backgrounds) {
            list.add(new HintImage(res, res, res));
        }
        return list;
    }
}
