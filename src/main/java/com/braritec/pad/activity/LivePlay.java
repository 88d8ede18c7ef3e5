/*
 * Plays one live channel picked from category lists kept in the application object, and overlays
 * an EPG box, a channel-list popup, a brightness/lock popup, a volume/aspect popup, a bottom
 * banner and a scrolling text ad. Most control runs through mHandler: onResume posts
 * MSG_START_PLAY, which plays the channel at curTypeId/curItemId. play opens the stream through
 * otr, starts a text-ad download and resets pending timers. Player callbacks then post messages
 * that hide the EPG box, cycle the banner and may switch to the pay screen. The field channel
 * holds the stream now open; it blocks reopening the same channel and filters text-ad messages by
 * channel id.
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

/**
 * 直播播放页面
 */
public class LivePlay extends Activity{

	// debug
	private static final String TAG = "Video";
	/**
	 * Posted from onResume with a one-second delay and handled by playing the current channel;
	 * onPause removes it, so pausing within that second keeps playback from starting.
	 */
	private static final int MSG_START_PLAY = 23;
	// 视频尺寸
	int videoHeight;
	int videoWidth;
	Activity mContext;
	View main;
	RelativeLayout epgBox;
	TextView proText;
	LinearLayout mSurfaceBox;
	RelativeLayout layoutPlayPage;
	private SurfaceView mSurface;
	HorizontialListView horListView;
	ListViewAdapter listPopupAdapter;
	PopupWindow windowList;
	PopupWindow windowSetting;
	PopupWindow windowVolume;
	ImageView btnScreen;
	ImageView btn_lock;
	TextView textBrightness;
	TextView textVoice;
	VerticalSeekBar seekVolumeBar;
	VerticalSeekBar seekBarBrightness;
	AudioManager audioManager;
	MyApplication mApp;

	//文字滚动广告栏
	AutoScrollTextView txtAutoView;
	
	//电量显示条
	LinearLayout width_Battery;//空的电量显示条
	LinearLayout cur_Battery;//当前电量显示条

	//图片异步加载工具
	private AsyncImageLoader asyncImageLoader;

	//屏幕尺寸
	int screenWidth;
	int screenHeight;

	//当前播放频道
	int curItemId = 0;
	//当前分类,收藏,锁，热剧集
	int curTypeId = 0;

	MyProgressDialog mDialog;
	//进度
	int progress = 0;
	//下载进度
	int downloadProgress = 0;

	//线程running标志位
	Boolean bufferThreadRun = true;
	
	//工具
	other otr;

	/**
	 * Channel whose stream is open now; null before the first play and reset to null in onResume
	 * so play reopens the stream after onPause closed it, even for the same id.
	 */
	Channel channel;

	List<Channel> channelList;
	List<Channel> gChannelList;
	/**
	 * Raw category list from the app; initData turns it into typeList, which curTypeId indexes.
	 */
	List<ChannelType> gTypeList;
	//全部分类
	List<ChannelType> typeList;
	
	/**
	 * Stays false when the app has no "hasPassword" param; when true, initData appends the lock
	 * category.
	 */
	Boolean hasPassword = false;
	String favID;
	String lockID;

	//屏幕类型,auto,full,wide
	String screenType = "wide";
	/**
	 * getShowView picks 4:3 only for SCREENT_TYPE_FULL; every other value, including
	 * SCREENT_TYPE_AUTO, gets 16:9.
	 */
	private static final String SCREENT_TYPE_AUTO = "auto";
	private static final String SCREENT_TYPE_FULL = "full";
	private static final String SCREENT_TYPE_WIDE = "wide";
	
	private static final String SHARED_FAV_ID = "live_fav_id";
	private static final String SHARED_LOCK_ID = "live_lock_id";
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	BatteryBroadcastReceiver batteryBroadcastReceiver = new BatteryBroadcastReceiver();
	
	// handler消息
	private final int MESSAGE_SHOW_AD = 10;//显示广告
	private final int MESSAGE_HIDE_AD = 11;//隐藏广告

	private final int MESSAGE_SHOW_PLAY_BOX = 2;

	private final int MESSAGE_HIDE_PLAY_BOX = 3;

	private final int MESSAGE_HIDE = 100;	//隐藏广告并转到购买页
	private final int MESSAGE_HIDE_EPGBOX = 104;	//隐藏EPG 信息
	private final int MESSAGE_HIDE_TOP_EPGBOX = 108;	//隐藏EPG 信息
	private final int MESSAGE_GOTO_PAY = 101; //去购买页面
	private final int MESSAGE_SHOW_PLAYAD = 102; //显示播放页面广告
	private final int MESSAGE_HIDE_PLAYAD = 103; //隐藏播放页面广告
	/**
	 * Once the EPG box hides with the banner visible, the banner hides after AD_SHOW_MILLIS (22
	 * s), shows again after DELAY_MILLIS (63 s), and an unpaid channel switches to the pay screen
	 * after DELAY_GOTO_PAY (40 s).
	 */
	private final long DELAY_MILLIS = 63*1000;//再次显示广告的延时
	private final long AD_SHOW_MILLIS = 22*1000;//广告显示时长
	private final long DELAY_GOTO_PAY = 40*1000;
	
	
	private final int MESSAGE_HIDE_TENAD = 201; //隐藏底部广告
	private final int MESSAGE_DISPLAY_TENAD = 202; //显示底部广告
	/**
	 * The bottom adLayout is hidden 10 s after onCreate, and again 10 s after each play that finds
	 * it hidden.
	 */
	private final int TENAD_SHOW_MILLIS = 10*1000; //底部广告显示时长
	
	
	private AdView adView;
	LinearLayout adLayout;

	int curLeft = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_play);
		// Keeps the display awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//初始化activity
		mApp = (MyApplication) getApplication();
		mContext = this;

		L.debug = false;

		//初始化提示框
		mDialog = new MyProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setTitle("Tip");
		// The later setProgressStyle call wins, so the dialog is horizontal with a 0–100 range;
		// onPause dismisses it.
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);

		//获取屏幕类型
		screenType = mApp.getShared("screenType", "wide");
		//控件绑定
		layoutPlayPage = (RelativeLayout) findViewById(R.id.livePlayPage);
		mSurface = (SurfaceView) findViewById(R.id.mSurface);

		// The holder is kept in mHolder, handed to otr.addHolder so the player draws into this
		// surface, and resized in MyVideoSizeChangedListener.
		mHolder = mSurface.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mSurfaceBox = (LinearLayout) findViewById(R.id.mSurfaceBox);
		asyncImageLoader = mApp.getAsyncImageLoader();
		//epg信息栏
		epgBox = (RelativeLayout) findViewById(R.id.epgBox);

		proText = (TextView) findViewById(R.id.proText);
		//文字滚动广告栏
		txtAutoView = (AutoScrollTextView) findViewById(R.id.txtAutoView);
	
		
		txtAutoView.init(getWindowManager());
		
		//电量条
		width_Battery =(LinearLayout)findViewById(R.id.width_Battery);
		cur_Battery =(LinearLayout)findViewById(R.id.cur_Battery);

		//频道信息
		channelList = (List<Channel>) mApp.getParam("channelList");
		//当前item_id
		curItemId = (Integer) mApp.getParam("curItemId");

        WindowManager windowManager = getWindowManager(); 
        // Pixel size read once here; it drives the touch regions, popup sizes and getShowView.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		//底部banner广告
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
      		   ViewGroup.LayoutParams.WRAP_CONTENT);
      		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL);
      		layoutParams.bottomMargin = 30;
		adLayout = (LinearLayout) findViewById(R.id.adLayout);

		// 在其中创建
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.AD_BANNER_ID));
		adView.setAdSize(AdSize.BANNER);
		adLayout.addView(adView);
	    // 发起一般请求，用于加载广告
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	    //延时隐藏底部广告
	    mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TENAD, TENAD_SHOW_MILLIS);
		
		initAutoView();

		otr = new other(this);
		
		otr.setOnDownloadChangeListener(new other.OnDownloadChangeListener() {
			
			@Override
			public void onStartDownload() {
			}
			
			@Override
			public void onInfo(int what) {
			}
			
			@Override
			public void onChange(int total, int speed) {
				// speed is divided by 1024 with integer division, so 20480 shows "20K/S" and
				// anything under 1024 shows "0K/S".
				proText.setText(speed/1024 +"K/S");
			}
			
			@Override
			public void onAfterDownload() {
				// Once the download ends, the EPG box is hidden at once rather than waiting for a
				// timer.
				mHandler.sendEmptyMessage(MESSAGE_HIDE_TOP_EPGBOX);
			}
		});
		otr.setOnMeidaListener(new other.OnLiveMediaListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Three seconds after the player is prepared the EPG box hides; that handler case
				// also starts the banner and pay timers.
				mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_EPGBOX, 3000);
			}

			@Override
			public void onError() {
			}	
		});
		// The holder must be attached before MSG_START_PLAY fires from onResume, or the stream has
		// no surface to draw on.
		otr.addHolder(mHolder);
		
		// Must run before onResume, which indexes typeList with curTypeId and curItemId.
		initData();
		//注册BroadcastReceiver
		registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

	}
	
	/**
	 * 初始化文字广告
	 */
	private void initAutoView(){
		// All four style keys are read before any style is applied, so one missing key throws
		// JSONException and leaves every default style in place.
		String stbInfo = (String) mApp.getLoginInfo("stbInfo");
		if(stbInfo!=null){
			try {
				JSONObject stbInfoObj = new JSONObject(stbInfo);
				String rollTitlesFontColor = stbInfoObj.getString("rollTitlesFontColor");
				String rollTitlesBackgroundColor = stbInfoObj.getString("rollTitlesBackgroundColor");
				
				int rollTitlesFontSize = stbInfoObj.getInt("rollTitlesFontSize");
				int rollTitlesHeight = stbInfoObj.getInt("rollTitlesHeight");
				
				// Zero or negative sizes keep the sizes from the layout.
				if(rollTitlesHeight>0){
					txtAutoView.setHeight(rollTitlesHeight);
				}
				if(rollTitlesFontSize>0){
					txtAutoView.setTextSize(rollTitlesFontSize);
				}
				
				if(rollTitlesFontColor!=null && !rollTitlesFontColor.equals("")){
					txtAutoView.changeColor(rollTitlesFontColor);
				}
				if(rollTitlesBackgroundColor!=null && !rollTitlesBackgroundColor.equals("")){
					txtAutoView.setBackgroundColor(Color.parseColor(rollTitlesBackgroundColor));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		//是否有密码
		Boolean bo = (Boolean) mApp.getParam("hasPassword");
		if(bo!=null) hasPassword = bo;
		favID = mApp.getShared(SHARED_FAV_ID);
		lockID = mApp.getShared(SHARED_LOCK_ID);

		//获取直播tab信息
		gTypeList = (List<ChannelType>) mApp.getParam("gTypeList");
		//获取全频道信息
		gChannelList =(List<Channel>) mApp.getParam("gChannelList");
		// Builds the category list from the raw types and channels, using the lock and favorite id
		// strings; index 0 supplies the channel list that favorites are filtered from below.
		typeList = LiveParser.splitType(mContext,gTypeList,gChannelList, lockID,favID);

		//收藏
		ChannelType favType = new ChannelType(-1,getResources().getString(R.string.favorite));
		// Favorites are picked from the first category's channels, so typeList must not be empty
		// here; the favorites category sits right after the split categories.
		favType.setChannelList(LiveParser.getIdsInList(favID,typeList.get(0).getChannelList()));
		typeList.add(favType);

		//密码锁
		if(hasPassword){
			ChannelType lockType = new ChannelType(-2,getResources().getString(R.string.lock));
			lockType.setChannelList(LiveParser.getIdsInList(lockID,gChannelList));
			typeList.add(lockType);
		}
		//当前type id
		curTypeId = (Integer) mApp.getParam("curTypeId");
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		List<Channel> list = typeList.get(curTypeId).getChannelList();
		Channel channel = list .get(curItemId);
		// Clearing channel forces play to treat the next start as a new channel.
		this.channel = null;
		mHandler.sendEmptyMessageDelayed(MSG_START_PLAY, 1000);
	}

	/**
	 * Every call shows the bottom banner layout. The stream is reopened only when nothing is open
	 * or the id differs. If decrypting or opening throws, the method returns before channel is
	 * set, so the next call tries again.
	 */
	private void play(Channel channel){
		mHandler.sendEmptyMessage(MESSAGE_DISPLAY_TENAD);
		if(this.channel==null || this.channel.getId() != channel.getId()){
			try {
				// The stored play URL is decrypted before use; the p2p flag and mode are passed
				// through unchanged.
				otr.open(channel.getIsP2p(), channel.getMode(),
						AESUtil.decrypt(channel.getPlayUrl()));
				//下载广告内容
				showADBox(channel.getId());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			if(adView.getVisibility()==View.VISIBLE){
				adView.setVisibility(View.GONE);
			}
			// Drops the previous channel's pending banner, pay and EPG timers so they do not act
			// on the new channel.
			mHandler.removeMessages(MESSAGE_SHOW_PLAYAD);
			mHandler.removeMessages(MESSAGE_HIDE_PLAYAD);
			mHandler.removeMessages(MESSAGE_GOTO_PAY);
			mHandler.removeMessages(MESSAGE_HIDE_EPGBOX);
			mHandler.removeMessages(MESSAGE_HIDE_TOP_EPGBOX);
			//epg信息栏
			showEPGBox(channel);
			
			// The banner shows for channels whose state is false, or for users who are on trial; a
			// missing "isTrial" counts as trial. A visible banner is what starts the timers in
			// MESSAGE_HIDE_EPGBOX.
			if(!channel.getState()){
				adView.setVisibility(View.VISIBLE);
			}else{
				Object isTrial =  mApp.getLoginInfo("isTrial");
				if(isTrial == null || (Boolean)isTrial){
					adView.setVisibility(View.VISIBLE);
				}
			}

			// Set only after the timers are reset; MESSAGE_SHOW_AD and MESSAGE_HIDE_AD compare
			// their arg1 to this id.
			this.channel = channel;
			// Stops any text ad still scrolling from the previous channel.
			txtAutoView.stopScroll();
			txtAutoView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns {width, height} for the surface: the largest 4:3 (FULL) or 16:9 (other) box that
	 * fits the screen. For 1280x800, FULL compares 3840 > 3200, giving h=800, w=1066 (truncated).
	 * WIDE compares 11520 > 12800, which is false, giving w=1280, h=720.
	 */
	private int[] getShowView(String type){
		int w,h;
		int [] s = new int[2];
		if(type.equals(SCREENT_TYPE_FULL)){
			if(screenWidth*3>screenHeight*4){
				h = screenHeight;
				w = screenHeight*4/3;
			}else{
				w = screenWidth;
				h = screenWidth*3/4;
			}
		}else{
			if(screenWidth*9>screenHeight*16){
				h = screenHeight;
				w = screenHeight*16/9;
			}else{
				w = screenWidth;
				h = screenWidth*9/16;
			}
			
		}
		s[0]=w;
		s[1]=h;
		return s;
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "onPause");
		// Stops the stream and drops otr's handler while in the background; onResume then reopens
		// the stream through MSG_START_PLAY.
		if(otr!=null) {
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

	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		// Keeps a pending pay switch from starting another activity after this one is gone.
		mHandler.removeMessages(MESSAGE_GOTO_PAY);
		unregisterReceiver(batteryBroadcastReceiver);
		otr.removeHandler();
		otr.close();
		otr.close2();
		
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void doBack(View view) {
		finish();
	}

	public void onClick(View arg0) {
	}

	/**
	 * 显示epgBox
	 */
	private void showEPGBox(Channel channel){
		//显示epg box布局
		epgBox.setVisibility(View.VISIBLE);

		//图标
		ImageView imageView = (ImageView) findViewById(R.id.tvLogo);
		String imageUrl=null;
		// A null logo leaves imageUrl null, and the tag is set to the same value below.
		if(channel.getLogo()!=null) imageUrl = Config.getWebUrl() + channel.getLogo();
		Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl,
				new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable,
					String imageUrl) {
				// the loaded logo, if this channel's is still the one asked for
				ImageView imageViewByTag = 
						(ImageView) mContext.findViewById(R.id.tvLogo);
				// The tag check drops a logo that arrives after another channel's logo was
				// requested, so a late load never shows the wrong icon.
				if (imageDrawable != null && imageUrl.equals(imageViewByTag.getTag()))
					imageViewByTag.setImageDrawable(imageDrawable);
			}
		});
		imageView.setTag(imageUrl);
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.tv_logo);
		} else {
			imageView.setImageDrawable(cachedImage);
		}

		//频道名称
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(channel.getName());


		//节目单
		EPGInfo epgInfo = mApp.getEPGInfo(channel.getId());

		TableLayout epgTable = (TableLayout)findViewById(R.id.epgTable);
		// The table is cleared before refilling so the previous channel's rows do not remain.
		epgTable.removeAllViews();

		if(epgInfo!=null && epgInfo.getEpgList()!=null){
			List<EPG> epgList = epgInfo.getEpgList();
			for(int i=0;i<epgList.size();i++){
				// At most the first three entries are shown.
				if(i>2)break;//最多显示3条

				EPG epg = epgList.get(i);
				TableRow row = new TableRow(this);
				
				TextView tvTime = new TextView(this);
				// Takes characters 11 to 15 of the begin time, the HH:mm part of a timestamp laid
				// out as date, space, time; a string shorter than 16 characters throws
				// StringIndexOutOfBoundsException.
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		// Screen regions: the top 2/7 opens the EPG box, the bottom 2/7 opens the channel list,
		// the right fifth the volume popup and the left fifth the settings popup. For 1280x800
		// that gives h2=228, h=571, w=256.
		if(event.getAction() ==MotionEvent.ACTION_DOWN){
			int x = (int) event.getX();
			int y = (int) event.getY();	
			//判断点击区域
			boolean bo = false;
			int h2 = screenHeight*2/7;
			int h = screenHeight*5/7;
			int w = screenWidth/5;
			// While locked, only the left fifth responds, so the settings popup, which holds the
			// lock button, can still be opened.
			if (!isLockWindow) {
				if (y <= h2) {//epg框
					popupEPGBox();
				} else {
					
					// While a tap-opened EPG box waits to hide, a tap below the top region only
					// closes the box.
					if(!mHandler.hasMessages(MESSAGE_HIDE_TOP_EPGBOX)){
						if (y > h) {//频道列表
							bo = true;
							popupWindowList();
						} else if (x > screenWidth - w) {//音量条
							bo = true;
							popupWindowVolume();
						} else if (x < w) {//设置条
							bo = true;
							popupWindowSetting();
						}
					}else{
						bo = true;
					}
				}
			}else{
				if (x < w) {//设置条
					bo = true;
					popupWindowSetting();
				}
			}
			//移除自动移除上面的消息
			if(bo){
				mHandler.removeMessages(MESSAGE_HIDE_TOP_EPGBOX);
				epgBox.setVisibility(View.GONE);
			}
		}

		if(event.getAction() ==MotionEvent.ACTION_HOVER_ENTER){
			// A hover entering the view shows a short "OK" toast.
			CharSequence info = "OK";
			Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
			.show();
		}		
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad left, down and right open the same popups as the touch regions; super still gets
		// every key, so Back and the rest behave as usual.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//设置框
			popupWindowSetting();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//频道列表
			popupWindowList();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//音量条
			popupWindowVolume();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Built lazily on the first show; the adapter is filled once with the current category's
	 * channels.
	 */
	private void initPopupWindowList(){
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.live_play_window_list, null);

		horListView = (HorizontialListView) view
				.findViewById(R.id.horListView);
		listPopupAdapter = new ListViewAdapter(mContext, null, horListView);
		horListView.setAdapter(listPopupAdapter);
		horListView.setOnItemClickListener(itemClickListener);
		listPopupAdapter.update(typeList.get(curTypeId).getChannelList());
		DisplayMetrics dm = new DisplayMetrics();      
		Display display = getWindowManager().getDefaultDisplay(); 
		display.getMetrics(dm);
		int height = 0;
		// Pads get a fixed 230 px; other devices get 150 dp converted to pixels, for example 300
		// px at density 2.0.
		if(mApp.isPad){
			height = 230;
		}else{
			height = (int) (150 * dm.density);
		}
		windowList = new PopupWindow(view, screenWidth, height);
		// A background drawable is set so that outside touches can dismiss the popup.
		windowList.setBackgroundDrawable(new BitmapDrawable());
		windowList.setFocusable(true);
		windowList.setOutsideTouchable(true);
	}
	
	/**
	 * epg框
	 */
	private void popupEPGBox(){
		// Only opens a hidden box, and schedules MESSAGE_HIDE_TOP_EPGBOX after 5 s; onTouchEvent
		// checks for that message to know the box came from a tap.
		if(epgBox.getVisibility()!=View.VISIBLE){//判断状态
			epgBox.setVisibility(View.VISIBLE);							
			//延时隐藏
			mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TOP_EPGBOX, 5000);
		}	
	}
	
	/**
	 * 频道列表
	 */
	private void popupWindowList(){
		if(windowList==null) initPopupWindowList();
		windowList.update();
		windowList.showAtLocation(layoutPlayPage, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * position indexes the current category's list, the same list the adapter was filled with; the
	 * index is saved to the app params so later screens and onResume reuse it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			List<Channel> list = typeList.get(curTypeId).getChannelList();
			Channel ch = list.get(position);
			play(ch);

			curItemId = position;
			mApp.addParam("curItemId", curItemId);
			windowList.dismiss();
		}
	};

	/*****************************************
	 * 设置
	 */
	private void initPopupWindowSetting(){
		LayoutInflater inflater = getLayoutInflater();
		View view ;
		if(mApp.isPad){
			view = inflater.inflate(R.layout.live_play_window_setting_pad, null);
		}else{
			view = inflater.inflate(R.layout.live_play_window_setting, null);
		}
		
		
		btn_lock = (ImageView) view.findViewById(R.id.btn_lock);
		btn_lock.setOnClickListener(btnlockOnClickListener);
		
		

		seekBarBrightness = (VerticalSeekBar) view
				.findViewById(R.id.seekBarBrightness);
		
		// Brightness uses a 0–255 range, seeded from the current screen brightness.
		seekBarBrightness.setMax(255);
        seekBarBrightness.setProgress(BrightnessSetting.getScreenBrightness(mContext));
        seekBarBrightness.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        seekBarBrightness.setOnSeekBarChangeListener(seekListenerBrightness);
        
		// A full-height strip one seventh of the screen wide, shown at the left edge.
		windowSetting = new PopupWindow(view, screenWidth/7, screenHeight);
		windowSetting.setBackgroundDrawable(new BitmapDrawable());
		windowSetting.setFocusable(true);
		windowSetting.setOutsideTouchable(true);
	}

	/**
	 * Toggles isLockWindow, which onTouchEvent reads; the icon shows the new state.
	 */
	View.OnClickListener btnlockOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isLockWindow){
				isLockWindow = false;
				btn_lock.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
			}else{
				isLockWindow = true;
				btn_lock.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
		}
	};
	
	private boolean isLockWindow = false;
	
	/**
	 * 设置菜单栏
	 */
	private void popupWindowSetting(){
		if(windowSetting==null) initPopupWindowSetting();
		windowSetting.update();
		windowSetting.showAtLocation(layoutPlayPage, Gravity.LEFT, 0, 0);
	}
	
	VerticalSeekBar.OnSeekBarChangeListener seekListenerBrightness = new VerticalSeekBar.OnSeekBarChangeListener() { 
        @Override 
        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) { 
            // Only user drags change brightness, so the setProgress call during setup writes
            // nothing.
            if (fromUser) 
            	BrightnessSetting.setBrightness(mContext,progress);
        } 
        @Override 
        public void onStartTrackingTouch(VerticalSeekBar seekBar) {
        } 
        @Override 
        public void onStopTrackingTouch(VerticalSeekBar seekBar) { 
        } 
    };
    
	/******************************************
	 * 音量栏
	 */
	private void initPoputWindowVolume(){
		LayoutInflater inflater = getLayoutInflater();
		View view ;
		if(mApp.isPad){
			view = inflater.inflate(R.layout.live_play_window_volume_pad, null);
		}else{
			view = inflater.inflate(R.layout.live_play_window_volume, null);
		}

		

		seekVolumeBar = (VerticalSeekBar) view
				.findViewById(R.id.seekVolumeBar);
		
		
		btnScreen = (ImageView) view.findViewById(R.id.btnScreen);
		btnScreen.setOnClickListener(btnScreenOnClickListener);
		if(screenType.equals(SCREENT_TYPE_FULL)){
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.autoscreen));
		}else if(screenType.equals(SCREENT_TYPE_WIDE)){
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
		}else{
			btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
		}

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int MaxSound = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// The bar's range is the music stream's own maximum, so a progress value maps straight to
		// a volume index.
		seekVolumeBar.setMax(MaxSound);
		seekVolumeBar.setProgress(currentVolume);

		seekVolumeBar.setOnSeekBarChangeListener(new SeekBarListener());
		windowVolume = new PopupWindow(view, screenWidth/7, screenHeight);
		windowVolume.setBackgroundDrawable(new BitmapDrawable());
		windowVolume.setFocusable(true);
		windowVolume.setOutsideTouchable(true);
	}

	View.OnClickListener btnScreenOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// FULL switches to WIDE and any other value switches to FULL; each branch saves the
			// choice and resizes the surface through getShowView.
			if(screenType.equals(SCREENT_TYPE_FULL)){
				//全屏 -> 缩放
				btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.fullscreen));
				screenType = SCREENT_TYPE_WIDE;
				mApp.setShared("screenType", screenType);

				ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();
				int [] s = getShowView(screenType);

				laParams.height=s[1];
				laParams.width=s[0];
							
				
				mSurface.setLayoutParams(laParams);
			}else{//缩放 -> 全屏
				btnScreen.setImageDrawable(getResources().getDrawable(R.drawable.autoscreen));
				screenType = SCREENT_TYPE_FULL;
				mApp.setShared("screenType", screenType);

				ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();
				int [] s = getShowView(screenType);
				laParams.height=s[1];
				laParams.width=s[0];
				mSurface.setLayoutParams(laParams);
			}
		}
	};
	
	

	private void popupWindowVolume(){
		if(windowVolume==null) initPoputWindowVolume();
		windowVolume.update();
		windowVolume.showAtLocation(layoutPlayPage, Gravity.RIGHT, 0, 0);
	}

	/**
	 * Applies user drags straight to the music stream volume; a flag of 0 shows no system volume
	 * UI.
	 */
	class SeekBarListener implements VerticalSeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				int SeekPosition = seekBar.getProgress();
				Log.i("SeekPosition:", SeekPosition + "");
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						SeekPosition, 0);
			} 
		}

		

		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		}
	}

	private SurfaceHolder mHolder;
	class MyVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener{
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i(TAG, width+":width");
			Log.i(TAG, height+":height");
			videoWidth = width;
			videoHeight = height;
			// The surface buffer is fixed at screen size, and the view size comes from screenType
			// through getShowView, not from the reported video size.
			mHolder.setFixedSize(screenWidth,screenHeight);
			ViewGroup.LayoutParams laParams = mSurface.getLayoutParams();

			int [] s = getShowView(screenType);
			laParams.height=s[1];
			laParams.width=s[0];
								
			
			mSurface.setLayoutParams(laParams);
		}
	}

	class MyCompletionListener implements MediaPlayer.OnCompletionListener {// 设置播放完成监听函数
		public void onCompletion(MediaPlayer mp) {
			Log.d(TAG, "onCompletion called");
		}
	}

	
	/**
	 * 电池广播接收器
	 * 
	 */
	class BatteryBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The battery-changed broadcast is sticky, so registering in onCreate delivers the
			// current level at once.
			if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){  
				
				int level = intent.getIntExtra("level", 0);  
				int scale = intent.getIntExtra("scale", 100);  
				int curPower = (level*100)/scale;
				//电量条的宽度
				int b_Width =width_Battery.getWidth();
				int cur_width=(curPower*b_Width)/100;
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.width = cur_width;
				lp.height =width_Battery.getHeight();
				cur_Battery.setLayoutParams(lp);
				if(curPower<20){
					cur_Battery.setBackgroundColor(Color.RED);
				}else{
					cur_Battery.setBackgroundColor(Color.WHITE);
				}
		    } 
		}
	}
	
	
	/**
	 * 广告下载类
	 *
	 */
	class DownloadAD extends AsyncTask<Integer, Integer, String> {
		
		int id;

		@Override
		protected String doInBackground(Integer... params) {
			
			// The id is stored in a field so onPostExecute can tag each message with the channel
			// it belongs to.
			id = params[0];
			String url = Config.getWebUrl()+"/channel/stb/getBroadcasts.htm?channelId="+id;
			Log.i("yy", "start 文字广告url="+url);
			String con = null;
			try {
				HttpClient hc = mApp.getHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = hc.execute(get);
				con = EntityUtils.toString(response.getEntity(),
						"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return con;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result!=null) {
					List<Broadcast> list = BroadcastParser.parser(result);
					// t counts seconds from now. It starts at 22, matching the banner's 22 s
					// showing, when the banner is visible, so text ads begin after it. Each start
					// is pushed past the previous end. With the banner visible and ads (10 s
					// start, 5 s long) and (20, 5), the first shows at 23 and hides at 28; the
					// second moves from 20 to 29 and hides at 34.
					int t =0;
					if(adView.getVisibility()==View.VISIBLE){//显示广告时，文字广告在其隐藏之后再开始
						t = 22;
					}
					for(int i=0;i<list.size();i++){
						Broadcast b = list.get(i);
						int startTime = b.getStartTime();
						if(startTime<=t){
							startTime = t+1;
						}
						Message msg = mHandler.obtainMessage(MESSAGE_SHOW_AD);
						Bundle bundle = new Bundle();
						bundle.putString(AD,b.getDescription());	
						msg.setData(bundle);
						msg.arg1 = id;
						mHandler.sendMessageDelayed(msg,startTime*1000);

						t = startTime + b.getDuration();
						Message msg2 = mHandler.obtainMessage(MESSAGE_HIDE_AD);
						msg2.arg1 = id;
						mHandler.sendMessageDelayed(msg2,t*1000);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	DownloadAD downloadAD;
	/**
	 * Removes pending show and hide messages so the old channel's text ads never start, nor hide
	 * the ads of the channel when it is chosen again.
	 */
	private void showADBox(int channelId) {
		// A cancelled AsyncTask does not run onPostExecute, so a slow earlier download cannot
		// schedule ads for the new channel.
		if(downloadAD!=null) {
			downloadAD.cancel(true);
			downloadAD = null;
		}
		// Clears the earlier channel's pending text-ad messages before the new download schedules
		// its own.
		mHandler.removeMessages(MESSAGE_SHOW_AD);
		mHandler.removeMessages(MESSAGE_HIDE_AD);
		downloadAD = new DownloadAD();
		downloadAD.execute(channelId);
	}
	
	/**
	 * Bundle key under which MESSAGE_SHOW_AD carries the ad text.
	 */
	private final String AD = "ad";
	private String adStr = null;
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper and every case
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SHOW_AD:
				// Ads scheduled for a channel no longer playing are ignored.
				if(channel != null && channel.getId() == msg.arg1) {
					String ad = msg.getData().getString(AD);
					adStr = ad;
					Log.i("yy", "文字广告："
							+ ad);
					//横向滚动广告            
					txtAutoView.setText(ad);
					txtAutoView.setVisibility(View.VISIBLE);
					txtAutoView.init(getWindowManager());
					txtAutoView.startScroll();
				}
				break;
			case MESSAGE_HIDE_AD:
				if(channel != null && channel.getId() == msg.arg1) {
					adStr = null;
					txtAutoView.stopScroll();
					txtAutoView.setVisibility(View.GONE);
				}
				break;
			case MSG_START_PLAY:
				List<Channel> list = typeList.get(curTypeId).getChannelList();
				Channel ch = list.get(curItemId);
				play(ch);
				break;
			// Has no break, so it falls through into MESSAGE_GOTO_PAY: it hides the banner, then
			// opens the pay screen.
			case MESSAGE_HIDE:	//隐藏广告，继续转到购买页
				adView.setVisibility(View.GONE);
			// Opens SettingDetailActivity with item_id "3" and closes this screen; the list popup
			// is dismissed first so it does not outlive the activity.
			case MESSAGE_GOTO_PAY:	//购买
				Intent intent = new Intent();
				intent.setClass(mContext, SettingDetailActivity.class);  
				intent.putExtra("item_id", "3");  
				intent.putExtra("1", "123");  
	    		if(windowList!=null) windowList.dismiss();
	            startActivity(intent);
	            finish();
				break;
			// Hides any text ad while the banner shows, then hides the banner after 22 s. No
			// further show is scheduled, so after the EPG hide the banner shows once more: hidden
			// at 22 s, shown at 63 s, hidden at 85 s.
			case MESSAGE_SHOW_PLAYAD:	//显示广告
				if(txtAutoView.getVisibility()==View.VISIBLE) txtAutoView.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PLAYAD, AD_SHOW_MILLIS);
				break;
			case MESSAGE_HIDE_PLAYAD:	//隐藏广告
				adView.setVisibility(View.GONE);
				break;
				
			case MESSAGE_HIDE_TOP_EPGBOX:
				epgBox.setVisibility(View.GONE);
				break;
			// Runs 3 s after the player is prepared. With the banner visible it starts the
			// hide/show cycle and, for a channel whose state is false, the pay countdown.
			case MESSAGE_HIDE_EPGBOX:
				epgBox.setVisibility(View.GONE);
				if(adView.getVisibility()==View.VISIBLE){
					mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PLAYAD, AD_SHOW_MILLIS);
					mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PLAYAD, DELAY_MILLIS);
					
					//未付费且不是free的频道时，延时转到购买页
					if(channel != null && !channel.getState()){
						// A channel whose name contains "(free)" is exempt from the switch to the
						// pay screen.
						if(channel.getName().indexOf("(free)")==-1) mHandler.sendEmptyMessageDelayed(MESSAGE_GOTO_PAY, DELAY_GOTO_PAY);
					}
				}
				break;
			case MESSAGE_HIDE_TENAD:	//隐藏底部广告
				if(adLayout.getVisibility()==View.VISIBLE) adLayout.setVisibility(View.GONE);
				break;
			
			case MESSAGE_DISPLAY_TENAD:	//显示底部广告
				// Acts only when the layout is hidden, so repeated plays within the 10 s window do
				// not pile up hide messages.
				if(adLayout.getVisibility()==View.GONE){
					adLayout.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TENAD, TENAD_SHOW_MILLIS);
				}
				break;
			}
		}
	};
	
	
}
