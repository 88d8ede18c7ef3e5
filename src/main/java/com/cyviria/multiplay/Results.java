/*
 * Collects the engine's source-selection summary and its per-source lines.
 */
package com.cyviria.multiplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's source selection report: summary values and one Result per source.
 */
public class Results {

	private boolean playing;
	private int selectTimes;
	private int roundTime;
	private int urlNum;
	private int waitBufTime;
	/**
	 * Starts empty and grows only through addResult. getResultList returns this same list, so
	 * changes made by callers show here.
	 */
	private List<Result> resultList = new ArrayList<Result>();

	public boolean isPlaying() {
		return playing;
	}
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
	public int getSelectTimes() {
		return selectTimes;
	}
	public void setSelectTimes(int selectTimes) {
		this.selectTimes = selectTimes;
	}
	public int getRoundTime() {
		return roundTime;
	}
	public void setRoundTime(int roundTime) {
		this.roundTime = roundTime;
	}
	public int getUrlNum() {
		return urlNum;
	}
	public void setUrlNum(int urlNum) {
		this.urlNum = urlNum;
	}
	public int getWaitBufTime() {
		return waitBufTime;
	}
	public void setWaitBufTime(int waitBufTime) {
		this.waitBufTime = waitBufTime;
	}
	public List<Result> getResultList() {
		return resultList;
	}
	/**
	 * Results are appended in call order, so the list follows the order in which the sources were
	 * added.
	 */
	public void addResult(Result result) {
		resultList.add(result);
	}

}
