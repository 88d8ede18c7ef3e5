/*
 * start only sets mApple to an AsfApple built from the play URL.
 */
package com.cyviria.download;

import com.cyviria.ppcore.AsfApple;

public class AsfDownload extends AppleDownload {
	@Override
	public void start(String playUrl) {
		mApple = new AsfApple(playUrl);
	}
}
