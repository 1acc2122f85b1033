package cyralia.com.vna.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import cyralia.com.vna.data.PreferenceData;

import java.util.List;

/**
 * Acts on what the billing client reports for a purchase. A bought "noads" sets the no-ads flag
 * that every screen reads; a bought "donate" is consumed so that it can be given again. The result
 * goes to the OnCallback with the index of the item in VariableCommon.ITEM_PURCHASE.
 */
public class Payment {

    private Activity mActivity;
    private BillingProvider mBillingProvider;
    private OnCallback mCallback;

    public interface OnCallback {
        void onSuccess(int index);

        void onFail(int index);
    }

    public Payment(Activity mActivity, BillingProvider mBillingProvider) {
        this.mActivity = mActivity;
        this.mBillingProvider = mBillingProvider;
    }

    public void setmCallback(OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Called by BillingManager when the purchase of item index ends. A cancelled or failed
     * purchase comes with no list.
     */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases, final int index) {
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            mCallback.onFail(index);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(VariableCommon.VNA_NO_ADS)) {
                onOwned(purchase);
                mCallback.onSuccess(1);
            } else if (purchase.getSku().equals(VariableCommon.VNA_DONATE)) {
                mBillingProvider.getBillingManager().consumeAsync(purchase.getPurchaseToken(),
                        new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(int responseCode, String purchaseToken) {
                                if (responseCode == BillingClient.BillingResponse.OK) {
                                    mCallback.onSuccess(0);
                                } else {
                                    mCallback.onFail(0);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Keeps an owned "noads" in the flag. Any value but -1 removes the ads.
     */
    void onOwned(Purchase purchase) {
        if (purchase.getSku().equals(VariableCommon.VNA_NO_ADS)) {
            new PreferenceData(mActivity).addNoAds(VariableCommon.VNA_NO_ADS, 1);
        }
    }
}
