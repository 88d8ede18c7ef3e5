/*
 * Wraps an AppleX source that subclasses create in start: prepare lazily obtains mApple from it,
 * and stop, seek, cleanUp and release also pass through to the AppleX.
 */
package com.cyviria.download;

import com.cyviria.ppcore.AppleX;

public class AppleXDownload extends AppleDownload {
	AppleX mAppleX;

	public boolean prepare() {
		if (mAppleX == null) {
			return false;
		} else {
			if (mApple == null)
				mApple = mAppleX.prepare();
			return super.prepare();
		}
	}

	@Override
	public int getDuration2() {
		return mAppleX == null ? 0 : mAppleX.getDuration();
	}

	@Override
	public void stop() {
		super.stop();
		if (mAppleX != null)
			mAppleX.stop();
	}

	@Override
	public void seek(int Time) {
		// Seeking drops the current mApple so that the next prepare obtains a fresh one from the
		// AppleX.
		if (mApple != null) {
			mApple.release();
			mApple = null;
		}
		if (mAppleX != null)
			mAppleX.seek(Time);
	}

	@Override
	public void cleanUp() {
		if (mAppleX != null)
			mAppleX.cleanUp();
	}

	@Override
	public void release() {
		super.release();
		if (mAppleX != null) {
			mAppleX.release();
			mAppleX = null;
		}
	}
}
