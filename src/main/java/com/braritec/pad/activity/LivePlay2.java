/*
 * Runs a full-screen live channel player. On creation it reads the channel groups and the current
 * indexes from the application's parameter store, and a main-thread message handler then drives
 * most timed changes: starting playback a second after resume, showing and hiding the banner ad,
 * the programme box and the scrolling text ads. play opens a channel through the other player
 * object, drops pending messages left by the previous channel, and starts a background download of
 * that channel's text ads, whose results return as delayed show and hide messages tagged with the
 * channel id. Screen taps, D-pad keys and three popups built on first use let the user switch
 * channels, set volume, brightness and screen shape, and lock touch input. curTypeId and curItemId
 * must stay in range of typeList, since the handler and the list click both look channels up with
 * them.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.util.L;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyviria.adapter.ListViewAdapter;
import com.cyviria.model.Broadcast;
import com.cyviria.model.Channel;
import com.cyviria.model.ChannelType;
import com.cyviria.model.EPG;
import com.cyviria.model.EPGInfo;
import com.cyviria.parser.BroadcastParser;
import com.cyviria.parser.LiveParser;
import com.cyviria.player.other;
import com.cyviria.ui.HorizontialListView;
import com.cyviria.ui.MyProgressDialog;
import com.cyviria.ui.VerticalSeekBar;
import com.cyviria.utils.AESUtil;
import com.cyviria.utils.AsyncImageLoader;
import com.cyviria.utils.BrightnessSetting;
import com.cyviria.view.AutoScrollTextView;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlay2 extends Activity {
	private final static String TAG = "Video";
	private final static String SHARED_FAV_ID = "live_fav_id";
	private final static String SHARED_LOCK_ID = "live_lock_id";
	/**
	 * Sent with a one-second delay from onResume; its handler plays the channel at curTypeId and
	 * curItemId.
	 */
	private final static int MSG_START_PLAY = 23;
	private final static String SCREENT_TYPE_WIDE = "wide";
	private final static String SCREENT_TYPE_FULL = "full";
	private final static String SCREENT_TYPE_AUTO = "auto";

	/**
	 * Index into typeList.get(curTypeId)'s channels; read from the application parameters at
	 * creation and written back there after each list click.
	 */
	int curItemId = 0;
	/**
	 * Index into typeList, which holds the groups from splitType plus a favourites group and, when
	 * a password is set, a lock group appended at the end.
	 */
	int curTypeId = 0;
	int progress = 0;
	int downloadProgress = 0;
	Boolean bufferThreadRun = true;
	Boolean hasPassword = false;
	String favID;
	String lockID;
	/**
	 * Persisted under the shared key screenType; getShowView lays out every value other than full
	 * as 16:9.
	 */
	String screenType = SCREENT_TYPE_WIDE;

	List<Channel> channelList;
	List<ChannelType> gTypeList;
	List<Channel> gChannelList;
	List<ChannelType> typeList;

	/**
	 * The channel now playing; set only after play opens it, and cleared on resume so the same
	 * channel is opened again.
	 */
	Channel channel;

	int videoWidth;
	int videoHeight;

	Activity mContext;

	AudioManager audioManager;

	private SurfaceHolder mHolder;
	private SurfaceView mSurface;
	LinearLayout mSurfaceBox;

	LinearLayout adLayout;
	private AdView adView;


	RelativeLayout epgBox;
	ImageView btnScreen;
	MyProgressDialog mDialog;
	TextView proText;

	ListViewAdapter listPopupAdapter;
	PopupWindow windowList;
	PopupWindow windowSetting;
	PopupWindow windowVolume;

	RelativeLayout layoutPlayPage;
	HorizontialListView horListView;

	VerticalSeekBar seekVolumeBar;
	VerticalSeekBar seekBarBrightness;
	ImageView btn_lock;
	TextView textBrightness;
	TextView textVoice;

	MyApplication mApp;
	BatteryBroadcastReceiver batteryBroadcastReceiver = new BatteryBroadcastReceiver();
	LinearLayout width_Battery;
	LinearLayout cur_Battery;
	AutoScrollTextView txtAutoView;

	private final int MESSAGE_SHOW_AD = 10;
	private final int MESSAGE_HIDE_AD = 11;
	private final int MESSAGE_SHOW_PLAY_BOX = 2;
	private final int MESSAGE_HIDE_PLAY_BOX = 3;

	private final int MESSAGE_HIDE = 100;
	private final int MESSAGE_HIDE_EPGBOX = 104;
	private final int MESSAGE_HIDE_TOP_EPGBOX = 108;

	private final int MESSAGE_GOTO_PAY = 101;
	private final int MESSAGE_SHOW_PLAYAD = 102;
	private final int MESSAGE_HIDE_PLAYAD = 103;
	/**
	 * After the programme box hides with the banner showing, the banner hides at 22 s, reappears
	 * at 63 s and hides 22 s after that, at 85 s.
	 */
	private final long DELAY_MILLIS = 63000;
	private final long AD_SHOW_MILLIS = 22000; // 播放广告显示秒数
	/**
	 * Queued only for channels whose state is false and whose name lacks (free); removed by play
	 * and onDestroy.
	 */
	private final long DELAY_GOTO_PAY = 40000; // 非免费不能看提示支付休眠秒数

	private final int MESSAGE_HIDE_TENAD = 201;
	private final int MESSAGE_DISPLAY_TENAD = 202;
	/**
	 * How long adLayout stays visible after creation and after each MESSAGE_DISPLAY_TENAD.
	 */
	private final int TENAD_SHOW_MILLIS = 10000; // 广告显示的时间

	private final String AD = "ad";
	/**
	 * Holds the text of the ad now scrolling, and null once it is hidden.
	 */
	private String adStr = null;
	/**
	 * While true, taps answer only in the left zone, which opens the settings popup.
	 */
	private boolean isLockWindow = false;

	private AsyncImageLoader asyncImageLoader;

	/**
	 * Built during activity construction on the main thread, so every case may touch views;
	 * delayed messages stay queued until removed, which is why play, showADBox and onPause remove
	 * them.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 显示文字广告
			case MESSAGE_SHOW_AD:
				// arg1 carries the channel id set in DownloadAD, so an ad queued for a channel
				// that has since been left is dropped here.
				if (channel != null && channel.getId() == msg.arg1) {
					String ad = msg.getData().getString(AD);
					adStr = ad;
					Log.i("yy", "文字广告：" + ad);
					txtAutoView.setText(ad);
					txtAutoView.setVisibility(View.VISIBLE);
					txtAutoView.init(getWindowManager());
					txtAutoView.startScroll();
				}
				break;
			// 停止广告
			case MESSAGE_HIDE_AD:
				if (channel != null && channel.getId() == msg.arg1) {
					adStr = null;
					txtAutoView.stopScroll();
					txtAutoView.setVisibility(View.GONE);
				}
				break;

			case MSG_START_PLAY:
				// Throws if curTypeId or curItemId is out of range of typeList or its channel
				// list.
				List<Channel> list = typeList.get(curTypeId).getChannelList();
				Channel ch = list.get(curItemId);
				play(ch);
				break;
			case MESSAGE_HIDE:
				adView.setVisibility(View.GONE);
			// 跳转付费频道
			case MESSAGE_GOTO_PAY:
				Intent intent = new Intent();
				intent.setClass(mContext, SettingDetailActivity.class);
				intent.putExtra("item_id", "3");
				intent.putExtra("1", "123");
				if (windowList != null) {
					windowList.dismiss();
				}
				startActivity(intent);
				finish();
				break;
			// 广告
			case MESSAGE_SHOW_PLAYAD:
				// Scrolling text gives way to the banner, and the banner schedules its own hide
				// after 22 s.
				if (txtAutoView.getVisibility() == View.VISIBLE) {
					txtAutoView.setVisibility(View.GONE);
				}
				adView.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PLAYAD, AD_SHOW_MILLIS);
				break;
			case MESSAGE_HIDE_PLAYAD:
				adView.setVisibility(View.GONE);
				break;
			case MESSAGE_HIDE_EPGBOX:
				epgBox.setVisibility(View.GONE);
				// Only when the banner is showing does hiding the box start the banner cycle and,
				// for non-free channels, the 40 s move to the pay page.
				if (adView.getVisibility() == View.VISIBLE) {
					mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PLAYAD, AD_SHOW_MILLIS);
					mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PLAYAD, DELAY_MILLIS);
					if (channel != null && !channel.getState() && channel.getName().indexOf("(free)") == -1)
						mHandler.sendEmptyMessageDelayed(MESSAGE_GOTO_PAY, DELAY_GOTO_PAY);
				}
				break;
			case MESSAGE_HIDE_TOP_EPGBOX:
				epgBox.setVisibility(View.GONE);
				break;
			case MESSAGE_HIDE_TENAD:
				if (adLayout.getVisibility() == View.VISIBLE)
					adLayout.setVisibility(View.GONE);
				break;
			case MESSAGE_DISPLAY_TENAD:
				// Checking for GONE first keeps a repeated display from queueing a second hide.
				if (adLayout.getVisibility() == View.GONE) {
					adLayout.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TENAD, TENAD_SHOW_MILLIS);// 广告显示的时间
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The text-ad task for the current channel; showADBox cancels it before starting the next one.
	 */
	DownloadAD downloadAD;
	/**
	 * Read once in onCreate from the default display; popup sizes, touch zones and getShowView all
	 * use these.
	 */
	int screenWidth;
	int screenHeight;
	int curLeft = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.live_play);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mApp = (MyApplication) this.getApplication();
		mContext = this;
		L.debug = false;

		mDialog = new MyProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setTitle("Tip");
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);

		// Restores the screen shape chosen in an earlier session.
		screenType = mApp.getShared("screenType", SCREENT_TYPE_WIDE);

		layoutPlayPage = (RelativeLayout) findViewById(R.id.livePlayPage);

		mSurface = (SurfaceView) findViewById(R.id.mSurface);
		mHolder = mSurface.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceBox = (LinearLayout) findViewById(R.id.mSurfaceBox);

		asyncImageLoader = mApp.getAsyncImageLoader();

		epgBox = (RelativeLayout) findViewById(R.id.epgBox);
		proText = (TextView) findViewById(R.id.proText);
		txtAutoView = (AutoScrollTextView) findViewById(R.id.txtAutoView);
		txtAutoView.init(this.getWindowManager());
		width_Battery = (LinearLayout) findViewById(R.id.width_Battery);
		cur_Battery = (LinearLayout) findViewById(R.id.cur_Battery);

		channelList = (List<Channel>) mApp.getParam("channelList");
		// curItemId, and later curTypeId, must be stored in the application parameters before this
		// activity starts, since unboxing a missing value throws.
		curItemId = (Integer) mApp.getParam("curItemId");

		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = 30;

		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// The banner is added to adLayout and loaded once here; its visibility is toggled by the
		// handler and play.
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.AD_BANNER_ID));
		adView.setAdSize(AdSize.BANNER);
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// adLayout hides 10 s after creation; play shows it again through MESSAGE_DISPLAY_TENAD.
		mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TENAD, TENAD_SHOW_MILLIS);

		initAutoView();

		// All playback goes through otr: its listeners are set here, the surface holder is
		// attached, and play, onPause and onDestroy open and close it.
		otr = new other(this);
		otr.setOnDownloadChangeListener(new other.OnDownloadChangeListener() {

			@Override
			public void onStartDownload() {

			}

			@Override
			public void onInfo(int what) {

			}

			@Override
			public void onChange(int p, int r) {
				// r is shown divided by 1024 with integer division, so 250000 appears as 244K/S.
				proText.setText(r / 1024 + "K/S");
			}

			@Override
			public void onAfterDownload() {
				// Posted through the handler rather than hiding the box directly, which keeps the
				// view change on the main thread.
				mHandler.sendEmptyMessage(MESSAGE_HIDE_TOP_EPGBOX);

			}
		});

		otr.setOnMeidaListener(new other.OnLiveMediaListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Three seconds after the stream is prepared the programme box hides, which starts
				// the banner cycle.
				mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_EPGBOX, 3000);
			}

			@Override
			public void onError() {

			}
		});

		otr.addHolder(mHolder);

		// Must run after mApp is set and before onResume reads typeList.
		initData();

		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right after
		// registering; onDestroy unregisters it.
		registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Styles the scrolling text from the stbInfo JSON in the login info; the four keys are read
	 * before anything is applied, so a missing one throws JSONException and none of the settings
	 * take effect.
	 */
	private void initAutoView() {
		Object stbinfo = mApp.getLoginInfo("stbInfo");
		if (stbinfo != null) {
			String str = (String) stbinfo;
			try {
				JSONObject obj = new JSONObject(str);
				String rollTitlesFontColor = obj.getString("rollTitlesFontColor");
				String rollTitlesBackgroundColor = obj.getString("rollTitlesBackgroundColor");
				int rollTitlesFontSize = obj.getInt("rollTitlesFontSize");
				int rollTitlesHeight = obj.getInt("rollTitlesHeight");
				// A zero or negative height or size keeps the layout's value; empty colour strings
				// are skipped the same way.
				if (rollTitlesHeight > 0) {
					txtAutoView.setHeight(rollTitlesHeight);
				}
				if (rollTitlesFontSize > 0) {
					txtAutoView.setTextSize(rollTitlesFontSize);
				}

				if (rollTitlesFontColor != null && !rollTitlesFontColor.equals("")) {
					txtAutoView.changeColor(rollTitlesFontColor);
				}

				if (rollTitlesBackgroundColor != null && !rollTitlesBackgroundColor.equals("")) {
					txtAutoView.setBackgroundColor(Color.parseColor(rollTitlesBackgroundColor));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initData() {
		Boolean bo = (Boolean) mApp.getParam("hasPassword");
		if (bo != null) {
			hasPassword = bo;
		}
		favID = mApp.getShared(SHARED_FAV_ID);
		lockID = mApp.getShared(SHARED_LOCK_ID);
		gTypeList = (List<ChannelType>) mApp.getParam("gTypeList");
		gChannelList = (List<Channel>) mApp.getParam("gChannelList");
		// splitType builds the groups from the global type and channel lists together with the
		// stored lock and fav ids.
		typeList = LiveParser.splitType(mContext, gTypeList, gChannelList, lockID, favID);
		ChannelType favType = new ChannelType(-1, getResources().getString(R.string.favorite));
		// Favourites are picked by id from group 0's channels, so typeList must not be empty here.
		favType.setChannelList(LiveParser.getIdsInList(favID, typeList.get(0).getChannelList()));
		typeList.add(favType);
		if (hasPassword) {
			ChannelType lockType = new ChannelType(-2, getResources().getString(R.string.lock));
			// The lock group is drawn from the full channel list, not from one group.
			lockType.setChannelList(LiveParser.getIdsInList(lockID, gChannelList));
			typeList.add(lockType);
		}

		curTypeId = (Integer) mApp.getParam("curTypeId");
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
		adView.resume();
		List<Channel> list = typeList.get(curTypeId).getChannelList();
		Channel channel = list.get(curItemId);
		// Clearing channel makes play's id check pass, so the stream closed in onPause is opened
		// again.
		this.channel = null;
		// onPause removes this message, so pausing within the second cancels the start.
		mHandler.sendEmptyMessageDelayed(MSG_START_PLAY, 1000);

	}

	/**
	 * Does nothing when the channel id equals the current one. If opening the stream throws,
	 * nothing else changes, so choosing the channel again tries it again.
	 */
	private void play(Channel channel) {
		// adLayout is shown on each call, even when the same channel is chosen again.
		mHandler.sendEmptyMessage(MESSAGE_DISPLAY_TENAD);
		if (this.channel == null || this.channel.getId() != channel.getId()) {
			try {
				// The play URL goes through AESUtil.decrypt first; showADBox runs only after open
				// returns.
				otr.open(channel.getIsP2p(), channel.getMode(), AESUtil.decrypt(channel.getPlayUrl()));
				showADBox(channel.getId());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (adView.getVisibility() == View.VISIBLE)
				adView.setVisibility(View.GONE);
			// Timed banner, pay and programme-box messages of the previous channel are dropped so
			// they cannot act on this one.
			mHandler.removeMessages(MESSAGE_SHOW_PLAYAD);
			mHandler.removeMessages(MESSAGE_HIDE_PLAYAD);
			mHandler.removeMessages(MESSAGE_GOTO_PAY);
			mHandler.removeMessages(MESSAGE_HIDE_EPGBOX);
			mHandler.removeMessages(MESSAGE_HIDE_TOP_EPGBOX);
			showEPGBox(channel);

			// The banner shows for channels whose state is false, and for the rest when isTrial is
			// missing or true.
			if (!channel.getState()) {
				adView.setVisibility(View.VISIBLE);
			} else {
				Object obj = mApp.getLoginInfo("isTrial");
				if (obj == null || (Boolean) obj) {
					adView.setVisibility(View.VISIBLE);
				}
			}

			// Assigned only after success, which the id check at the top relies on.
			this.channel = channel;

			// Any text ad still scrolling is stopped; this channel's ads arrive later from
			// DownloadAD.
			txtAutoView.stopScroll();
			txtAutoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns {width, height} of the largest 4:3 (full) or 16:9 (any other type) box that fits the
	 * screen, comparing by cross-multiplication to avoid fractions. On a 1280x800 screen, full
	 * gives 3840 > 3200, so height 800 and width 1066; wide gives 11520 < 12800, so width 1280 and
	 * height 720.
	 */
	private int[] getShowView(String type) {
		int[] s = new int[2];
		int h, w;
		if (type.equals(SCREENT_TYPE_FULL)) {
			if (screenWidth * 3 > screenHeight * 4) {
				h = screenHeight;
				w = screenHeight * 4 / 3;
			} else {
				w = screenWidth;
				h = screenWidth * 3 / 4;
			}
		} else {
			if (screenWidth * 9 > screenHeight * 16) {
				h = screenHeight;
				w = screenHeight * 16 / 9;
			} else {
				w = screenWidth;
				h = screenWidth * 9 / 16;
			}
		}
		s[0] = w;
		s[1] = h;
		return s;
	}

	/**
	 * Closes the stream and removes a pending start, so the MSG_START_PLAY queued by the next
	 * onResume is the only one.
	 */
	protected void onPause() {
		Log.e(TAG, "onPause");
		if (otr != null) {
			otr.close();
			otr.close2();
			otr.removeHandler();
		}
		mHandler.removeMessages(MSG_START_PLAY);
		mDialog.dismiss();
		bufferThreadRun = false;
		adView.pause();
		super.onPause();
	}

	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		mHandler.removeMessages(MESSAGE_GOTO_PAY);
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(batteryBroadcastReceiver);
		otr.removeHandler();
		otr.close();
		otr.close2();
		adView.destroy();
		super.onDestroy();
	}

	other otr;

	/**
	 * Shows the programme box for channel with its logo, its name and at most the first three EPG
	 * entries.
	 */
	private void showEPGBox(Channel channel) {
		epgBox.setVisibility(View.VISIBLE);

		ImageView imageView = (ImageView) findViewById(R.id.tvLogo);
		String logoUrl = null;
		if (channel.getLogo() != null) {
			// logoUrl stays null when the channel has no logo, and the default image is then shown
			// below.
			logoUrl = Config.getWebUrl() + channel.getLogo();
		}
		Drawable cacheImage = asyncImageLoader.loadDrawable(logoUrl, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageView = (ImageView) mContext.findViewById(R.id.tvLogo);
				// the loaded logo, if this channel's is still the one asked for
				if (imageDrawable != null && imageUrl.equals(imageView.getTag()))
					imageView.setImageDrawable(imageDrawable);
			}
		});

		// The tag holds the requested URL so the callback sets an image only while the view still
		// wants that logo; a later channel replaces the tag.
		imageView.setTag(logoUrl);
		if (cacheImage == null) {
			imageView.setImageResource(R.drawable.tv_logo);
		} else {
			imageView.setImageDrawable(cacheImage);
		}

		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(channel.getName());

		EPGInfo epgInfo = mApp.getEPGInfo(channel.getId());

		TableLayout epgTable = (TableLayout) findViewById(R.id.epgTable);
		// Rows of the previous channel are removed before new ones are added.
		epgTable.removeAllViews();
		if (epgInfo != null && epgInfo.getEpgList() != null) {
			List<EPG> epgList = epgInfo.getEpgList();
			EPG epg;
			for (int i = 0; i < epgList.size(); i++) {
				if (i > 2) {
					break;
				}
				epg = epgList.get(i);
				TableRow row = new TableRow(this);
				TextView tvTime = new TextView(this);
				// Takes characters 11 through 15 of the begin time; a string shorter than 16
				// characters throws StringIndexOutOfBoundsException.
				tvTime.setText(epg.getBeginTime().substring(11, 16));
				tvTime.setTextSize(24);

				TextView tvName = new TextView(this);
				tvName.setText(epg.getName());
				tvName.setTextSize(24);
				tvName.setPadding(10, 0, 0, 0);

				row.addView(tvTime);
				row.addView(tvName);
				epgTable.addView(row);
			}
		}
	}

	/**
	 * On a finger down, the top two sevenths open the programme box, the bottom two sevenths the
	 * channel list, the right fifth the volume popup and the left fifth the settings popup; while
	 * locked, only the left fifth answers.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX(); // 获取x坐标
			int y = (int) event.getY(); // 获取y坐标
			boolean bo = false;
			// On a 1280x800 screen h2 is 228, h is 571 and w is 256, so a tap at (1100, 400) opens
			// the volume popup, provided no top-box hide is pending.
			int h2 = screenHeight * 2 / 7;
			int h = screenHeight * 5 / 7;
			int w = screenWidth / 5;
			if (!isLockWindow) {
				if (y <= h2) {
					popupEPGBox();
				} else if (mHandler.hasMessages(MESSAGE_HIDE_TOP_EPGBOX)) {
					bo = true;
				} else if (y > h) {
					bo = true;
					popupWindowList();
				} else if (x > screenWidth - w) {
					bo = true;
					popupWindowVolume();
				} else if (x < w) {
					bo = true;
					popupWindowSetting();
				}
			} else {
				if (x < w) {
					bo = true;
					popupWindowSetting();
				}
			}

			// A popup or a dismissing tap removes the box along with its pending hide.
			if (bo) {
				mHandler.removeMessages(MESSAGE_HIDE_TOP_EPGBOX);
				epgBox.setVisibility(View.GONE);
			}

		}
		if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
			Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_SHORT).show();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Left, down and right open the same popups as the left, bottom and right zones; the key still
	 * goes to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			popupWindowSetting();
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			popupWindowList();
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			popupWindowVolume();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The list shows the channels of type curTypeId, which clicks index. Height is 230 px on pads,
	 * otherwise 150 dp (300 px at density 2.0).
	 */
	private void initPopupWindowList() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.live_play_window_list, null);

		horListView = (HorizontialListView) view.findViewById(R.id.horListView);
		listPopupAdapter = new ListViewAdapter(mContext, null, horListView);
		horListView.setAdapter(listPopupAdapter);
		horListView.setOnItemClickListener(itemClickListener);
		// The adapter gets the channels of the group current at first build; clicks index the list
		// held by typeList at click time.
		listPopupAdapter.update(typeList.get(curTypeId).getChannelList());

		int height;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		if (mApp.isPad) {
			height = 230;
		} else {
			height = (int) (150 * dm.density);
		}

		windowList = new PopupWindow(view, screenWidth, height);

		// A background drawable together with outside touch lets a tap outside the popup close it.
		windowList.setBackgroundDrawable(new BitmapDrawable());
		windowList.setFocusable(true);
		windowList.setOutsideTouchable(true);

	}

	/**
	 * Shows the box and queues a 5 s hide only when the box is hidden, so repeated taps do not
	 * stack hides.
	 */
	private void popupEPGBox() {
		if (epgBox.getVisibility() != View.VISIBLE) {
			epgBox.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TOP_EPGBOX, 5000);
		}
	}

	/**
	 * Built on first use and reused afterwards.
	 */
	private void popupWindowList() {
		if (windowList == null) {
			initPopupWindowList();
		}
		windowList.update();

		// 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
		windowList.showAtLocation(layoutPlayPage, Gravity.BOTTOM, 0, 0);

	}

	private void initPopupWindowSetting() {
		LayoutInflater inflater = getLayoutInflater();
		View view = null;
		if (mApp.isPad) {
			view = inflater.inflate(R.layout.live_play_window_setting_pad, null);
		} else {
			view = inflater.inflate(R.layout.live_play_window_setting, null);
		}
		btn_lock = (ImageView) view.findViewById(R.id.btn_lock);
		btn_lock.setOnClickListener(btnlockOnClickListener);

		seekBarBrightness = (VerticalSeekBar) view.findViewById(R.id.seekBarBrightness);

		// The brightness bar runs from 0 to 255 and starts at the value getScreenBrightness
		// returns.
		seekBarBrightness.setMax(255);
		seekBarBrightness.setProgress(BrightnessSetting.getScreenBrightness(mContext));
		seekBarBrightness.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		seekBarBrightness.setOnSeekBarChangeListener(seekListenerBrightness);

		// One seventh of the screen width and the full height, shown at the left edge.
		windowSetting = new PopupWindow(view, screenWidth / 7, screenHeight);

		windowSetting.setBackgroundDrawable(new BitmapDrawable());

		windowSetting.setFocusable(true);

		windowSetting.setOutsideTouchable(true);

	}

	private void popupWindowSetting() {
		if (windowSetting == null) {
			initPopupWindowSetting();
		}

		windowSetting.update();

		windowSetting.showAtLocation(layoutPlayPage, Gravity.LEFT, 0, 0);
	}

	private void initPoputWindowVolume() {
		LayoutInflater inflater = getLayoutInflater();
		View view = null;
		if (mApp.isPad) {
			view = inflater.inflate(R.layout.live_play_window_volume_pad, null);
		} else {
			view = inflater.inflate(R.layout.live_play_window_volume, null);
		}

		seekVolumeBar = (VerticalSeekBar) view.findViewById(R.id.seekVolumeBar);

		btnScreen = (ImageView) view.findViewById(R.id.btnScreen);
		btnScreen.setOnClickListener(btnScreenOnClickListener);

		// The icon is autoscreen in full mode and fullscreen otherwise, as
		// btnScreenOnClickListener also sets it.
		if (screenType.equals(SCREENT_TYPE_FULL)) {
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.autoscreen));
		} else if (screenType.equals(SCREENT_TYPE_WIDE)) {
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
		} else {
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
		}

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int MaxSound = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The bar spans the music stream's volume range, so its progress is used as the volume
		// index directly.
		seekVolumeBar.setMax(MaxSound);
		seekVolumeBar.setProgress(currentVolume);

		seekVolumeBar.setOnSeekBarChangeListener(new SeekBarListener());

		windowVolume = new PopupWindow(view, screenWidth / 7, screenHeight);

		windowVolume.setBackgroundDrawable(new BitmapDrawable());

		windowVolume.setFocusable(true);

		windowVolume.setOutsideTouchable(true);

	}

	private void popupWindowVolume() {
		if (windowVolume == null) {
			initPoputWindowVolume();
		}

		windowVolume.update();

		windowVolume.showAtLocation(layoutPlayPage, Gravity.RIGHT, 0, 0);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes the current group's channel list, the same list the adapter was
			// filled with.
			List<Channel> list = typeList.get(curTypeId).getChannelList();
			Channel ch = list.get(position);
			play(ch);
			curItemId = position;
			// Stored back so onCreate restores this channel the next time the activity starts.
			mApp.addParam("curItemId", curItemId);
			windowList.dismiss();

		}

	};

	View.OnClickListener btnlockOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles touch locking; the icon shows the new state.
			if (isLockWindow) {
				isLockWindow = false;
				btn_lock.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
			} else {
				isLockWindow = true;
				btn_lock.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
		}
	};

	VerticalSeekBar.OnSeekBarChangeListener seekListenerBrightness = new VerticalSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
			// Only user drags change brightness, so the setProgress during setup leaves it alone.
			if (fromUser) {
				BrightnessSetting.setBrightness(mContext, progress);
			}
		}
	};

	/**
	 * Switches between full (4:3) and wide (16:9), stores the choice, and resizes the surface to
	 * getShowView's box.
	 */
	View.OnClickListener btnScreenOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (screenType.equals(SCREENT_TYPE_FULL)) {
				btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
				screenType = SCREENT_TYPE_WIDE;
				mApp.setShared("screenType", screenType);
				ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();
				int[] s = getShowView(screenType);
				laParams.height = s[1];
				laParams.width = s[0];
				mSurface.setLayoutParams(laParams);
			} else {
				btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.autoscreen));
				screenType = SCREENT_TYPE_FULL;
				mApp.setShared("screenType", screenType);
				ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();
				int[] s = getShowView(screenType);
				laParams.height = s[1];
				laParams.width = s[0];
				mSurface.setLayoutParams(laParams);
			}
		}
	};

	public void onClick(View v) {
	}

	class SeekBarListener implements VerticalSeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromTouch) {
			// fromTouch skips the setup setProgress; flag 0 sets the volume without showing the
			// system volume UI or playing a sound.
			if (fromTouch) {
				int SeekPosition = seekBar.getProgress();
				Log.i("SeekPosition:", SeekPosition + "");

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SeekPosition, 0);

			}

		}

	}

	/**
	 * Records the video size, but sizes the surface only from the screen and screenType, not from
	 * the video's ratio.
	 */
	class MyVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

			Log.i(TAG, width + ":width");
			Log.i(TAG, height + ":height");

			videoWidth = width;
			videoHeight = height;
			mHolder.setFixedSize(screenWidth, screenHeight);

			ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();
			int[] s = getShowView(screenType);
			laParams.height = s[1];
			laParams.width = s[0];
			mSurface.setLayoutParams(laParams);

		}

	}

	class MyCompletionListener implements MediaPlayer.OnCompletionListener {

		public void onCompletion(MediaPlayer mp) {
			Log.d(TAG, "onCompletion called");
		}

	}

	class BatteryBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

				int level = intent.getIntExtra("level", 0);

				int scale = intent.getIntExtra("scale", 100);

				// level 45 at scale 100 gives 45%, so a 60-pixel frame gets a fill 27 pixels wide,
				// drawn white; below 20% the fill turns red.
				final int curPower = level * 100 / scale;

				// 获取width_Battery的宽度

				int b_Width = width_Battery.getWidth();

				final int cur_width = curPower * b_Width / 100;

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				lp.width = cur_width;

				lp.height = width_Battery.getHeight();

				cur_Battery.setLayoutParams(lp);
				if (curPower < 20) {
					cur_Battery.setBackgroundColor(Color.RED);
				} else {
					cur_Battery.setBackgroundColor(Color.WHITE);
				}

			}
		}
	}

	/**
	 * Finishing the activity runs onPause and onDestroy, which close the stream.
	 */
	public void doBack(View v) {
		finish();
	}

	/**
	 * Pending show and hide messages are removed, so the old channel's text ads neither start nor
	 * hide those of the channel when it is chosen again.
	 */
	private void showADBox(int channelId) {
		if (downloadAD != null) {
			// A cancelled AsyncTask does not get onPostExecute, so the old channel's ads are not
			// scheduled.
			downloadAD.cancel(true);
			downloadAD = null;
		}
		mHandler.removeMessages(MESSAGE_SHOW_AD);
		mHandler.removeMessages(MESSAGE_HIDE_AD);
		downloadAD = new DownloadAD();
		downloadAD.execute(channelId);

	}

	/**
	 * Fetches the channel's text ads on a background thread and schedules them on the handler from
	 * the main thread.
	 */
	class DownloadAD extends AsyncTask<Integer, Integer, String> {
		int id;

		@Override
		protected String doInBackground(Integer... params) {
			// Kept for onPostExecute, which tags each message with this id.
			id = params[0];
			String url = Config.getWebUrl() + "/channel/stb/getBroadcasts.htm?channelId=" + id;

			Log.i("yy", "start 文字广告url=" + url);

			// con stays null on any failure, and onPostExecute then schedules nothing.
			String con = null;
			try {
				HttpClient hc = mApp.getHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = hc.execute(get);
				con = EntityUtils.toString(response.getEntity(), "UTF-8");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return con;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					List<Broadcast> list = BroadcastParser.parser(result);
					int x = 0;
					// With the banner showing, no ad starts before the banner's 22 s display time.
					if (adView.getVisibility() == View.VISIBLE) {
						x = 22;
					}
					for (int i = 0; i < list.size(); i++) {
						Broadcast b = list.get(i);
						int startTime = b.getStartTime();
						if (startTime <= x)// 至少按推荐时间播放
							startTime = x + 1;
						Message msg = mHandler.obtainMessage(MESSAGE_SHOW_AD);
						Bundle bundle = new Bundle();
						bundle.putString(AD, b.getDescription());
						msg.setData(bundle);
						msg.arg1 = id;
						mHandler.sendMessageDelayed(msg, startTime * 1000);

						// Each ad starts after the previous one ends. With x = 22 and ads of start
						// 5 and 30, each lasting 10, the first shows at 23 s and hides at 33 s,
						// and the second shows at 34 s and hides at 44 s, counted from when this
						// method runs.
						x = startTime + b.getDuration();
						msg = mHandler.obtainMessage(MESSAGE_HIDE_AD);
						msg.arg1 = id;
						mHandler.sendMessageDelayed(msg, x * 1000);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
