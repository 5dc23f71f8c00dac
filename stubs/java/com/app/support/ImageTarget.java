// Stand-in for the renamed image-loading library: what a bitmap request reports to the app.
package com.app.support;

public interface ImageTarget<T> {
    void onLoaded(Exception error, T result);
}
