/*
 * Shows one tense's HTML page from the app's assets in a WebView, chosen by the TenseModel that
 * the launching Intent carries, under a custom bar with a return button and a pulsing donate
 * button. Payment and BillingManager are wired together here: BillingManager gets the Payment,
 * both report back to this activity through setmCallback, and onSuccess or onFail show a toast.
 * onResume re-queries purchases only once the billing client reports OK. The banner ad shows only
 * when the stored no-ads value is -1 and the network is available. onCreate must inflate the bar
 * before widgets are found in it, and read the model before the title and page use it.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.TenseModel;

public class TenseActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {

    private FunctionCommon mFunctionCommon;
    private Activity mActivity;
    private ImageView mImgBarReturn, mImgBarDonate;
    private TextView mTxtBarApp;
    private View mView;
    private Typeface mTypeFontBase;
    private TenseModel mTenseModel;
    private WebView mWebDetail;
    private WebSettings mWebSetting;
    private Animation mZoomIn, mZoomOut;
    private boolean chkClick;
    private Payment mPayment;
    private BillingManager mBillingManager;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private PreferenceData mPreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tense);

        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();
        onLoadDataHtml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried only when the manager exists and its client reports OK; any other
        // code skips the query.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    protected void onDestroy() {

        if (mAdView != null) {
            mAdView.destroy();
        }

        if (mBillingManager != null) {
            // Releases the billing manager before the activity is gone, after the ad view has been
            // destroyed.
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_tense);
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        Intent intent = getIntent();
        try {
            // Any exception while reading the extra is swallowed, and mTenseModel then stays null.
            mTenseModel = (TenseModel) intent.getBundleExtra(VariableCommon.VNA_DATA).getSerializable(VariableCommon.VNA_OBJ);
        } catch (Exception e) {

        }
    }

    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_tense);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_tense);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_tense);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mWebDetail = (WebView) findViewById(R.id.web_view_tense);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        // While chkClick is false the two zoom listeners keep chaining each other; the donate
        // click sets it to true, which ends the loop.
        chkClick = false;
        mImgBarDonate.startAnimation(mZoomIn);

        // The Payment gets this activity as its callback, and BillingManager is built on that
        // Payment, so both report to the same onSuccess and onFail.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_tense);
        mAdView = (AdView) findViewById(R.id.ad_view_tense);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        onAdsView();

        // Same rule as the list screen: -1 with network shows the sliding banner, and anything
        // else hides it.
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }
    }

    private void onSetupAdapter() {
        mWebSetting = mWebDetail.getSettings();
        // Turns on pinch zoom and JavaScript for the asset page loaded in onLoadDataHtml.
        mWebSetting.setBuiltInZoomControls(true);
        mWebDetail.getSettings().setJavaScriptEnabled(true);
    }

    private void onEventForWidget() {
        mTxtBarApp.setSelected(true);
        mTxtBarApp.setText(mTenseModel.getTitleTense());
        // Pulse the donate button until it is clicked
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When zoom-in ends, zoom-out starts unless the button was clicked, so the button
                // grows and shrinks in turn.
                if (!chkClick) {
                    mImgBarDonate.startAnimation(mZoomOut);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick) {
                    mImgBarDonate.startAnimation(mZoomIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running pulse, and the flag keeps either listener from starting the
                // next half.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
            }
        });

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onLoadDataHtml() {
        try {
            mWebDetail.loadUrl("file:///android_asset/data/" + mTenseModel.getHtmlTense() + ".html");
            mWebDetail.setWebViewClient(new WebViewController());
        } catch (Exception e) {

        }
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onSuccess(int index) {
        // Posted to the UI thread so a toast can be shown even when the success callback arrives
        // on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TenseActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        // Shown directly, so this must be called on the UI thread.
        Toast.makeText(this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Gives BillingProvider callers the same manager this activity created and destroys.
        return mBillingManager;
    }

    /**
     * Opens every link inside this WebView instead of handing it to another app; returning true
     * marks the URL as handled. The request-based overload exists from Lollipop, so older devices
     * use the default handling.
     */
    class WebViewController extends WebViewClient {
        @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
