/*
 * Drives VodPlayer against ShadowMediaPlayer, which setUp tells to report 90 s for any source.
 * Each onBuffering call is recorded as progress/category. The tests read the package-visible
 * fields mPlayer, mHolder and mDownload directly, and idle advances the main looper so the
 * player's posted steps run.
 */
package com.cyviria.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.cyviria.download.TslpDownload;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
	VodPlayer vod;
	final List<String> buffering = new ArrayList<String>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		vod = new VodPlayer(RuntimeEnvironment.getApplication());
		vod.addHolder(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
		vod.setOnVodPlayeHandler(new VodPlayer.onVodPlayeListener() {
			public void onInfo(int what, int extra) {}
			public void onError() {}
			public void onCompletion() {}
			public void onBuffering(int progress, int speed, int category) {
				buffering.add(progress + "/" + category);
			}
			public void afterBuffer() {}
		});
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playsTheDownloadOnceComplete_seeksInSecondsAndReopens() {
		vod.startPlayer(false, VodPlayer.TYPE_FY, "http://vod.test/a.flv");
		idle(100);
		// A single buffering report of 100 in category 0 comes before play, and the FY download
		// hands the http URL through unchanged.
		assertEquals("[100/0]", buffering.toString());
		MediaPlayer first = vod.mPlayer;
		assertEquals(DataSource.toDataSource("http://vod.test/a.flv"), shadowOf(first).getDataSource());
		assertSame(vod.mHolder, ReflectionHelpers.getField(first, "mSurfaceHolder"));
		assertEquals(State.STARTED, shadowOf(first).getState());
		assertEquals(0, vod.getDuration()); // the download's, not the player's 90 s

		vod.pause();
		assertEquals(State.PAUSED, shadowOf(first).getState());
		vod.start();
		assertEquals(State.STARTED, shadowOf(first).getState());

		// a download that shows the time it is sought to in its play URL
		TslpDownload tslp = new TslpDownload();
		tslp.start("tslp://f1?host=h.test-81-1");
		vod.mDownload = tslp;
		// Once a started TslpDownload is swapped in, 65000 ms is sought as time=65 in seconds. The
		// old MediaPlayer is released to END, a new one opens the new URL, and a category 2
		// buffering report follows.
		vod.seekTo(65000);
		idle(2000);
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(DataSource.toDataSource("http://h.test:81/f1?time=65"), shadowOf(vod.mPlayer).getDataSource());
		assertTrue(buffering.contains("100/2"));

		MediaPlayer second = vod.mPlayer;
		// close and close2 together drop the download and release the second player. After that,
		// no buffering reports arrive in 3 s of looper time.
		vod.close();
		vod.close2();
		assertNull(vod.mDownload);
		assertEquals(State.END, shadowOf(second).getState());
		buffering.clear();
		idle(3000);
		assertTrue(buffering.isEmpty());
	}

	@Test
	public void p2pWaitsForPeers_unknownModeStartsNothing() {
		// In p2p mode an rfp source first reports 0 while the peer download starts, then 100 once
		// playback uses the local RfpCast URL.
		vod.startPlayer(true, 0, "rfp://file9?tracker=1:t.test:8000");
		idle(300);
		assertEquals("[0/0, 100/0]", buffering.subList(0, 2).toString());
		assertEquals(DataSource.toDataSource("http://127.0.0.1:9906/RfpCast/file9"),
				shadowOf(vod.mPlayer).getDataSource());
		vod.close();
		vod.close2();

		buffering.clear();
		// Mode 7 matches no download type, so nothing is created and nothing is reported.
		vod.startPlayer(false, 7, "http://vod.test/a.flv");
		idle(1000);
		assertNull(vod.mDownload);
		assertTrue(buffering.isEmpty());
	}
}
