/*
 * Callbacks for frame events, surface changes, video size with rotation and pixel aspect ratio,
 * and the playback position together with how far the media is buffered.
 */
package com.app.support;

import android.view.Surface;

public interface PlayerListener {

    void onFrameReady(PlayerEvent playerEvent);

    void onSurfaceChanged(Surface surface);

    void onVideoSizeChanged(int videoWidth, int videoHeight,
        int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onTimeUpdated(int position, long bufferedPosition);

}
