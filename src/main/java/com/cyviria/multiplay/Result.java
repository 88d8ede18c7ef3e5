/*
 * A plain holder for one source line of the engine's report; Results collects these.
 */
package com.cyviria.multiplay;

/**
 * One entry of the engine's TsList: a source's index, buffer percent, selected flag and times.
 */
public class Result {

	private int index;
	private int percent;
	/**
	 * selected is kept as an int, so callers compare it with a number rather than testing it as a
	 * boolean.
	 */
	private int selected;
	private int time;
	private int connTime;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getPercent() {
		return percent;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getConnTime() {
		return connTime;
	}
	public void setConnTime(int connTime) {
		this.connTime = connTime;
	}

}
