/*
 * Binder stub for a native-ad view delegate that turns incoming transactions into calls on its
 * abstract methods. asInterface returns null for a null binder. It returns the local object when
 * the binder's local interface is a NativeAdViewDelegate, and a NativeAdViewDelegateProxy
 * otherwise. dispatchTransaction reads each code's arguments from the incoming parcel in the order
 * the caller wrote them. Binders are unwrapped into ObjectWrapper or MediaContent objects before
 * the call. After the call, a no-exception header is written to the reply and true is returned.
 * Codes outside 1 to 9 return false and touch neither parcel.
 */
package com.app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * A skeleton implementation of a NativeAdViewDelegate.
 */
public abstract class NativeAdViewDelegateStub extends RemoteStubBase implements NativeAdViewDelegate {
    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    public static NativeAdViewDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (queryLocalInterface instanceof NativeAdViewDelegate) {
            return (NativeAdViewDelegate) queryLocalInterface;
        }
        return new NativeAdViewDelegateProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        String readString;
        IInterface queryLocalInterface;
        ObjectWrapper assetView;
        switch (i) {
            case 1:
                // Arguments are evaluated left to right, so the asset name is read before the view
                // binder, matching the parcel order.
                setAssetView(parcel.readString(), ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 2:
                readString = parcel.readString();
                // The asset view is fetched before the reply is written; the header precedes the
                // wrapped view so the caller reads them in that order.
                assetView = getAssetView(readString);
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, assetView);
                break;
            case 3:
                setNativeAd(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 4:
                destroy();
                parcel2.writeNoException();
                break;
            case 5:
                ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel.readInt();
                parcel2.writeNoException();
                break;
            case 6:
                applyWrapper(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 7:
                bindWrapper(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 8:
                IBinder readStrongBinder = parcel.readStrongBinder();
                MediaContent mediaContent = null;
                // A null binder gives null media content. A local MediaContent is used directly,
                // and a remote one gets a proxy, the same scheme as asInterface.
                if (readStrongBinder != null) {
                    queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    if (queryLocalInterface instanceof MediaContent) {
                        mediaContent = (MediaContent) queryLocalInterface;
                    } else {
                        mediaContent = new MediaContentProxy(readStrongBinder);
                    }
                }
                setMediaContent(mediaContent);
                parcel2.writeNoException();
                break;
            case 9:
                notifyWrapper(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            // Unknown codes return false without writing a reply.
            default:
                return false;
        }
        return true;
    }
}
