/*
 * Starts an HLS download by handing the playlist URL and the requester to a TsApple.
 */
package com.cyviria.download;

import com.cyviria.ppcore.TsApple;

public class M3U8Download extends AppleDownload {
	@Override
	public void start(String playUrl) {
		// The engine takes an HLS playlist by its m3u8:// scheme (LetvDownload passes one already).
		mApple = new TsApple(playUrl.replace("http://", "m3u8://"), mHeader);
	}
}
