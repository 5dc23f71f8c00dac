// Stand-in for com.google.android.gms.auth.api.Auth: GOOGLE_SIGN_IN_API and GoogleSignInApi.
// The sign-in intent names Google's sign-in screen, which is not here: nothing answers it, so the
// caller's onActivityResult gets its result from whoever plays that screen (a test, e.g. with
// Robolectric's ShadowActivity.receiveResult). Whatever comes back is taken as the user choosing
// the fixed test account (SignInStandIn).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.app.support.SignInStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }

    /** com.google.android.gms.auth.api.signin.GoogleSignInApi */
    public static final class GoogleSignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private static final String SIGN_IN_SCREEN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";

        private GoogleSignInApi() {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN).setClassName(client.getContext().getPackageName(), SIGN_IN_SCREEN);
        }

        /** The test account, with its ID token for Firebase. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(new GoogleSignInAccount(SignInStandIn.GOOGLE_ACCOUNT_ID, SignInStandIn.EMAIL,
                    SignInStandIn.DISPLAY_NAME, "google-id-token-" + SignInStandIn.GOOGLE_ACCOUNT_ID));
        }
    }
}
