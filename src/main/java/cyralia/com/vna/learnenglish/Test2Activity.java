/*
 * Runs one timed multiple-choice test from the Object2Model passed in the launching intent,
 * showing its questions one at a time on four answer buttons and hiding D when a question's fourth
 * option is empty. Each answer is logged as a ReviewModel, scored, coloured and flashed with a
 * sound, and then Next and Solution appear. A java.util.Timer counts down the seconds for the
 * whole test and does its work on the UI thread. The last answer, or the clock reaching zero,
 * opens a result dialog that saves a higher score to PreferenceData and can pass the review rows
 * to ReviewActivity. The activity also hosts a banner ad, shows an interstitial on every fifth
 * move and runs a donate button through Payment and BillingManager, and it is the BillingProvider
 * for that manager.
 */
package cyralia.com.vna.learnenglish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.Object2Model;
import cyralia.com.vna.model.ReviewModel;
import cyralia.com.vna.model.Test2Model;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as Payment.OnCallback for donate results and as BillingProvider by handing out the
 * BillingManager built in onGetForWidget.
 */
public class Test2Activity extends AppCompatActivity implements Payment.OnCallback, BillingProvider{

    // Variable for control
    private View mView;
    private Activity mActivity;
    private Animation mZoomIn, mZoomOut;
    /**
     * One countdown for the whole test, cancelled on the last answer, on time-out, from either
     * dialog button and in onDestroy.
     */
    private Timer mTime;
    private Object2Model object2Model;
    /**
     * Clip for the current answer feedback; null whenever none is held, which is the state myStop
     * leaves behind.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Set once the donate icon is tapped; the zoom listeners check it so they stop restarting each
     * other.
     */
    private boolean chkClick;
    /**
     * Count of correct answers, shown as numberCorrect/sumQuestion and compared with the stored
     * best at the end.
     */
    private int numberCorrect;
    private int sumQuestion;
    /**
     * Zero-based position of the shown question; only Next moves it, and it never passes
     * sumQuestion - 1 because Next is hidden at that index.
     */
    private int indexQuestion;
    /**
     * maxTime holds the seconds left and is lowered by onCountDownTimer; maxNumber is the best
     * score stored for this test when the activity opened.
     */
    private int maxTime, maxNumber;
    private Test2Model test2Model;
    /**
     * Questions from the intent model, shown in list order.
     */
    private ArrayList<Test2Model> mArrTest2s;
    /**
     * One row per answered question, in answer order, later handed to ReviewActivity.
     */
    private ArrayList<ReviewModel> mArrReviews;
    private PreferenceData mPreData;
    private FunctionCommon mFunctionCommon;

    // Variable for view
    private TextView mTxtMax, mTxtTime, mTxtCorrect, mTxtQuestion,mTxtExplanation, mTxtBarApp;
    private Button mBtnAnswerA, mBtnAnswerB, mBtnAnswerC, mBtnAnswerD, mBtnNext, mBtnSolution;
    private ImageView mImgBarReturn, mImgBarDonate;
    private Typeface mTypeRoboto, mTypeFontBase;

    private Payment mPayment;
    private BillingManager mBillingManager;

    private FrameLayout mFrmAds;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        // Order matters here: the custom bar view must exist before onGetForWidget looks up its
        // icons, object2Model must be read before the widgets are filled, and listeners come last
        // because they use the views and zoom animations made in onGetForWidget.
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried again on return only when the billing response code recorded by
        // the manager is OK.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
        // The review list is only made when missing, so answers given before a pause (an
        // interstitial, say) stay in it.
        if (mArrReviews == null) { mArrReviews = new ArrayList<>(); }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view, billing manager and countdown are released with the activity.
        if (mAdView != null) { mAdView.destroy(); }
        if (mTime != null) { mTime.cancel(); }
        if (mBillingManager != null) { mBillingManager.destroy(); }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity releases any feedback clip, so no MediaPlayer is held while the
        // screen is not visible.
        myStop();
    }

    /*
    * function for method life cycle</>
    * */

    private void myStop() {
        // A playing clip is stopped and reset first; the player is released whether it is playing
        // or finished, and the field is cleared so a new clip can be created.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        // The custom bar view is kept so onGetForWidget can find the return, donate and title
        // views inside it rather than in the content layout.
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        Intent intent = getIntent();
        // The launching intent must carry a Bundle under VNA_DATA that holds a serialized
        // Object2Model under VNA_OBJ.
        Bundle bundle = intent.getBundleExtra(VariableCommon.VNA_DATA);
        object2Model = (Object2Model) bundle.getSerializable(VariableCommon.VNA_OBJ);
    }

    private void onGetForWidget() {
        mActivity = this;
        mPreData = new PreferenceData(mActivity);
        // Both typefaces are loaded from the app assets once and reused for the bar, the test
        // views and the result dialog.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(),"fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(),"fonts/Roboto.ttf");
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mTxtMax = (TextView) findViewById(R.id.txt_test2_max);
        mTxtTime = (TextView) findViewById(R.id.txt_test2_time);
        mTxtCorrect = (TextView) findViewById(R.id.txt_test2_correct);
        mTxtQuestion = (TextView) findViewById(R.id.txt_test2_question);
        mBtnAnswerA = (Button) findViewById(R.id.btn_test2_answer_a);
        mBtnAnswerB = (Button) findViewById(R.id.btn_test2_answer_b);
        mBtnAnswerC = (Button) findViewById(R.id.btn_test2_answer_c);
        mBtnAnswerD = (Button) findViewById(R.id.btn_test2_answer_d);
        mBtnNext = (Button) findViewById(R.id.btn_test2_next);
        mBtnSolution = (Button) findViewById(R.id.btn_test2_solution);
        mTxtExplanation = (TextView) findViewById(R.id.txt_test2_explanation);

        mTxtMax.setTypeface(mTypeFontBase);
        mTxtTime.setTypeface(mTypeRoboto);
        mTxtCorrect.setTypeface(mTypeFontBase);
        mTxtExplanation.setTypeface(mTypeRoboto);
        mTxtQuestion.setTypeface(mTypeRoboto);
        mBtnAnswerA.setTypeface(mTypeRoboto);
        mBtnAnswerB.setTypeface(mTypeRoboto);
        mBtnAnswerC.setTypeface(mTypeRoboto);
        mBtnAnswerD.setTypeface(mTypeRoboto);
        mBtnNext.setTypeface(mTypeFontBase);
        mBtnSolution.setTypeface(mTypeFontBase);

        // A scrolling movement method lets a long explanation scroll inside its own TextView.
        mTxtExplanation.setMovementMethod(new ScrollingMovementMethod());

        mArrTest2s = object2Model.getArrTest2s();
        // A fresh list for this run; onResume only replaces it when it is null.
        mArrReviews = new ArrayList<ReviewModel>();
        numberCorrect = 0; sumQuestion = 0; indexQuestion = 0;
        // The time limit grows with the test: each question adds VariableCommon.TIME_ONE seconds,
        // so a ten-question test gets ten times that amount.
        maxTime = mArrTest2s.size() * VariableCommon.TIME_ONE;
        // The best score is read under this test's getNumberTest() key, which is the same key
        // onShowConfirm writes to.
        maxNumber = mPreData.getMaxNumberMediumHard(object2Model.getNumberTest());
        mTxtMax.setText(maxNumber + "");
        // The post-decrement shows the full limit and leaves maxTime one lower, so the first tick
        // a second later shows the next value down; with a limit of 60 the label reads 60s and
        // then 59s.
        mTxtTime.setText(maxTime-- + "s");
        mTxtCorrect.setText("0" + "/" + mArrTest2s.size());
        // The clock starts before sumQuestion is set below, but its first tick is a second away,
        // so that order does not affect it.
        onCountDownTimer();
        test2Model = mArrTest2s.get(indexQuestion);
        sumQuestion = mArrTest2s.size();
        // pos is one-based, so index 0 is shown as Question 1.
        onFillDataQA(test2Model, indexQuestion + 1);
        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starting zoom-in begins the pulse: the listeners set in onEventForWidget alternate
        // zoom-in and zoom-out until chkClick is set.
        mImgBarDonate.startAnimation(mZoomIn);

        // IAB
        mPayment = new Payment(this, this);
        // The activity is the callback for both Payment and the BillingManager built with it;
        // onSuccess and onFail report the donate outcome.
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        // ADS
        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_test2);
        mAdView = (AdView) findViewById(R.id.ad_view_test2);
        float scale = getResources().getDisplayMetrics().density;
        // The frame is sized to one standard banner, AdSize.BANNER's height in dp times the screen
        // density, rounded up; for the 50 dp banner, density 1.5 gives 75 px and density 2.0 gives
        // 100 px.
        mFrmAds.getLayoutParams().height = (int) Math.ceil(AdSize.BANNER.getHeight()*scale);
        mFunctionCommon = new FunctionCommon(mActivity);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested in every case; only the frame's visibility depends on the checks
        // below.
        mAdView.loadAd(adRequest);
        // The banner shows only when the no-ads preference reads -1 and a network is available;
        // any other stored value, or no network, hides the frame.
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else { mFrmAds.setVisibility(View.GONE); }
        } else { mFrmAds.setVisibility(View.GONE); }
    }

    private void onEventForWidget() {
        mTxtBarApp.setText(object2Model.getNumberTest());
        // Selecting the title lets it scroll when its layout uses marquee ellipsizing, because a
        // marquee runs only on a selected view.
        mTxtBarApp.setSelected(true);
        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation starts the other when it ends, giving an endless in-out pulse;
                // once chkClick is true the chain stops at the next end.
                if (chkClick == false) { mImgBarDonate.startAnimation(mZoomOut); }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (chkClick == false) { mImgBarDonate.startAnimation(mZoomIn); }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the animation and setting chkClick stops the pulse for good; item index
                // 0 is the only purchase this screen starts.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) { mBillingManager.buyItem(0); }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is only visible below the last index, as onEnabledButton arranges, so the
                // list lookup below stays in range.
                indexQuestion++;
                // An interstitial appears on every fifth move unless the no-ads preference holds
                // something other than -1: moving from index 4 to 5 shows one before Question 6,
                // and moving from 9 to 10 shows one before Question 11.
                if ((indexQuestion % 5) == 0) {
                    if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
                        mFunctionCommon.onShowInterstitial();
                    }
                }
                // All four buttons get back the plain answer background, the original colour and
                // the enabled state, replacing the animation and colours the last answer left on
                // them.
                mBtnAnswerA.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerA.setEnabled(true);
                mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerB.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerB.setEnabled(true);
                mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerC.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerC.setEnabled(true);
                mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerD.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerD.setEnabled(true);
                mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorOriginal));
                test2Model = mArrTest2s.get(indexQuestion);
                onFillDataQA(test2Model, indexQuestion + 1);
                // Next, Solution and the explanation stay hidden until the new question is
                // answered.
                mBtnNext.setVisibility(View.GONE);
                mBtnSolution.setVisibility(View.GONE);
                mTxtExplanation.setVisibility(View.GONE);
            }
        });

        mBtnSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtExplanation.setVisibility(View.VISIBLE);
                // The explanation is read from the current question each time, so pressing
                // Solution again shows the same text.
                mTxtExplanation.setText(test2Model.getExplanationTest2());
            }
        });

        // Every answer button follows the same steps with its own number, A being 1. It logs the
        // choice first. On a match it counts the answer, updates the score and colours only this
        // button correct. On a miss it flashes this button wrong, colours the button that matches
        // getAnswerTest2() correct and the rest incorrect. Then it locks all four buttons.
        mBtnAnswerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(1, test2Model);
                if (test2Model.getAnswerTest2() == 1) {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), true);
                    numberCorrect ++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), false);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    // The switch leaves out this button's own number; an answer value outside 1 to
                    // 4 leaves the other three colours as they were.
                    switch (test2Model.getAnswerTest2()) {
                        case 2:
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 3:
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 4:
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                    }
                }
                // Locking the buttons after scoring means a question is answered only once, so
                // numberCorrect rises at most once per question.
                onEnabledButton();
            }
        });

        // Same steps as A, with the number 2.
        mBtnAnswerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(2, test2Model);
                if (test2Model.getAnswerTest2() == 2) {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), true);
                    numberCorrect ++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), false);
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (test2Model.getAnswerTest2()) {
                        case 1:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 3:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 4:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                    }
                }
                onEnabledButton();
            }
        });

        // Same steps as A, with the number 3.
        mBtnAnswerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(3, test2Model);
                if (test2Model.getAnswerTest2() == 3) {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), true);
                    numberCorrect ++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), false);
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (test2Model.getAnswerTest2()) {
                        case 1:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 2:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 4:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                    }
                }
                onEnabledButton();
            }
        });

        // Same steps as A, with the number 4.
        mBtnAnswerD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(4, test2Model);
                if (test2Model.getAnswerTest2() == 4) {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), true);
                    numberCorrect ++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                } else {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), false);
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (test2Model.getAnswerTest2()) {
                        case 1:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 2:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        case 3:
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                    }
                }
                onEnabledButton();
            }
        });
    }

    private void onFillDataQA(Test2Model item, int pos) {
        // A question whose fourth option is empty is a three-option question, so D is hidden; its
        // text is still set below but is not shown.
        if (item.getOption4Test2().equals("") == false) {
            mBtnAnswerD.setVisibility(View.VISIBLE);
        } else {
            mBtnAnswerD.setVisibility(View.GONE);
        }
        mTxtQuestion.setText("Question " + pos + ": " + item.getQuestionTest2());
        mBtnAnswerA.setText("A: " + item.getOption1Test2());
        mBtnAnswerB.setText("B: " + item.getOption2Test2());
        mBtnAnswerC.setText("C: " + item.getOption3Test2());
        mBtnAnswerD.setText("D: " + item.getOption4Test2());
    }

    private void onEnabledButton() {
        mBtnAnswerA.setEnabled(false);
        mBtnAnswerB.setEnabled(false);
        mBtnAnswerC.setEnabled(false);
        mBtnAnswerD.setEnabled(false);
        // With 10 questions, Next appears after answering indices 0 to 8; at index 9 there is no
        // Next, the countdown stops and the result dialog opens instead.
        if (indexQuestion < sumQuestion - 1){
            mBtnNext.setVisibility(View.VISIBLE);
        }
        // Solution is offered after every answer, the last question included.
        if (indexQuestion <= sumQuestion - 1) {
            mBtnSolution.setVisibility(View.VISIBLE);
        }
        // Timer.cancel has no further effect when called again, so reaching this after a cancel
        // elsewhere changes nothing.
        if (indexQuestion == sumQuestion - 1) { mTime.cancel(); onShowConfirm(); }
    }

    /**
     * user is the chosen option from 1 to 4, or 0 for a question never answered; confirm holds the
     * correct option so the review can compare the two, and the text fields are taken from the
     * question.
     */
    private void onAddReviewToLists(int user, Test2Model test2) {
        ReviewModel reviewModel = new ReviewModel();
        reviewModel.setUserReview(user);
        reviewModel.setConfirmReview(test2.getAnswerTest2());
        reviewModel.setQuestionReview(test2.getQuestionTest2());
        reviewModel.setSolutionReview(test2.getExplanationTest2());
        reviewModel.setAnswerAReview(test2.getOption1Test2());
        reviewModel.setAnswerBReview(test2.getOption2Test2());
        reviewModel.setAnswerCReview(test2.getOption3Test2());
        reviewModel.setAnswerDReview(test2.getOption4Test2());
        mArrReviews.add(reviewModel);
    }

    /**
     * Flashes the button between its current background and the correct or incorrect border every
     * 200 ms while the matching sound plays. The two-frame drawable loops because it is not
     * one-shot. It starts 100 ms after being set as the background, and a 2000 ms CountDownTimer
     * then stops it, so the flash lasts about two seconds.
     */
    private void onAnimationButton(final Button view, final AnimationDrawable mAnimation, boolean state) {
        mAnimation.addFrame(view.getBackground(), 200);
        // The previous clip is released before a new one is created, so quick successive answers
        // never hold two players at once.
        myStop();
        if (state) {
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_correct), 200);
            mPlayer = MediaPlayer.create(this, R.raw.correct);
        } else {
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_incorrect), 200);
            mPlayer = MediaPlayer.create(this, R.raw.incorrect);
        }
        mPlayer.start();
        mAnimation.setOneShot(false);
        view.setBackgroundDrawable(mAnimation);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() { mAnimation.start(); }
        }, 100);
        // onTick does nothing; only the end at 2000 ms matters, when the looping frames are
        // stopped.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) { }

            @Override
            public void onFinish() {
                view.clearAnimation();
                mAnimation.stop();
            }
        }.start();
    }

    /**
     * Ticks once a second on the Timer's background thread, first after a one-second delay, and
     * moves to the UI thread with runOnUiThread because the views may only be touched there.
     */
    private void onCountDownTimer() {
        mTime = new Timer();
        mTime.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When maxTime reaches 0 the clock stops, Next is hidden so no further
                            // question can be opened, and the result dialog is shown. The label is
                            // still set below: with 1 second left the label reads 1s, and on the
                            // next tick it reads 0s as the dialog appears.
                            if (maxTime == 0) {
                                mTime.cancel();
                                mBtnNext.setVisibility(View.GONE);
                                onShowConfirm();
                            }
                            // The post-decrement shows the current value and then lowers it for
                            // the next tick.
                            mTxtTime.setText(maxTime-- + "s");
                        } catch (Exception ignored) { }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Builds and shows the result dialog, which compares this run's score with the best score
     * loaded at start and saves the new score as the best when it is higher.
     */
    private void onShowConfirm() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // Touches outside the dialog do not dismiss it, so the user leaves through one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtConfirmTitle = (TextView) dialog.findViewById(R.id.txt_confirm_title);
        TextView mTxtConfirmNewScore = (TextView) dialog.findViewById(R.id.txt_confirm_new_score);
        TextView mTxtConfirmBestScore = (TextView) dialog.findViewById(R.id.txt_confirm_best_score);
        TextView mTxtConfirmNumber = (TextView) dialog.findViewById(R.id.txt_confirm_number);
        Button mBtnBack = (Button) dialog.findViewById(R.id.btn_confirm_back);
        Button mBtnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_review);

        mTxtConfirmTitle.setTypeface(mTypeFontBase);
        mTxtConfirmNewScore.setTypeface(mTypeRoboto);
        mTxtConfirmBestScore.setTypeface(mTypeRoboto);
        mTxtConfirmNumber.setTypeface(mTypeFontBase);
        mBtnBack.setTypeface(mTypeFontBase);
        mBtnConfirm.setTypeface(mTypeFontBase);

        mTxtConfirmTitle.setText(object2Model.getNumberTest());
        mTxtConfirmNewScore.setText("New Score: " + numberCorrect);
        // Best Score shows maxNumber as read when the test opened: with a stored best of 7 and a
        // new score of 8, the dialog shows 8 and 7 while preferences now hold 8.
        mTxtConfirmBestScore.setText("Best Score: " + maxNumber);
        mTxtConfirmNumber.setText("You got " + numberCorrect + " out of " + sumQuestion);
        mBtnBack.setTypeface(mTypeRoboto);
        mBtnConfirm.setTypeface(mTypeRoboto);
        // Only a strictly higher score is written, so a tie keeps the stored value.
        if (numberCorrect > maxNumber) {
            mPreData.addMaxNumberMediumHard(object2Model.getNumberTest(), numberCorrect);
        }

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Back closes the test screen and returns to the caller.
                mTime.cancel();
                finish();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mTime.cancel();
                // Questions left unanswered, for example when time ran out first, follow the
                // answered ones with user choice 0 so the review screen lists them all. Only the
                // review gets these rows; a later answer still follows the answered ones.
                ArrayList<ReviewModel> mArrAnswered = new ArrayList<>(mArrReviews);
                // The answered rows cover the first mArrReviews.size() questions, because each
                // answer adds one row and questions go in order. With 10 questions and 6 answered,
                // indices 6 to 9 each get a row with choice 0.
                for (Test2Model item: mArrTest2s.subList(mArrReviews.size(), mArrTest2s.size())) {
                    onAddReviewToLists(0, item);
                }
                Intent intentReview = new Intent(mActivity, ReviewActivity.class);
                // The full review list is passed as an extra under VNA_DATA.
                intentReview.putExtra(VariableCommon.VNA_DATA, mArrReviews);
                mActivity.startActivity(intentReview);
                mArrReviews = mArrAnswered;
            }
        });

        dialog.show();
    }


    /*
    * function for override
    * @Override
    * */

    @Override
    public void onSuccess(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        // index is not used; the toast is shown directly on the calling thread.
        Toast.makeText(mActivity, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Null only before onGetForWidget has run in onCreate.
        return mBillingManager;
    }
}
