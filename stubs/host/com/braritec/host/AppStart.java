package com.braritec.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.braritec.pad.activity.LoginActivity;

import standin.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on its host (a stand-in for the device, not a test): Robolectric creates
 * MyApplication, launches LoginActivity, runs the main looper, follows each activity that the app
 * starts and prints what each screen shows. It clicks nothing. The stub server runs beside it.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** App time that the start runs for, in steps of STEP. */
	private static final Duration RUN = Duration.ofSeconds(Long.getLong("start.seconds", 60));
	private static final Duration STEP = Duration.ofMillis(100);

	private final Set<Dialog> shownDialogs = new HashSet<Dialog>();
	private int shownToasts;

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(StubServer.DEFAULT_DATA);
		server.start(StubServer.DEFAULT_PORT);
		try {
			run();
		} finally {
			server.stop();
		}
	}

	private void run() throws Exception {
		// The device plays any stream it is given: every source gets media info, as a player would.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		Application app = RuntimeEnvironment.getApplication();
		Activity current = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String lastScreen = "";
		for (Duration t = Duration.ZERO; t.compareTo(RUN) < 0; t = t.plus(STEP)) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(STEP);
			String screen = current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : "")
					+ ": " + texts(current.getWindow().getDecorView());
			if (!screen.equals(lastScreen)) {
				System.out.println("[" + t.toMillis() + " ms] screen " + screen);
				lastScreen = screen;
			}
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && shownDialogs.add(d))
					System.out.println("[" + t.toMillis() + " ms] dialog: " + texts(d.getWindow().getDecorView()));
			}
			List<Toast> toasts = shadowOf(app).getShownToasts();
			for (; shownToasts < toasts.size(); shownToasts++)
				System.out.println("[" + t.toMillis() + " ms] toast: " + ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null)
				continue;
			System.out.println("[" + t.toMillis() + " ms] started: " + next);
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(cls, next).setup().get();
			}
		}
	}

	/** The visible texts of a view tree, in order, each in brackets. */
	private static String texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out.isEmpty() ? "(no text shown)" : String.join(" ", out);
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && ((TextView) view).getHint() != null)
				text = "hint: " + ((TextView) view).getHint();
			if (text.length() > 0)
				out.add("[" + text.toString().replace('\n', ' ') + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}
}
