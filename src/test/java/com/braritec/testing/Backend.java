/*
 * Test helper. start boots a StubServer on port 0, so a free port is chosen, and repoints
 * Config.webUrl and LOGIN_URL at it. waitFor polls a condition while draining the main looper.
 * Callers own the returned server and must stop it.
 */
package com.braritec.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
		// LOGIN_URL is built from webUrl, so it is rebuilt to follow the new port.
		Config.LOGIN_URL = Config.webUrl + Config.LOGIN_PATH;
		// the device plays any stream it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		return server;
	}

	/** Runs the main looper until done holds, for at most 10 s of real time (the app's threads run meanwhile). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds with a 50 ms sleep make the 10 s limit, and idle runs posted callbacks before
		// each check.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("still waiting after 10 s");
	}
}
