/*
 * Adapts an optional delegate and optional media content to the VideoControllerBase API. Getting
 * and setting callbacks are forwarded to the delegate while holding lock; when the delegate is
 * absent, the setter does nothing and the getter returns null. The primary and secondary value
 * getters read from the media content and return 0f when it is null. Each remaining override
 * throws a RemoteException at once, which sneakyThrow passes out unchecked.
 */
package com.app.support;

import android.os.RemoteException;

import javax.annotation.Nullable;

public final class VideoControllerWrapper extends VideoControllerBase {
    @Nullable
    public final MediaContentInfo mediaContent;

    @Nullable
    public final VideoControllerDelegate videoController;

    /**
     * Serialises setVideoCallbacks and getVideoCallbacks; no other method takes this lock.
     */
    public final Object lock = new Object();

    public VideoControllerWrapper(@Nullable VideoControllerDelegate videoController, @Nullable MediaContentInfo mediaContent) {
        this.videoController = videoController;
        this.mediaContent = mediaContent;
    }

    @Override // com.app.support.VideoControllerBase
    public final void setVideoCallbacks(@Nullable VideoCallbacks videoLifecycleCallbacks) {
        synchronized (lock) {
            if (videoController != null) {
                videoController.setVideoCallbacks(videoLifecycleCallbacks);
            }
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final float getControllerValue() {
        try {
            // Always fails. The checked RemoteException is caught as a Throwable and rethrown
            // unchecked, so callers receive it even though the method declares no exception.
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final float getPrimaryValue() {
        // With no media content, the result is 0f rather than an error.
        MediaContentInfo content = mediaContent;
        if (content != null) {
            return content.getPrimaryValue();
        }
        return 0f;
    }

    @Override // com.app.support.VideoControllerBase
    public final void setControllerFlag(boolean z) {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final float getSecondaryValue() {
        MediaContentInfo content = mediaContent;
        if (content != null) {
            return content.getSecondaryValue();
        }
        return 0f;
    }

    @Override // com.app.support.VideoControllerBase
    public final int getControllerState() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final VideoCallbacks getVideoCallbacks() {
        synchronized (lock) {
            if (videoController != null) {
                return videoController.getVideoCallbacks();
            }
            return null;
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final void play() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final void pause() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final boolean isControllerFlagSet() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final void stop() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final boolean isFeatureEnabled() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.app.support.VideoControllerBase
    public final boolean isInteractionEnabled() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast checks nothing and the original exception
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), so the compiler sees the method end there.
        throw (T) thrown;
    }
}
