/*
 * Under the client's lock, checks service availability for the requested API keys, then either
 * posts one connection failure or connects each key. Keys are first split into pending ones, which
 * require the service and lack a satisfied result, and the rest.
 */
package com.app.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public final class ResolveConnectionsTask extends ConnectionTask {
    public final ApiClient client;
    public final Map<ServiceApi.ServiceKey, ResultHolder> callbacks;

    public ResolveConnectionsTask(ApiClient client, Map map) {
        super(client, null);
        this.client = client;
        this.callbacks = map;
    }

    @Override
    @GuardedBy("mLock")
    public final void runLocked() {
        ApiDispatcher apiDispatcher = new ApiDispatcher(ApiClient.getApiAvailability(this.client));
        // The value -1 survives only when the checked list is empty, which happens when callbacks
        // has no keys, and it then counts as a failure.
        int i = -1;
        List pending = new ArrayList();
        List remaining = new ArrayList();
        // Keys that need the service and are not yet satisfied are checked first
        for (ServiceApi.ServiceKey key : this.callbacks.keySet()) {
            if (!key.requiresService() || ResultHolder.isSatisfied(this.callbacks.get(key))) {
                remaining.add(key);
            } else {
                pending.add(key);
            }
        }
        // With nothing pending, the loop stops at the first available key; i stays non-zero only
        // if every remaining key reported unavailable, leaving the last key's code.
        if (pending.isEmpty()) {
            int size = remaining.size();
            int index = 0;
            while (index < size) {
                ServiceApi.ServiceKey key = (ServiceApi.ServiceKey) remaining.get(index);
                i = apiDispatcher.checkAvailability(ApiClient.getContext(this.client), key);
                if (i == 0) {
                    break;
                }
                index++;
            }
        } else {
            // Otherwise the first pending key with a non-zero result stops the loop; for pending
            // codes 0 then 2, i ends as 2 and a failure is posted.
            int size = pending.size();
            int index = 0;
            while (index < size) {
                ServiceApi.ServiceKey key = (ServiceApi.ServiceKey) pending.get(index);
                i = apiDispatcher.checkAvailability(ApiClient.getContext(this.client), key);
                if (i != 0) {
                    break;
                }
                index++;
            }
        }
        if (i != 0) {
            ConnectionStatus status = new ConnectionStatus(i, null);
            ApiClient.getOwner(this.client).post(new ConnectionFailedTask(this, this.client, status));
            return;
        }
        if (ApiClient.isSignInNeeded(this.client) && ApiClient.getSignInClient(this.client) != null) {
            ApiClient.getSignInClient(this.client).connect();
        }
        // Each key is checked again: keys that are available or don't need the service connect
        // with their callback, and the others get a posted CallbackFailedTask.
        for (ServiceApi.ServiceKey key : this.callbacks.keySet()) {
            ClientBase.CompletionCallback completionCallback = this.callbacks.get(key);
            if (!key.requiresService() || apiDispatcher.checkAvailability(ApiClient.getContext(this.client), key) == 0) {
                key.connect(completionCallback);
            } else {
                ApiClient.getOwner(this.client).post(new CallbackFailedTask(this, this.client, completionCallback));
            }
        }
    }
}
