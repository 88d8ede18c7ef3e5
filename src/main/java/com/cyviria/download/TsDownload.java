package com.cyviria.download;

import com.cyviria.ppcore.TsApple;

public class TsDownload extends AppleDownload {
	@Override
	public void start(String playUrl) {
		// Builds the TsApple from the URL and the inherited mHeader.
		mApple = new TsApple(playUrl, mHeader);
	}
}
