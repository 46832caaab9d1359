/*
 * Serializable pair of strings, tnm and tval, with a getter and setter for each; both stay null
 * until set.
 */
package com.galdavan.funny.comedy.video.clip.models;

import java.io.Serializable;

public class Tabs implements Serializable{

	private String tnm;
	private String tval;

	public String getTnm() {
		return tnm;
	}

	public void setTnm(String tnm) {
		this.tnm = tnm;
	}

	public String getTval() {
		return tval;
	}

	public void setTval(String tval) {
		this.tval = tval;
	}

}
