/*
 * Serializable holder of three string fields and a list of Test1Model items, each exposed by a
 * plain getter and setter with no checks.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Object1Model implements Serializable{

	private String numberTest;

	private String highScoreTest;

	private String mainTest;

	/**
	 * Null until setArrTest1s runs; the setter keeps the caller's list reference rather than a
	 * copy, so both sides share later changes.
	 */
	private ArrayList<Test1Model> arrTest1s;

	public String getNumberTest() {
		return numberTest;
	}

	public void setNumberTest(String numberTest) {
		this.numberTest = numberTest;
	}

	public String getHighScoreTest() {
		return highScoreTest;
	}

	public void setHighScoreTest(String highScoreTest) {
		this.highScoreTest = highScoreTest;
	}

	public String getMainTest() {
		return mainTest;
	}

	public void setMainTest(String mainTest) {
		this.mainTest = mainTest;
	}

	public ArrayList<Test1Model> getArrTest1s() {
		return arrTest1s;
	}

	public void setArrTest1s(ArrayList<Test1Model> arrTest1s) {
		this.arrTest1s = arrTest1s;
	}

}
