// Stand-in for a Facebook access token (com.facebook.AccessToken).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Handed to Firebase (FacebookAuthProvider). */
    public String getToken() {
        return token;
    }
}
