/*
 * Runs a tests screen with a custom action bar, a left slide-out menu, a three-page tabbed pager,
 * and in-app purchases for donating or removing ads. onCreate runs its setup steps in a fixed
 * order because later steps read fields filled by earlier ones: the action bar step sets mView and
 * the menu step sets mActivity, and both are used when widgets are looked up. Menu items are
 * handled in onClick, and purchases go through a BillingManager built around a Payment object,
 * with results reported back through onSuccess and onFail. Pressing back opens a rate dialog, and
 * every exit path moves the task to the back instead of finishing the activity.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import cyralia.com.vna.fragment.TestsFragment;

/**
 * Acts as its own click listener for menu items, as the purchase result callback, and as the
 * BillingProvider that hands out the shared BillingManager.
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener
                                                        , Payment.OnCallback, BillingProvider{

    private Activity                    mActivity;
    private PreferenceData              mPreData;
    private Payment                     mPayment;
    private BillingManager              mBillingManager;
    private FunctionCommon              mFunctionCommon;

    /** Menu **/
    private ResideMenu                  mResideMenu;
    private ResideMenuItem              mItemLearn;
    private ResideMenuItem              mItemTests;
    private ResideMenuItem              mItemRate;
    private ResideMenuItem              mItemMore;
    private ResideMenuItem              mItemNoAds;
    private ResideMenuItem              mItemSpace;
    private ResideMenuItem              mItemExit;

    /** Font **/
    private Typeface                    mTypeFontBase;
    private Typeface                    mTypeRoboto;

    /** Widget on ActionBar **/
    private View                        mView;
    private ImageView                   mImgBarMenu;
    private ImageView                   mImgBarDonate;
    private TextView                    mTxtBarApp;

    /** Widget **/
    private InputMethodManager          mInputMethodManager;

    /** Animation **/
    private Animation                   mZoomIn;
    private Animation                   mZoomOut;
    /**
     * Becomes true once the donate icon is tapped, which stops the zoom-in and zoom-out loop from
     * restarting; nothing sets it back to false.
     */
    private boolean                     chkClick;

    /** Fragments **/
    private TestsFragment               mTestsFragment;

    /** Pager **/
    private ViewPager                   mViewPagerMain;

    /** Tabs **/
    private PagerTabStrip               mPagerTab;

    /**----------------------- Override ---------------------**/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        // The order matters: onActionBarCustom must run before onGetForWidget, which looks up
        // views inside mView, and onSetupResideMenu must run before it too, because it sets
        // mActivity, which is used to load fonts.
        onActionBarCustom();
        onSetupResideMenu();
        onLoadTab();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Takes the window token from the root decor view so the keyboard is hidden whatever view
        // has focus. mInputMethodManager is set in onCreate, so this depends on onCreate having
        // completed.
        View view = this.getWindow().getDecorView().getRootView();
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are re-queried only when the billing client reports an OK connection, so
        // ownership changes made while the screen was paused are picked up on return.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down; the null check covers
        // a destroy that happens before onGetForWidget ran.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the rate dialog, and both dialog buttons
        // then move the task to the back.
        onShowRate();
    }

    /** ------------- Load TAB main ----------------- */
    private void onLoadTab(){
        /** Get view **/
        mViewPagerMain     = (ViewPager) findViewById(R.id.viewpager_main);
        mPagerTab          = (PagerTabStrip) findViewById(R.id.tab_main_layout);

        /** ======= TAB ======== **/
        mPagerTab.setTextColor(Color.parseColor("#FFFFFF"));
        mPagerTab.setTabIndicatorColor(Color.parseColor("#f26624"));
        mPagerTab.setPadding(0, 0, 0, 10);
        mPagerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        /** View Page  **/
        mTestsFragment = new TestsFragment(getSupportFragmentManager(), 3);

        /** Set adapter viewpager  **/
        mViewPagerMain.setAdapter(mTestsFragment);
        // An offscreen limit of 3 keeps neighbouring pages alive, so with the 3 pages passed to
        // the adapter no test page is rebuilt when the user switches tabs.
        mViewPagerMain.setOffscreenPageLimit(3);
    }

    /** ------------- Custom ActionBar ----------------- */
    private void onActionBarCustom(){
        /** Custom ActionBar **/
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Custom display mode replaces the default title; getCustomView returns the inflated
        // custom_action_bar layout, and its icons and title are found later in onGetForWidget.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        // mView must be set here before onGetForWidget runs, or its findViewById calls would have
        // no view to search.
        mView = getSupportActionBar().getCustomView();
    }

    /** ------------- Create ResideMenu ----------------- */
    private void onSetupResideMenu(){
        // mActivity is first assigned here, and the menu items, fonts, PreferenceData and
        // FunctionCommon all take it as their context.
        mActivity = this;
        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);
        // The listener swaps the hamburger icon between its on and off images as the menu opens
        // and closes.
        mResideMenu.setMenuListener(onMenuListener);

        //valid scale factor is between 0.0f and 1.0f.
        mResideMenu.setScaleValue(0.6f);

        //create menu items;
        mItemLearn     = new ResideMenuItem(mActivity, R.drawable.img_english_one,     "Learn");
        mItemTests     = new ResideMenuItem(mActivity, R.drawable.img_english_two,     "Tests");
        // Built with no icon or title, it serves only as a blank gap between the navigation items
        // and the No Ads group; it gets no click listener.
        mItemSpace     = new ResideMenuItem(mActivity);
        mItemNoAds     = new ResideMenuItem(mActivity, R.drawable.no_ads,              "No Ads");
        mItemRate      = new ResideMenuItem(mActivity, R.drawable.img_rate,            "Rate");
        mItemMore      = new ResideMenuItem(mActivity, R.drawable.img_more,            "More");
        mItemExit      = new ResideMenuItem(mActivity, R.drawable.img_exit,            "Exit");

        // Each item sends its clicks to this activity's onClick, which tells them apart by
        // comparing view references.
        mItemLearn.setOnClickListener(this);
        mItemTests.setOnClickListener(this);
        mItemRate.setOnClickListener(this);
        mItemMore.setOnClickListener(this);
        mItemNoAds.setOnClickListener(this);
        mItemExit.setOnClickListener(this);

        // Items show from top to bottom in the order they are added, all on the left side.
        mResideMenu.addMenuItem(mItemLearn,    ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemTests,    ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemSpace,    ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemNoAds,    ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemRate,     ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemMore,     ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemExit,     ResideMenu.DIRECTION_LEFT);

        //Disable swipe in both directions
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        // With swiping off on both sides, the menu can only be opened by tapping the action bar
        // menu icon.
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    /** ------------ Get view from layout --------------- **/
    private void onGetForWidget(){

        /** Load font **/
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto   = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        /** Action Bar **/
        mImgBarMenu = (ImageView)mView.findViewById(R.id.img_bar_menu);
        // These views belong to the custom action bar, not to the activity layout, so they are
        // found through mView.
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate);
        mTxtBarApp = (TextView)mView.findViewById(R.id.txt_bar_app);

        /** Get Service **/
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        /** Set Font  **/
        mTxtBarApp.setTypeface(mTypeFontBase);


        /** Payment **/
        mPayment = new Payment(this, this);
        // Payment receives this activity both in its constructor and through setmCallback, so its
        // results arrive at onSuccess and onFail.
        mPayment.setmCallback(this); /** Call back **/

        /** Build Billing **/
        mBillingManager = new BillingManager(this, mPayment);
        // The BillingManager is built around mPayment and reports back to this activity as well;
        // every later use checks it for null.
        mBillingManager.setmCallback(this);

        /** Animation **/
        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        // The pulse starts here: zoom-in is started, and the two animation listeners below keep
        // swapping it with zoom-out until chkClick becomes true.
        chkClick = false;
        mImgBarDonate.startAnimation(mZoomIn);

        /** Preference data **/
        mPreData = new PreferenceData(mActivity);

        /** function common **/
        mFunctionCommon       = new FunctionCommon(mActivity);
    }

    /** ------------ Event for widget ----------------- **/
    private void onEventForWidget(){

        /** Select title app so it can scroll **/
        mTxtBarApp.setSelected(true);

        /** --------- Event title bar ----------- */
        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getNoAds returns -1, opening the menu also triggers an interstitial through
                // FunctionCommon; for any other value only the menu opens.
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1){
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        /** Donate **/
        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the animation and setting chkClick together stops the pulse for good,
                // since each listener restarts the other animation only while chkClick is false.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null){
                    // Item index 0 is the donation purchase; the No Ads item buys index 1, and
                    // onSuccess uses the same index to pick its message.
                    mBillingManager.buyItem(0);
                }
            }
        });

        /** Animation **/
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Zoom-in hands off to zoom-out when it ends, and the zoom-out listener below
                // hands back, so the icon keeps pulsing.
                if (!chkClick){
                    mImgBarDonate.startAnimation(mZoomOut);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        /** Animation out**/
        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick){
                    mImgBarDonate.startAnimation(mZoomIn);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**------------- Set Action ResideMenu -------------------------*/
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        // Reflects the menu state on the action bar icon, whether the menu was opened by the icon
        // or closed by tapping outside it.
        @Override
        public void openMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }
        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }
    };

    @Override
    public void onClick(View v) {
        // Views are matched by reference to the stored menu items; the blank spacer has no
        // listener and never reaches this method.
        if (v == mItemLearn) {
            mResideMenu.closeMenu();
            startActivity(new Intent(mActivity, LearnActivity.class));
        } else if (v == mItemTests) {
            // This screen already shows the tests, so the Tests item only closes the menu.
            mResideMenu.closeMenu();
        } else if (v == mItemRate) {
            onRateForApp();
        } else if (v == mItemMore) {
            onMoreApps();
        } else if (v == mItemNoAds) {
            if (mBillingManager != null) {
                // The purchase is started only while getNoAds returns -1; any other value shows a
                // toast instead of starting a second purchase.
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mBillingManager.buyItem(1);
                } else {
                    Toast.makeText(mActivity, "The ads has been removed. The function can not use", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v == mItemExit) {
            // Exit sends the whole task to the back and leaves the activity alive, just as the
            // rate dialog buttons do.
            moveTaskToBack(true);
        }
    }

    /** Show rate **/
    private void onShowRate(){
        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestFeature to be called before setContentView, so removing the
        // title must come first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        // The window animation style is set on the dialog's window attributes before show, so it
        // applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtRateTitle       = (TextView) dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent     = (TextView) dialog.findViewById(R.id.txt_rate_content);
        Button mBtnRateOk            = (Button) dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater         = (Button) dialog.findViewById(R.id.btn_rate_later);

        /** Set font **/
        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);

        /** Scrollable content **/
        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced" +
                ", please rate us 5 stars for supporting us!\nFrom dev team with love :)");
        mBtnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is launched before the dialog is dismissed and the task is moved
                // back, so the user lands in the store and not on this screen.
                onRateForApp();
                dialog.dismiss();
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

    /** Rate app in google play **/
    private void onRateForApp(){
        // The market: scheme opens the store app directly for this package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack after the user leaves it, and
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it in its own task, separate from this
        // app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If no app handles the market: scheme, the same details page is opened in a web
            // browser through an https Play Store link.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /** More Apps **/
    private void onMoreApps(){
        // Opens the developer's Play Store listing using a plain ACTION_VIEW intent, with no
        // fallback if nothing can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
    }

    @Override
    public void onSuccess(final int index) {
        // The toast is posted to the UI thread so it works whatever thread the purchase callback
        // arrives on. Index 1, the No Ads purchase, shows "Removed Ads", and any other index shows
        // the donation message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 1){
                    Toast.makeText(TestActivity.this, "Removed Ads", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TestActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onFail(int index) {
        // The same failure message is shown whatever the index is.
        Toast.makeText(TestActivity.this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Returns null until onGetForWidget has run during onCreate.
        return mBillingManager;
    }

}
