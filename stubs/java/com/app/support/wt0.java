// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (R8 name wt0):
// b() = isSuccess, a() = getSignInAccount (null when not successful).
package com.app.support;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class wt0 {
    private final GoogleSignInAccount account;

    public wt0(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
