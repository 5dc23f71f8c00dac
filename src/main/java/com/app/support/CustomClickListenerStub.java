/*
 * Binder stub for a custom-click listener. asInterface returns null for a null binder. It returns
 * the local object when the binder's local interface is a CustomClickListener, and a
 * CustomClickListenerProxy otherwise. dispatchTransaction handles transaction code 1 alone: it
 * decodes a template-ad binder and a string from the incoming parcel and forwards them to
 * onCustomClick.
 */
package com.app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomClickListenerStub extends RemoteStubBase implements CustomClickListener {
    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static CustomClickListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof CustomClickListener) {
            return (CustomClickListener) queryLocalInterface;
        }
        return new CustomClickListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any code other than 1 is reported as unhandled by returning false.
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        CustomTemplateAd customTemplateAd;
        // A null binder reaches onCustomClick as a null ad; a local CustomTemplateAd is used
        // directly, and a remote one gets a proxy.
        if (binder == null) {
            customTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            customTemplateAd = queryLocalInterface instanceof CustomTemplateAd
                    ? (CustomTemplateAd) queryLocalInterface
                    : new CustomTemplateAdProxy(binder);
        }
        // Arguments are evaluated left to right, so the ad binder is read before the string, in
        // parcel order.
        onCustomClick(customTemplateAd, parcel.readString());
        // The reply parcel gets its no-exception header only after onCustomClick returns.
        parcel2.writeNoException();
        return true;
    }
}
