/*
 * Runs AdvertParser.getAdvertPhoto against the StubServer and records each handler callback in
 * calls, in arrival order. A JSON answer yields a map whose image and url are absolute under
 * Config.webUrl. A body that is not JSON yields onSuccess(null), and a path the server lacks
 * yields onFailure. In every case onFinish comes last.
 */
package com.cyviria.parser;

import com.braritec.pad.app.Config;
import com.braritec.testing.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdvertParserTest {

	private StubServer server;
	/** What the handler was given, in order: a map (or null) for onSuccess, the error for onFailure, "finish". */
	private final List<Object> calls = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<Object> getAdvert(String url) throws InterruptedException {
		// calls is one field shared by every request, so it is cleared first; the list returned is
		// that same field.
		calls.clear();
		new AdvertParser().getAdvertPhoto(url, new AdvertParser.LoadLoginHandler() {
			public void onSuccess(HashMap<String, Object> map) {
				calls.add(map);
			}
			public void onFailure(Throwable error) {
				calls.add(error);
			}
			public void onFinish() {
				calls.add("finish");
			}
		});
		// The callbacks arrive asynchronously, so the main looper is idled and polled until the
		// finish marker appears.
		Backend.waitFor(() -> calls.contains("finish"));
		return calls;
	}

	@Test
	public void getsTheAdvertPictureAndLink() throws Exception {
		List<Object> calls = getAdvert(Config.webUrl + "/channel/phone/getAdvert.htm");
		assertEquals(2, calls.size());
		HashMap<?, ?> map = (HashMap<?, ?>) calls.get(0);
		assertEquals(Config.webUrl + "/files/advert.png", map.get("image"));
		assertEquals(Config.webUrl + "/files/update.apk", map.get("url"));
		assertEquals("finish", calls.get(1));
	}

	@Test
	public void aBodyThatIsNotJsonGivesNullAndAMissingPathAFailure() throws Exception {
		// the login path answers plain text
		List<Object> calls = getAdvert(Config.LOGIN_URL);
		assertEquals(2, calls.size());
		assertNull(calls.get(0));
		assertEquals("finish", calls.get(1));

		calls = getAdvert(Config.webUrl + "/channel/phone/noSuchAdvert.htm");
		assertEquals(2, calls.size());
		assertTrue(calls.get(0) instanceof Throwable);
		assertEquals("finish", calls.get(1));
	}
}
