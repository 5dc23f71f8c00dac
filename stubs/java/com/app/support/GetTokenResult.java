// Stand-in for com.google.firebase.auth.GetTokenResult: the ID token of a FirebaseUser.
package com.app.support;

public class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
