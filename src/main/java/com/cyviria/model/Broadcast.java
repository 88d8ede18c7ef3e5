/*
 * A plain holder for one text ad: its text, a mode string and its timing.
 */
package com.cyviria.model;

/**
 * A text ad of a channel: shown startTime seconds from now for duration seconds.
 */
public class Broadcast {

	private String description;
	private String mode;
	/**
	 * Both times are whole seconds, so startTime 30 with duration 10 shows the ad from 30 s after
	 * now until 40 s after now.
	 */
	private int startTime;
	private int duration;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public int getStartTime() {
		return startTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}

}
