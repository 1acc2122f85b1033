/*
 * Shows a test list from Test1Data, whose loader takes no key, bound to the ListView through a
 * Test1Adapter, next to an ad banner. The list is built during view creation and rebuilt on every
 * resume, so each return to the page reloads the items.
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

import cyralia.com.vna.adapter.Test1Adapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.data.Test1Data;
import cyralia.com.vna.model.Object1Model;

import java.util.ArrayList;

public class FragmentThree extends Fragment {

    private ListView mLstThree;
    private Test1Data mTest1Data;
    private ArrayList<Object1Model> mArrObject1s;
    private Test1Adapter mAdapterTest1;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private FrameLayout mFrmAds;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up first, because onGetForWidget uses them at once to load the ad,
        // toggle the frame and fill the list.
        View mView = inflater.inflate(R.layout.fragment_three, container, false);

        mLstThree = (ListView) mView.findViewById(R.id.lst_fragment_three);

        mFrmAds = (FrameLayout) mView.findViewById(R.id.frm_ad_view_fragment_three);
        mAdView = (AdView) mView.findViewById(R.id.ad_view_fragment_three);

        onGetForWidget();

        onFillData();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, replacing the adapter attached during view creation.
        onFillData();
    }

    @Override
    public void onDestroyView() {
        // The AdView is part of this fragment's view, which a pager can drop while keeping the
        // fragment, so it is destroyed here.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    private void onGetForWidget() {
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new PreferenceData(getActivity());

        onAdsView();
        // The ad is requested in every case; the frame is shown with a slide-in only when the
        // stored no-ads value is -1 and the network is available, otherwise it is hidden.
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
        // Each call creates a new Test1Data, loads a fresh list and swaps a new adapter into the
        // ListView, leaving the old adapter unused.
        mTest1Data = new Test1Data();
        mArrObject1s = mTest1Data.getObject1Lists(getActivity());
        mAdapterTest1 = new Test1Adapter(getActivity(), mArrObject1s);
        mAdapterTest1.notifyDataSetChanged();
        mLstThree.setAdapter(mAdapterTest1);
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
