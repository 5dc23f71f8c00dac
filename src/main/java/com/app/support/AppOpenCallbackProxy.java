/*
 * Relays app-open full-screen ad events to a remote binder under the callback interface name given
 * to the superclass. Each method obtains a parcel and transacts it with a fixed code: impression
 * 1, showed 2, failed-to-show 3, clicked 4, dismissed 5. Only the failure call writes a payload,
 * the AdError2, before sending.
 */
package com.app.support;

import android.os.IBinder;
import android.os.Parcel;

public final class AppOpenCallbackProxy extends BinderProxy2 implements AppOpenCallback {
    public AppOpenCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final void onAdDismissed() {
        transact(5, obtainParcel());
    }

    @Override
    public final void onAdShowed() {
        transact(2, obtainParcel());
    }

    @Override
    public final void onAdFailedToShow(AdError2 adError) {
        Parcel parcel = obtainParcel();
        ParcelUtils.write(parcel, adError);
        transact(3, parcel);
    }

    @Override
    public final void onAdClicked() {
        transact(4, obtainParcel());
    }

    @Override
    public final void onAdImpression() {
        transact(1, obtainParcel());
    }
}
