/*
 * Runs a sign-in service request whose result is the Status itself. Execution assumes the client
 * is a SignInApiClient and submits with callbacks bound to this call and the client's options.
 */
package com.app.support;

import com.google.android.gms.common.api.Status;

public final class StatusResultCall extends PendingApiCall<Status> {
    public StatusResultCall(ApiClientHandle client) {
        super(client);
    }

    @Override
    public final ResultBase createResult(Status status) {
        return status;
    }

    @Override
    public final void execute(ApiDefinition.ServiceClient serviceClient) {
        SignInApiClient signInClient = (SignInApiClient) serviceClient;
        ((SignInServiceProxy) signInClient.getService()).submit(new StatusCallbacks(this), signInClient.getOptions());
    }
}
