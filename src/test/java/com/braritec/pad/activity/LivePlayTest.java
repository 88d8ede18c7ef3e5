/*
 * Robolectric tests of the live TV screens against a server that Backend.start runs before each
 * test. LiveActivity fetches the channels and starts LivePlay, whose player is given the channel's
 * stream URL. Touch zones, popups, text ads, the pay jump and the battery bar are driven through
 * the main looper's virtual clock. Most tests call loadLive first, since it leaves the channel
 * list and params in the application, which LivePlay and LivePlay2 read when built without an
 * intent.
 */
package com.braritec.pad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;
import com.braritec.testing.Backend;
import com.cyviria.model.Channel;
import com.cyviria.player.other;
import com.cyviria.ui.VerticalSeekBar;

import standin.server.StubServer;

/** Live TV: LiveActivity loads the channels and opens LivePlay, which plays them. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayTest {

	private StubServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server, stopped again in tearDown.
		server = Backend.start();
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}


	static void idle(long millis) {
		// Advances the main looper's clock by millis and runs everything due in that time, delayed
		// posts and handler messages included; idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** LiveActivity loads the live list and the EPG, puts LivePlay's params and opens LivePlay. */
	Intent loadLive() throws Exception {
		Robolectric.buildActivity(LiveActivity.class).setup();
		// LiveActivity loads in the background, so the test polls; getNextStartedActivity then
		// consumes the intent, so later checks see an empty queue.
		Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** The player's data source, once the engine stand-in handed it its play URL. */
	static DataSource source(other otr) throws Exception {
		// mPlayer is private, so it is read by reflection; a null player means no stream has been
		// opened.
		Field f = other.class.getDeclaredField("mPlayer");
		f.setAccessible(true);
		MediaPlayer player = (MediaPlayer) f.get(otr);
		return player == null ? null : shadowOf(player).getDataSource();
	}

	static DataSource stream(String path) {
		return DataSource.toDataSource(Config.getWebUrl() + path);
	}

	static void touch(Activity activity, int x, int y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void drag(VerticalSeekBar bar, float y) {
		// Only a down event is sent, which trackTouch turns into a progress: y 0 gives max, the
		// bar's height gives 0.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
	}

	LivePlay startPlay() throws Exception {
		LivePlay play = Robolectric.buildActivity(LivePlay.class).setup().get();
		// One second of looper time lets the messages due right after start, the stream opening
		// among them, run.
		idle(1000);
		return play;
	}

	/** Opens the channel list popup with a tap at the bottom and taps a channel in it. */
	static void tapChannel(LivePlay play, int position) {
		touch(play, play.screenWidth / 2, play.screenHeight - 10);
		// The item view is null, and position and id are the same number.
		play.horListView.performItemClick(null, position, position);
	}

	@Test
	public void liveActivityOpensLivePlayOnTheFirstChannel() throws Exception {
		Intent next = loadLive();
		assertEquals(LivePlay.class.getName(), next.getComponent().getClassName());
		LivePlay play = Robolectric.buildActivity(LivePlay.class, next).setup().get();
		idle(1000);

		assertEquals(stream("/stream/101.ts"), source(play.otr));
		// the EPG box, hidden once the stream has started, shows again on a tap at the top
		touch(play, play.screenWidth / 2, 10);
		assertEquals(View.VISIBLE, play.epgBox.getVisibility());
		assertEquals("World News (free)", ((TextView) play.findViewById(R.id.tvTitle)).getText().toString());
		TableLayout table = play.findViewById(R.id.epgTable);
		assertEquals(3, table.getChildCount());
		TableRow row = (TableRow) table.getChildAt(1);
		assertEquals("09:00", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("World Today", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals("0K/S", play.proText.getText().toString());
		// its logo replaces the placeholder once loaded
		ImageView logo = play.findViewById(R.id.tvLogo);
		// The logo loads on a separate thread, so looper time alone cannot bring it; the test
		// polls instead.
		Backend.waitFor(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.tv_logo);
	}

	@Test
	public void liveActivityShowsChannelErrorWhenTheServerIsDown() throws Exception {
		// Stopping the server before LiveActivity starts makes its channel request fail.
		server.stop();
		Robolectric.buildActivity(LiveActivity.class).setup();
		String error = app.getString(R.string.channel_error);
		Backend.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** getShowView: "full" fits 4:3 into the screen, "wide" 16:9, on a tall and on a wide screen. */
	@Test
	public void screenButtonSizesTheSurfaceAndSavesTheChoice() throws Exception {
		loadLive();
		// Each case is a screen qualifier with the expected full and wide sizes. On 320 by 470 the
		// width limits, giving 320x240 and 320x180. On 2000 by 720 the height limits: 720 * 4 / 3
		// = 960 and 720 * 16 / 9 = 1280.
		String[][] cases = { { "w320dp-h470dp", "320x240", "320x180" }, { "w2000dp-h720dp", "960x720", "1280x720" } };
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			LivePlay play = startPlay();
			touch(play, play.screenWidth - 1, play.screenHeight / 2);
			View surface = play.findViewById(R.id.mSurface);
			play.btnScreen.performClick();
			// The first click gives full and the second wide, each saved under screenType.
			assertEquals("full", app.getShared("screenType"));
			assertEquals(c[1], surface.getLayoutParams().width + "x" + surface.getLayoutParams().height);
			play.btnScreen.performClick();
			assertEquals("wide", app.getShared("screenType"));
			assertEquals(c[2], surface.getLayoutParams().width + "x" + surface.getLayoutParams().height);
		}
	}

	@Test
	public void touchZonesKeysAndPopups() throws Exception {
		loadLive();
		LivePlay play = startPlay();
		int w = play.screenWidth, h = play.screenHeight;
		// top: the EPG box for 5 s; a tap below it meanwhile only closes it
		touch(play, w / 2, 10);
		assertEquals(View.VISIBLE, play.epgBox.getVisibility());
		touch(play, w / 2, h - 10);
		assertEquals(View.GONE, play.epgBox.getVisibility());
		// windowList still null shows the tap that closed the box built no channel popup.
		assertNull(play.windowList);
		touch(play, w / 2, 10);
		idle(5000);
		assertEquals(View.GONE, play.epgBox.getVisibility());
		// bottom: the channel list; a tap plays that channel and stores its position
		String logo = Config.getWebUrl() + "/files/logo/news.png";
		// loadDrawable returns non-null only once the logo is cached. Each poll on a miss starts
		// another load, and the wait ends when the picture is in the cache.
		Backend.waitFor(() -> app.getAsyncImageLoader().loadDrawable(logo, (d, u) -> { }) != null);
		touch(play, w / 2, h - 10);
		assertTrue(play.windowList.isShowing());
		assertEquals(5, play.horListView.getAdapter().getCount());
		play.horListView.performItemClick(null, 1, 1);
		idle(200);
		assertEquals(stream("/stream/102.ts"), source(play.otr));
		// curItemId holds the list position, not the channel id.
		assertEquals(1, app.getParam("curItemId"));
		assertFalse(play.windowList.isShowing());
		// its logo, loaded by now, replaces the placeholder
		assertTrue(shadowOf(((ImageView) play.findViewById(R.id.tvLogo)).getDrawable()).getCreatedFromResId() != R.drawable.tv_logo);
		// middle: nothing
		touch(play, w / 2, h / 2);
		assertFalse(play.windowList.isShowing());
		assertNull(play.windowVolume);
		assertNull(play.windowSetting);
		// right: volume bar and screen button
		touch(play, w - 1, h / 2);
		assertTrue(play.windowVolume.isShowing());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// trackTouch ignores a bar with no length, so the popup gets time to lay out first.
		idle(100);
		// y 0 is the top of the bar, which gives max progress, so the music stream goes to its
		// maximum.
		drag(play.seekVolumeBar, 0);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		play.windowVolume.dismiss();
		// left: brightness bar and lock
		touch(play, 1, h / 2);
		assertTrue(play.windowSetting.isShowing());
		idle(100);
		// The bar's full height is its bottom, which gives progress 0 and window brightness 0.
		drag(play.seekBarBrightness, play.seekBarBrightness.getHeight());
		assertEquals(0f, play.getWindow().getAttributes().screenBrightness, 0.01f);
		play.btn_lock.performClick();
		assertEquals(R.drawable.lock, shadowOf(play.btn_lock.getDrawable()).getCreatedFromResId());
		play.windowSetting.dismiss();
		// With the lock on, taps at the top, bottom and right open nothing; the left zone still
		// opens the settings so the lock can be undone.
		touch(play, w / 2, 10);
		touch(play, w / 2, h - 10);
		touch(play, w - 1, h / 2);
		assertEquals(View.GONE, play.epgBox.getVisibility());
		assertFalse(play.windowList.isShowing());
		assertFalse(play.windowVolume.isShowing());
		touch(play, 1, h / 2);
		assertTrue(play.windowSetting.isShowing());
		play.btn_lock.performClick();
		assertEquals(R.drawable.unlock, shadowOf(play.btn_lock.getDrawable()).getCreatedFromResId());
		play.windowSetting.dismiss();
		// D-pad keys
		int[] keys = { KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT };
		for (int key : keys) {
			play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		assertTrue(play.windowSetting.isShowing());
		assertTrue(play.windowList.isShowing());
		assertTrue(play.windowVolume.isShowing());
	}

	Channel channel(int id) {
		for (Channel c : (List<Channel>) app.getParam("gChannelList")) {
			if (c.getId() == id) {
				return c;
			}
		}
		// No loaded channel has that id.
		return null;
	}

	/** Loads the live list for a paying box that has World News: no banner, its text ad from 5 s to 15 s. */
	void loadLiveWithoutBanner() throws Exception {
		loadLive();
		app.setLoginInfo("isTrial", false);
		channel(101).setState(true);
	}

	static void waitForAds(LivePlay play) throws InterruptedException {
		// Waits until the screen's current ad task exists and has finished, so the ad timers are
		// set before any idling.
		Backend.waitFor(() -> play.downloadAD != null && play.downloadAD.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** Text ads start at their times, after the banner's 22 s when it shows; a left channel's are dropped. */
	@Test
	public void textAdsFollowTheirTimesAndChannel() throws Exception {
		loadLiveWithoutBanner();
		LivePlay play = startPlay();
		waitForAds(play);
		// paid, no banner: "Welcome" from 5 s to 15 s
		assertEquals(View.GONE, play.adLayout.getChildAt(0).getVisibility());
		// 4.9 s and then 5.1 s bracket the 5 s start.
		idle(4900);
		assertEquals(View.GONE, play.txtAutoView.getVisibility());
		idle(200);
		assertEquals(View.VISIBLE, play.txtAutoView.getVisibility());
		assertEquals("Welcome to World News", play.txtAutoView.getText().toString());
		// Sports One, unpaid: its ad (3 s, 12 s long) waits for the banner: 23 s to 35 s
		tapChannel(play, 2);
		waitForAds(play);
		assertEquals(View.VISIBLE, play.adLayout.getChildAt(0).getVisibility());
		assertEquals(View.GONE, play.txtAutoView.getVisibility());
		// 22.5 s and then 23.5 s bracket the 23 s start; 33.5 s passes the first channel's old
		// hide time while the ad stays; 35.5 s is past its 35 s end.
		idle(22500);
		assertEquals(View.GONE, play.txtAutoView.getVisibility());
		idle(1000);
		assertEquals("Match Day starts at noon", play.txtAutoView.getText().toString());
		// World News' hide at its 38 s (33 s here) leaves this ad alone
		idle(10000);
		assertEquals(View.VISIBLE, play.txtAutoView.getVisibility());
		idle(2000);
		assertEquals(View.GONE, play.txtAutoView.getVisibility());
	}

	/** A channel left and chosen again shows its text ad for all its time. */
	@Test
	public void textAdOfAChannelChosenAgainRunsItsTime() throws Exception {
		loadLiveWithoutBanner();
		LivePlay play = startPlay();
		waitForAds(play);
		// Left and chosen again 3 s in, so the new ad is due at 8 s; at 15.5 s, past the first
		// ad's 15 s hide, it still shows, and by 18.5 s it has ended.
		idle(3000);
		tapChannel(play, 1);
		tapChannel(play, 0);
		waitForAds(play);
		// "Welcome" again from 8 s to 18 s; the first one's hide, due at 15 s, is gone
		idle(12500);
		assertEquals(View.VISIBLE, play.txtAutoView.getVisibility());
		idle(3000);
		assertEquals(View.GONE, play.txtAutoView.getVisibility());
	}

	/** 43 s after an unpaid channel without "(free)" starts, SettingDetailActivity opens on item 3. */
	@Test
	public void payJumpOnlyForUnpaidChannelsNotFree() throws Exception {
		loadLive();
		channel(201).setState(true);
		LivePlay play = startPlay();
		// Three cases follow: the first channel, free by its name; the channel at position 2,
		// which does not jump; and position 1. Only position 1 opens the pay screen, between 42 s
		// and 44 s after it starts.
		idle(45000);
		tapChannel(play, 2);
		idle(45000);
		assertNull(shadowOf(app).getNextStartedActivity());
		tapChannel(play, 1);
		idle(42000);
		assertNull(shadowOf(app).getNextStartedActivity());
		idle(2000);
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingDetailActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3", pay.getStringExtra("item_id"));
		// The pay jump also finishes LivePlay.
		assertTrue(play.isFinishing());
	}

	/**
	 * Both screens: left within the second after resuming, they open no stream; a text ad due in
	 * that second after coming back is dropped, and the channel plays again.
	 */
	@Test
	public void leavingAndComingBackWhileMessagesArePending() throws Exception {
		loadLiveWithoutBanner();
		for (Class<? extends Activity> screen : Arrays.asList(LivePlay.class, LivePlay2.class)) {
			// Built without an intent, so each screen reads the params that loadLive left.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
			other otr = ReflectionHelpers.getField(c.get(), "otr");
			// Paused right after setup: two idle seconds must not open a stream while paused.
			c.pause();
			idle(2000);
			assertNull(screen.getName(), source(otr));
			c.resume();
			idle(1200);
			assertEquals(stream("/stream/101.ts"), source(otr));
			Backend.waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(c.get(), "downloadAD"))
					.getStatus() == AsyncTask.Status.FINISHED);
			// "Welcome" is due 5 s after its ads came
			idle(4500);
			c.pause().resume();
			idle(1200);
			assertEquals(stream("/stream/101.ts"), source(otr));
			// closed for good: the player's polling ends with the screen
			c.pause().stop().destroy();
			// After destroy, the player's handler must hold no what=0 message, the polling one.
			assertFalse(((Handler) ReflectionHelpers.getField(otr, "mHandler")).hasMessages(0));
		}
	}

	@Test
	public void batteryBarFollowsTheBattery() throws Exception {
		loadLive();
		LivePlay play = startPlay();
		int full = play.width_Battery.getWidth();
		for (int level : new int[] { 10, 80 }) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
			// idle(0) delivers the broadcast to the screen's receiver.
			idle(0);
			// For example, a 200-px full bar is 20 px at level 10 and 160 px at level 80; below 20
			// it is red.
			assertEquals(level * full / 100, play.cur_Battery.getLayoutParams().width);
			assertEquals(level < 20 ? Color.RED : Color.WHITE, ((ColorDrawable) play.cur_Battery.getBackground()).getColor());
		}
	}

	/**
	 * LivePlay2 with the same params, on the favourites type (after "all" and one type each): it
	 * plays the stored ids in list order, and its channel list shows them.
	 */
	@Test
	public void livePlay2PlaysTheFavourites() throws Exception {
		loadLive();
		// Favourites are stored as comma-separated ids but played in channel-list order, so 202
		// comes before 301.
		app.setShared("live_fav_id", "301,202");
		app.addParam("curTypeId", 4);
		LivePlay2 play = Robolectric.buildActivity(LivePlay2.class).setup().get();
		idle(1000);
		assertEquals(stream("/stream/202.ts"), source(play.otr));
		assertEquals("Sports Peer", ((TextView) play.findViewById(R.id.tvTitle)).getText().toString());
		touch(play, play.screenWidth / 2, play.screenHeight - 10);
		// The list holds only the two favourites.
		assertEquals(2, play.horListView.getAdapter().getCount());
		play.horListView.performItemClick(null, 1, 1);
		idle(200);
		assertEquals(stream("/stream/301.m3u8"), source(play.otr));
		assertEquals(1, app.getParam("curItemId"));
	}
}
