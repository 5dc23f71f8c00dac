// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Success here means only a non-null account, with no status.
     */
    public boolean isSuccess() {
        return account != null;
    }

    /** Null when not successful. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
