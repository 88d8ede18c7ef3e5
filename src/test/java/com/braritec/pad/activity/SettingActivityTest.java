/*
 * Checks the settings tabs against the local backend: the package list, ordering results, user and
 * system info, and the password form. The tab helper reads the content intent of a tab by tag from
 * the shadow TabHost and builds that activity itself. plans() waits for the four list rows and
 * lays the list out so its rows exist as child views. Orders end in toasts, awaited through
 * ordered(). Balance and subscriptions live on the server, so the order results depend on
 * server.credit and on orders placed earlier in the same test.
 */
package com.braritec.pad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.testing.Backend;
import com.cyviria.ppcore.PPCore;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Stopped in tearDown; one test stops it early to force a failed order.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}


	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits for the order's toast and checks its text. */
	private static void ordered(Activity a, int msg) throws InterruptedException {
		// Clears earlier toasts, so only a toast shown after this point satisfies the wait.
		ShadowToast.reset();
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(msg), ShadowToast.getTextOfLatestToast());
	}

	private static ListView plans(SettingPackageActivity p) throws InterruptedException {
		ListView list = (ListView) p.findViewById(R.id.listView);
		// Waits for the adapter to hold four plans.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		list.measure(0, 0);
		// Measure and layout at 480 by 2000 px make the ListView create its row views, so
		// getChildAt can return them.
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** Opens the activity that the settings tab of this tag shows. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tab(SettingActivity s, String tag) throws Exception {
		// The tab's content intent names the activity class, which is then built with that same
		// intent; T must match it or the caller's assignment throws ClassCastException.
		Intent i = shadowOf(shadowOf((TabHost) s.findViewById(android.R.id.tabhost)).getSpecByTag(tag))
				.getContentAsIntent();
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	@Test
	public void packageTabListsPlansAndUnpaidOrderToastsResult1() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The first radio button is checked on start.
		assertTrue(((RadioButton) ((RadioGroup) s.findViewById(R.id.radiogroup)).getChildAt(0)).isChecked());
		SettingPackageActivity p = tab(s, "package");
		// Row 1 is the News plan at 5 a month.
		View row = plans(p).getChildAt(1);
		assertEquals("News", text(row, R.id.txtName));
		assertEquals("5/month", text(row, R.id.txtCost));
		row.findViewById(R.id.btnOrder).performClick();
		// No credit has been given, so the order ends in order_result1.
		ordered(p, R.string.order_result1);

		SettingUserInfoActvity u = tab(s, "userInfo");
		// The user info tab shows the SN with its label; the tip shown next becomes visible once
		// the server's answer has arrived.
		assertEquals(u.getString(R.string.sn) + ":" + PPCore.getSN(), text(u, R.id.txtSN));
		Backend.waitFor(() -> u.findViewById(R.id.txtTip).getVisibility() == View.VISIBLE);
		assertTrue(tab(s, "password") instanceof SettingPasswordActvity);
		Activity info = tab(s, "systemInfo");
		// The system info tab shows version "2" and the SN.
		assertEquals("2", text(info, R.id.txtVersion));
		assertEquals(PPCore.getSN(), text(info, R.id.txtSn));
	}

	@Test
	public void orderResultsFollowBalanceAndSubscriptions() throws Exception {
		SettingPackageActivity p = Robolectric.buildActivity(SettingPackageActivity.class).setup().get();
		ListView list = plans(p);
		// the user info tab, opened before the order, shows no plans
		ActivityController<SettingUserInfoActvity> info = Robolectric.buildActivity(SettingUserInfoActvity.class).setup();
		SettingUserInfoActvity u = info.get();
		// Waits for the answer that shows the tip before the order changes the server state.
		Backend.waitFor(() -> u.findViewById(R.id.txtTip).getVisibility() == View.VISIBLE);
		// Credit 5 matches News' 5/month cost: the item click orders it with order_result2, a
		// second order gives had_order, and the balance drops to 0.
		server.credit(PPCore.getSN(), 5);
		list.performItemClick(list.getChildAt(1), 1, 0);
		ordered(p, R.string.order_result2);
		list.getChildAt(1).findViewById(R.id.btnOrder).performClick();
		ordered(p, R.string.had_order);
		// back on it, it shows the plan and no longer the tip
		info.pause().resume();
		ListView mine = (ListView) u.findViewById(R.id.listView);
		Backend.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
		assertEquals(u.getString(R.string.balance) + ":0", text(u, R.id.txtName));
		assertEquals(View.GONE, u.findViewById(R.id.txtTip).getVisibility());
		mine.measure(0, 0);
		mine.layout(0, 0, 480, 2000);
		assertEquals("News", text(mine.getChildAt(1), R.id.planName));
		// Expiry text of exactly 10 characters.
		assertEquals(10, text(mine.getChildAt(1), R.id.dateOfExpiry).length());
		// Ordering with the server stopped ends in order_fail.
		server.stop();
		list.getChildAt(2).findViewById(R.id.btnOrder).performClick();
		ordered(p, R.string.order_fail);
	}

	@Test
	public void passwordChangeChecksCurrentNewAndRepeat() {
		Activity a = Robolectric.buildActivity(SettingPasswordActvity.class).setup().get();
		// Rows of old, new and repeat password with the name of the expected string; the rows run
		// in order and share state, since a success changes the current password.
		String[][] cases = {
				{"wrong", "1234", "1234", "curr_password"},
				{Config.PASSWORD, "", "", "empty_password"},
				{Config.PASSWORD, "1234", "4321", "repeat_password_error"},
				{Config.PASSWORD, "1234", "1234", "modify_password_success"},
				{Config.PASSWORD, "5678", "5678", "curr_password"},
				{"1234", "5678", "5678", "modify_password_success"}};
		for (String[] c : cases) {
			((EditText) a.findViewById(R.id.etxtOldPassword)).setText(c[0]);
			((EditText) a.findViewById(R.id.etxtNewPassword)).setText(c[1]);
			((EditText) a.findViewById(R.id.etxtRepeatPassword)).setText(c[2]);
			a.findViewById(R.id.btnSave).performClick();
			// Resolves the string by its name from the table row.
			int id = a.getResources().getIdentifier(c[3], "string", a.getPackageName());
			// The message names the old and new password of the failing row; the toast is checked
			// without a wait.
			assertEquals(c[0] + "/" + c[1], a.getString(id), ShadowToast.getTextOfLatestToast());
		}
	}
}
