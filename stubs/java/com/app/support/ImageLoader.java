// Stand-in for the renamed image-loading library (a Glide / Ion-like fluent API, not served
// under these names): with(...) starts a request for an image view or a context.
package com.app.support;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public static ImageRequest with(Context context) {
        return new ImageRequest(context, null);
    }

    public static ImageRequest with(ImageView view) {
        return new ImageRequest(view.getContext(), view);
    }

    /** The stand-in keeps no memory cache, so there is nothing to clear. */
    public static void reset() {
    }
}
