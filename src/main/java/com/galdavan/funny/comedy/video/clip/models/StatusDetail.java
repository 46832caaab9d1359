/*
 * Serializable holder for one status entry: two int ids, a long like value and two strings, each
 * reached only through a getter and a setter.
 */
package com.galdavan.funny.comedy.video.clip.models;

import java.io.Serializable;

public class StatusDetail  implements Serializable{

	private int lid,sid;
	private long islike;
	private String stn,sstr;

	public int getLid() {
		return lid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}

	public String getStn() {
		return stn;
	}

	public void setStn(String stn) {
		this.stn = stn;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getSstr() {
		return sstr;
	}

	public void setSstr(String sstr) {
		this.sstr = sstr;
	}

	/**
	 * Unlike the other getters this one has no get prefix, so callers read the like value through
	 * islike().
	 */
	public long islike() {
		return islike;
	}

	public void setIslike(long islike) {
		this.islike = islike;
	}

}
