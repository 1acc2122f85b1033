/*
 * Builds the list rows for a set of Object1Model tests, showing each test's number, its high
 * score, a stripe coloured by row parity, and progress from a completed count read through
 * PreferenceData against the test's item count. getView inflates a row once and caches its child
 * views in a Test1Holder stored as the view's tag, then rebinds that holder on every call. Tapping
 * a row starts Test1Activity with the chosen model serialized into a Bundle.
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
import cyralia.com.vna.learnenglish.Test1Activity;
import cyralia.com.vna.model.Object1Model;

import java.util.ArrayList;

public class Test1Adapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<Object1Model> mArrTest1s;
	private LayoutInflater mInflater;
	private PreferenceData mPreData;
	private FunctionCommon mFunctionCommon;

	/**
	 * Keeps the caller's list itself rather than a copy, and builds the preference reader,
	 * inflater and ad helper once for all rows.
	 */
	public Test1Adapter(Activity activity, ArrayList<Object1Model> arrTest1s) {
		this.mActivity = activity;
		this.mArrTest1s = arrTest1s;
		this.mPreData = new PreferenceData(mActivity);
		this.mInflater = LayoutInflater.from(mActivity);
		this.mFunctionCommon = new FunctionCommon(mActivity);
	}

	@Override
	public int getCount() {
		return mArrTest1s.size();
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
		Test1Holder mTest1Holder;
		// With no recycled row, the layout is inflated, its views looked up and the typefaces
		// loaded just this once; a recycled row reuses the holder saved in its tag.
		if (convertView == null) {
			mTest1Holder = new Test1Holder();
			convertView = mInflater.inflate(R.layout.custom_row_test, null);
			mTest1Holder.mLnlTest = (LinearLayout) convertView.findViewById(R.id.lnl_row_test);
			mTest1Holder.mView = convertView.findViewById(R.id.view_row_test);
			mTest1Holder.mTxtOne = (TextView) convertView.findViewById(R.id.txt_row_test_one);
			mTest1Holder.mTxtTwo = (TextView) convertView.findViewById(R.id.txt_row_test_two);
			mTest1Holder.mTxtPrg = (TextView) convertView.findViewById(R.id.txt_row_test);
			mTest1Holder.mImgComplete = (ImageView) convertView.findViewById(R.id.img_row_test);
			mTest1Holder.mPrgTest = (ProgressBar) convertView.findViewById(R.id.prg_row_test);
			mTest1Holder.mTxtOne
					.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));
			mTest1Holder.mTxtTwo.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
			mTest1Holder.mTxtPrg.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
			convertView.setTag(mTest1Holder);
		} else {
			mTest1Holder = (Test1Holder) convertView.getTag();
		}
		Object1Model mObject1Model = mArrTest1s.get(position);
		// Even positions get the primary colour and odd ones the unpressed-button colour, giving
		// alternating stripes.
		if (position % 2 == 0) {
			mTest1Holder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
		} else {
			mTest1Holder.mView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorButtonUnPress));
		}
		mTest1Holder.mTxtOne.setText(mObject1Model.getNumberTest());
		mTest1Holder.mTxtTwo.setText(mObject1Model.getHighScoreTest());
		int complete = mPreData.getMaxNumberTense(mObject1Model.getNumberTest());
		int total = mObject1Model.getArrTest1s().size();
		// Every branch sets all three visibilities because a recycled row may still show the state
		// of the test it held before.
		if (complete == total) {
			mTest1Holder.mImgComplete.setVisibility(View.VISIBLE);
			mTest1Holder.mPrgTest.setVisibility(View.GONE);
			mTest1Holder.mTxtPrg.setVisibility(View.GONE);
		} else {
			mTest1Holder.mImgComplete.setVisibility(View.GONE);
			mTest1Holder.mPrgTest.setVisibility(View.VISIBLE);
			mTest1Holder.mTxtPrg.setVisibility(View.VISIBLE);
		}
		// Rounds the completed share to a whole percent, e.g. 3 of 8 gives 300f / 8 = 37.5,
		// rounded to 38 and shown as "38%".
		int pStatus = Math.round((complete * 100f) / total);
		mTest1Holder.mTxtPrg.setText(String.valueOf(pStatus) + "%");
		mTest1Holder.mPrgTest.setProgress(pStatus);
		// The listener is set again on each bind so a recycled row opens the test at its current
		// position.
		mTest1Holder.mLnlTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentTest1 = new Intent(mActivity, Test1Activity.class);
				Object1Model object1Model = mArrTest1s.get(position);
				Bundle bundleTest1 = new Bundle();
				bundleTest1.putSerializable(VariableCommon.VNA_OBJ, object1Model);
				intentTest1.putExtra(VariableCommon.VNA_DATA, bundleTest1);
				mActivity.startActivity(intentTest1);
				// The activity is started first, and the interstitial follows only when the stored
				// no-ads value is -1.
				if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
					mFunctionCommon.onShowInterstitial();
				}
			}
		});
		return convertView;
	}

	class Test1Holder {
		private TextView mTxtOne, mTxtTwo, mTxtPrg;
		private LinearLayout mLnlTest;
		private ImageView mImgComplete;
		private ProgressBar mPrgTest;
		private View mView;
	}
}
