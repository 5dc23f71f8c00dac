// Stand-in for com.facebook.CallbackManager (R8 name m60), with m60.a.a() = CallbackManager.Factory
// .create(). The activity forwards its onActivityResult here; a result whose request code has a
// registered callback (the Facebook login's, LoginManager.LOGIN_REQUEST_CODE) goes to it.
package com.app.support;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class m60 {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** com.facebook.internal.CallbackManagerImpl.Callback */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** CallbackManager.Factory */
    public static final class a {
        private a() {
        }

        /** create */
        public static m60 a() {
            return new m60();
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
