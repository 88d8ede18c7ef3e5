/*
 * Stopwatch in milliseconds: getTime is the time since mBaseTime, and setTime moves that base.
 */
package com.cyviria.ppcore;

public class Timer {

	long mBaseTime = System.currentTimeMillis();
	
	public long getTime(){
		return System.currentTimeMillis() - mBaseTime;
	}
	
	public void setTime(long Time) {
		mBaseTime = System.currentTimeMillis() - Time;
	}
	
	public void reset(){
		setTime(0);
	}
}
