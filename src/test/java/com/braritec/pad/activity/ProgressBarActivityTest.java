/*
 * Starts ProgressBarActivity with a PATH extra against the local backend and checks the download
 * it makes. download() waits until no live thread of a ProgressBarActivity class remains, then
 * idles the main looper so progress messages sent by that thread reach the views. The tests
 * compare the saved file, the installer intent and the progress views with the bytes the server
 * gives, and check that a missing path starts no installer.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.testing.Backend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarActivityTest {

	/**
	 * Stopped in tearDown whether or not the test passed.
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

	/** Starts the screen with PATH as LoginActivity's upgrade dialog does, and waits for its download thread. */
	private Activity download(String path) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressBarActivity.class).putExtra("PATH", path);
		Activity activity = Robolectric.buildActivity(ProgressBarActivity.class, intent).setup().get();
		// Waits for the download thread to end, judged by downloading().
		Backend.waitFor(() -> !downloading());
		// what the thread sent before it ended
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static boolean downloading() {
		// Scans every live thread for one whose class name begins with ProgressBarActivity's name,
		// which covers its nested and anonymous classes.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith(ProgressBarActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void downloadsTheUpdateAndStartsTheInstaller() throws Exception {
		Activity activity = download("/files/update.apk");
		byte[] served;
		// Fetches the same file directly, giving the bytes the saved file and the progress bar are
		// compared with.
		try (InputStream in = new URL(Config.webUrl + "/files/update.apk").openStream()) {
			served = in.readAllBytes();
		}

		// The installer start is read from the application's shadow.
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(installer);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The intent must carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		File apk = new File(installer.getData().getPath());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("iptv.apk", apk.getName());
		// The data URI is a file URI for iptv.apk, holding exactly the served bytes.
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar1);
		// Max and progress both equal the byte count, so the text reads 100%.
		assertEquals(served.length, bar.getMax());
		assertEquals(served.length, bar.getProgress());
		assertEquals("100%", ((TextView) activity.findViewById(R.id.textProgress)).getText().toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPathTheServerLacksStartsNoInstaller() throws Exception {
		// The server lacks this path: no installer is started, yet the screen still finishes.
		Activity activity = download("/files/no-such.apk");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
