/*
 * Runs LoginActivity under Robolectric against a local HTTP backend and checks which dialog,
 * started screen or stored login info follows each server answer. setUp starts a StubServer
 * through Backend and tearDown stops it. Tests that need other answers either run their own
 * HttpServer or rewrite the server's data file, then point the static Config.webUrl at the new
 * port. Network calls finish off the main thread, so assertions first wait for the latest
 * AlertDialog's message. Clicks then idle the main looper so that dismissals and startActivity
 * calls posted by the screen have run before anything is read.
 */
package com.braritec.pad.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;
import com.braritec.testing.Backend;
import com.cyviria.ppcore.PPCore;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * A 32-character cdkey; the form test also submits KEY.substring(1), 31 characters, which the
	 * screen rejects before sending anything.
	 */
	private static final String KEY = "0123456789abcdef0123456789ABCDEF";

	/**
	 * checkValidity replaces this with a server on a rewritten data file, so tearDown always stops
	 * whichever server is current.
	 */
	private StubServer server;
	/**
	 * Cast to MyApplication to reach setShared and the login info map that the screen fills from
	 * server answers.
	 */
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstStartIsRefusedAndOpensLive() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The activation request runs in the background; message() stays null until a dialog is
		// showing, and the equals call on the expected text copes with that null.
		Backend.waitFor(() -> text(R.string.activatio_fail).equals(message()));
		click(AlertDialog.BUTTON_POSITIVE);
		assertStarted(a, LiveActivity.class);
	}

	@Test
	public void storedAutoKeyIsRefused() throws Exception {
		// With an autokey stored beside a cdkey, the screen tries the stored key at start; the
		// refusal shows login_cdkey_error, keeps the login box visible and pre-fills the account
		// field with the stored cdkey.
		app.setShared("autokey", "fedcba9876543210");
		app.setShared("cdkey", KEY);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Backend.waitFor(() -> text(R.string.login_cdkey_error).equals(message()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.loginBox).getVisibility());
		assertEquals(KEY, ((EditText) a.findViewById(R.id.account)).getText().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertStarted(a, LiveActivity.class);
	}

	@Test
	public void accountFormShowsEachAnswer() throws Exception {
		// the test's own server: records each request, answers /login with its text, refuses the rest
		List<URI> requests = Collections.synchronizedList(new ArrayList<URI>());
		// A one-element array, so the handler lambda can read the reply that the test changes
		// between submits, which a reassigned local could not give it.
		String[] answer = new String[1];
		// Port 0 lets the system pick a free port, which is read back for ownUrl.
		HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", ex -> {
			requests.add(ex.getRequestURI());
			boolean login = ex.getRequestURI().getPath().equals("/login");
			byte[] b = (login ? answer[0] : "refused").getBytes(StandardCharsets.UTF_8);
			// Only /login gets 200 with answer[0]; every other path, including the startup
			// activation request, gets 403 and "refused".
			ex.sendResponseHeaders(login ? 200 : 403, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		own.start();
		String ownUrl = "http://127.0.0.1:" + own.getAddress().getPort();
		// The activation request sent at startup now reaches this server and is refused, which
		// gives the activatio_fail dialog waited for below.
		Config.webUrl = ownUrl;
		LoginActivity a;
		try {
			a = Robolectric.buildActivity(LoginActivity.class).setup().get();
			Backend.waitFor(() -> text(R.string.activatio_fail).equals(message()));
			// The first recorded request is that activation call; its query must carry
			// Config.CUSTOMER_ID and PPCore.getPwd() as machineCode.
			Map<String, String> q = query(requests.get(0));
			assertEquals("/channel/phone/getPhoneActivationCode.htm", requests.get(0).getPath());
			assertEquals(Config.CUSTOMER_ID, q.get("customerId"));
			assertEquals(PPCore.getPwd(), q.get("machineCode"));

			EditText account = (EditText) a.findViewById(R.id.account);
			// 31 characters: the tip appears at once on the click, so this check needs no wait.
			account.setText(KEY.substring(1));
			a.findViewById(R.id.submit).performClick();
			assertEquals(text(R.string.login_account_tip), message());

			account.setText(KEY);
			// LOGIN_URL does not yet point at this server here, and the submit must end in
			// login_noexist.
			submitAndWait(a, R.string.login_noexist);

			// From here the reply text picks the dialog: "used" gives login_isused and
			// "paramError" gives login_parm_error.
			Config.LOGIN_URL = ownUrl + "/login";
			answer[0] = "used";
			submitAndWait(a, R.string.login_isused);
			// The last recorded request is the login, carrying cdkey=KEY and
			// password=PPCore.getPwd() unencoded.
			q = query(requests.get(requests.size() - 1));
			assertEquals(KEY, q.get("cdkey"));
			assertEquals(PPCore.getPwd(), q.get("password"));
			answer[0] = "paramError";
			submitAndWait(a, R.string.login_parm_error);
		} finally {
			// Stopped in finally so a failed assertion still frees the port; the submit after the
			// block then finds nothing listening and must show login_fail.
			own.stop(0);
		}
		// no answer: the server is gone
		submitAndWait(a, R.string.login_fail);
	}

	@Test
	public void noNetworkShowsCheckNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the shadow manager reports is replaced by a disconnected one, so the
		// screen finds no connection during setup.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The check_network dialog is built during setup, so no wait is needed; its text is in the
		// title, not the message.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.check_network), shadowOf(d).getTitle().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		// The positive button both finishes the screen and opens the system settings.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void validityUpdateAboveVersionAsksToUpgrade() throws Exception {
		// Version 3 with "false" as the third field leads to the upgrade tip and leaves the
		// negative button visible; the same record with "true" further down hides that button.
		LoginActivity a = checkValidity("update|3|false|/files/update.apk", null);
		Backend.waitFor(() -> text(R.string.upgradeTip).equals(message()));
		Map<?, ?> update = (Map<?, ?>) app.getLoginInfo("phoneUpdate");
		// The parsed update record is stored as a map holding the version as an Integer, next to
		// the isTrial and isActive flags.
		assertEquals(3, update.get("version"));
		assertEquals(Boolean.TRUE, app.getLoginInfo("isTrial"));
		assertEquals(Boolean.FALSE, app.getLoginInfo("isActive"));
		assertEquals(View.VISIBLE, button(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		click(AlertDialog.BUTTON_POSITIVE);
		// The positive button hands the update's path to ProgressBarActivity as the PATH extra.
		Intent intent = assertStarted(a, ProgressBarActivity.class);
		assertEquals("/files/update.apk", intent.getStringExtra("PATH"));

		// A second call rewrites the data and opens a fresh screen, so the dialog checked next
		// belongs to the new answer.
		checkValidity("update|3|true|/files/update.apk", null);
		Backend.waitFor(() -> text(R.string.upgradeTip).equals(message()));
		assertNotEquals(View.VISIBLE, button(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void validityExpiredOpensLiveAfterDelayUnlessForbidden() throws Exception {
		// Version 2 gives no upgrade tip; the answer instead stores IsExpired as the string
		// "true".
		LoginActivity a = checkValidity("update|2|false|/files/update.apk", null);
		Backend.waitFor(() -> "true".equals(app.getLoginInfo("IsExpired")));
		// The jump to LiveActivity is delayed by exactly 10 s: nothing is started at 9900 ms, and
		// it starts 100 ms later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertStarted(a, LiveActivity.class);

		// A "login|true|message" record shows that message; after its button and 11 s, past the 10
		// s delay, the screen has finished and started nothing.
		a = checkValidity("update|2|false|/files/update.apk", "login|true|Closed for maintenance.");
		Backend.waitFor(() -> "Closed for maintenance.".equals(message()));
		click(AlertDialog.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	// PlanTask follows a validity answer that is not expired, which the stub never gives: the
	// task itself is run here.
	@Test
	public void planTaskJoinsPlanChannels() throws Exception {
		String sn = PPCore.getSN();
		// Credits 7 to this device's SN, then orders plans 1 and 2 directly at ORDER_PLAY; each
		// must answer result 1 before the screen is opened.
		server.credit(sn, 7);
		for (int plan = 1; plan <= 2; plan++) {
			try (InputStream in = new URL(Config.webUrl + Config.ORDER_PLAY + "?sn=" + sn + "&planId=" + plan)
					.openStream()) {
				assertEquals("{\"result\":1}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// PlanTask is an inner class, so it is built from the activity instance.
		a.new PlanTask().execute("");
		Backend.waitFor(() -> app.getLoginInfo("planChannelIds") != null);
		// Channel ids of both ordered plans, joined by commas.
		assertEquals("102,201,202", app.getLoginInfo("planChannelIds"));
		// As after an expiry, LiveActivity follows only once 10 s have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertStarted(a, LiveActivity.class);
	}

	// ---- helpers ----

	/** Serves a copy of the stub data with the given update and login records, opens the screen and checks validity. */
	private LoginActivity checkValidity(String update, String login) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(StubServer.DEFAULT_DATA), StandardCharsets.UTF_8)) {
			// Every "update|" line becomes update; "login|" lines are replaced only when login is
			// non-null; all other lines are copied unchanged.
			lines.add(line.startsWith("update|") ? update : login != null && line.startsWith("login|") ? login : line);
		}
		Path data = Files.createTempFile("stub-data", ".txt");
		Files.write(data, lines, StandardCharsets.UTF_8);
		// The copy lives in the system temp directory and is removed when the JVM exits.
		data.toFile().deleteOnExit();
		// The field is reassigned so tearDown stops the new server, not the one already stopped
		// here.
		server.stop();
		server = new StubServer(data.toString());
		// start(0) takes a free port, read back through getPort for webUrl.
		server.start(0);
		Config.webUrl = "http://127.0.0.1:" + server.getPort();
		// Cleared so waits on login info, such as IsExpired, cannot be met by values left from an
		// earlier screen.
		app.setLoginInfoMap(null);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The startup activation is refused first; waiting for that dialog keeps it apart from the
		// one the validity check raises next.
		Backend.waitFor(() -> text(R.string.activatio_fail).equals(message()));
		a.checkValidityThread();
		return a;
	}

	private void submitAndWait(LoginActivity a, int expected) throws Exception {
		a.findViewById(R.id.submit).performClick();
		Backend.waitFor(() -> text(expected).equals(message()));
	}

	private static Intent assertStarted(LoginActivity a, Class<?> cls) {
		// Runs anything posted by the last click; getNextStartedActivity consumes the intent it
		// returns, so a later call yields null when nothing else started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertTrue(a.isFinishing());
		return intent;
	}

	private static Map<String, String> query(URI uri) {
		Map<String, String> map = new java.util.HashMap<String, String>();
		// The URI must have a query and every pair must contain '='; values stay raw and
		// undecoded, and a repeated name keeps its last value.
		for (String pair : uri.getRawQuery().split("&")) {
			int i = pair.indexOf('=');
			map.put(pair.substring(0, i), pair.substring(i + 1));
		}
		return map;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when there is no dialog or the latest one is hidden, so waits keep polling until
		// the expected dialog is actually showing.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static View button(int which) {
		// Assumes a dialog has been shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
	}

	private static void click(int which) {
		button(which).performClick();
		// Idles the main looper so the dismissal and any activity start the button posts have run.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
