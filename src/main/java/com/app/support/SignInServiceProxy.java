/*
 * A binder proxy for the sign-in service descriptor given to BaseBinderProxy. Each method writes
 * the callbacks and then the options into a parcel and sends it with a transaction code: 102 for
 * signIn and 103 for silentSignIn.
 */
package com.app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceProxy extends BaseBinderProxy implements IInterface {


    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void silentSignIn(SignInCallbacks callbacks, GoogleSignInOptions googleSignInOptions) {
        Parcel data = obtainData();
        // Write order must match what the receiving side reads: callbacks first, then options.
        ParcelHelper.writeInterface(data, callbacks);
        ParcelHelper.writeParcelable(data, googleSignInOptions);
        transact(103, data);
    }

    public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions googleSignInOptions) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        ParcelHelper.writeParcelable(data, googleSignInOptions);
        transact(102, data);
    }
}
