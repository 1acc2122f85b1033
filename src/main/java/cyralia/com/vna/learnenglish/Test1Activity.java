/*
 * Runs one timed multiple-choice quiz. The questions arrive in a serialized Object1Model from the
 * launching intent and are shown one at a time with up to four answer buttons. Each tap is scored,
 * colored, voiced with a short sound and recorded as a ReviewModel. A java.util.Timer counts
 * seconds down on the UI thread, and either the last answer or the timer reaching zero opens a
 * result dialog that stores a new best score in PreferenceData and can open ReviewActivity with
 * the recorded answers. The answer, Next and dialog handlers share indexQuestion, numberCorrect
 * and mArrReviews, so the answer buttons are disabled after each tap and only Next enables them
 * again, while banner and interstitial ads and a donate button driven through BillingManager run
 * alongside the quiz.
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
import cyralia.com.vna.model.Object1Model;
import cyralia.com.vna.model.ReviewModel;
import cyralia.com.vna.model.Test1Model;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the Payment callback for purchase results through onSuccess and onFail, and as the
 * BillingProvider that hands out its BillingManager.
 */
public class Test1Activity extends AppCompatActivity implements Payment.OnCallback, BillingProvider{

    /**
     * Root of the custom action bar layout; the bar widgets are looked up through it, so it must
     * be set before onGetForWidget runs.
     */
    private View mView;
    private Activity mActivity;
    private ImageView mImgBarReturn, mImgBarDonate;
    private TextView mTxtBarApp;
    private Typeface mTypeFontBase, mTypeRoboto;

    /**
     * Drives the once-per-second countdown on a background thread and is cancelled when the quiz
     * ends or the screen is destroyed; a cancelled Timer cannot schedule again, so
     * onCountDownTimer builds a new one.
     */
    private Timer mTime;
    private TextView mTxtMax, mTxtTime, mTxtCorrect, mTxtNumber, mTxtQuestion;
    private Button mBtnAnswerA, mBtnAnswerB, mBtnAnswerC, mBtnAnswerD, mBtnNext;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private Object1Model object1Model;
    /**
     * Questions of the current test in display order; indexQuestion points into this list.
     */
    private ArrayList<Test1Model> mArrTest1s;
    /**
     * One row per answered question, appended in answer order; ReviewActivity receives it from the
     * result dialog.
     */
    private ArrayList<ReviewModel> mArrReviews;
    private Test1Model test1Model;
    /**
     * sumQuestion is the question count, numberCorrect the running score, indexQuestion the
     * zero-based current question, maxTime the seconds still left and maxNumber the best score
     * stored before this run began.
     */
    private int sumQuestion, numberCorrect, indexQuestion, maxTime, maxNumber;
    /**
     * Set once the donate icon is tapped, which ends the zoom-in and zoom-out loop of its two
     * animation listeners.
     */
    private boolean chkClick;

    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;
    private Animation mZoomIn, mZoomOut;
    private Payment mPayment;
    private BillingManager mBillingManager;

    /**
     * Holds at most one answer sound; myStop releases it before a new player is created and when
     * the screen stops.
     */
    private MediaPlayer mPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);
        // The order matters: the custom bar must exist before onGetForWidget reads mView, the
        // intent model must be loaded before the widgets read its questions, and the listeners
        // come last because they use the fields filled in before them.
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the answer sound once the screen is no longer visible; onAnimationButton creates a
        // fresh player for the next answer.
        myStop();
    }

    /**
     * Runs after onCreate and on every return to the foreground. The review list is only made when
     * missing, so answers recorded before the screen was paused still reach the review.
     * Purchases are queried again only while the billing client reports OK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
        //khai báo add review
        if (mArrReviews == null)
            mArrReviews = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view, the billing connection and the countdown along with the screen.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mTime != null) {
            mTime.cancel();
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    /**
     * A player that is still playing is stopped and reset; any player is then released and cleared.
     */
    private void myStop() {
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
        // Replaces the standard bar content with a custom layout and keeps its root in mView for
        // the bar widgets.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        // The launching intent must carry a Bundle under VNA_DATA holding the Serializable test
        // under VNA_OBJ, since getSerializable is called directly on the result of getBundleExtra.
        object1Model = (Object1Model)
                getIntent().getBundleExtra(VariableCommon.VNA_DATA).getSerializable(VariableCommon.VNA_OBJ);
    }

    private void onGetForWidget() {
        mActivity = this;
        mPreData = new PreferenceData(mActivity);
        // Both typefaces are loaded from the app assets once here and reused for the bar, the quiz
        // widgets and the result dialog.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);
        // Quiz widgets come from the activity layout, while the bar widgets above were found
        // through mView.
        mTxtMax = (TextView) findViewById(R.id.txt_test1_max);
        mTxtTime = (TextView) findViewById(R.id.txt_test1_time);
        mTxtCorrect = (TextView) findViewById(R.id.txt_test1_correct);
        mTxtNumber = (TextView) findViewById(R.id.txt_test1_number);
        mTxtQuestion = (TextView) findViewById(R.id.txt_test1_question);
        mBtnAnswerA = (Button) findViewById(R.id.btn_test1_answer_a);
        mBtnAnswerB = (Button) findViewById(R.id.btn_test1_answer_b);
        mBtnAnswerC = (Button) findViewById(R.id.btn_test1_answer_c);
        mBtnAnswerD = (Button) findViewById(R.id.btn_test1_answer_d);
        mBtnNext = (Button) findViewById(R.id.btn_test1_next);
        mTxtMax.setTypeface(mTypeFontBase);
        mTxtTime.setTypeface(mTypeRoboto);
        mTxtCorrect.setTypeface(mTypeFontBase);
        mTxtNumber.setTypeface(mTypeFontBase);
        mTxtQuestion.setTypeface(mTypeRoboto);
        mBtnAnswerA.setTypeface(mTypeRoboto);
        mBtnAnswerB.setTypeface(mTypeRoboto);
        mBtnAnswerC.setTypeface(mTypeRoboto);
        mBtnAnswerD.setTypeface(mTypeRoboto);
        mBtnNext.setTypeface(mTypeFontBase);

        // Resets the run state; the list is taken from the model as is and must hold at least one
        // question, because the first one is read a few lines below.
        mArrTest1s = object1Model.getArrTest1s();
        mArrReviews = new ArrayList<>();
        numberCorrect = 0;
        sumQuestion = 0;
        indexQuestion = 0;
        // Total time is the question count times TIME_ONE seconds. The label shows that full value
        // while the post-decrement leaves maxTime one lower, so with 10 questions the label first
        // reads 10 × TIME_ONE and the first tick a second later shows one less.
        maxTime = mArrTest1s.size() * VariableCommon.TIME_ONE;
        // The stored best score is keyed by the test's number text, the same key used when the
        // result dialog saves a new best.
        maxNumber = mPreData.getMaxNumberTense(object1Model.getNumberTest());
        mTxtMax.setText(maxNumber + "");
        mTxtTime.setText((maxTime--) + "s");
        mTxtCorrect.setText("0/" + mArrTest1s.size());
        // The timer starts before the first question is filled in, but its first tick is a second
        // away and runs on the UI thread, so it cannot run before onCreate has finished.
        onCountDownTimer();
        // lếy vị trí index đầu tiên
        test1Model = mArrTest1s.get(indexQuestion);
        // sumQuestion is set only here and serves as the denominator of the correct counter and as
        // the last-question bound in onEnabledButton.
        sumQuestion = mArrTest1s.size();
        onFillDataQA(test1Model, (indexQuestion + 1));

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the donate pulse; each zoom animation's end listener starts the other one until
        // chkClick turns true.
        mImgBarDonate.startAnimation(mZoomIn);

        // Payment and BillingManager are both given this activity as callback, so purchase results
        // reach onSuccess and onFail; onResume only queries purchases once this manager exists and
        // reports an OK client.
        mPayment = new Payment(this, this); //thanh toán
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);//Manager billing
        mBillingManager.setmCallback(this);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_test1);
        mAdView = (AdView) findViewById(R.id.ad_view_test1);
        // Reserves the banner's height in pixels: BANNER is 50 dp tall, so at a density of 2.75
        // the frame gets ceil(137.5) = 138 px.
        mFrmAds.getLayoutParams().height = (int)
                Math.ceil(getResources().getDisplayMetrics().density * AdSize.BANNER.getHeight());
        mFunctionCommon = new FunctionCommon(mActivity);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested in every case; only the frame's visibility below decides whether it
        // is seen, and any stored no-ads value other than -1 hides it.
        mAdView.loadAd(adRequest);
        //kiểm tra ads
        if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1) {
            //có kết nối
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                // Ads show only when no no-ads value is stored and the network is available at
                // this moment; the frame then slides in from the side.
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else { //không có kết nối
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            //đã donate
            mFrmAds.setVisibility(View.GONE);
        }
    }

    private void onEventForWidget() {
        //set tiêu đề
        mTxtBarApp.setText(object1Model.getNumberTest());
        mTxtBarApp.setSelected(true);

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The two listeners ping-pong: the end of the zoom-in starts the zoom-out and the reverse,
        // each only while chkClick is still false.
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick)
                    mImgBarDonate.startAnimation(mZoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!chkClick)
                    mImgBarDonate.startAnimation(mZoomIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the pulse at once and sets chkClick so no end callback restarts it, then
                // asks BillingManager to buy the item at index 0.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null)
                    mBillingManager.buyItem(0);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //sang câu tiếp theo
                indexQuestion +=1;
                // indexQuestion is already advanced and zero-based, so an interstitial shows on
                // the way to questions 6, 11, 16 and so on (indices 5, 10, 15), unless a no-ads
                // value is stored.
                if (indexQuestion % 5 == 0) {
                    if (mPreData.getNoAds(VariableCommon.VNA_NO_ADS) == -1)
                        mFunctionCommon.onShowInterstitial(); //pop-up ads
                }
                //enabled lại button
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

                // Next is only made visible when a later question exists, so the advanced index
                // stays inside the list here.
                test1Model = mArrTest1s.get(indexQuestion);
                onFillDataQA(test1Model, (indexQuestion + 1));
                // Hiding Next again means the new question must be answered before moving on.
                mBtnNext.setVisibility(View.GONE);
            }
        });

        mBtnAnswerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review row is recorded before scoring, with 1 as the tapped option for A;
                // the B, C and D handlers follow the same pattern with 2, 3 and 4.
                onAddReviewToLists(1, test1Model);
                // The stored answer is a digit string from 1 to 4. A match plays the correct
                // effect, adds one to the score and marks A with colorCorrect and the others with
                // colorInCorrect; a third right answer in ten questions shows 3/10.
                if (test1Model.getAnswerTest1().equals("1")) {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), true);
                    numberCorrect += 1;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), false);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    // On a miss the answer is parsed as a number to pick which other button gets
                    // colorCorrect; case 1 is left out because that answer takes the branch above.
                    switch (Integer.parseInt(test1Model.getAnswerTest1())) {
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
                // Locks all four answers so this question cannot be scored twice, and ends the
                // quiz when this was the last question.
                onEnabledButton();
            }
        });

        mBtnAnswerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddReviewToLists(2, test1Model);
                if (test1Model.getAnswerTest1().equals("2")) {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), true);
                    numberCorrect += 1;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), false);
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    // Same coloring as the A handler, with B's own case left out because B was
                    // already marked wrong.
                    switch (Integer.parseInt(test1Model.getAnswerTest1())) {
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

        mBtnAnswerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddReviewToLists(3, test1Model);
                if (test1Model.getAnswerTest1().equals("3")) {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), true);
                    numberCorrect += 1;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), false);
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    // C was marked wrong just above, so only the three other buttons need a color
                    // here.
                    switch (Integer.parseInt(test1Model.getAnswerTest1())) {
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

        mBtnAnswerD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddReviewToLists(4, test1Model);
                if (test1Model.getAnswerTest1().equals("4")) {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), true);
                    numberCorrect += 1;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));

                } else {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), false);
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    // D was marked wrong above; the switch only picks which of A, B and C shows as
                    // correct.
                    switch (Integer.parseInt(test1Model.getAnswerTest1())) {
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

    private void onFillDataQA(Test1Model item, int question) {
        // D is shown only when the option field contains the character 4, yet its label is still
        // set below, so a hidden D keeps the text of the current question.
        if (item.getOptionTest1().contains("4"))
            mBtnAnswerD.setVisibility(View.VISIBLE);
        else
            mBtnAnswerD.setVisibility(View.GONE);
        mTxtQuestion.setText(item.getQuestionTest1());
        // The question number is 1-based: callers pass indexQuestion + 1.
        mTxtNumber.setText("Question: " + question);
        mBtnAnswerA.setText("A: " + item.getOption1Test1());
        mBtnAnswerB.setText("B: " + item.getOption2Test1());
        mBtnAnswerC.setText("C: " + item.getOption3Test1());
        mBtnAnswerD.setText("D: " + item.getOption4Test1());
    }

    private void onEnabledButton() {
        mBtnAnswerA.setEnabled(false);
        mBtnAnswerB.setEnabled(false);
        mBtnAnswerC.setEnabled(false);
        mBtnAnswerD.setEnabled(false);
        // Disabling the answer buttons means a question is scored at most once. Next appears for
        // every question but the last; the last answer stops the countdown and opens the result
        // dialog instead.
        if (indexQuestion < (sumQuestion - 1))
            mBtnNext.setVisibility(View.VISIBLE);
        // With 10 questions, indices 0 to 8 bring Next back and index 9 cancels the timer before
        // the dialog opens, so the countdown cannot reach zero and open a second dialog.
        if (indexQuestion == (sumQuestion - 1)) {
            mTime.cancel();
            onShowConfirm();
        }
    }

    //thêm kiểm tra đáp án vào review
    private void onAddReviewToLists(int user, Test1Model test1) {
        // Copies one question into a review row: user holds the tapped option from 1 to 4, or 0
        // for the unanswered rows added by the result dialog, and confirm holds the correct option
        // parsed from the answer string.
        ReviewModel reviewModel = new ReviewModel();
        reviewModel.setUserReview(user);
        reviewModel.setConfirmReview(Integer.parseInt(test1.getAnswerTest1()));
        reviewModel.setQuestionReview(test1.getQuestionTest1());
        // The solution text is always stored empty.
        reviewModel.setSolutionReview("");
        reviewModel.setAnswerAReview(test1.getOption1Test1());
        reviewModel.setAnswerBReview(test1.getOption2Test1());
        reviewModel.setAnswerCReview(test1.getOption3Test1());
        if (test1.getOption4Test1().equals(""))
            reviewModel.setAnswerDReview("");
        else
            reviewModel.setAnswerDReview(test1.getOption4Test1());
        mArrReviews.add(reviewModel);
    }

    private void onAnimationButton(final Button view, final AnimationDrawable mAnimation,
                                   boolean state) {
        // The blink has two frames of 200 ms each: the button's current background, then the
        // correct or incorrect border.
        mAnimation.addFrame(view.getBackground(), 200);
        // Releases the earlier sound first, stopping it if it still plays, so quick answers don't
        // overlap.
        myStop();
        if (state) { //trả lời đúng
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_correct), 200);
            mPlayer = MediaPlayer.create(this, R.raw.correct);
        } else { //trả lời sai
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_incorrect), 200);
            mPlayer = MediaPlayer.create(this, R.raw.incorrect);
        }
        mPlayer.start();
        // setOneShot(false) loops the two frames, so the button blinks until the CountDownTimer
        // below stops it after two seconds.
        mAnimation.setOneShot(false);
        // The AnimationDrawable stays as the button's background after it stops; only the Next
        // handler sets border_button_answer again.
        view.setBackgroundDrawable(mAnimation);
        //Start after a short delay
        Handler handler = new Handler();
        // The drawable is started 100 ms later through a Handler bound to the UI thread, after it
        // has been set as the background.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        }, 100);
        // Only onFinish matters: after 2000 ms it stops the blink, while the 1000 ms ticks do
        // nothing.
        new CountDownTimer(2000, 1000){
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                view.clearAnimation();
                mAnimation.stop();
            }
        }.start();

    }

    //đếm ngược thời gian
    private void onCountDownTimer() {
        // The first tick comes one second after scheduling and then every second; each tick is
        // posted to the UI thread because the Timer thread must not touch views.
        mTime = new Timer();
        mTime.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the count reaches zero the timer is cancelled, Next is hidden
                            // so no further question can be opened and the result dialog is shown;
                            // the label still prints 0s on that last pass.
                            if (maxTime == 0){
                                mTime.cancel();
                                mBtnNext.setVisibility(View.GONE);
                                onShowConfirm();
                            }
                            mTxtTime.setText((maxTime--) + "s");
                        } catch (Exception e) {
                        }

                    }
                });

            }
        }, 1000, 1000);
    }

    private void onShowConfirm() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must come before setContentView, since Android rejects a feature request
        // once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // Touches outside the dialog do not dismiss it, so the user leaves through Back or Review.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtConfirmTitle, mTxtConfirmNewScore, mTxtConfirmBestScore, mTxtConfirmNumber;
        Button mBtnBack, mBtnConfirm;

        mTxtConfirmTitle = (TextView) dialog.findViewById(R.id.txt_confirm_title);
        mTxtConfirmNewScore = (TextView) dialog.findViewById(R.id.txt_confirm_new_score);
        mTxtConfirmBestScore = (TextView) dialog.findViewById(R.id.txt_confirm_best_score);
        mTxtConfirmNumber = (TextView) dialog.findViewById(R.id.txt_confirm_number);
        mBtnBack = (Button) dialog.findViewById(R.id.btn_confirm_back);
        mBtnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_review);
        mTxtConfirmTitle.setTypeface(mTypeFontBase);
        mTxtConfirmNewScore.setTypeface(mTypeRoboto);
        mTxtConfirmBestScore.setTypeface(mTypeRoboto);
        mTxtConfirmNumber.setTypeface(mTypeFontBase);
        mBtnBack.setTypeface(mTypeFontBase);
        mBtnConfirm.setTypeface(mTypeFontBase);

        mTxtConfirmTitle.setText(object1Model.getNumberTest());
        mTxtConfirmNewScore.setText("New Score: " + numberCorrect);
        // Best Score shows the value read when the screen started, not a best reached in this run.
        mTxtConfirmBestScore.setText("Best Score: " + maxNumber);
        mTxtConfirmNumber.setText("You got " + numberCorrect + " out of " + sumQuestion);
        mBtnBack.setTypeface(mTypeRoboto);
        mBtnConfirm.setTypeface(mTypeRoboto);

        // Only a strictly higher score is saved: with a stored best of 7, a new 7 leaves it and an
        // 8 replaces it.
        if (numberCorrect > maxNumber) {
            mPreData.addMaxNumberTense(object1Model.getNumberTest(), numberCorrect);
        }

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A second cancel has no effect on a Timer that is already cancelled; the quiz
                // screen then closes.
                mTime.cancel();
                finish();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mTime.cancel();
                // Answers are recorded in question order, so when time ran out first every
                // question after the answered ones is listed with user answer 0 for the review.
                // Only the review gets these rows; a later answer still follows the answered ones.
                ArrayList<ReviewModel> mArrAnswered = new ArrayList<>(mArrReviews);
                // With 10 questions and 6 answers, subList covers indices 6 to 9, so four rows
                // with user 0 are appended after the six real ones.
                for (Test1Model item : mArrTest1s.subList(mArrReviews.size(), mArrTest1s.size())) {
                    onAddReviewToLists(0, item);
                }
                Intent intentReview = new Intent(mActivity, ReviewActivity.class);
                intentReview.putExtra(VariableCommon.VNA_DATA, mArrReviews);
                mActivity.startActivity(intentReview);
                // The field goes back to the copy holding only the answered rows, while the intent
                // keeps the padded list object it was given.
                mArrReviews = mArrAnswered;
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int index) {
        // The toast is posted through runOnUiThread, so it shows even when the purchase callback
        // comes from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onFail(int index) {
        // A failed purchase only informs the user; no quiz state on this screen changes.
        Toast.makeText(mActivity, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Returns the manager created in onGetForWidget; it is null until onCreate has run.
        return mBillingManager;
    }
}
