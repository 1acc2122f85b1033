/*
 * Serializable bean of seven string fields, covering a question, an answer, one option field and
 * four numbered option fields, each set and read through a plain accessor with no checks.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class Test1Model implements Serializable{
	
	private String questionTest1;
	
	/**
	 * Held as a string, so matching it against the option fields is left to callers.
	 */
	private String answerTest1;
	
	/**
	 * Separate from option1Test1 through option4Test1; the class ties no rule between this field
	 * and the numbered ones.
	 */
	private String optionTest1;

	private String option1Test1;

	private String option2Test1;
	
	private String option3Test1;

	private String option4Test1;
	
	public String getQuestionTest1() {
		return questionTest1;
	}

	public void setQuestionTest1(String questionTest1) {
		this.questionTest1 = questionTest1;
	}

	public String getAnswerTest1() {
		return answerTest1;
	}

	public void setAnswerTest1(String answerTest1) {
		this.answerTest1 = answerTest1;
	}

	public String getOptionTest1() {
		return optionTest1;
	}

	public void setOptionTest1(String optionTest1) {
		this.optionTest1 = optionTest1;
	}

	public String getOption1Test1() {
		return option1Test1;
	}

	public void setOption1Test1(String option1Test1) {
		this.option1Test1 = option1Test1;
	}

	public String getOption2Test1() {
		return option2Test1;
	}

	public void setOption2Test1(String option2Test1) {
		this.option2Test1 = option2Test1;
	}

	public String getOption3Test1() {
		return option3Test1;
	}

	public void setOption3Test1(String option3Test1) {
		this.option3Test1 = option3Test1;
	}

	public String getOption4Test1() {
		return option4Test1;
	}

	public void setOption4Test1(String option4Test1) {
		this.option4Test1 = option4Test1;
	}

}
