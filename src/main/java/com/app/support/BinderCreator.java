/*
 * Rebuilds a BinderProxy from the strong binder read out of a parcel, giving null when the parcel
 * holds no binder. newArray returns a BinderProxy array of the requested length.
 */
package com.app.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        IBinder binder = in.readStrongBinder();
        if (binder != null) {

            return new BinderProxy(binder);
        }
        return null;
    }

    @Override
    public final Object[] newArray(int size) {

        return new BinderProxy[size];
    }
}
