// Stand-in for Facebook Login (com.facebook.login.LoginManager). A login starts Facebook's login
// screen for a result under LOGIN_REQUEST_CODE (Facebook's own, 0xface); that screen is not here,
// so whoever plays it (a test, e.g. with Robolectric's ShadowActivity.receiveResult) answers it.
// When the activity hands that result to its CallbackManager: RESULT_OK logs in the fixed
// test identity (SignInStandIn) and calls onSuccess, RESULT_CANCELED calls onCancel, any other
// code calls onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.app.support.SignInStandIn;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String LOGIN_SCREEN = "com.facebook.FacebookActivity";
    private static LoginManager instance;

    private AccessToken currentAccessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity.getPackageName(), LOGIN_SCREEN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    currentAccessToken = new AccessToken("facebook-access-token-" + SignInStandIn.UID);
                    callback.onSuccess(new LoginResult(currentAccessToken));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
                }
                return true;
            }
        });
    }

    /** Forgets the Facebook login. */
    public void logOut() {
        currentAccessToken = null;
    }
}
