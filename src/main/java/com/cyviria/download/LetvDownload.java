package com.cyviria.download;

import com.cyviria.ppcore.PPCore;

public class LetvDownload extends M3U8Download {
	@Override
	public void start(String playUrl) {
		int i = playUrl.indexOf("stream_id=");
		// Without a stream_id followed by an ampersand, nothing is started.
		if (i != -1) {
			int j = playUrl.indexOf("&", i);
			if (j != -1) {
				String stream_id = playUrl.substring(i + 10, j);
				int tm = (int) (System.currentTimeMillis() / 1000L);
				super.start((playUrl + "&format=0&expect=0&tm=" + tm + "&key=" + PPCore
						.getLetvKey(stream_id, tm)).replace("letv://", "m3u8://"));
			}
		}
	}
}
