/*
 * Keeps a pausable clock in units of a thousandth of a millisecond: while stopped, mTime holds the
 * elapsed time, while running it holds the start instant, and play and stop swap between the two.
 */
package com.cyviria;

import java.util.Date;

class AndStc{
	boolean mRun;
	long mTime;
	
	public AndStc() {
		mRun = false;
		mTime = 0;
	}

	long getTime(){
		if(!mRun)
			return mTime;
		Date d = new Date();
		return d.getTime() * 1000 - mTime;
	}
	
	void setTime(long Time){
		if(!mRun)
			mTime = Time;
		else{
			Date d = new Date();
			mTime = d.getTime() * 1000 - Time;
		}
	}
	
	void play(){
		if(!mRun){
			Date d = new Date();
			mTime = d.getTime() * 1000 - mTime;
			mRun = true;
		}
	}
	
	void stop(){
		if(mRun){
			Date d = new Date();
			mTime = d.getTime() * 1000 - mTime;
			mRun = false;
		}
	}
}
