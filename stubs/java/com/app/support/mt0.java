// Stand-in for com.google.android.gms.auth.api.Auth (R8 name mt0): a_4 = GOOGLE_SIGN_IN_API,
// b = GoogleSignInApi with b.a(client) = getSignInIntent and b.a(Intent) = getSignInResultFromIntent.
// The sign-in intent names Google's sign-in screen, which is not here: nothing answers it, so the
// caller's onActivityResult gets its result from whoever plays that screen (a test, e.g. with
// Robolectric's ShadowActivity.receiveResult). Whatever comes back is taken as the user choosing
// the fixed test account (SignInStandIn).
package com.app.support;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public class mt0 {
    public static final Api<GoogleSignInOptions> a_4 = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi b = new GoogleSignInApi();

    private mt0() {
    }

    /** com.google.android.gms.auth.api.signin.GoogleSignInApi */
    public static final class GoogleSignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private static final String SIGN_IN_SCREEN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";

        private GoogleSignInApi() {
        }

        /** getSignInIntent */
        public Intent a(fw0 client) {
            return new Intent(ACTION_SIGN_IN).setClassName(client.context.getPackageName(), SIGN_IN_SCREEN);
        }

        /** getSignInResultFromIntent: the test account, with its ID token for Firebase. */
        public wt0 a(Intent data) {
            return new wt0(new GoogleSignInAccount(SignInStandIn.GOOGLE_ACCOUNT_ID, SignInStandIn.EMAIL,
                    SignInStandIn.DISPLAY_NAME, "google-id-token-" + SignInStandIn.GOOGLE_ACCOUNT_ID));
        }
    }
}
