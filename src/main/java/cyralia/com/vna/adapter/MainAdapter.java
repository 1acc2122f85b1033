/*
 * Feeds a list of MainModel rows. getView inflates custom_row_main only for new rows, caches the
 * row's views in a MainHolder tag, and then fills each row with a two-digit id, the title and a
 * stripe colour chosen by position. Tapping a row wraps the model at that position in a Bundle
 * under VNA_OBJ and passes it to SubActivity as the VNA_DATA extra. It then shows an interstitial
 * only when the stored VNA_NO_ADS value is -1. The constructor's list is kept by reference, so the
 * count and click lookups follow whatever that list holds.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.learnenglish.R;
import cyralia.com.vna.learnenglish.SubActivity;
import cyralia.com.vna.model.MainModel;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<MainModel> mArrMain;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private LayoutInflater mInflater;

    public MainAdapter(Activity mActivity, ArrayList<MainModel> mArrMain) {
        this.mActivity = mActivity;
        this.mArrMain = mArrMain;
        mInflater = LayoutInflater.from(mActivity);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrMain.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the MainModel; rows read mArrMain directly
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class MainHolder {
        private LinearLayout mLnlMain;
        private TextView mTxtNumber, mTxtTittle;
        private View mView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MainHolder mMainHolder;

        if (convertView == null) {
            mMainHolder = new MainHolder();
            // The font, the title setup and the title selection are applied only here, so a
            // recycled row keeps them and only the per-position data below is rebound.
            convertView = mInflater.inflate(R.layout.custom_row_main, null);

            mMainHolder.mView = convertView.findViewById(R.id.view_row_main);
            mMainHolder.mLnlMain = (LinearLayout) convertView.findViewById(R.id.lnl_row_main);
            mMainHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_row_number);
            mMainHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_row_tittle);

            mMainHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            mFunctionCommon.onGetDataSetting(mActivity, mMainHolder.mTxtTittle, null);

            mMainHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mMainHolder);
        } else {
            mMainHolder = (MainHolder) convertView.getTag();
        }

        MainModel mMainModel = mArrMain.get(position);

        // The stripe is set on every bind because a recycled row may come from the other parity:
        // positions 0, 2 and 4 get colorPrimary, and 1, 3 and 5 get colorButtonUnPress.
        if (position % 2 == 0) {
            mMainHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
        } else {
            mMainHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorButtonUnPress));
        }

        int numberMain = mMainModel.getIdMain();

        // Pads single digits to two characters: id 7 shows "07" and id 12 shows "12".
        if (numberMain < 10) {
            mMainHolder.mTxtNumber.setText("0" + numberMain);
        } else {
            mMainHolder.mTxtNumber.setText("" + numberMain);
        }

        mMainHolder.mTxtTittle.setText(mMainModel.getTitleMain());

        // The listener is replaced on every bind, so a recycled row opens the item at its new
        // position, read from mArrMain when tapped.
        mMainHolder.mLnlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSub = new Intent(mActivity, SubActivity.class);

                MainModel mainModel = mArrMain.get(position);

                Bundle bundleSub = new Bundle();
                bundleSub.putSerializable(VariableCommon.VNA_OBJ, mainModel);
                intentSub.putExtra(VariableCommon.VNA_DATA, bundleSub);

                mActivity.startActivity(intentSub);

                // The ad check comes after startActivity, so the next screen opens whether or not
                // an interstitial is shown.
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        return convertView;
    }
}
