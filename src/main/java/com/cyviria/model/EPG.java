/*
 * A plain holder for one programme's id, name and times.
 */
package com.cyviria.model;

/**
 * One programme. beginTime and endTime are the server's "yyyy-MM-dd HH:mm:ss" strings.
 */
public class EPG {

	private int id;
	private String name;
	/**
	 * The times are kept as text, so any comparison must first parse them with the "yyyy-MM-dd
	 * HH:mm:ss" pattern.
	 */
	private String beginTime;
	private String endTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
