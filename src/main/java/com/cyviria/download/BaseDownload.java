/*
 * Defines the download lifecycle with do-nothing defaults. The order is start, then polling
 * prepare and the progress values, then getPlayUrl, and finally stop, cleanUp and release.
 * Subclasses override what their engine supports, and the rest report false, null or 0.
 */
package com.cyviria.download;

/**
 * One stream fetched by the engine: start it with the source URL, poll prepare and the progress,
 * then play getPlayUrl(). The second values (progress2, rate2, duration2) are those of an outer
 * layer where a download has one (P2P, AppleX), and the same values otherwise.
 */
public class BaseDownload {
	// The requester passed on to the engine with the URL.
	protected String mHeader;

	public void start(String playUrl) {
	}

	public boolean prepare() {
		return false;
	}

	public String getPlayUrl() {
		return null;
	}

	public int getProgress() {
		return 0;
	}

	public int getRate() {
		return 0;
	}

	public int getDuration() {
		return 0;
	}

	/**
	 * By default the second value is simply the first one again, so a subclass without an outer
	 * layer needs no override.
	 */
	public int getProgress2() {
		return getProgress();
	}

	public int getRate2() {
		return getRate();
	}

	public int getDuration2() {
		return getDuration();
	}

	public boolean isEof() {
		return false;
	}

	public boolean isFinish() {
		return false;
	}

	public void cleanUp() {
	}

	public void stop() {
	}

	public void release() {
	}

	public void seek(int Time) {
	}
}
