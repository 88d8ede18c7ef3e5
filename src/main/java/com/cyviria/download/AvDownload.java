package com.cyviria.download;

import com.cyviria.ppcore.AvApple;

/**
 * start sets mAppleX to an AvApple built from the play URL, for prepare to use.
 */
public class AvDownload extends AppleXDownload {
	@Override
	public void start(String playUrl) {
		mAppleX = new AvApple(playUrl);
	}
}
