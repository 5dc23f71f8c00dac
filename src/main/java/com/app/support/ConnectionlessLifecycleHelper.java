/*
 * Ties a set of API keys to an activity's lifecycle fragment and keeps this helper registered with
 * a GoogleApiManager. registerApiKey finds or creates the single helper stored under the
 * "ConnectionlessLifecycleHelper" tag, adds the key and registers the helper with the manager.
 * Lifecycle callbacks c and d register the helper again when it holds keys, and e unregisters it.
 * Errors and clears are passed straight to the manager.
 */
package com.app.support;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class ConnectionlessLifecycleHelper extends LifecycleCallback2 {
    public final ArraySet<ApiKeyHolder<?>> apiKeys = new ArraySet<>();

    public final GoogleApiManager manager;

    /**
     * The constructor attaches itself to the fragment under the same tag registerApiKey looks up,
     * so later calls for that activity find this instance.
     */
    public ConnectionlessLifecycleHelper(FragmentHost fragment, GoogleApiManager libraryManager,
                                          GoogleApiAvailability availability) {
        super(fragment, availability);
        this.manager = libraryManager;
        this.mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    public static void registerApiKey(
            Activity activity, GoogleApiManager libraryManager, ApiKeyHolder<?> apiKey) {
        FragmentHost fragment = LifecycleCallback.getFragment(activity);
        ConnectionlessLifecycleHelper helper =
                fragment.getCallbackOrNull("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        if (helper == null) {
            helper =
                    new ConnectionlessLifecycleHelper(
                            fragment, libraryManager, GoogleApiAvailability.getInstance());
        }
        // The key check comes after the helper is found or created, so a null key still leaves a
        // new helper attached to the fragment when the exception is thrown.
        Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
        // apiKeys is a set, so adding the same key twice keeps a single entry, while register is
        // still called each time.
        helper.apiKeys.add(apiKey);
        libraryManager.register(helper);
    }

    @Override
    public final void onError(ConnectionResult connectionResult, int error) {
        manager.reportError(connectionResult, error);
    }


    // Lifecycle callback: registers again when keys are present
    @Override
    public final void c() {
        super.c();
        notifyIfNotEmpty();
    }


    // Lifecycle callback: registers again when keys are present
    @Override
    public final void d() {
        super.d();
        notifyIfNotEmpty();
    }


    // Lifecycle callback: unregisters from the manager
    @Override
    public final void e() {
        super.e();
        manager.unregister(this);
    }

    @Override
    public final void onClear() {
        manager.clearHelpers();
    }

    /**
     * Registration is skipped while no keys are held, so an empty helper stays unregistered after
     * c or d.
     */
    public final void notifyIfNotEmpty() {
        if (!apiKeys.isEmpty()) {
            manager.register(this);
        }
    }

    public final ArraySet<ApiKeyHolder<?>> getApiKeys() {
        return apiKeys;
    }
}
