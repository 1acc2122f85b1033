/*
 * Builds the list rows for a set of Object2Model tests: each row shows the test's number and high
 * score, an alternating stripe colour, and either a completion icon or a percentage bar computed
 * from a count read through PreferenceData against the size of the test's item list. Row views are
 * inflated once, their children cached in a Test2Holder kept as the view's tag, and rebound
 * whenever the list asks for that position. A tap opens Test2Activity with the selected model
 * serialized into a Bundle.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.learnenglish.R;
import cyralia.com.vna.learnenglish.Test2Activity;
import cyralia.com.vna.model.Object2Model;

import java.util.ArrayList;

public class Test2Adapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<Object2Model> mArrTest2s;
	private LayoutInflater mInflater;
	private PreferenceData mPreData;
	private FunctionCommon mFunctionCommon;

	/**
	 * The list is held directly, not copied; the helpers built here are shared by every row this
	 * adapter binds.
	 */
	public Test2Adapter(Activity activity, ArrayList<Object2Model> arrTest2s) {
		this.mActivity = activity;
		this.mArrTest2s = arrTest2s;
		this.mPreData = new PreferenceData(mActivity);
		this.mInflater = LayoutInflater.from(mActivity);
		this.mFunctionCommon = new FunctionCommon(mActivity);
	}

	@Override
	public int getCount() {
		return mArrTest2s.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Test2Holder mTest2Holder;
		// Inflation, view lookups and typeface loading happen only for a new row; a recycled
		// convertView already carries its holder as its tag.
		if (convertView == null) {
			mTest2Holder = new Test2Holder();
			convertView = mInflater.inflate(R.layout.custom_row_test, null);
			mTest2Holder.mLnlTest = (LinearLayout) convertView.findViewById(R.id.lnl_row_test);
			mTest2Holder.mView = convertView.findViewById(R.id.view_row_test);
			mTest2Holder.mTxtOne = (TextView) convertView.findViewById(R.id.txt_row_test_one);
			mTest2Holder.mTxtTwo = (TextView) convertView.findViewById(R.id.txt_row_test_two);
			mTest2Holder.mTxtPrg = (TextView) convertView.findViewById(R.id.txt_row_test);
			mTest2Holder.mImgComplete = (ImageView) convertView.findViewById(R.id.img_row_test);
			mTest2Holder.mPrgTest = (ProgressBar) convertView.findViewById(R.id.prg_row_test);
			mTest2Holder.mTxtOne
					.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));
			mTest2Holder.mTxtTwo.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
			mTest2Holder.mTxtPrg.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
			convertView.setTag(mTest2Holder);
		} else {
			mTest2Holder = (Test2Holder) convertView.getTag();
		}
		Object2Model mObject2Model = mArrTest2s.get(position);
		// Row parity picks the stripe colour: even rows use the primary colour, odd rows the
		// unpressed-button colour.
		if (position % 2 == 0) {
			mTest2Holder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
		} else {
			mTest2Holder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorButtonUnPress));
		}
		mTest2Holder.mTxtOne.setText(mObject2Model.getNumberTest());
		mTest2Holder.mTxtTwo.setText(mObject2Model.getHighScoreTest());
		int complete = mPreData.getMaxNumberTense(mObject2Model.getNumberTest());
		int total = mObject2Model.getArrTest2s().size();
		// When the completed count equals the item count, only the completion icon shows;
		// otherwise the bar and percentage show, and all three are set each time so recycled rows
		// are reset.
		if (complete == total) {
			mTest2Holder.mImgComplete.setVisibility(View.VISIBLE);
			mTest2Holder.mPrgTest.setVisibility(View.GONE);
			mTest2Holder.mTxtPrg.setVisibility(View.GONE);
		} else {
			mTest2Holder.mImgComplete.setVisibility(View.GONE);
			mTest2Holder.mPrgTest.setVisibility(View.VISIBLE);
			mTest2Holder.mTxtPrg.setVisibility(View.VISIBLE);
		}
		// For example 5 completed of 6 gives 500f / 6 ≈ 83.3, which rounds to 83 and shows "83%".
		int pStatus = Math.round((complete * 100f) / total);
		mTest2Holder.mTxtPrg.setText(String.valueOf(pStatus) + "%");
		mTest2Holder.mPrgTest.setProgress(pStatus);
		// Reattached on every bind so the click uses this call's final position, not the row's
		// earlier one.
		mTest2Holder.mLnlTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentTest2 = new Intent(mActivity, Test2Activity.class);
				Object2Model object2Model = mArrTest2s.get(position);
				Bundle bundleTest2 = new Bundle();
				bundleTest2.putSerializable(VariableCommon.VNA_OBJ, object2Model);
				intentTest2.putExtra(VariableCommon.VNA_DATA, bundleTest2);
				mActivity.startActivity(intentTest2);
				// An interstitial follows the activity launch only when the stored no-ads flag
				// reads -1.
				if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
					mFunctionCommon.onShowInterstitial();
				}
			}
		});
		return convertView;
	}

	class Test2Holder {
		private TextView mTxtOne, mTxtTwo, mTxtPrg;
		private LinearLayout mLnlTest;
		private ImageView mImgComplete;
		private ProgressBar mPrgTest;
		private View mView;
	}
}
