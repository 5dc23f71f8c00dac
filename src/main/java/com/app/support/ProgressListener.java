/*
 * Receives progress updates as a single integer.
 */
package com.app.support;

public interface ProgressListener {
    void onProgress(int i);
}
