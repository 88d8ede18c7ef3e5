package com.cyviria.download;

public class FyDownload extends FlvDownload {
	@Override
	public void start(String _playUrl) {
		String[] arrs = _playUrl.split("WNAS");
		String playUrl = _playUrl;
		// With exactly four WNAS parts the middle two form a range, e.g. aWNAS10WNAS20WNASb
		// becomes a, a number from 10 to 19, then b.
		if (arrs.length == 4)
			playUrl = arrs[0]
					+ randomNum(Integer.parseInt(arrs[1]),
							Integer.parseInt(arrs[2])) + arrs[3];
		super.start(playUrl.replace("http://", "fy://"));
	}

	public static int randomNum(int start, int end) {
		return start + (int) (Math.random() * (end - start));
	}
}
