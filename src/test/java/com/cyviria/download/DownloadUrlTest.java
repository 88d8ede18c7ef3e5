/*
 * Feeds source URLs to the BaseDownload subclasses and checks the play URL that prepare yields, or
 * null when prepare fails. setUp initialises the app's PPCore first, as login would. The cases
 * cover scheme rewriting, Letv's timestamped key, Rfp peer entries, Tslp host and time choice, Url
 * parsing and the thread that UrlTest starts.
 */
package com.cyviria.download;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braritec.pad.app.MyApplication;
import com.cyviria.ppcore.PPCore;
import com.cyviria.ppcore.Url;
import com.cyviria.ppcore.UrlTest;

@RunWith(RobolectricTestRunner.class)
public class DownloadUrlTest {

	@Before
	public void setUp() {
		// as the app does at login: the engine first
		((MyApplication) RuntimeEnvironment.getApplication()).getPPCore().init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Calls start, then prepare; the play URL is read only when prepare reports success.
	 */
	private static String played(BaseDownload d, String url) {
		d.start(url);
		return d.prepare() ? d.getPlayUrl() : null;
	}

	@Test
	public void schemesAndSplices() {
		// the engine's own scheme replaces every http:// (the stand-in turns back only the leading one)
		assertEquals("http://a7b.test/c.flv?r=fy://d", played(new FyDownload(), "http://aWNAS7WNAS8WNASb.test/c.flv?r=http://d"));
		assertEquals("http://aWNAS7WNASb/c.flv", played(new FyDownload(), "http://aWNAS7WNASb/c.flv"));
		assertEquals("http://p.test/v?r=pptv://d", played(new PptvDownload(), "http://p.test/v?r=http://d"));

		// The Letv tm is the current time in seconds. It is bounded by the clock read just before,
		// with two seconds of slack.
		int before = (int) (System.currentTimeMillis() / 1000L);
		String letv = played(new LetvDownload(), "letv://l.test/live?stream_id=s1&x=1");
		// Pulls out the digits between &tm= and the next &.
		int tm = Integer.parseInt(letv.replaceAll(".*&tm=(\\d+)&.*", "$1"));
		assertTrue(tm >= before && tm <= before + 2);
		assertEquals("http://l.test/live?stream_id=s1&x=1&format=0&expect=0&tm=" + tm + "&key="
				+ PPCore.getLetvKey("s1", tm), letv);
		// The same query with stream_id after x gives no play URL.
		assertNull(played(new LetvDownload(), "letv://l.test/live?x=1&stream_id=s1"));
	}

	@Test
	public void rfpPeerEntries() {
		for (String q : Arrays.asList("tracker=1:t.test:8000", "sourcer=2:s.test:81", "relayer=3:r.test:40000",
				"peers=9:p:1:x,4:p.test:50000:seed")) {
			RfpDownload d = new RfpDownload();
			// A single well-formed tracker, sourcer, relayer or peer entry is enough for the local
			// RfpCast URL. Progress reads 100 until release sets it back to 0.
			assertEquals(q, "http://127.0.0.1:9906/RfpCast/f1", played(d, "rfp://f1?" + q));
			assertEquals(100, d.getProgress2());
			d.release();
			assertEquals(0, d.getProgress2());
		}
		// entries of the wrong size add no peer: it waits for progress
		RfpDownload d = new RfpDownload();
		assertNull(played(d, "rfp://f2?tracker=1:t.test&sourcer=2:s:81:x&peers=4:p.test:83,5:q:84:a:b&other=1:a:2"));
		assertEquals(0, d.getProgress2());
		d.stop();
	}

	@Test
	public void tslpTimeAndHosts() {
		// Host entries are name-port-third split on '-'. Entries with another number of parts are
		// skipped and the first well-formed one is used; a missing time becomes 0.
		assertEquals("http://h.test:81/f3?time=1200", played(new TslpDownload(), "tslp://f3?time=1200&host=h.test-81-1,g-82-2"));
		assertEquals("http://g.test:82/f3?time=0", played(new TslpDownload(), "tslp://f3?host=h-81,x-1-2-3,g.test-82-2"));
		assertNull(played(new TslpDownload(), "tslp://f3?host=h-81"));

		long before = System.currentTimeMillis() / 1000;
		// A negative time counts back from now and is rounded down to a multiple of 10. For
		// example, now 1000005 with time -30 gives 999975, played as 999970.
		String u = played(new TslpDownload(), "tslp://f3?time=-30&host=h.test-81-1");
		int time = Integer.parseInt(u.substring(u.indexOf("time=") + 5));
		assertEquals(0, time % 10);
		assertTrue(time >= (before - 30) / 10 * 10 && time <= before - 28);
	}

	@Test
	public void urlParsing() {
		Url u = new Url();
		// Each query pair splits at its first '=', and a name with no '=' gets a null Value. The
		// trailing slash adds no empty path part.
		assertTrue(u.parseUrl("rtsp://me:pw@h.test:554/a/b/?x=1&y=2=3&z#top"));
		assertEquals("rtsp me pw h.test 554 top", u.Proto + " " + u.User + " " + u.Pass + " " + u.Host + " " + u.Port + " " + u.Comment);
		assertEquals("[a, b]", Arrays.toString(u.PathList));
		assertEquals("x=1 y=2 z=null", u.QueryList[0].Name + "=" + u.QueryList[0].Value + " " + u.QueryList[1].Name + "="
				+ u.QueryList[1].Value + " " + u.QueryList[2].Name + "=" + u.QueryList[2].Value);
		Url plain = new Url();
		assertFalse(plain.parseUrl("h.test/a?x=1"));
		assertNull(plain.Host);
		assertEquals(0, plain.QueryList.length);
		Url high = new Url();
		assertTrue(high.parseUrl("http://h.test:40000/a"));
		assertEquals(40000, high.Port);
	}

	@Test
	public void urlTestStartsItsClickThreadOnLoadUntilStopped() throws Exception {
		UrlTest t = new UrlTest(UrlTest.URL_TYPE_TS, "http://t.test/a.ts");
		assertEquals(0, t.getDuration() + t.getRate());
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(th -> th.getName().equals("PPCore")));
		t.release();
		UrlTest.stopThread();
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(th -> th.getName().equals("PPCore")));
	}
}
