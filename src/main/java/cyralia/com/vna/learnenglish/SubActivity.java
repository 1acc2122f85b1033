/*
 * Shows the sub-items of one MainModel, received through the launching Intent, in a list under a
 * custom action bar that swaps between a title row and a search row. onCreate runs its steps in a
 * fixed order: the bar must be inflated before widgets are found in it, the model must be read
 * before mArrSubs is taken from it, and the adapter must exist before the listeners that filter it
 * are added. Typing in the search box filters the adapter, while back and delete rebuild it from
 * mArrSubs. The banner ad and every interstitial request depend on the stored no-ads value being
 * -1.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.SubAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

public class SubActivity extends AppCompatActivity {

    private ImageView mImgBarMain, mImgBarSetting, mImgBarSearch, mImgBarBack, mImgBarDelete;
    private TextView mTxtBarApp;
    private EditText mEdtSearch;
    private View mView;

    private Activity mActivity;
    private RelativeLayout mRltFirst, mRltSecond;
    private Typeface mTypeRoboto, mTypeFontBase;
    private ListView mLstSub;
    private MainModel mMainModel;
    private SubAdapter mAdapterSub;
    private ArrayList<SubModel> mArrSubs;
    private InputMethodManager mInputMethodManager;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        onActionBarCustom();
        // The launching Intent must carry a bundle under VNA_DATA holding a MainModel under
        // VNA_OBJ, since the result is read without a null check.
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View v = getWindow().getDecorView().getRootView();
        // Hides the keyboard, which the search button may have forced open, so it does not stay up
        // once this screen is paused.
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onCreate has always built mAdapterSub before this runs, so the adapter is never null
        // here; re-setting it redraws the list each time the screen returns.
        mAdapterSub.notifyDataSetChanged();
        mLstSub.setAdapter(mAdapterSub);
        super.onResume();
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_sub);
        // Kept because every action bar widget below is looked up inside this custom view, not in
        // the activity layout.
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        mMainModel = (MainModel) getIntent().getBundleExtra(VariableCommon.VNA_DATA).getSerializable(VariableCommon.VNA_OBJ);
    }

    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoRegular.ttf");
        mRltFirst = (RelativeLayout) mView.findViewById(R.id.rlt_bar_first_sub);
        mRltSecond = (RelativeLayout) mView.findViewById(R.id.rlt_bar_second_sub);
        mImgBarMain = (ImageView) mView.findViewById(R.id.img_bar_main_sub);
        mImgBarSetting = (ImageView) mView.findViewById(R.id.img_bar_setting_sub);
        mImgBarSearch = (ImageView) mView.findViewById(R.id.img_bar_search_sub);
        mImgBarBack = (ImageView) mView.findViewById(R.id.img_bar_back_sub);
        mImgBarDelete = (ImageView) mView.findViewById(R.id.img_bar_delete_sub);
        mEdtSearch = (EditText) mView.findViewById(R.id.edt_bar_search_sub);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_sub);
        mLstSub = (ListView) findViewById(R.id.lst_sub);
        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mEdtSearch.setTypeface(mTypeRoboto);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_sub_ad_view);
        mAdView = (AdView) findViewById(R.id.ad_view_sub);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        // The ad request is made in every case; the checks below only decide whether its frame is
        // shown.
        onAdsView();

        // A stored value of -1 shows the banner with its slide animation when the network is
        // available; no network, or any other stored value, hides the frame.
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
        // Taken last so that onSetupAdapter, which onCreate runs next, has the model's list to
        // show.
        mArrSubs = mMainModel.getLstSubs();
    }

    private void onSetupAdapter() {
        // Builds a new adapter over mArrSubs on each call, so back and delete leave the filtered
        // adapter behind instead of clearing its filter.
        mAdapterSub = new SubAdapter(mActivity, mArrSubs);
        mAdapterSub.notifyDataSetChanged();
        mLstSub.setAdapter(mAdapterSub);
    }

    private void onEventForWidget() {
        // Joins id and title with a dot, e.g. id 3 and title "Greetings" give "3.Greetings".
        mTxtBarApp.setText(mMainModel.getIdMain() + "." + mMainModel.getTitleMain());
        // A TextView must be selected for marquee scrolling to run, if its layout sets a marquee.
        mTxtBarApp.setSelected(true);

        mImgBarMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                finish();
            }
        });

        mImgBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Switches the bar to the search row, focuses the box and forces the keyboard open
                // so typing can start at once.
                mRltSecond.setVisibility(View.VISIBLE);
                mRltFirst.setVisibility(View.GONE);
                mEdtSearch.requestFocus();
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        mImgBarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoToSettings();
            }
        });

        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                mRltFirst.setVisibility(View.VISIBLE);
                mRltSecond.setVisibility(View.GONE);
                // This local mView shadows the field: it is the window's root view, used only for
                // its token, not the action bar view.
                View mView = getWindow().getDecorView().getRootView();
                mInputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                // Swapping back to the title row also resets the list to the full mArrSubs.
                onSetupAdapter();
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text by hand hides the delete button and filters by the empty text,
                // which brings the full list back.
                if (!s.toString().equals("")) {
                    mImgBarDelete.setVisibility(View.VISIBLE);
                    // Re-registered on each non-empty change; each call replaces the previous
                    // listener, so only one is ever active.
                    mImgBarDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                                mFunctionCommon.onShowInterstitial();
                            }
                            // Setting empty text fires onTextChanged with "", which hides this
                            // button and filters by "", before onSetupAdapter swaps in a fresh
                            // adapter.
                            mEdtSearch.setText("");
                            mEdtSearch.requestFocus();
                            onSetupAdapter();
                        }
                    });
                    // Filters with the full current text, e.g. typing "ab" filters by "ab", not by
                    // the last character.
                    mAdapterSub.getFilter().filter(s.toString());
                } else {
                    mImgBarDelete.setVisibility(View.GONE);
                    mAdapterSub.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onGoToSettings() {
        // Settings is started first, and the interstitial request comes after it.
        startActivity(new Intent(mActivity, SettingActivity.class));
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
            mFunctionCommon.onShowInterstitial();
        }
    }
}
