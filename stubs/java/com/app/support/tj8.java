// Stand-in for com.google.firebase.auth.FacebookAuthProvider (R8 name tj8): a(accessToken)
// = getCredential.
package com.app.support;

public class tj8 {
    private tj8() {
    }

    public static pj8 a(String accessToken) {
        return new pj8("facebook.com", accessToken);
    }
}
