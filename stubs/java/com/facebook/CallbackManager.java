// Stand-in for com.facebook.CallbackManager, with its Factory. The activity forwards its
// onActivityResult here; a result whose request code has a registered callback (the Facebook
// login's, LoginManager.LOGIN_REQUEST_CODE) goes to it.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** com.facebook.internal.CallbackManagerImpl.Callback */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Used by LoginManager.registerCallback. */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** True when the result belonged to a registered callback. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
