// Stand-in for com.google.firebase.auth.AuthCredential: what a provider sign-in
// (GoogleAuthProvider, FacebookAuthProvider) hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    public AuthCredential(String provider, String token) {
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
