/*
 * Exercises the tests screen and the two quiz screens: the listing with its scores, a tense test
 * taken well and badly, a medium test with its solution and answer sounds, a countdown that ends a
 * test, and the review screen. Each quiz's questions are read from the Serializable model in its
 * intent, so a test picks the right or a wrong button from the stored answer through TEST1_ANSWERS
 * or TEST2_ANSWERS. The timer tests run against a real clock through awaitDialogs, which polls the
 * dialogs shown so far, so they take real seconds. The private sound player is read by reflection
 * to check that each sound gets released.
 */
package cyralia.com.vna.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cyralia.com.vna.model.Object1Model;
import cyralia.com.vna.model.Object2Model;
import cyralia.com.vna.model.Test1Model;
import cyralia.com.vna.model.Test2Model;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class TestsScreenTest extends AppTest {

    /**
     * Buttons a to d in order, so a 1-based answer minus 1 is its index here.
     */
    private static final int[] TEST1_ANSWERS = {R.id.btn_test1_answer_a, R.id.btn_test1_answer_b,
            R.id.btn_test1_answer_c, R.id.btn_test1_answer_d};
    private static final int[] TEST2_ANSWERS = {R.id.btn_test2_answer_a, R.id.btn_test2_answer_b,
            R.id.btn_test2_answer_c, R.id.btn_test2_answer_d};

    private static ListView list(TestActivity tests, int id) {
        return (ListView) tests.findViewById(id);
    }

    @Test
    public void testsScreenListsThreeTabsWithScores() {
        TestActivity tests = start(TestActivity.class);
        ViewPager pager = (ViewPager) tests.findViewById(R.id.viewpager_main);
        assertEquals("Tenses Test", pager.getAdapter().getPageTitle(0));
        assertEquals("Medium Test", pager.getAdapter().getPageTitle(1));
        assertEquals("Hard Test", pager.getAdapter().getPageTitle(2));
        ListView tenses = list(tests, R.id.lst_fragment_three);
        // Thirty tense tests; with no score stored, the first shows 0 out of its 3 questions and
        // 0%.
        assertEquals(30, tenses.getAdapter().getCount());
        assertEquals("Test 1", text(tenses.getChildAt(0), R.id.txt_row_test_one));
        assertEquals("High Score: 0/3", text(tenses.getChildAt(0), R.id.txt_row_test_two));
        assertEquals("0%", text(tenses.getChildAt(0), R.id.txt_row_test));
        ListView medium = list(tests, R.id.lst_fragment_four);
        assertEquals(2, medium.getAdapter().getCount());
        // The medium tab lists two tests and the hard tab one, as the question files give.
        assertEquals("Medium Test 2", text(medium.getChildAt(1), R.id.txt_row_test_one));
        ListView hard = list(tests, R.id.lst_fragment_five);
        assertEquals(1, hard.getAdapter().getCount());
        assertEquals("High Score: 0/20", text(hard.getChildAt(0), R.id.txt_row_test_two));
    }

    /** Answers every question of test 1, rightly or wrongly, and returns the result dialog. */
    private Dialog takeTenseTest(TestActivity tests, boolean right) {
        // Always the first tense test, whose model is taken back out of the started intent.
        clickRow(list(tests, R.id.lst_fragment_three), 0);
        Test1Activity test = next(tests, Test1Activity.class);
        Object1Model model = (Object1Model) test.getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
        for (int i = 0; i < model.getArrTest1s().size(); i++) {
            Test1Model question = model.getArrTest1s().get(i);
            assertEquals("Question: " + (i + 1), text(test.getWindow().getDecorView(), R.id.txt_test1_number));
            // The tense answer is a 1-based string. The wrong choice (answer + 1) % 3 always
            // differs from the answer: index 1 gives 2, index 2 gives 0, index 3 gives 1.
            int answer = Integer.parseInt(question.getAnswerTest1()) - 1;
            test.findViewById(TEST1_ANSWERS[right ? answer : (answer + 1) % 3]).performClick();
            settle();
            // The next button shows only after an answer and hides on the next question; the last
            // answer shows no next button and ends the test.
            if (i < model.getArrTest1s().size() - 1) {
                assertEquals(View.VISIBLE, test.findViewById(R.id.btn_test1_next).getVisibility());
                test.findViewById(R.id.btn_test1_next).performClick();
                assertEquals(View.GONE, test.findViewById(R.id.btn_test1_next).getVisibility());
            }
        }
        // The last answer leaves the result dialog as the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tenseTestEndsInResultAndKeepsOnlyABetterScore() {
        TestActivity tests = start(TestActivity.class);
        Dialog result = takeTenseTest(tests, true);
        assertEquals("You got 3 out of 3", text(result.getWindow().getDecorView(), R.id.txt_confirm_number));
        // The best score shown is the stored one from before this run, still 0 on the first run.
        assertEquals("Best Score: 0", text(result.getWindow().getDecorView(), R.id.txt_confirm_best_score));
        result.findViewById(R.id.btn_confirm_back).performClick();

        // A restarted screen reloads the scores: 3/3, and the row's image becomes visible.
        tests = start(TestActivity.class);
        assertEquals("High Score: 3/3", text(list(tests, R.id.lst_fragment_three).getChildAt(0), R.id.txt_row_test_two));
        assertEquals(View.VISIBLE, list(tests, R.id.lst_fragment_three).getChildAt(0)
                .findViewById(R.id.img_row_test).getVisibility());

        // A worse run shows its new score of 0 beside the best of 3, and the list still reads 3/3
        // afterwards.
        result = takeTenseTest(tests, false);
        assertEquals("New Score: 0", text(result.getWindow().getDecorView(), R.id.txt_confirm_new_score));
        assertEquals("Best Score: 3", text(result.getWindow().getDecorView(), R.id.txt_confirm_best_score));
        result.findViewById(R.id.btn_confirm_back).performClick();
        tests = start(TestActivity.class);
        assertEquals("High Score: 3/3", text(list(tests, R.id.lst_fragment_three).getChildAt(0), R.id.txt_row_test_two));
    }

    /** The answer sound that the test screen holds now. */
    private static MediaPlayer player(Activity test) throws Exception {
        // getDeclaredField looks only at the runtime class, so the field must be declared on the
        // quiz screen's own class; a renamed field throws NoSuchFieldException.
        Field field = test.getClass().getDeclaredField("mPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(test);
    }

    /** Lets the real countdown run until the given number of dialogs was shown, or time is up. */
    private static void awaitDialogs(int count, long millis) throws InterruptedException {
        // Wall-clock deadline: each pass sleeps 200 ms and then runs the main looper, where the
        // timer's callbacks land. On timeout it returns quietly, and the caller's assertions
        // decide.
        long end = System.currentTimeMillis() + millis;
        while (ShadowDialog.getShownDialogs().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            settle();
        }
    }

    @Test
    public void mediumTestShowsTheSolutionAndItsAnswersCanBeReviewed() throws Exception {
        TestActivity tests = start(TestActivity.class);
        clickRow(list(tests, R.id.lst_fragment_four), 0);
        // The controller is kept so that the screen can be paused and resumed in the middle of the
        // test.
        ActivityController<Test2Activity> controller = nextController(tests, Test2Activity.class);
        Test2Activity test = controller.get();
        Object2Model model = (Object2Model) test.getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
        assertEquals(20, model.getArrTest2s().size());
        View explanation = test.findViewById(R.id.txt_test2_explanation);
        MediaPlayer firstSound = null;
        for (int i = 0; i < 20; i++) {
            Test2Model question = model.getArrTest2s().get(i);
            if (i == 5) {
                // A full-screen ad before the sixth question pauses and resumes the screen.
                controller.pause().resume();
            }
            // The solution button stays hidden until the current question has been answered.
            assertEquals(View.GONE, test.findViewById(R.id.btn_test2_solution).getVisibility());
            // The first question is answered wrongly, the others rightly.
            int answer = question.getAnswerTest2() - 1;
            // The answer is 1-based; (answer + 1) % 3 differs from it as in the tense test, so the
            // score comes to 19 of 20.
            test.findViewById(TEST2_ANSWERS[i == 0 ? (answer + 1) % 3 : answer]).performClick();
            settle();
            // firstSound is taken right after the first answer; by the second answer it has had
            // settle's 100 ms, its whole length set in setUp.
            if (i == 1) {
                // The first sound had finished; answering again lets go of its player.
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstSound).getState());
            }
            if (i == 0) {
                firstSound = player(test);
                assertEquals(View.GONE, explanation.getVisibility());
                // After the wrong first answer, the solution button shows the explanation, and the
                // next button hides it again.
                test.findViewById(R.id.btn_test2_solution).performClick();
                assertEquals(View.VISIBLE, explanation.getVisibility());
                assertEquals(question.getExplanationTest2(), text(explanation, R.id.txt_test2_explanation));
            }
            // There is no next button after question 20; that answer ends the test.
            if (i < 19) {
                test.findViewById(R.id.btn_test2_next).performClick();
                assertEquals(View.GONE, explanation.getVisibility());
            }
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You got 19 out of 20", text(result.getWindow().getDecorView(), R.id.txt_confirm_number));

        // The review lists all twenty rows. Its first row prefixes the question with "Q1: " and
        // the solution with "=> ", and it marks the right answer as correct and the wrong one
        // chosen above as incorrect.
        result.findViewById(R.id.btn_confirm_review).performClick();
        ReviewActivity review = next(test, ReviewActivity.class);
        ListView answers = (ListView) review.findViewById(R.id.lst_review);
        assertEquals(20, answers.getAdapter().getCount());
        View first = answers.getChildAt(0);
        Test2Model question = model.getArrTest2s().get(0);
        assertEquals("Q1: " + question.getQuestionTest2(), text(first, R.id.txt_row_review_question));
        int right = question.getAnswerTest2() - 1;
        assertEquals(R.drawable.border_textview_correct, background(first, right));
        assertEquals(R.drawable.border_textview_incorrect, background(first, (right + 1) % 3));
        assertEquals("=> " + question.getExplanationTest2(), text(first, R.id.txt_row_review_solution));
    }

    private static int background(View row, int answer) {
        int[] ids = {R.id.txt_row_review_answer_a, R.id.txt_row_review_answer_b,
                R.id.txt_row_review_answer_c, R.id.txt_row_review_answer_d};
        // getCreatedFromResId tells which drawable resource the answer's background was made from.
        return shadowOf(row.findViewById(ids[answer]).getBackground()).getCreatedFromResId();
    }

    @Test
    public void timerEndsATestAndItsReviewKeepsEveryQuestion() throws Exception {
        TestActivity tests = start(TestActivity.class);
        // Row 3 is the fourth tense test, and its timer starts at 18 s.
        clickRow(list(tests, R.id.lst_fragment_three), 3);
        ActivityController<Test1Activity> controller = nextController(tests, Test1Activity.class);
        Test1Activity test = controller.get();
        assertEquals("18s", text(test.getWindow().getDecorView(), R.id.txt_test1_time));
        Object1Model model = (Object1Model) test.getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
        // Index answer % 3 is never answer - 1: answer 1 picks b, answer 3 picks a.
        int wrong = Integer.parseInt(model.getArrTest1s().get(0).getAnswerTest1()) % 3;
        test.findViewById(TEST1_ANSWERS[wrong]).performClick();
        settle();
        // Moving on to question 2, which is then left unanswered.
        test.findViewById(R.id.btn_test1_next).performClick();
        // Leaving the app for a moment pauses and resumes the screen.
        controller.pause().resume();
        // Two questions give 18 seconds, counted by a real timer; the second is left unanswered.
        awaitDialogs(1, 30000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // 0 out of 2: the wrong first answer and the unanswered second.
        assertEquals("You got 0 out of 2", text(result.getWindow().getDecorView(), R.id.txt_confirm_number));
        result.findViewById(R.id.btn_confirm_review).performClick();
        ReviewActivity review = next(test, ReviewActivity.class);
        ListView answers = (ListView) review.findViewById(R.id.lst_review);
        // The unanswered question has a review row of its own.
        assertEquals(2, answers.getAdapter().getCount());
        assertEquals(R.drawable.border_textview_incorrect, background(answers.getChildAt(0), wrong));
        // Back on the test, question 2 can still be answered, and a second review lists it once.
        review.onBackPressed();
        // Answering question 2 rightly after the time is up shows a new result dialog.
        int right = Integer.parseInt(model.getArrTest1s().get(1).getAnswerTest1()) - 1;
        test.findViewById(TEST1_ANSWERS[right]).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_review).performClick();
        answers = (ListView) next(test, ReviewActivity.class).findViewById(R.id.lst_review);
        // Still two rows, with the second one now marked correct.
        assertEquals(2, answers.getAdapter().getCount());
        assertEquals(R.drawable.border_textview_correct, background(answers.getChildAt(1), right));
    }

    @Test
    public void answeringTheLastQuestionStopsTheTimer() throws Exception {
        TestActivity tests = start(TestActivity.class);
        clickRow(list(tests, R.id.lst_fragment_five), 0);
        // peekNextStartedActivity leaves the intent queued for next(); the test relies on the
        // screen reading this same model object, so trimming it here leaves a single question.
        Intent intent = shadowOf(tests).peekNextStartedActivity();
        Object2Model model = (Object2Model) intent.getBundleExtra("vna_data").getSerializable("vna_obj");
        // One question gives nine seconds, so the countdown is soon over.
        model.getArrTest2s().subList(1, model.getArrTest2s().size()).clear();
        Test2Activity test = next(tests, Test2Activity.class);
        // Answering the only question ends the test with one dialog.
        test.findViewById(TEST2_ANSWERS[model.getArrTest2s().get(0).getAnswerTest2() - 1]).performClick();
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The result dialog is left open while the nine seconds run out.
        awaitDialogs(2, 11000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
