/*
 * Shows a list of MainModel entries from MainData in a ListView, with a banner ad frame in the
 * same layout. onCreateView looks up the list and ad views before calling onGetForWidget and
 * onFillData, because those methods load an ad into mAdView and bind an adapter to mLstTwo. The ad
 * frame slides in only when the stored no-ads value is -1 and the network is available; otherwise
 * it is hidden. onResume rebinds the adapter built in onCreateView, and onDestroyView releases the
 * AdView.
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

import cyralia.com.vna.adapter.MainAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.MainData;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.MainModel;

import java.util.ArrayList;

public class FragmentTwo extends Fragment {
    // --Ads --//
    private FrameLayout mFrmAds;
    private AdView mAdView;

    // --Common --//
    private FunctionCommon mFunctionCommon;

    // --Preference --//
    private PreferenceData mPreData;

    // --Data --//
    private MainData mMainData;

    // --Object --//
    private ArrayList<MainModel> mArrMains;

    // --List View Main --//
    private ListView mLstTwo;

    // --Adapter --//
    private MainAdapter mAdapterMain;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        mLstTwo = (ListView) view.findViewById(R.id.lst_fragment_two);

        mFrmAds = (FrameLayout) view.findViewById(R.id.frm_ad_view_fragment_two);
        mAdView = (AdView) view.findViewById(R.id.ad_view_fragment_two);

        onGetForWidget();
        onFillData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The AdView is destroyed with the fragment's view, so it does not keep loading after the
        // screen is gone.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // onCreateView has already run when onResume fires, so mAdapterMain and mLstTwo are set
        // here.
        mAdapterMain.notifyDataSetChanged();
        mLstTwo.setAdapter(mAdapterMain);
        super.onResume();
    }

    private void onGetForWidget() {

        mFunctionCommon = new FunctionCommon(getActivity());

        mPreData = new PreferenceData(getActivity());

        // The ad request is sent before the visibility check, so an ad may load even when the
        // frame then stays hidden.
        onAdsView();

        // A stored value of -1 is the state in which ads are still shown. Any other value hides
        // the frame, the same test the activities use before offering the no-ads purchase.
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {

            if (mFunctionCommon.isNetworkAvailable(getActivity())) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils
                        .loadAnimation(getActivity(), R.anim.silde_right);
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

        // Each call builds a new adapter from a fresh MainData list, so the list reflects whatever
        // MainData returns at that moment.
        mMainData = new MainData();
        mArrMains = mMainData.getMainLists(getActivity());

        mAdapterMain = new MainAdapter(getActivity(), mArrMains);
        mAdapterMain.notifyDataSetChanged();

        mLstTwo.setAdapter(mAdapterMain);
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
