package cyralia.com.vna.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Holds one screen's connection to the billing client. It starts purchases of the items in
 * VariableCommon.ITEM_PURCHASE and hands what the client reports to Payment.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private Activity mActivity;
    private Payment mPayment;
    private Payment.OnCallback mCallback;
    private BillingClient mBillingClient;

    /**
     * -1 until the connection is set up; then the client's response, 0 being OK.
     */
    private int mBillingClientResponseCode = -1;

    /**
     * The item whose purchase was started last.
     */
    private int mIndexBuying;

    public BillingManager(Activity mActivity, Payment mPayment) {
        this.mActivity = mActivity;
        this.mPayment = mPayment;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                mBillingClientResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingClientResponseCode = -1;
            }
        });
    }

    public void setmCallback(Payment.OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Index 0 is "donate", 1 is "noads". A purchase that cannot start is reported as failed.
     */
    public void buyItem(int index) {
        mIndexBuying = index;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(VariableCommon.ITEM_PURCHASE[index])
                .setType(BillingClient.SkuType.INAPP)
                .build();
        if (mBillingClient.launchBillingFlow(mActivity, params) != BillingClient.BillingResponse.OK) {
            mCallback.onFail(index);
        }
    }

    /**
     * Restores what the account owns, such as "noads" bought on another install.
     */
    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            for (Purchase purchase : result.getPurchasesList()) {
                mPayment.onOwned(purchase);
            }
        }
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        mBillingClient.consumeAsync(purchaseToken, listener);
    }

    public void destroy() {
        mBillingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        mPayment.onPurchasesUpdated(responseCode, purchases, mIndexBuying);
    }
}
