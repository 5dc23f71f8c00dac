// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): no Firebase here.
// Signed out until a credential sign-in; any Google or Facebook credential with a token signs in
// the fixed test identity of com.app.support.SignInStandIn. Tasks are complete when returned, and
// auth state listeners are told on the caller's thread on every sign-in and sign-out.
package com.google.firebase.auth;

import com.app.support.ConfigTask;
import com.app.support.FirebaseUser;
import com.app.support.SignInStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in the test identity. Fails (and changes nothing) for a credential without a token, or
     * once after SignInStandIn.failNextSignIn().
     */
    public ConfigTask<AuthResult> signInWithCredential(AuthCredential credential) {
        if (SignInStandIn.takeSignInFailure()) {
            return ConfigTask.forException(new IllegalStateException("Sign-in failed (test)"));
        }
        if (credential == null || credential.getToken() == null || credential.getToken().isEmpty()) {
            return ConfigTask.forException(new IllegalArgumentException(
                    "The supplied auth credential is malformed or has expired."));
        }
        currentUser = new FirebaseUser(SignInStandIn.UID, SignInStandIn.DISPLAY_NAME, SignInStandIn.EMAIL, null);
        notifyListeners();
        return ConfigTask.forResult(new AuthResult());
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    /**
     * Unlike Firebase, which also calls a listener once right after it is registered, this stub
     * calls it only on later sign-ins and sign-outs.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
