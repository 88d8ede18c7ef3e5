/*
 * Drives a process-wide multi-source playback engine through its singleton. The constructor tunes
 * the engine, registers its callbacks and starts a shared 10 ms tick. Engine callbacks are posted
 * to mHandler, so URL changes and results reach this object's listeners on the Handler's thread.
 * play and preloadChannel load a URL list indexed by position, and the engine later reports the
 * URL it chose through the play callback. reSelectSource runs a 3 s poll on mTimer until the
 * engine finishes reselecting, then replays and ends the poll through the same Handler.
 */
package com.cyviria.player.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyviria.multiplay.JavaMultiPlay;
import com.cyviria.multiplay.Results;
import com.cyviria.player.model.PlayUrl;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MultiPlayer {
	
	public static final String TAG = "MultiPlayer";
	
	/**
	 * Message codes for mHandler; they only need to differ from one another.
	 */
	private final int MSG_VOD = 2;
	
	private final int MSG_RESULT = 3;
	
	private final int MSG_STOP_RESELECT_SOURCE = 4;
	
	Context mContext;
	
	public MultiPlayer(Context context) {
		mContext = context;
		JavaMultiPlay.getInstance().SetParams(1000, 10, 1000, 10, 1000, 5,
				30, 4000);
		JavaMultiPlay.getInstance().RegisterCallback();
		JavaMultiPlay.getInstance().RegisterOnResult();
		
		JavaMultiPlay.getInstance().setOnMutiPlayChangeListener(new JavaMultiPlay.OnMultiPlayChangeListener() {
			
			@Override
			public void play(String url) {
				// The engine's pick is posted rather than handled here, so playVideo and the URL
				// listener run on the Handler's thread.
				mHandler.sendMessage(mHandler.obtainMessage(MSG_VOD, url));
			}
		});
		
		JavaMultiPlay.getInstance().setOnMultiPlayResultChangeListener(new JavaMultiPlay.OnMultiPlayResultChangeListener() {
			
			@Override
			public void result(Results results, boolean isPlaying) {
				// The isPlaying flag is dropped here; the handler derives it from the Results
				// instead.
				mHandler.sendMessage(mHandler.obtainMessage(MSG_RESULT, results));
			}
		});
		
		// Drives the engine every 10 ms. The engine is one for the process, and so is this Timer:
		// the first instance starts it and later ones share it.
		if (sClickTimer == null) {
			sClickTimer = new Timer("click");
			sClickTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					JavaMultiPlay.getInstance().Click();
				}
			}, 0, 10);
		}
	}
	
	private static Timer sClickTimer;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * object must be created on a thread that has one.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_VOD:
				playVideo((String) msg.obj);
				break;

			case MSG_RESULT:
				if (onResultChangeListener != null) {
					Results res = (Results) msg.obj;
					// the engine reports an empty result as null
					onResultChangeListener.result(res, res != null && res.isPlaying());	
				}
				break;
				
			case MSG_STOP_RESELECT_SOURCE:
				stopReSelectSource();
				break;
			}
		};
	};
	
	/**
	 * A null list only logs. Otherwise reselection ends, the engine is stopped, each URL is added
	 * with its list index, and the engine is started and played. An empty list still runs Stop,
	 * Start and Play.
	 */
	public void play(List<PlayUrl> urls){
		stopReSelectSource();
		if (urls != null) {
			JavaMultiPlay.getInstance().Stop();
			int len = urls.size();
			for (int i = 0; i < len; i++) {
				JavaMultiPlay.getInstance().AddUrl(
						urls.get(i).getUrl(),
						urls.get(i).getType(), i);
			}
			JavaMultiPlay.getInstance().Start();
			JavaMultiPlay.getInstance().Play();
		}
	else{
		Log.e(TAG, "multiplayer get null url list");
	}
	}
	
	/**
	 * Plays what preloadChannel added and started.
	 */
	public void preloadedPlay(){
		JavaMultiPlay.getInstance().Play();
	}
	
	public void preloadChannel(List<PlayUrl> urls){
		if (urls != null) {
			// Uses StopPre here, not Stop, and leaves any reselection running.
			JavaMultiPlay.getInstance().StopPre();
			int len = urls.size();
			for (int i = 0; i < len; i++) {
				JavaMultiPlay.getInstance().AddUrl(
						urls.get(i).getUrl(),
						urls.get(i).getType(), i);
			}
			JavaMultiPlay.getInstance().Start();
		}
		else{
			Log.e("myLog", "multiplayer get null url list");
		}
	}
	
	public void stop(){
		stopReSelectSource();
		JavaMultiPlay.getInstance().Stop();
	}
	
	public void stopReSelectSource(){
		JavaMultiPlay.getInstance().StopReSelection();
		stopTimer();
	}
	
	private void playVideo(String url){
		stopReSelectSource();
		if (onUrlChangeListener != null) {
			onUrlChangeListener.onUrlChange(url);
		}
	}
	
	OnUrlChangeListener onUrlChangeListener;
	
	OnResultChangeListener onResultChangeListener;
	
	public void setOnUrlChangeListener(OnUrlChangeListener listener){
		onUrlChangeListener = listener;
	}
	
	public interface OnUrlChangeListener{
		void onUrlChange(String url);
	}
	
	public interface OnResultChangeListener{
		void result(Results res, boolean isAppPlay);
	}
	
	public void setOnResultChangeListener(OnResultChangeListener onResultChangeListener) {
		this.onResultChangeListener = onResultChangeListener;
	}
	
	private Timer mTimer;
	
	/**
	 * Any earlier poll is cancelled first, so only one runs at a time. The task checks at once and
	 * then every 3000 ms. If the engine first reports done at the second check, RePlay runs about
	 * 3 s after this call.
	 */
	public void reSelectSource(){
		JavaMultiPlay.getInstance().StopReSelection();
		JavaMultiPlay.getInstance().SetReSelection();
		stopTimer();
		mTimer = new Timer("reSelectSource");
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if(JavaMultiPlay.getInstance().IsReSelectionFinish()){
					JavaMultiPlay.getInstance().RePlay();
					cancel();
					// cancel() ends only this task; the message lets the Handler stop engine
					// reselection and cancel and clear mTimer.
					mHandler.sendEmptyMessage(MSG_STOP_RESELECT_SOURCE);
				}
			}
		}, 0, 3000);
	}
	
	private void stopTimer(){
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
}
