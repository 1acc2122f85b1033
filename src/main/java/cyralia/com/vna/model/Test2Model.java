/*
 * Serializable bean with an int id, a question, four option strings, an explanation and two int
 * fields, all read and written through unchecked getters and setters.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class Test2Model implements Serializable{
	
	/**
	 * Explicitly 0, the same value Java gives an unset int; setIdTest2 accepts any int, including
	 * negatives.
	 */
	private int idTest2=0;
	
	private String questionTest2;
	
	private String  option1Test2;
	
	private String  option2Test2;
	
	private String  option3Test2;
	
	private String  option4Test2;
	
	private String  explanationTest2;	
	
	/**
	 * Stored as an int, unlike the string options, and the class never checks it against the four
	 * option fields, so any int, 0 included, is kept as given.
	 */
	private int answerTest2=0;
	
	/**
	 * Defaults to 0 and takes any int.
	 */
	private int topicTest2=0;
	
	public int getIdTest2() {
		return idTest2;
	}

	public void setIdTest2(int idTest2) {
		this.idTest2 = idTest2;
	}

	public String getQuestionTest2() {
		return questionTest2;
	}

	public void setQuestionTest2(String questionTest2) {
		this.questionTest2 = questionTest2;
	}

	public String getOption1Test2() {
		return option1Test2;
	}

	public void setOption1Test2(String option1Test2) {
		this.option1Test2 = option1Test2;
	}

	public String getOption2Test2() {
		return option2Test2;
	}

	public void setOption2Test2(String option2Test2) {
		this.option2Test2 = option2Test2;
	}

	public String getOption3Test2() {
		return option3Test2;
	}

	public void setOption3Test2(String option3Test2) {
		this.option3Test2 = option3Test2;
	}

	public String getOption4Test2() {
		return option4Test2;
	}

	public void setOption4Test2(String option4Test2) {
		this.option4Test2 = option4Test2;
	}

	public String getExplanationTest2() {
		return explanationTest2;
	}

	public void setExplanationTest2(String explanationTest2) {
		this.explanationTest2 = explanationTest2;
	}

	public int getAnswerTest2() {
		return answerTest2;
	}

	public void setAnswerTest2(int answerTest2) {
		this.answerTest2 = answerTest2;
	}

	public int getTopicTest2() {
		return topicTest2;
	}

	public void setTopicTest2(int topicTest2) {
		this.topicTest2 = topicTest2;
	}
	
}
