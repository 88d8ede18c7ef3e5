package com.cyviria.download;

import com.cyviria.ppcore.FlvApple;

/**
 * start sets mApple to an FlvApple built from the play URL and the inherited mHeader.
 */
public class FlvDownload extends AppleDownload {
	@Override
	public void start(String playUrl) {
		mApple = new FlvApple(playUrl, mHeader);
	}
}
