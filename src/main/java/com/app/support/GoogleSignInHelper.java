/*
 * Keeps one process-wide helper around SignInStorage, through which a Google account and its
 * sign-in options are saved or cleared. getInstance always hands getOrCreate the application
 * context, so the first caller creates the helper and every later context is ignored. The
 * constructor reads the saved account and options but discards them.
 */
package com.app.support;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInHelper {
    public static GoogleSignInHelper instance;
    public final SignInStorage client;

    public GoogleSignInHelper(Context context) {
        client = SignInStorage.getInstance(context);
        client.getSavedAccount();
        client.getSavedOptions();
    }

    public static synchronized GoogleSignInHelper getInstance(Context context) {
        // Passing the application context keeps the singleton from holding on to an Activity.
        return getOrCreate(context.getApplicationContext());
    }

    public static synchronized GoogleSignInHelper getOrCreate(Context context) {
        if (instance != null)
            return instance;
        instance = new GoogleSignInHelper(context);
        return instance;
    }

    public final synchronized void saveAccount(GoogleSignInOptions options, GoogleSignInAccount account) {
        // Arguments are forwarded in the opposite order, account first. The synchronized methods
        // keep saves and clears on this helper from interleaving.
        client.saveDefaultAccount(account, options);
    }

    public final synchronized void clearAccount() {
        client.clear();
    }
}
