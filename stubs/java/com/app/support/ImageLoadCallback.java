// Stand-in for Picasso's com.squareup.picasso.Callback (not served; the app names it
// ImageLoadCallback): told whether an image request filled its view.
package com.app.support;

public interface ImageLoadCallback {
    void onSuccess();

    void onError(Exception e);
}
