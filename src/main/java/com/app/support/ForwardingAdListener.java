/*
 * Relays ad lifecycle callbacks, received by overriding BaseCallbackHolder, to a replaceable
 * AdListener, and drops each event while no listener is set.
 */
package com.app.support;

public final class ForwardingAdListener extends BaseCallbackHolder {
    public AdListener listener;

    @Override 
    public final void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override 
    public final void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override 
    public final void onAdOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened();
        }
    }

    @Override 
    public final void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override 
    public final void onUserEarnedReward(AdError2 adError2) {
        if (this.listener != null) {
            // The reward argument is unwrapped to its value before forwarding, so it must not be
            // null while a listener is set.
            this.listener.onUserEarnedReward(adError2.getValue());
        }
    }

    /**
     * Replaces the target; passing null stops forwarding.
     */
    public final void setListener(AdListener adListener) {
        this.listener = adListener;
    }
}
