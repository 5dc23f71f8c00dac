/*
 * Wraps the Play Billing builder in one call so every purchase screen gets a client with the same
 * settings.
 */
package com.app.support;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the Play Billing client the purchase screens use: purchase updates go to the given
 * listener and pending purchases are enabled. The caller starts the connection.
 */
public class BillingClientFactory {
    public static BillingClient create(Context context, PurchasesUpdatedListener listener) {
        // build returns a client that is not connected yet; its requests only work after
        // startConnection reports success.
        return BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }
}
