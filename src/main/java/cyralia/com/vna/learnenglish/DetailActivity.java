/*
 * Shows one lesson as an HTML page from the app assets in a WebView, chosen by the SubModel passed
 * in the launching intent. The custom action bar carries the lesson title, a back button and a
 * pulsing donate icon that starts a purchase through BillingManager. Purchase results come back
 * through the Payment callback methods. An ad banner is requested on creation and shown only under
 * the stored no-ads setting and current network state. The ad view and billing manager are
 * released on destroy.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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
import cyralia.com.vna.model.SubModel;

public class DetailActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {

    private ImageView mImgBarReturn;
    private ImageView mImgBarDonate;
    private TextView mTxtBarApp;
    private Typeface mTypeFontBase;
    private Activity mActivity;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private WebView mWebDetail;
    private WebSettings mWebSetting;
    private Animation mZoomIn;
    private Animation mZoomOut;
    /**
     * Stays false while the donate icon should keep pulsing; the first tap sets it true, and after
     * that neither animation listener restarts the other.
     */
    private boolean chkClick;
    private View mView;
    private Payment mPayment;
    private BillingManager mBillingManager;

    private SubModel mSubModel;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The order matters: the custom action bar must be inflated before onGetForWidget looks up
        // its views, widgets must exist before onEventForWidget wires them, and mSubModel from the
        // intent is read by both onEventForWidget and onLoadDataHtml.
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

        // Purchases are queried again on every return to the foreground, but only once the billing
        // client has reported an OK response code.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner and the billing connection are both released before the activity is torn
        // down.
        if (mAdView != null) {
            mAdView.destroy();
        }

        if (mBillingManager != null) {
            mBillingManager.destroy();
        }

        super.onDestroy();
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);

        // mView is the inflated custom action bar, and the return, donate and title views are
        // looked up inside it rather than in the activity layout.
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        Intent intent = getIntent();
        try {
            // Expects a Bundle under VNA_DATA holding a serialized SubModel under VNA_OBJ. Any
            // exception, such as a missing bundle or a wrong type, is swallowed and leaves
            // mSubModel unassigned.
            Bundle bundle = intent.getBundleExtra(VariableCommon.VNA_DATA);
            mSubModel = (SubModel) bundle.getSerializable(VariableCommon.VNA_OBJ);
        } catch (Exception e) {
        }
    }

    private void onGetForWidget() {
        mActivity = this;
        // Loads the custom font from the app assets at fonts/BaseFutara.ttf and applies it to the
        // action bar title.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");

        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mWebDetail = (WebView) findViewById(R.id.web_view_detail);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the pulse; the listeners that chain zoom-in to zoom-out are attached in
        // onEventForWidget later in onCreate.
        mImgBarDonate.startAnimation(mZoomIn);

        // This activity is registered as the callback on both the Payment helper and the
        // BillingManager, so purchase results arrive in onSuccess or onFail below.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_detail);
        mAdView = (AdView) findViewById(R.id.ad_view_detail);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);

        // The ad request is sent in every case. The frame slides in only when the stored no-ads
        // value is -1 and the network is available; -1 with no network, or any other stored value,
        // hides it.
        onAdsView();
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
        // Built-in zoom and JavaScript are enabled on the WebView that shows the asset HTML pages.
        mWebSetting.setBuiltInZoomControls(true);
        mWebDetail.getSettings().setJavaScriptEnabled(true);
    }

    private void onEventForWidget() {
        mTxtBarApp.setText(mSubModel.getTittleSub());
        mTxtBarApp.setSelected(true);

        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation's end starts the other, giving a continuous zoom-in/zoom-out loop
                // until chkClick becomes true.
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
                // Clearing the animation and setting chkClick together end the pulse loop for
                // good; the purchase of item index 0 is then started.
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
                // Closes this screen and returns to whatever activity launched it.
                finish();
            }
        });
    }

    private void onLoadDataHtml() {
        try {
            mWebDetail.loadUrl("file:///android_asset/data/" + mSubModel.getHtmlSub() + ".html");
            mWebDetail.setWebViewClient(new WebViewController());
        } catch (Exception e) {
        }
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Keeps link navigation inside this WebView: loading the URL itself and returning true stops
     * the system from handing it to another app. This overload exists only from Lollipop on, so
     * older devices do not call it.
     */
    class WebViewController extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    @Override
    public void onSuccess(final int index) {
        // Posted to the UI thread so the toast works even when success is reported from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DetailActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        // Unlike onSuccess, this shows the toast directly, so it must be called on the main
        // thread.
        Toast.makeText(DetailActivity.this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Exposes, through BillingProvider, the manager created in onGetForWidget; it is null
        // until onCreate has run that step.
        return mBillingManager;
    }
}
