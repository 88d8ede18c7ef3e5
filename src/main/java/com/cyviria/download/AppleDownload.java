/*
 * Base for downloads that forward every call to an engine Apple, which subclasses create in start.
 * Before start or after release, each query gives a neutral value (false, null or 0) and each
 * action does nothing.
 */
package com.cyviria.download;

import com.cyviria.ppcore.Apple;

/**
 * A download answered by its Apple. Nothing is asked of the engine until start has set mApple.
 */
public class AppleDownload extends BaseDownload {
	/**
	 * Set by the subclass's start; null before it and after release.
	 */
	Apple mApple;

	@Override
	public boolean prepare() {
		return mApple == null ? false : mApple.prepare();
	}

	@Override
	public String getPlayUrl() {
		return mApple == null ? null : mApple.getPlayUrl();
	}

	@Override
	public int getProgress() {
		return mApple == null ? 0 : mApple.getProgress();
	}

	@Override
	public int getRate() {
		return mApple == null ? 0 : mApple.getRate();
	}

	@Override
	public int getDuration() {
		return mApple == null ? 0 : mApple.getDuration();
	}

	@Override
	public boolean isEof() {
		return mApple == null ? false : mApple.isEof();
	}

	@Override
	public boolean isFinish() {
		return mApple == null ? false : mApple.isFinish();
	}

	@Override
	public void cleanUp() {
		if (mApple != null)
			mApple.cleanUp();
	}

	@Override
	public void stop() {
		if (mApple != null)
			mApple.stop();
	}

	@Override
	public void release() {
		if (mApple != null) {
			mApple.release();
			// Clearing the field makes later calls return the neutral values instead of reaching
			// the released native object.
			mApple = null;
		}
	}

	@Override
	public void seek(int Time) {
		if (mApple != null)
			mApple.seek(Time);
	}
}
