/*
 * Feeds a list of TenseModel rows. It inflates custom_row_tense only for new rows and caches the
 * row's views in a TenseHolder tag. Each bind sets the stripe colour by position, a two-digit id
 * and the title. Tapping a row passes that TenseModel in a Bundle under VNA_OBJ, as the VNA_DATA
 * extra, to TenseActivity, and then shows an interstitial only when the stored VNA_NO_ADS value is
 * -1.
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
import cyralia.com.vna.learnenglish.TenseActivity;
import cyralia.com.vna.model.TenseModel;

import java.util.ArrayList;

public class TenseAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<TenseModel> mArrTenses;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private LayoutInflater mInflater;

    public TenseAdapter(Activity mActivity, ArrayList<TenseModel> mArrTenses) {
        this.mActivity = mActivity;
        this.mArrTenses = mArrTenses;
        mInflater = LayoutInflater.from(mActivity);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrTenses.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps a row's child views in its tag, so recycled rows skip the lookups.
     */
    class TenseHolder {
        private LinearLayout mLnlTense;
        private TextView mTxtNumber, mTxtTittle;
        private View mView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TenseHolder mTenseHolder;

        if (convertView == null) {
            mTenseHolder = new TenseHolder();
            // The font, the title setup and the title selection happen only on inflation, so a
            // recycled row keeps them and only the data below is rebound.
            convertView = mInflater.inflate(R.layout.custom_row_tense, null);

            mTenseHolder.mView = convertView.findViewById(R.id.view_row_tense);
            mTenseHolder.mLnlTense = (LinearLayout) convertView.findViewById(R.id.lnl_row_tense);
            mTenseHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_row_number_tense);
            mTenseHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_row_tittle_tense);

            mTenseHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            mFunctionCommon.onGetDataSetting(mActivity, mTenseHolder.mTxtTittle, null);

            mTenseHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mTenseHolder);
        } else {
            mTenseHolder = (TenseHolder) convertView.getTag();
        }

        TenseModel mTenseModel = mArrTenses.get(position);

        // Rebound on every call because a recycled row may have held the other parity: even
        // positions get colorPrimary and odd positions get colorButtonUnPress.
        if (position % 2 == 0) {
            mTenseHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
        } else {
            mTenseHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorButtonUnPress));
        }

        int numberTense = mTenseModel.getIdTense();

        // Pads single digits to two characters: id 3 shows "03" and id 10 shows "10".
        if (numberTense < 10) {
            mTenseHolder.mTxtNumber.setText("0" + numberTense);
        } else {
            mTenseHolder.mTxtNumber.setText("" + numberTense);
        }

        mTenseHolder.mTxtTittle.setText(mTenseModel.getTitleTense());

        // The listener is replaced on every bind, so a reused row opens the tense at its current
        // position.
        mTenseHolder.mLnlTense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(mActivity, TenseActivity.class);

                // Looked up when tapped rather than at bind time, from the same list getCount
                // reports on.
                TenseModel tenseModel = mArrTenses.get(position);

                Bundle bundleSub = new Bundle();
                bundleSub.putSerializable(VariableCommon.VNA_OBJ, tenseModel);
                intentDetail.putExtra(VariableCommon.VNA_DATA, bundleSub);

                mActivity.startActivity(intentDetail);

                // Checked after startActivity, so TenseActivity opens whether or not an
                // interstitial appears.
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        return convertView;
    }
}
