/*
 * Serializable record with a question, four answer strings, a solution text and two int fields,
 * all set and read through plain accessors with no validation.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class ReviewModel implements Serializable{

	private String questionReview;

	private String answerAReview;

	private String answerBReview;

	private String answerCReview;

	private String answerDReview;

	/**
	 * Starts at 0, which is also what an int field would hold without the initializer; the setter
	 * accepts any int.
	 */
	private int confirmReview=0;

	/**
	 * Same rule as confirmReview: 0 until set, and any int is accepted.
	 */
	private int userReview=0;

	private String solutionReview;

	public String getQuestionReview() {
		return questionReview;
	}

	public void setQuestionReview(String questionReview) {
		this.questionReview = questionReview;
	}

	public String getAnswerAReview() {
		return answerAReview;
	}

	public void setAnswerAReview(String answerAReview) {
		this.answerAReview = answerAReview;
	}

	public String getAnswerBReview() {
		return answerBReview;
	}

	public void setAnswerBReview(String answerBReview) {
		this.answerBReview = answerBReview;
	}

	public String getAnswerCReview() {
		return answerCReview;
	}

	public void setAnswerCReview(String answerCReview) {
		this.answerCReview = answerCReview;
	}

	public String getAnswerDReview() {
		return answerDReview;
	}

	public void setAnswerDReview(String answerDReview) {
		this.answerDReview = answerDReview;
	}

	public int getConfirmReview() {
		return confirmReview;
	}

	public void setConfirmReview(int confirmReview) {
		this.confirmReview = confirmReview;
	}

	public int getUserReview() {
		return userReview;
	}

	public void setUserReview(int userReview) {
		this.userReview = userReview;
	}

	public String getSolutionReview() {
		return solutionReview;
	}

	/**
	 * The parameter is named solution but is stored in solutionReview as given, with no trimming
	 * or null check.
	 */
	public void setSolutionReview(String solution) {
		this.solutionReview = solution;
	}

}
