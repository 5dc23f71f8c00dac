/*
 * A BillingClient subclass that always reports itself ready and connected. Consume and acknowledge
 * answer with an OK result inside the call itself. Every query, connection and reporting method
 * does nothing, so the listeners handed to them are never called. A test builds a store purchase
 * with purchased() and gives it to the app, and the app's consume of that purchase then succeeds
 * immediately.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import android.app.Activity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import org.json.JSONException;

/**
 * A test's own Play store: the real billing library has no store under Robolectric, so a test that
 * hands the app a purchase (see {@link #purchased}) swaps this in to have it consumed with OK.
 * Everything else does nothing.
 */
public class TestBillingClient extends BillingClient {
    /**
     * One OK result is built once and shared by every answer.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

    /** A purchased, unacknowledged in-app product as the store reports it. */
    public static Purchase purchased(String productId) {
        try {
            // purchaseState 0 is the store's purchased state. There is no "acknowledged" field, so
            // the purchase reads as unacknowledged. The token is "token-" plus the product id, and
            // consumeAsync hands that token back. The product id is concatenated without escaping,
            // so an id containing a quote gives invalid JSON.
            return new Purchase("{\"orderId\":\"GPA.test\",\"productId\":\"" + productId
                    + "\",\"purchaseToken\":\"token-" + productId + "\",\"purchaseState\":0,\"quantity\":1}", "");
        } catch (JSONException e) {
            // Invalid JSON here is a bug in the test, so it becomes an AssertionError rather than
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The listener runs on the caller's thread before consumeAsync returns, echoing the purchase's
     * own token.
     */
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { listener.onConsumeResponse(OK, params.getPurchaseToken()); }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) { listener.onAcknowledgePurchaseResponse(OK); }
    /**
     * Ready and connected are fixed, even though startConnection below never calls its listener,
     * so code that waits for setup to finish gets no callback.
     */
    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public BillingResult isFeatureSupported(String feature) { return OK; }
    /**
     * A billing flow returns OK but never delivers a purchase; purchases reach the app only
     * through purchased().
     */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return OK; }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return OK; }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return OK; }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return OK; }
    /**
     * From here on the bodies are empty: no result is ever delivered to these listeners.
     */
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
    /**
     * Ending the connection changes nothing; isReady stays true.
     */
    @Override public void endConnection() { }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
    @Override public void startConnection(BillingClientStateListener l) { }
}
