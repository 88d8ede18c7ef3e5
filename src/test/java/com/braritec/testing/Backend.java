package com.braritec.testing;

import java.io.IOException;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.braritec.pad.app.Config;

import standin.server.StubServer;

/** Starts the stub server on a free port and points the app's server setting at it. */
public final class Backend {

	private Backend() {
	}

	public static StubServer start() throws IOException {
		StubServer server = new StubServer(StubServer.DEFAULT_DATA);
		server.start(0);
		Config.webUrl = "http://127.0.0.1:" + server.getPort();
		Config.LOGIN_URL = Config.webUrl + Config.LOGIN_PATH;
		// the device plays any stream it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		return server;
	}
}
