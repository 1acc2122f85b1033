/*
 * Lists SubModel entries with a code, a title and a fixed caption, and supports text filtering
 * over them. mArrOriginSub keeps the list given to the constructor, while mArrSub is the list
 * currently displayed. getFilter's Filter matches against the original, and publishResults swaps
 * mArrSub and calls notifyDataSetChanged. getCount, getView and the row click all index mArrSub,
 * so after filtering the positions refer to the filtered list. Tapping a row sends that SubModel
 * to DetailActivity under VNA_OBJ inside the VNA_DATA bundle, then shows an interstitial only when
 * the stored VNA_NO_ADS value is -1.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.learnenglish.DetailActivity;
import cyralia.com.vna.learnenglish.R;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

public class SubAdapter extends BaseAdapter implements Filterable {

    private Activity mActivity;
    private ArrayList<SubModel> mArrSub;

    /**
     * Starts as the same list reference as mArrSub; only mArrSub is replaced by filtering, so this
     * list stays the source that every filter pass searches.
     */
    private ArrayList<SubModel> mArrOriginSub;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private LayoutInflater mInflater;

    public SubAdapter(Activity mActivity, ArrayList<SubModel> mArrSub) {
        this.mActivity = mActivity;
        this.mArrSub = mArrSub;
        this.mArrOriginSub = mArrSub;
        mInflater = LayoutInflater.from(mActivity);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrSub.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class SubHolder {
        private LinearLayout mLnlSub;
        private TextView mTxtNumber, mTxtTittle, mTxtCommon;
        private View mView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubHolder mSubHolder;

        if (convertView == null) {
            mSubHolder = new SubHolder();
            // The fonts and the title and caption setup run only on inflation; a recycled row
            // keeps them.
            convertView = mInflater.inflate(R.layout.custom_row_sub, null);

            mSubHolder.mView = convertView.findViewById(R.id.view_row_sub);
            mSubHolder.mLnlSub = (LinearLayout) convertView.findViewById(R.id.lnl_row_sub);
            mSubHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_sub_row_number);
            mSubHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_sub_row_tittle);
            mSubHolder.mTxtCommon = (TextView) convertView.findViewById(R.id.txt_sub_row_common);

            mSubHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            mFunctionCommon.onGetDataSetting(mActivity, mSubHolder.mTxtTittle, mSubHolder.mTxtCommon);

            mSubHolder.mTxtCommon.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            mSubHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mSubHolder);
        } else {
            mSubHolder = (SubHolder) convertView.getTag();
        }

        SubModel mSubModel = mArrSub.get(position);

        // Stripes follow the position in the displayed list, so filtering can change a row's
        // colour.
        if (position % 2 == 0) {
            mSubHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
        } else {
            mSubHolder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorButtonUnPress));
        }

        mSubHolder.mTxtNumber.setText(mSubModel.getCodeSub());
        mSubHolder.mTxtTittle.setText(mSubModel.getTittleSub());
        mSubHolder.mTxtCommon.setText("   " + "Learn English Grammar");

        mSubHolder.mLnlSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(mActivity, DetailActivity.class);

                // Read at tap time from mArrSub, so after filtering this is the filtered entry at
                // that position, which is a copy made in performFiltering.
                SubModel subModel = mArrSub.get(position);

                Bundle bundleDetail = new Bundle();
                bundleDetail.putSerializable(VariableCommon.VNA_OBJ, subModel);
                intentDetail.putExtra(VariableCommon.VNA_DATA, bundleDetail);

                mActivity.startActivity(intentDetail);

                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. The unchecked cast holds because
                // both branches of performFiltering store an ArrayList<SubModel>.
                mArrSub = (ArrayList<SubModel>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering values
                ArrayList<SubModel> mArrFilters = new ArrayList<>();       // Holds the filtered values

                // Makes sure the size call and the loop below have a list to read when the
                // constructor was given null.
                if (mArrOriginSub == null) {
                    mArrOriginSub = new ArrayList<>();
                }

                //avoid throwing a NullPointerException in the case that the text is null
                if (constraint == null || constraint.length() == 0) {
                    // An empty query returns the original list itself, which restores the full
                    // display.
                    results.count = mArrOriginSub.size();
                    results.values = mArrOriginSub;

                } else {
                    // The query is lower-cased once and each candidate text per item, so the match
                    // ignores case: "PrE" matches code "A2" titled "Present Simple" through "a2
                    // present simple".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mArrOriginSub.size(); i++) {

                        // Joining the code and the title with a space lets a query span both, so
                        // "2 pre" also matches the item above.
                        String dataNames = mArrOriginSub.get(i).getCodeSub() + " " + mArrOriginSub.get(i).getTittleSub();

                        if (dataNames.toLowerCase().contains(constraint.toString())) {

                            // Matches become new SubModel objects built from the code, title and
                            // html, so the filtered list does not share instances with the
                            // original list.
                            SubModel itemModelSub = new SubModel(mArrOriginSub.get(i).getCodeSub(), mArrOriginSub.get(i).getTittleSub(), mArrOriginSub.get(i).getHtmlSub());

                            mArrFilters.add(itemModelSub);
                        }
                    }
                    results.count = mArrFilters.size();
                    results.values = mArrFilters;
                }
                return results;
            }
        };
        return filter;
    }
}
