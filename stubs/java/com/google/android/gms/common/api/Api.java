// Stand-in for a Play services API key (com.google.android.gms.common.api.Api<O>), here only the
// Google Sign-In API (Auth.GOOGLE_SIGN_IN_API) added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
