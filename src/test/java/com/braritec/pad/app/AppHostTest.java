/*
 * Checks that the app starts as MyApplication and that every activity in the manifest opens.
 * LiveActivity runs first so that its follow-up activity has been requested. Then the package
 * manager's list of declared activities is walked. Each activity is built with the same extras and
 * given two seconds of main-looper time, and its content frame must hold a view. The StubServer
 * from setUp answers the app's requests, and tearDown stops it.
 */
package com.braritec.pad.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braritec.pad.activity.LiveActivity;
import com.braritec.pad.activity.SettingDetailFragment;
import com.braritec.testing.Backend;

import standin.server.StubServer;

/** The app starts under its host: MyApplication, and every activity of the manifest opens. */
@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void everyActivityOfTheManifestOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		// LiveActivity puts the params that LivePlay and LivePlay2 read, as after login
		Robolectric.buildActivity(LiveActivity.class).setup();
		// Idles the looper and polls until LiveActivity has asked to start another activity, so
		// its params exist before LivePlay and LivePlay2 are built.
		Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

		ActivityInfo[] activities = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// A floor on the count, so an empty activity list cannot let the loop below pass without
		// checking anything.
		assertTrue(activities.length >= 13);
		for (ActivityInfo info : activities) {
			// Every activity gets both extras whether it reads them or not: an item id for the
			// detail fragment and a file path.
			Intent intent = new Intent().setClassName(app, info.name)
					.putExtra(SettingDetailFragment.ARG_ITEM_ID, "5").putExtra("PATH", "/files/update.apk");
			Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ViewGroup content = activity.findViewById(android.R.id.content);
			assertTrue(info.name + " shows its layout", content.getChildCount() > 0);
		}
	}
}
