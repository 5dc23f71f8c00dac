// Stand-in for com.google.firebase.auth.GoogleAuthProvider (R8 name kk8): a(idToken, accessToken)
// = getCredential.
package com.app.support;

public class kk8 {
    private kk8() {
    }

    public static pj8 a(String idToken, String accessToken) {
        return new pj8("google.com", idToken);
    }
}
