/*
 * Binds ReviewModel entries to review rows that show a numbered question, four labelled answers
 * and an optional solution. getView inflates custom_row_review only for new rows, caches the seven
 * views in a ReviewHolder and assigns fonts once. Each bind then sets the texts and visibility,
 * sizes the row in pixels through dpToPx, and recolours the answers from the model's user and
 * confirm values. Tapping a row opens nothing; it only shows an interstitial when the stored
 * VNA_NO_ADS value is -1.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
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
import cyralia.com.vna.model.ReviewModel;

import java.util.ArrayList;

public class ReviewAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<ReviewModel> mArrReviews;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    private LayoutInflater mInflater;

    public ReviewAdapter(Activity mActivity, ArrayList<ReviewModel> mArrReviews) {
        this.mActivity = mActivity;
        this.mArrReviews = mArrReviews;
        mInflater = LayoutInflater.from(mActivity);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
    }

    /**
     * Converts density-independent pixels to pixels with rounding: at density 2.0, 416 dp gives
     * 832 px, and at 1.5, 10 dp gives 15 px.
     */
    private int dpToPx(int dp) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public int getCount() {
        return mArrReviews.size();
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
     * Caches the row container, question, solution and four answer views in the row's tag for
     * reuse.
     */
    class ReviewHolder {
        private LinearLayout mLnlMain;
        private TextView mTxtQuestion, mTxtSolution;
        private TextView mTxtAnswerA, mTxtAnswerB, mTxtAnswerC, mTxtAnswerD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewHolder mReviewHolder;

        if (convertView == null) {
            mReviewHolder = new ReviewHolder();
            convertView = mInflater.inflate(R.layout.custom_row_review, null);

            mReviewHolder.mLnlMain = (LinearLayout) convertView.findViewById(R.id.lnl_row_review);
            mReviewHolder.mTxtQuestion = (TextView) convertView.findViewById(R.id.txt_row_review_question);
            mReviewHolder.mTxtSolution = (TextView) convertView.findViewById(R.id.txt_row_review_solution);
            mReviewHolder.mTxtAnswerA = (TextView) convertView.findViewById(R.id.txt_row_review_answer_a);
            mReviewHolder.mTxtAnswerB = (TextView) convertView.findViewById(R.id.txt_row_review_answer_b);
            mReviewHolder.mTxtAnswerC = (TextView) convertView.findViewById(R.id.txt_row_review_answer_c);
            mReviewHolder.mTxtAnswerD = (TextView) convertView.findViewById(R.id.txt_row_review_answer_d);

            mReviewHolder.mTxtQuestion.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));
            mReviewHolder.mTxtSolution.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));
            mReviewHolder.mTxtAnswerA.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
            mReviewHolder.mTxtAnswerB.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
            mReviewHolder.mTxtAnswerC.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));
            mReviewHolder.mTxtAnswerD.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf"));

            // Lets a long solution scroll inside its own TextView, since the row height set below
            // is fixed and would otherwise cut it off.
            mReviewHolder.mTxtSolution.setMovementMethod(new ScrollingMovementMethod());

            convertView.setTag(mReviewHolder);
        } else {
            mReviewHolder = (ReviewHolder) convertView.getTag();
        }

        ReviewModel mReviewModel = mArrReviews.get(position);

        // The number comes from the list position, not the model: position 0 shows "Q1: " followed
        // by the question.
        mReviewHolder.mTxtQuestion.setText("Q" + (position + 1) + ": " + mReviewModel.getQuestionReview());

        String solution = mReviewModel.getSolutionReview(), answerD;

        // Row height: 416 dp by default, 281 dp without a solution; a missing answer D takes 56 dp
        // off either, giving 360 dp with a solution and 225 dp without.
        int sizeLnl = dpToPx(416);

        // Both branches set visibility because a recycled row may still carry the previous item's
        // GONE or VISIBLE state; the same holds for answer D below.
        if (solution.equals("")) {
            mReviewHolder.mTxtSolution.setVisibility(View.GONE);
            sizeLnl = dpToPx(281);
        } else {
            mReviewHolder.mTxtSolution.setVisibility(View.VISIBLE);
        }

        // The text is set even when the view is hidden, so a row with an empty solution holds just
        // "=> ".
        mReviewHolder.mTxtSolution.setText("=> " + solution);

        mReviewHolder.mTxtAnswerA.setText("A: " + mReviewModel.getAnswerAReview());
        mReviewHolder.mTxtAnswerB.setText("B: " + mReviewModel.getAnswerBReview());
        mReviewHolder.mTxtAnswerC.setText("C: " + mReviewModel.getAnswerCReview());

        answerD = mReviewModel.getAnswerDReview();

        if (answerD.equals("")) {
            mReviewHolder.mTxtAnswerD.setVisibility(View.GONE);
            // This overwrites the earlier height, so the solution test is repeated here to choose
            // between the two reduced heights.
            sizeLnl = dpToPx(solution.equals("") ? 225 : 360);
        } else {
            mReviewHolder.mTxtAnswerD.setVisibility(View.VISIBLE);
        }

        mReviewHolder.mTxtAnswerD.setText("D: " + answerD);

        // New layout params with a fixed pixel height replace the container's params on every
        // bind, because the height differs from item to item.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizeLnl);
        mReviewHolder.mLnlMain.setLayoutParams(layoutParams);

        // Every answer is reset to the plain border first; otherwise a recycled row would keep the
        // previous item's incorrect or correct borders.
        mReviewHolder.mTxtAnswerA.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_answer));
        mReviewHolder.mTxtAnswerB.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_answer));
        mReviewHolder.mTxtAnswerC.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_answer));
        mReviewHolder.mTxtAnswerD.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_answer));

        // The user's pick, with 1 to 4 standing for A to D, gets the incorrect border; any other
        // value marks nothing.
        switch (mReviewModel.getUserReview()) {
            case 1:
                mReviewHolder.mTxtAnswerA.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_incorrect));
                break;
            case 2:
                mReviewHolder.mTxtAnswerB.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_incorrect));
                break;
            case 3:
                mReviewHolder.mTxtAnswerC.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_incorrect));
                break;
            case 4:
                mReviewHolder.mTxtAnswerD.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_incorrect));
                break;
        }

        // The confirmed answer is applied last, so when it equals the user's pick the correct
        // border overwrites the incorrect one. For example, user 2 with confirm 2 leaves only B
        // marked correct, while user 1 with confirm 3 leaves A incorrect and C correct.
        switch (mReviewModel.getConfirmReview()) {
            case 1:
                mReviewHolder.mTxtAnswerA.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_correct));
                break;
            case 2:
                mReviewHolder.mTxtAnswerB.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_correct));
                break;
            case 3:
                mReviewHolder.mTxtAnswerC.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_correct));
                break;
            case 4:
                mReviewHolder.mTxtAnswerD.setBackground(mActivity.getResources().getDrawable(R.drawable.border_textview_correct));
                break;
        }

        // Padding is set after the backgrounds because setBackground can replace a view's padding
        // with the drawable's own padding.
        mReviewHolder.mTxtAnswerA.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        mReviewHolder.mTxtAnswerB.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        mReviewHolder.mTxtAnswerC.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        mReviewHolder.mTxtAnswerD.setPadding(dpToPx(10), 0, dpToPx(10), 0);

        // The listener is rebound on each bind like in the other adapters, but here a tap only
        // decides whether to show an interstitial.
        mReviewHolder.mLnlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        return convertView;
    }
}
