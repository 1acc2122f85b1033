/*
 * Shows the test review list passed in through the intent, under a detail action bar with a return
 * button and a pulsing donate button, plus a banner ad while ads have not been removed. onCreate
 * has to run onActionBarCustom before onGetForWidget, which reads mView from it. onGetIntentInit
 * and onGetForWidget must both run before onFillData, which needs mArrReviews, mActivity and
 * mLstReview. Purchases go through BillingManager and Payment, which report back through onSuccess
 * and onFail.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.ReviewAdapter;
import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ReviewModel;

import java.util.ArrayList;

/**
 * As a BillingProvider it hands out the BillingManager created in onGetForWidget. The only
 * purchase offered on this screen is item 0, the donation.
 */
public class ReviewActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {

    // --Object --//
    private Activity mActivity;

    // --Adapter --//
    private ReviewAdapter mAdapterReview;

    // --Object --//
    private ArrayList<ReviewModel> mArrReviews;

    // --TypeFace --//
    private Typeface mTypeFontBase;

    // --View --//
    private View mView;

    // --Widget --//
    private ImageView mImgBarReturn;
    private ImageView mImgBarDonate;
    private ListView mLstReview;
    private TextView mTxtBarApp;

    // --Zoom Animation--//
    private Animation mZoomIn;
    private Animation mZoomOut;
    /**
     * chkClick becomes true once the donate icon is tapped. The zoom listeners test it before
     * restarting each other, which ends the pulse loop.
     */
    private boolean chkClick;

    // --Payment --//
    private Payment mPayment;
    private BillingManager mBillingManager;

    // --Preference --//
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private PreferenceData mPreData;

    // --Common --//
    private FunctionCommon mFunctionCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onFillData();
        onEventForWidget();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are re-queried on each resume, but only once the manager reports an OK
        // response code.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the AdView and the BillingManager are released here, after super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        mView = getSupportActionBar().getCustomView();
    }

    /**
     * Reads the review list from the VNA_DATA extra. Any exception during the lookup or the cast
     * is caught, and mArrReviews then keeps its previous value, which is null on first creation.
     */
    private void onGetIntentInit() {

        Intent intent = getIntent();

        try {
            mArrReviews = (ArrayList<ReviewModel>) intent
                    .getSerializableExtra(VariableCommon.VNA_DATA);
        } catch (Exception e) {
        }

    }

    private void onFillData() {

        // mActivity and mLstReview are only set in onGetForWidget, so this call depends on running
        // after it.
        mAdapterReview = new ReviewAdapter(mActivity, mArrReviews);
        mLstReview.setAdapter(mAdapterReview);

    }

    private void onGetForWidget() {

        // mActivity is set first because the font, FunctionCommon and PreferenceData setup below
        // all use it.
        mActivity = this;

        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");

        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);

        mLstReview = (ListView) findViewById(R.id.lst_review);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;

        mImgBarDonate.startAnimation(mZoomIn);

        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);

        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_review);
        mAdView = (AdView) findViewById(R.id.ad_view_review);

        mFunctionCommon = new FunctionCommon(mActivity);

        mPreData = new PreferenceData(mActivity);

        // The ad request is sent before the check. The frame slides in only when the no-ads value
        // is -1 and a network is available, and it is hidden in every other case.
        onAdsView();

        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {

            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils
                        .loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }

    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onEventForWidget() {

        // The title text is set in code because this bar layout is shared with other detail
        // screens.
        mTxtBarApp.setText("Test Review");
        mTxtBarApp.setSelected(true);

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return simply finishes the activity, and onDestroy then releases the ad and
                // billing objects.
                finish();
            }
        });

        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end listener starts the opposite zoom until chkClick is true, so the two
                // animations alternate in a loop.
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
                // The animation is cleared and chkClick set before the purchase starts, so the
                // pulse stops for the rest of this screen's life.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
            }
        });

    }

    @Override
    public void onSuccess(int index) {
        // The toast is posted with runOnUiThread so that it runs on the main thread whatever
        // thread the callback comes from. The index is not checked, because only the donation can
        // be bought here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ReviewActivity.this,
                        "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        Toast.makeText(ReviewActivity.this,
                "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }
}
