/*
 * Checks SettingListActivity and the SettingDetailActivity screens it opens, chosen by item id,
 * against the local backend. Item "1" shows the profile with balance and SN, "3" lists plans to
 * order, and "4" is recharge, where a PIN credits the balance and a plan can be ordered by SMS.
 * Results appear as toasts or dialog messages and are awaited through toast() and dialog().
 * Balance-changing results are also checked through the packagechange broadcast. The last test
 * holds a server answer back until the screen is destroyed.
 */
package com.braritec.pad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.testing.Backend;
import com.cyviria.ppcore.PPCore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingDetailTest {

	/**
	 * Set to null by a test that stops it early, which is why tearDown checks for null.
	 */
	StubServer server;
	Application app;
	String sn;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		app = RuntimeEnvironment.getApplication();
		sn = PPCore.getSN();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}


	String text(int id) {
		return app.getString(id);
	}

	boolean toast(int id) {
		return text(id).equals(ShadowToast.getTextOfLatestToast());
	}

	static boolean dialog(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// True only while the latest dialog is showing with exactly this message.
		return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
	}

	SettingDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(SettingDetailActivity.class, intent).setup().get();
	}

	/**
	 * Item ids as tested: "1" profile, "3" plan list, "4" recharge.
	 */
	SettingDetailActivity open(String item) {
		return open(new Intent(app, SettingDetailActivity.class).putExtra(SettingDetailFragment.ARG_ITEM_ID, item));
	}

	/** The row view at position (after the header rows) of a laid-out list. */
	static View row(ListView list, int position) throws InterruptedException {
		// The child index shifts by header rows and by the first visible position; position 0 with
		// one header row and nothing scrolled is child 1.
		Backend.waitFor(() -> list.getChildCount() > position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	boolean packageChanged() {
		// Looks through every broadcast sent so far in the test, so once true it stays true.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.braritec.iptv.packagechange".equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	void recharge(SettingDetailActivity a, String pin) {
		((EditText) a.findViewById(R.id.etxtPIN)).setText(pin);
		// The PIN goes in first because the save click reads it.
		a.findViewById(R.id.btnSave).performClick();
	}

	@Test
	public void listOpensRechargeWhereAPinCreditsTheBalance() throws Exception {
		SettingListActivity list = Robolectric.buildActivity(SettingListActivity.class).setup().get();
		ListView items = ((ListFragment) list.getSupportFragmentManager().findFragmentById(R.id.item_list))
				.getListView();
		// Five items; position 3, "Recharge", opens the detail screen with item id "4".
		assertEquals(5, items.getCount());
		assertEquals("Recharge", items.getItemAtPosition(3).toString());
		shadowOf(items).performItemClick(3);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("4", started.getStringExtra(SettingDetailFragment.ARG_ITEM_ID));

		SettingDetailActivity recharge = open(started);
		assertEquals("Sn:" + sn, ((TextView) recharge.findViewById(R.id.tv_setting_recharge_phone_sn)).getText());
		// A PIN worth 20: using it shows tip1, sends packagechange, and the profile then reads
		// balance:20.
		server.addPin("55512345", 20);
		recharge(recharge, "55512345");
		Backend.waitFor(() -> dialog(text(R.string.tip1)));
		assertTrue(packageChanged());

		SettingDetailActivity profile = open("1");
		TextView balance = (TextView) profile.findViewById(R.id.txtProfileName);
		Backend.waitFor(() -> (text(R.string.balance) + ":20").equals(balance.getText().toString()));
		// The profile labels the SN "SN:", the recharge screen "Sn:".
		assertEquals("SN:" + sn, ((TextView) profile.findViewById(R.id.txtProfileSN)).getText());
	}

	@Test
	public void orderToastsByResult() throws Exception {
		SettingDetailActivity sub = open("3");
		ListView plans = (ListView) sub.findViewById(R.id.listSub);
		View news = row(plans, 0);
		assertEquals("News", ((TextView) news.findViewById(R.id.txtName)).getText());
		// Cleared so the next started activity read comes from the order click.
		shadowOf(app).clearNextStartedActivities();

		// Without credit: order_result1, the recharge screen (id "4") opens, and no packagechange
		// is sent.
		news.findViewById(R.id.btnOrder).performClick();
		Backend.waitFor(() -> toast(R.string.order_result1));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("4", started.getStringExtra(SettingDetailFragment.ARG_ITEM_ID));
		assertTrue(!packageChanged());

		// Credit 5 covers the plan: order_result2 and a packagechange broadcast; ordering again
		// gives had_order.
		server.credit(sn, 5);
		news.findViewById(R.id.btnOrder).performClick();
		Backend.waitFor(() -> toast(R.string.order_result2));
		assertTrue(packageChanged());

		news.findViewById(R.id.btnOrder).performClick();
		Backend.waitFor(() -> toast(R.string.had_order));

		server.stop();
		// Nulled so tearDown does not stop it a second time.
		server = null;
		news.findViewById(R.id.btnOrder).performClick();
		Backend.waitFor(() -> toast(R.string.order_fail));
	}

	@Test
	public void rechargeSmsTipAndPinResults() throws Exception {
		SettingDetailActivity a = open("4");
		View plan = row((ListView) a.findViewById(R.id.listViewPlan), 0);
		// Plan name and description, then a new line with the price text.
		assertEquals("News All news channels\nHTG5",
				((TextView) plan.findViewById(R.id.tv_item_setting_recharge_plan_content)).getText().toString());

		View tip = a.findViewById(R.id.ll_setting_recharge_phone_sms_tip);
		// The order button shows the SMS tip, whose body is the plan text joined to the SN with
		// '+'.
		plan.findViewById(R.id.btn_item_setting_recharge_plan_order).performClick();
		assertEquals(View.VISIBLE, tip.getVisibility());
		String body = "News All news channels+" + sn;
		assertEquals(app.getString(R.string.recharge_sms_tip, body),
				((TextView) a.findViewById(R.id.tv_setting_recharge_phone_sms_tip)).getText().toString());
		// OK starts SENDTO to smsto:838 with the body as sms_body and hides the tip.
		a.findViewById(R.id.btn_setting_recharge_phone_sms_tip_ok).performClick();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:838", sms.getDataString());
		assertEquals(body, sms.getStringExtra("sms_body"));
		assertEquals(View.GONE, tip.getVisibility());
		plan.findViewById(R.id.btn_item_setting_recharge_plan_order).performClick();
		// Cancel hides the tip and starts nothing.
		a.findViewById(R.id.btn_setting_recharge_phone_sms_tip_cancel).performClick();
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		recharge(a, "");
		// An empty PIN is refused at once with a toast and no wait.
		assertTrue(toast(R.string.empty_tip));
		// An unknown PIN gives tip_1, a fresh one tip1, and the same PIN used again tip_2.
		recharge(a, "99999999");
		Backend.waitFor(() -> dialog(text(R.string.tip_1)));
		server.addPin("77712345", 10);
		recharge(a, "77712345");
		Backend.waitFor(() -> dialog(text(R.string.tip1)));
		recharge(a, "77712345");
		Backend.waitFor(() -> dialog(text(R.string.tip_2)));
	}

	/** The profile's answer comes after the screen was left: it is dropped, not shown on a gone screen. */
	@Test
	public void profileAnswerAfterLeavingTheScreen() throws Exception {
		// Holds the profile answer until the screen has been destroyed.
		CountDownLatch left = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", ex -> {
			try {
				left.await();
			} catch (InterruptedException e) {
				// An interrupted handler returns without answering.
				return;
			}
			byte[] b = "{\"balance\":\"5\",\"planList\":[]}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		slow.start();
		Config.webUrl = "http://127.0.0.1:" + slow.getAddress().getPort();
		try {
			Intent intent = new Intent(app, SettingDetailActivity.class).putExtra(SettingDetailFragment.ARG_ITEM_ID, "1");
			ActivityController<SettingDetailActivity> screen = Robolectric.buildActivity(SettingDetailActivity.class, intent).setup();
			SettingDetailFragment profile = (SettingDetailFragment) screen.get().getSupportFragmentManager()
					.findFragmentById(R.id.item_detail_container);
			// Destroys the screen while its request is still waiting.
			screen.pause().stop().destroy();
			left.countDown();
			// The fragment's myMap is set once the late answer has been read.
			Backend.waitFor(() -> profile.myMap != null);
			Thread.sleep(100);
			// A short sleep and idle run whatever the answer posted to the main thread; the test
			// passes if that throws nothing.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			slow.stop(0);
		}
	}
}
