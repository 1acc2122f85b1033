/*
 * Serializable bean of three strings, filled either by the three-argument constructor or field by
 * field through setters.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class SubModel implements Serializable{
	
	private String codeSub;
	
	private String tittleSub;
	
	private String htmlSub;
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public SubModel() {
		
	}

	/**
	 * Stores the arguments as given, in the order codeSub, tittleSub, htmlSub, with no null
	 * checks.
	 */
	public SubModel(String codeSub, String tittleSub, String htmlSub) {
		this.codeSub = codeSub;
		this.tittleSub = tittleSub;
		this.htmlSub = htmlSub;
	}
	public String getCodeSub() {
		return codeSub;
	}

	public void setCodeSub(String codeSub) {
		this.codeSub = codeSub;
	}

	public String getTittleSub() {
		return tittleSub;
	}

	public void setTittleSub(String tittleSub) {
		this.tittleSub = tittleSub;
	}

	public String getHtmlSub() {
		return htmlSub;
	}

	public void setHtmlSub(String htmlSub) {
		this.htmlSub = htmlSub;
	}

}
