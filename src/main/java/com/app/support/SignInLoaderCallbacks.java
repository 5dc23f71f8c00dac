/*
 * Loader callbacks for a SignInHubActivity. onCreateLoader builds a SignInLoader with
 * GoogleAuth.current(). When loading finishes, the activity's result is set from its own static
 * accessors and the activity is finished.
 */
package com.app.support;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInLoaderCallbacks implements LoaderSupport.Callbacks {
    public final SignInHubActivity activity;

    public SignInLoaderCallbacks(SignInHubActivity signInHubActivity, SignInAccess access) {
        this.activity = signInHubActivity;
    }

    @Override
    public final SupportLoader<Void> onCreateLoader(int i, Bundle bundle) {
        return new SignInLoader(activity, GoogleAuth.current());
    }

    @Override
    public final void onLoadFinished(SupportLoader loader, Object obj) {
        // The loaded value in obj is not read; both setResult arguments come from the activity
        // through SignInHubActivity.a and b.
        this.activity.setResult(SignInHubActivity.a(this.activity), SignInHubActivity.b(this.activity));
        this.activity.finish();
    }

    @Override
    public final void onLoaderReset(SupportLoader loader) {
    }
}
