// Stand-in for com.google.firebase.auth.AuthCredential (R8 name pj8): what a provider sign-in
// (Google: kk8, Facebook: tj8) hands to FirebaseAuth.signInWithCredential.
package com.app.support;

public class pj8 {
    private final String provider;
    private final String token;

    public pj8(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    /** "google.com" or "facebook.com". */
    public String getProvider() {
        return provider;
    }

    /** The provider's token (Google ID token or Facebook access token); may be null. */
    public String getToken() {
        return token;
    }
}
