/*
 * Lists the tenses from TenseData in a ListView through a TenseAdapter and controls an ad banner
 * in the same layout. The list is loaded during view creation. Unlike the test pages, resuming
 * does not reload the data: it reattaches the adapter built earlier.
 */
package cyralia.com.vna.learnenglish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.TenseAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.data.TenseData;
import cyralia.com.vna.model.TenseModel;

import java.util.ArrayList;

public class FragmentOne extends Fragment {

    private ListView mLstOne;
    private TenseData mTenseData;
    private ArrayList<TenseModel> mArrTenses;
    private TenseAdapter mAdapterTense;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private FrameLayout mFrmAds;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and ad views are resolved before onGetForWidget, which needs them to load the
        // ad, set the frame visibility and fill the list.
        View mView = inflater.inflate(R.layout.fragment_one, container, false);

        mLstOne = (ListView) mView.findViewById(R.id.lst_fragment_one);

        mFrmAds = (FrameLayout) mView.findViewById(R.id.frm_ad_view_fragment_one);
        mAdView = (AdView) mView.findViewById(R.id.ad_view_fragment_one);

        onGetForWidget();

        onFillData();

        return mView;
    }

    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            // The AdView is part of this view hierarchy, which a pager may drop while the fragment
            // instance lives on, so the ad is released here.
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Reuses the adapter created in onCreateView, which always runs before onResume, so no new
        // data is fetched; the adapter is notified and set on the list again.
        mAdapterTense.notifyDataSetChanged();
        mLstOne.setAdapter(mAdapterTense);
        super.onResume();
    }

    private void onGetForWidget() {
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new PreferenceData(getActivity());

        onAdsView();
        // The ad request goes out in every case; the frame slides in only when the stored no-ads
        // value is -1 and a network is present, and it stays hidden otherwise.
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
            if (mFunctionCommon.isNetworkAvailable(getActivity())) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(getActivity(), R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }

        onFillData();
    }

    private void onFillData() {
        // Builds a new TenseData, loads the tense list and swaps a new adapter into the ListView;
        // this is the adapter that onResume later reattaches.
        mTenseData = new TenseData();
        mArrTenses = mTenseData.getTenseLists(getActivity());
        mAdapterTense = new TenseAdapter(getActivity(), mArrTenses);
        mAdapterTense.notifyDataSetChanged();
        mLstOne.setAdapter(mAdapterTense);
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
