/*
 * Checks MultiPlayer. It plays the source the engine picks from a PlayUrl list and reports
 * per-source Results. The URL listener must run on the main looper, and results must come with
 * isAppPlay true. reSelectSource makes the player pick a source again, and after stop it must
 * produce no URL. The last step checks that a new player starts no extra click thread.
 */
package com.cyviria.player.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braritec.testing.Backend;
import com.cyviria.multiplay.Result;
import com.cyviria.multiplay.Results;
import com.cyviria.player.model.PlayUrl;

@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {
	final List<String> urls = new ArrayList<String>();
	final List<Results> results = new ArrayList<Results>();

	private PlayUrl url(String u, int type) {
		PlayUrl p = new PlayUrl();
		p.setUrl(u);
		p.setType(type);
		return p;
	}

	private void waitFor(int n) throws InterruptedException {
		// Both lists must reach n, because the URL and the results are reported separately.
		Backend.waitFor(() -> urls.size() >= n && results.size() >= n);
	}

	@Test
	public void playsTheEnginesChoiceAndReportsItsResults() throws Exception {
		MultiPlayer player = new MultiPlayer(RuntimeEnvironment.getApplication());
		player.setOnUrlChangeListener(u -> {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			urls.add(u);
		});
		player.setOnResultChangeListener((res, isAppPlay) -> {
			assertTrue(isAppPlay);
			results.add(res);
		});
		player.play(Arrays.asList(url("http://a.test/1.ts", 5), url("http://b.test/2.ts", 8)));
		waitFor(1);
		assertEquals(Arrays.asList("http://a.test/1.ts"), urls);
		List<Result> list = results.get(0).getResultList();
		assertEquals(2, list.size());
		// Result index follows list position. Only the first source is marked selected, and the
		// second still reports 100 percent.
		assertEquals(1, list.get(1).getIndex());
		assertEquals(1, list.get(0).getSelected());
		assertEquals(0, list.get(1).getSelected());
		assertEquals(100, list.get(1).getPercent());

		player.reSelectSource();
		waitFor(2);
		assertEquals(2, urls.size());

		player.stop();
		player.reSelectSource();
		// A real sleep followed by an idle gives any late engine thread time to post, yet the
		// count must stay at 2.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, urls.size());

		// the engine's click timer is one for all players
		long clicks = clickThreads();
		new MultiPlayer(RuntimeEnvironment.getApplication());
		assertEquals(clicks, clickThreads());
	}

	private static long clickThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("click")).count();
	}
}
