/*
 * Stand-in for the client of the Play Billing Library 1.x, which no registry here serves. It
 * keeps one store account for the whole process and answers unpaid: the connection sets up OK,
 * nothing is owned, and a purchase flow ends cancelled with no purchase. Only a test may make it
 * sell, through setSellingForTests; the app never calls that.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** What the account has bought and not consumed. */
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sSelling;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only. While selling, a purchase flow ends paid; otherwise it ends cancelled. Either
     * call starts a new, empty account.
     */
    public static void setSellingForTests(boolean selling) {
        sSelling = selling;
        sOwned.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Returns whether the flow could start; how it ends goes to the PurchasesUpdatedListener.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (!sSelling) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        } else if (find(params.getSku(), null) != null) {
            listener.onPurchasesUpdated(BillingResponse.ITEM_ALREADY_OWNED, null);
        } else {
            Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString());
            sOwned.add(purchase);
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        }
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sOwned));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        Purchase purchase = find(null, purchaseToken);
        if (purchase != null) {
            sOwned.remove(purchase);
        }
        consumeListener.onConsumeResponse(purchase != null
                ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    private static Purchase find(String sku, String purchaseToken) {
        for (Purchase purchase : sOwned) {
            if (purchase.getSku().equals(sku) || purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
