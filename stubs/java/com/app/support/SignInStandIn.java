// Not a library class: the state the sign-in stand-ins (Google Sign-In, Facebook Login, Firebase
// Auth) share. Every sign-in, Google or Facebook, yields the same fixed test identity, and a test
// can make the next Firebase credential sign-in fail.
package com.app.support;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SignInStandIn {
    public static final String DISPLAY_NAME = "Test User";
    public static final String EMAIL = "test.user@example.com";
    /** The Firebase uid of the test identity, derived from its email (28 characters, like Firebase's). */
    public static final String UID = derive("firebase:" + EMAIL, 28);
    /** The Google account id of the test identity, derived from its email. */
    public static final String GOOGLE_ACCOUNT_ID = derive("google:" + EMAIL, 21);

    private static boolean failNextSignIn;

    private SignInStandIn() {
    }

    /**
     * Test hook: the next FirebaseAuth credential sign-in (after Google or Facebook) fails with an
     * exception, and nobody is signed in by it. Only a test's own call sets this; it is used once.
     */
    public static synchronized void failNextSignIn() {
        failNextSignIn = true;
    }

    /** Whether the sign-in now starting must fail; clears the flag. */
    public static synchronized boolean takeSignInFailure() {
        boolean fail = failNextSignIn;
        failNextSignIn = false;
        return fail;
    }

    private static String derive(String seed, int length) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, length);
    }
}
