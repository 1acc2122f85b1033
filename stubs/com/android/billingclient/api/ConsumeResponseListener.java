/*
 * Stand-in for a listener of the Play Billing Library 1.x, which no registry here serves.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
