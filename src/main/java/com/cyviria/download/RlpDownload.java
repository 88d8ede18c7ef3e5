/*
 * Starts an RlpApple for the given URL, passing no requester.
 */
package com.cyviria.download;

import com.cyviria.ppcore.RlpApple;

public class RlpDownload extends AppleDownload {
	@Override
	public void start(String playUrl) {
		mApple = new RlpApple(playUrl);
	}
}
