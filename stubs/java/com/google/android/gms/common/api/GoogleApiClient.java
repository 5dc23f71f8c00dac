// Stand-in for com.google.android.gms.common.api.GoogleApiClient, with its Builder and
// OnConnectionFailedListener (handed Play services' own ConnectionResult). The stand-in client is
// always connected; it only remembers its context and sign-in options for Auth.GoogleSignInApi.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    final Context context;
    final Object signInOptions;

    GoogleApiClient(Context context, Object signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public Context getContext() {
        return context;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {
        private Context context;
        private Object signInOptions;

        public Builder(Context context) {
            this.context = context;
        }

        /** The client belongs to this activity. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener connectionFailedListener) {
            this.context = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            this.signInOptions = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, signInOptions);
        }
    }
}
