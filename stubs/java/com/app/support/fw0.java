// Stand-in for com.google.android.gms.common.api.GoogleApiClient (R8 name fw0), with its Builder
// (fw0.a: a(FragmentActivity, c) = enableAutoManage, a(Api, options) = addApi, a() = build) and
// OnConnectionFailedListener (fw0.c: a(nv0) = onConnectionFailed). The stand-in client is always
// connected; it only remembers its context and sign-in options for mt0.b.
package com.app.support;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Api;

public class fw0 {
    final Context context;
    final Object signInOptions;

    fw0(Context context, Object signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public interface c {
        void a(nv0 connectionResult);
    }

    public static class a {
        private Context context;
        private Object signInOptions;

        public a(Context context) {
            this.context = context;
        }

        /** enableAutoManage: the client belongs to this activity. */
        public a a(FragmentActivity activity, c connectionFailedListener) {
            this.context = activity;
            return this;
        }

        /** addApi */
        public <O> a a(Api<O> api, O options) {
            this.signInOptions = options;
            return this;
        }

        /** build */
        public fw0 a() {
            return new fw0(context, signInOptions);
        }
    }
}
