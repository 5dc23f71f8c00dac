/*
 * Client-side binder proxy for the rewarded ad SKU listener interface named in its constructor.
 * sendSkuEvent writes a SKU info interface and then two strings, in that order, and sends
 * transaction code 2.
 */
package com.app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class RewardedSkuListenerProxy extends BaseBinderProxy implements IInterface {
    public RewardedSkuListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }

    public final void sendSkuEvent(SkuInfo skuInfo, String firstValue, String secondValue) {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, skuInfo);
        parcel.writeString(firstValue);
        parcel.writeString(secondValue);
        sendTransaction(2, parcel);
    }
}
