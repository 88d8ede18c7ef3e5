package com.cyviria.download;

public class PptvDownload extends FlvDownload {
	@Override
	public void start(String playUrl) {
		super.start(playUrl.replace("http://", "pptv://"));
	}
}
