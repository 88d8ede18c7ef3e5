/*
 * Plays one URL once enough of it has downloaded. play closes any earlier download, makes a new
 * downloader from DownloadUtil and starts it, and mHandler then polls its progress every 50 ms.
 * When progress reaches PLAY_PERCENT, the play URL goes to the URL listener and polling ends.
 * Until then, on each poll the download listener gets the elapsed milliseconds, the progress and
 * the rate.
 */
package com.cyviria.player.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cyviria.download.BaseDownload;
import com.cyviria.download.DownloadUtil;

public class SinglePlayer {
	
	public static final String TAG = "SinglePlayer";
	
	private static final String RK3028_SDKA = "rk3028sdk";
	private static final String GL7029_SDKA = "Full AOSP on Leopard SOC";
	
	BaseDownload db;
	
	private static final int MSG_FLV = 3;
	private static final long DELAY_TIME = 50;
	
	/**
	 * Threshold compared with getProgress(); with 30, playback begins on the first poll that
	 * reports 30 or more.
	 */
	private static int PLAY_PERCENT = 30;
	
	/**
	 * Set by closeDownload and cleared by play, so a poll already being handled after a stop does
	 * nothing.
	 */
	boolean isStop = false;
	
	/**
	 * Set only when a download listener is present at play time; all elapsed values are measured
	 * from it.
	 */
	long startDownload = 0;
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FLV:
				if (!isStop){				
					int progress = db.getProgress();
					if (progress >= PLAY_PERCENT) {
						final String playUrl = db.getPlayUrl();
						playVideo(playUrl);
						if(RK3028_SDKA.equals(Build.MODEL)){

						}
						if (onDownloadChangeListener != null) {
							long t = System.currentTimeMillis();
							onDownloadChangeListener.onAfterDownload(t - startDownload);
						}
					}
					else{
						if (onDownloadChangeListener != null) {
							long t = System.currentTimeMillis();
							onDownloadChangeListener.onChange(t - startDownload, progress,
									db.getRate());
						}	
						// Clears queued polls, so at most one MSG_FLV is pending after the repost.
						while(mHandler.hasMessages(MSG_FLV)){
							mHandler.removeMessages(MSG_FLV);
						}
						mHandler.sendEmptyMessageDelayed(MSG_FLV, DELAY_TIME);
					}
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	Context mContext;
	
	DownloadUtil downloadUtil;
	
	public SinglePlayer(Context context) {
		mContext = context;
		downloadUtil = new DownloadUtil(context);
	}
	

	
	public void playVideo(String url){
		if (onUrlChangeListener != null) {
			onUrlChangeListener.onUrlChange(url);
		}
	}
	
	/**
	 * A null Url still closes the previous download but starts nothing.
	 */
	public void play(String Url, int initMode){
		
		// rotate the live host across the alternative servers
		if (Url != null && Url.indexOf("http://live.3gv.ifeng.com") == 0) {
			// The counter rises before use, so successive calls pick indexes 1, 2, 0, 1 and so on.
			ifengId++;
			String host = ifengArray[ifengId % ifengArray.length];
			Url = Url.replace("http://live.3gv.ifeng.com", host);
		}
		
		closeDownload();
		if (Url != null) {
			db = downloadUtil.createDB(initMode);
			if(RK3028_SDKA.equals(Build.MODEL)){
			}
			
			if (onDownloadChangeListener != null) {
				startDownload = System.currentTimeMillis();
				onDownloadChangeListener.onStartDownload();
				
			}
			isStop = false;
			db.start(Url);
			mHandler.sendEmptyMessageDelayed(MSG_FLV, DELAY_TIME);
		}	
	}
	
	public void stop(){
		closeDownload();
	}
	
	/**
	 * Called by stop and by every play. It removes queued polls and sets isStop, so no late poll
	 * plays an old URL.
	 */
	public void closeDownload(){
		if (db != null) {
			db.stop();
			db.release();
		}
		while(mHandler.hasMessages(MSG_FLV)){
			mHandler.removeMessages(MSG_FLV);
		}
		isStop = true;
	}
	
	OnDownloadChangeListener onDownloadChangeListener;
	
	public interface OnDownloadChangeListener{
		void onChange(long time, int progress, int rate);
		void onStartDownload();
		void onAfterDownload(long time);
	}
	
	OnSingleUrlChangeListener onUrlChangeListener;
	public interface OnSingleUrlChangeListener{
		public void onUrlChange(String url);
	}
	
	public void setOnSingleUrlChangeListener(OnSingleUrlChangeListener listener){
		onUrlChangeListener = listener;
	}
	
	public void setOnDownloadChangeListener(OnDownloadChangeListener onDownloadChangeListener) {
		this.onDownloadChangeListener = onDownloadChangeListener;
	}
	
	int ifengId = 0;
	String[] ifengArray = new String[]{
			"http://203.0.113.140",
			"http://203.0.113.141",
			"http://203.0.113.142"
	};
}
