/*
 * Serializable holder of two string fields and a list of Test2Model items, read and written
 * through unchecked getters and setters.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Object2Model implements Serializable{

	private String numberTest;

	private String highScoreTest;

	/**
	 * Null until set; the getter and setter pass the same list reference in and out.
	 */
	private ArrayList<Test2Model> arrTest2s;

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

	public ArrayList<Test2Model> getArrTest2s() {
		return arrTest2s;
	}

	public void setArrTest2s(ArrayList<Test2Model> arrTest2s) {
		this.arrTest2s = arrTest2s;
	}

}
