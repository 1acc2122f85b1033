/*
 * Main screen: hosts a ViewPager fed by LearnFragment under a custom action bar, with a left-side
 * ResideMenu and purchase actions for a donation and for removing ads. onCreate runs its setup
 * steps in a fixed order, because later steps read fields set by earlier ones. Menu item taps
 * reach the shared onClick, and the action bar buttons have their own listeners. Purchases go
 * through BillingManager and Payment, which report back through onSuccess and onFail. The back key
 * shows a rate dialog instead of closing the screen.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.fragment.LearnFragment;

/**
 * It implements BillingProvider so that other code holding this activity can reach the same
 * BillingManager instance through getBillingManager.
 */
public class LearnActivity extends AppCompatActivity implements View.OnClickListener,
        Payment.OnCallback, BillingProvider {

    // --Object --//
    private ResideMenuItem mItemLearn;
    private ResideMenuItem mItemTests;
    private ResideMenuItem mItemRate;
    private ResideMenuItem mItemMore;
    private ResideMenuItem mItemExit;
    private ResideMenuItem mItemNoAds;
    private ResideMenuItem mItemSpace;

    // --TypeFace --//
    private Typeface mTypeFontBase;
    private Typeface mTypeRoboto;

    // --Current--//
    private Activity mActivity;

    // --View --//
    private View mView;

    // --Widget --//
    private ImageView mImgBarMenu;
    private ImageView mImgBarDonate;
    private TextView mTxtBarApp;

    // --Menu--//
    private ResideMenu mResideMenu;
    /**
     * Swaps the action bar menu icon between its off and on images as the ResideMenu opens and
     * closes, so the icon mirrors the menu state.
     */
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }

        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }
    };

    // --View Pager --//
    private ViewPager mViewPagerMain;

    // --Adapter --//
    private LearnFragment mLearnFragment;

    // --Title --//
    private PagerTabStrip mPagerTab;

    // --Input Method--//
    private InputMethodManager mInputMethodManager;

    // --Zoom Animation--//
    private Animation mZoomIn;
    private Animation mZoomOut;
    /**
     * This flag becomes true once the donate icon is tapped. The two zoom listeners test it before
     * restarting each other, which stops the pulse loop for good.
     */
    private boolean chkClick;

    // --Payment --//
    private Payment mPayment;
    private BillingManager mBillingManager;

    // --Preference --//
    private PreferenceData mPreData;

    // --Common --//
    private FunctionCommon mFunctionCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        // The order matters. onActionBarCustom sets mView and onSetupResideMenu sets mActivity,
        // and onGetForWidget needs both. onGetForWidget creates the animations and billing objects
        // that onEventForWidget then wires up.
        onActionBarCustom();
        onSetupResideMenu();
        onLoadTab();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open soft keyboard, using the root view's window token, when the screen loses
        // focus.
        View v = getWindow().getDecorView().getRootView();
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are re-queried on each resume, but only once the manager reports an OK
        // response code, so purchases made elsewhere are picked up.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onDestroy() {

        if (mBillingManager != null) {
            mBillingManager.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onShowRate();
    }

    private void onLoadTab() {

        mViewPagerMain = (ViewPager) findViewById(R.id.viewpager_main);

        mPagerTab = (PagerTabStrip) findViewById(R.id.tab_main_layout);

        mPagerTab.setTextColor(Color.parseColor("#FFFFFF"));
        mPagerTab.setTabIndicatorColor(Color.parseColor("#f26624"));
        mPagerTab.setPadding(0, 0, 0, 10);
        mPagerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        // setOffscreenPageLimit(2) keeps up to two pages on each side of the current one alive, so
        // their fragments are not rebuilt when the user swipes between them.
        mLearnFragment = new LearnFragment(getSupportFragmentManager(), 2);
        mViewPagerMain.setAdapter(mLearnFragment);
        mViewPagerMain.setOffscreenPageLimit(2);

    }

    private void onActionBarCustom() {

        // The custom action bar layout replaces the default title. mView keeps the inflated view
        // so that onGetForWidget can find the bar's widgets in it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        mView = getSupportActionBar().getCustomView();

    }

    private void onSetupResideMenu() {

        // mActivity is first set here, and onGetForWidget later uses it for assets, PreferenceData
        // and FunctionCommon, so this method has to run first.
        mActivity = this;

        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);
        mResideMenu.setMenuListener(onMenuListener);

        // 0.6f is the scale value handed to the ResideMenu for the activity content while the menu
        // is open.
        mResideMenu.setScaleValue(0.6f);

        mItemLearn = new ResideMenuItem(mActivity, R.drawable.img_english_one, "Learn");
        mItemTests = new ResideMenuItem(mActivity, R.drawable.img_english_two, "Tests");
        // The item built without an icon or title has no click listener. It is added between Tests
        // and No Ads as a gap in the menu.
        mItemSpace = new ResideMenuItem(mActivity);
        mItemNoAds = new ResideMenuItem(mActivity, R.drawable.no_ads, "No Ads");
        mItemRate = new ResideMenuItem(mActivity, R.drawable.img_rate, "Rate");
        mItemMore = new ResideMenuItem(mActivity, R.drawable.img_more, "More");
        mItemExit = new ResideMenuItem(mActivity, R.drawable.img_exit, "Exit");

        mItemLearn.setOnClickListener(this);
        mItemTests.setOnClickListener(this);
        mItemRate.setOnClickListener(this);
        mItemMore.setOnClickListener(this);
        mItemNoAds.setOnClickListener(this);
        mItemExit.setOnClickListener(this);

        mResideMenu.addMenuItem(mItemLearn, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemTests, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemSpace, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemNoAds, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemRate, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemMore, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemExit, ResideMenu.DIRECTION_LEFT);

        // Swiping is turned off in both directions, so the menu opens only from the action bar
        // menu icon.
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

    }

    private void onGetForWidget() {

        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        mImgBarMenu = (ImageView) mView.findViewById(R.id.img_bar_menu);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app);

        mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        mTxtBarApp.setTypeface(mTypeFontBase);

        // Payment gets this activity both as a context and as its callback. BillingManager is
        // built on top of that Payment and also gets this activity as its callback.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);

        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;

        // The first zoom-in starts a loop: each animation's end listener starts the other one
        // until chkClick is set.
        mImgBarDonate.startAnimation(mZoomIn);

        mPreData = new PreferenceData(mActivity);

        mFunctionCommon = new FunctionCommon(mActivity);

    }

    private void onEventForWidget() {

        mTxtBarApp.setSelected(true);

        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                // Opening the menu also shows an interstitial ad, but only while the no-ads value
                // is still -1.
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running animation is cleared and chkClick is set, so neither end listener
                // starts another zoom. Item 0 is the purchase that onSuccess reports as a
                // donation.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
            }
        });

        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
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

    }

    /**
     * All menu items share this listener, and the tapped view is matched by identity against the
     * stored items.
     */
    @Override
    public void onClick(View v) {

        if (v == mItemLearn) {
            mResideMenu.closeMenu();
        }

        else if (v == mItemTests) {
            mResideMenu.closeMenu();
            Intent in = new Intent(mActivity, TestActivity.class);
            startActivity(in);
        }

        else if (v == mItemRate) {
            onRateForApp();
        }

        else if (v == mItemMore) {
            onMoreApps();
        }

        else if (v == mItemNoAds) {
            if (mBillingManager != null) {
                // Item 1 is bought only while the no-ads value is -1. Otherwise a toast explains
                // that ads are already removed, so a second purchase is not attempted.
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mBillingManager.buyItem(1);
                } else {
                    Toast.makeText(mActivity,
                            "The ads has been removed. The function can not use",
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        else if (v == mItemExit) {
            // Exit sends the whole task to the background instead of finishing the activity.
            moveTaskToBack(true);
        }

    }

    private void onShowRate() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to be called before setContentView, because Android rejects window
        // features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtRateTitle = (TextView) dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent = (TextView) dialog.findViewById(R.id.txt_rate_content);
        Button mBtnRateOk = (Button) dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater = (Button) dialog.findViewById(R.id.btn_rate_later);

        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);

        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced, "
                + "please rate us 5 stars for supporting us!\nFrom dev team with love :)");

        mBtnRateOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRateForApp();
                dialog.dismiss();
                // Both dialog buttons dismiss the dialog and then move the task to the back, so
                // the back key always leaves the app in the background.
                moveTaskToBack(true);
            }
        });

        mBtnRateLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        dialog.show();
    }

    private void onRateForApp() {
        // First tries the market: URI for this package. FLAG_ACTIVITY_NO_HISTORY keeps the store
        // page out of the back stack, and the other two flags open it as a separate task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |

                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |

                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {

            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {

            // If no app handles the market: scheme, the same store page is opened as a web address
            // in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW,

                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

        }
    }

    private void onMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer")));
    }

    @Override
    public void onSuccess(final int index) {
        // runOnUiThread makes sure the toast is shown on the main thread whichever thread calls
        // back. Index 1 matches the no-ads purchase, and any other index is reported as a
        // donation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 1) {
                    Toast.makeText(LearnActivity.this,
                            "Removed Ads", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LearnActivity.this,
                            "Donate Success", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onFail(int index) {
        Toast.makeText(LearnActivity.this,
                "Donate Fail", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the same BillingManager that onDestroy tears down. Callers can get null only before
     * onGetForWidget has run.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

}
