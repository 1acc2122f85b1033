/*
 * Shows a test list read from Test2Data under the key VariableCommon.DATA_TEST_2, bound to the
 * ListView through a Test2Adapter, alongside an ad banner. The list is built during view creation
 * and rebuilt on every resume, so coming back to the page always reloads the items from the data
 * source.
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

import cyralia.com.vna.adapter.Test2Adapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.data.Test2Data;
import cyralia.com.vna.model.Object2Model;

import java.util.ArrayList;

public class FragmentFour extends Fragment {

    private ListView mLstFour;
    private Test2Data mTest2Data;
    private ArrayList<Object2Model> mArrObject2s;
    private Test2Adapter mAdapterTest2;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private FrameLayout mFrmAds;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and ad views must be found first, since onGetForWidget immediately loads the
        // ad, sets the frame visibility and fills the list.
        View mView = inflater.inflate(R.layout.fragment_four, container, false);

        mLstFour = (ListView) mView.findViewById(R.id.lst_fragment_four);

        mFrmAds = (FrameLayout) mView.findViewById(R.id.frm_ad_view_fragment_four);
        mAdView = (AdView) mView.findViewById(R.id.ad_view_fragment_four);

        onGetForWidget();

        onFillData();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the items on every resume, replacing the adapter that view creation attached.
        onFillData();
    }

    @Override
    public void onDestroyView() {
        // The banner lives in this view hierarchy, which a pager can discard while keeping the
        // fragment, so it is destroyed with the view.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    private void onGetForWidget() {
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new PreferenceData(getActivity());

        onAdsView();
        // The ad is always requested. The frame is shown with a slide-in only if the stored no-ads
        // value equals -1 and a network is available; otherwise it is hidden.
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
        // Each call builds a new Test2Data, fetches a fresh list and attaches a new adapter,
        // discarding whatever the ListView held before.
        mTest2Data = new Test2Data();
        mArrObject2s = mTest2Data.getObject2Lists(getActivity(), VariableCommon.DATA_TEST_2);
        mAdapterTest2 = new Test2Adapter(getActivity(), mArrObject2s);
        mAdapterTest2.notifyDataSetChanged();
        mLstFour.setAdapter(mAdapterTest2);
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
