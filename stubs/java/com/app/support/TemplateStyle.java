// Stand-in for NativeTemplateStyle of Google's native-ad templates: the style a template view
// draws its ad with (here only the main background).
package com.app.support;

import android.graphics.drawable.ColorDrawable;

public class TemplateStyle {
    private final ColorDrawable mainBackground;

    private TemplateStyle(ColorDrawable mainBackground) {
        this.mainBackground = mainBackground;
    }

    public ColorDrawable getMainBackground() {
        return mainBackground;
    }

    public static class Builder {
        private ColorDrawable mainBackground;

        public Builder withBackground(ColorDrawable mainBackground) {
            this.mainBackground = mainBackground;
            return this;
        }

        public TemplateStyle build() {
            return new TemplateStyle(mainBackground);
        }
    }
}
