/*
 * Keeps a profile colour as a bare ARGB int. The colour goes to and from JSON under "color", maps
 * to its position in the fixed STYLES palette for pickers, and is painted onto a view as a rounded
 * background. Positions and colours are tied only by the order of STYLES, so reordering the array
 * changes the index a saved colour reports.
 */
package com.app.support;

/**
 * The colour a user picked for the profile, one of STYLES, stored with the profile as
 * {"color": argb}.
 */
public class ProfileStyle {
    public static final int[] STYLES = {0xFF4A90D9, 0xFFE57373, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    public final int color;

    public ProfileStyle(int color) {
        this.color = color;
    }

    public static ProfileStyle fromJson(JsonParams json) {
        // The long read back is cast to int, which keeps its low 32 bits.
        return new ProfileStyle((int) JsonFields.getLong(json, "color"));
    }

    /** The style's place in STYLES, or -1 for no style or a colour not among them. */
    public static int indexOf(ProfileStyle style) {
        for (int i = 0; style != null && i < STYLES.length; i++) {
            if (STYLES[i] == style.color) {
                return i;
            }
        }
        return -1;
    }

    public JsonParams toJson() {
        return new JsonParams().put("color", color);
    }

    /** How many styles there are to pick from. */
    public static int count() {
        return STYLES.length;
    }

    /** The style at the given place in STYLES. */
    public static ProfileStyle fromIndex(int index) {
        // index must lie in 0 to count() - 1; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new ProfileStyle(STYLES[index]);
    }

    /** Paints the view's background in the style's colour, its corners rounded by radius px. */
    public void applyTo(android.view.View view, float radius) {
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }
}
