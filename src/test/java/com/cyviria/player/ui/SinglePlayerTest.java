/*
 * Checks the order of SinglePlayer's listener calls: start, then the play URL, then after, all
 * recorded as strings in events. For ifeng live URLs, each play swaps the host for the next one in
 * a fixed rotation, shown by three plays in a row. For a TYPE_AV file with PPCore initialised,
 * change reports keep coming until stop.
 */
package com.cyviria.player.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braritec.pad.app.MyApplication;
import com.cyviria.player.VodPlayer;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
	SinglePlayer player;
	final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		player = new SinglePlayer(RuntimeEnvironment.getApplication());
		player.setOnSingleUrlChangeListener(url -> events.add(url));
		player.setOnDownloadChangeListener(new SinglePlayer.OnDownloadChangeListener() {
			public void onChange(long time, int progress, int rate) {
				events.add("change " + progress);
			}
			public void onStartDownload() {
				events.add("start");
			}
			public void onAfterDownload(long time) {
				events.add("after");
			}
		});
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void handsThePlayUrlOnce_rotatingTheIfengHosts() {
		String[] hosts = { "141", "142", "140" };
		for (String h : hosts) {
			events.clear();
			player.play("http://live.3gv.ifeng.com/live/x.m3u8", VodPlayer.TYPE_M3U8);
			idle(500);
			assertEquals("[start, http://203.0.113." + h + "/live/x.m3u8, after]", events.toString());
		}
		player.stop();
		// stop clears the play URL held by db.
		assertNull(player.db.getPlayUrl());
	}

	@Test
	public void reportsChangesBelowThePlayPercent_untilStopped() {
		((MyApplication) RuntimeEnvironment.getApplication()).getPPCore().init(RuntimeEnvironment.getApplication());
		player.play("http://vod.test/a.mp4", VodPlayer.TYPE_AV);
		idle(120);
		assertEquals("[start, change 0, change 0]", events.toString());
		player.stop();
		// Even with 500 ms more of looper time, nothing arrives after stop, so the count stays at
		// the three recorded.
		idle(500);
		assertEquals(3, events.size());
	}
}
