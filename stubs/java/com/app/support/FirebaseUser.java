// Stand-in for com.google.firebase.auth.FirebaseUser: the user FirebaseAuth signs in.
// Its ID token is "token-" + uid, the token the stand-in backend accepts as
// "Authorization: Bearer token-<uid>".
package com.app.support;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Null when the account has no photo (the test identity has none). */
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * A completed task: its result's token is "token-" + uid. It fails when this user is no longer
     * the signed-in one.
     */
    public ConfigTask<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (FirebaseAuth.getInstance().getCurrentUser() != this) {
            return ConfigTask.forException(new IllegalStateException("This user is not signed in"));
        }
        // forceRefresh is ignored here; in Firebase it fetches a new token from the server even
        // while the cached one is still valid.
        return ConfigTask.forResult(new GetTokenResult("token-" + uid));
    }
}
