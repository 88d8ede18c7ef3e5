/*
 * Plays downloaded video with a buffer-then-play cycle, in which the MediaPlayer is created empty
 * by play and given its URL later. addHolder arms a self-repeating Handler tick, and
 * surfaceCreated makes a first player. open stops the current download, keeps it as the old one
 * and starts a new BaseDownload chosen by the P2P flag or mode. Each tick reports progress to
 * OnDownloadChangeListener and retries prepare. At 50 percent progress it releases the old player
 * and download, gives the play URL to a new player and slows the tick to 1500 ms.
 */
package com.cyviria.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cyviria.download.BaseDownload;
import com.cyviria.download.FlvDownload;
import com.cyviria.download.FyDownload;
import com.cyviria.download.M3U8Download;
import com.cyviria.download.RlpDownload;
import com.cyviria.download.TsDownload;
import com.cyviria.ppcore.PPCore;

import java.io.IOException;

public class other {
	public static final int TYPE_TS = 5;
	public static final int TYPE_M3U8 = 8;
	public static final int TYPE_FLV = 9;
	public static final int TYPE_FY = 10;
	BaseDownload mDownload;
	BaseDownload mDownloadOld;
	MediaPlayer mPlayer=null;
	SurfaceHolder mHolder;
	Context mContext;
	boolean mPlaying = false;
	boolean mReady = false;
	boolean mBuffering = false;
	OnDownloadChangeListener onDownloadChangeListener;
	OnLiveMediaListener onMediaHandler;

	/**
	 * The successor tick is queued first, so polling survives early returns and runs even with no
	 * download; in this class only close and removeHandler remove it. onChange gets the progress
	 * together with the second rate, r2, not r.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHandler.sendEmptyMessageDelayed(0, waitTime);

			if (mDownload != null) {
				mDownload.isEof();
				mDownload.isFinish();

				int p = mDownload.getProgress();
				int r = mDownload.getRate();
				int d = mDownload.getDuration();
				
				int p2= mDownload.getProgress2();
				int r2 = mDownload.getRate2();
				Log.i("other", "p="+p+"  p2="+p2+"  d="+d+"  r="+(r/1024)+"  r2="+(r2/1024));
				onDownloadChangeListener.onChange(p, r2);

				// If prepare succeeds while a player is running, that player is replaced by a
				// fresh, unconfigured one from play, which clears mPlaying so the branch below
				// sets the URL once progress is at 50 or more.
				if (!mReady) {
					if (!mDownload.prepare()) {
						return;
					}

					
					String url = mDownload.getPlayUrl();
					Log.v("Download", "Url=" + url);

					mReady = true;
					if (mPlayer != null && mPlaying) {
						close2();

						play();
					}
				}

				if (mPlaying) {
					int c=mPlayer.getCurrentPosition();
					Log.i("other", "仅剩资源："+(d-c)+"  "+c);
				} else {
					// For example, p = 49 waits for another tick, while p = 50 hands the URL to a
					// new player.
					if (p >= 50) {
						onDownloadChangeListener.onAfterDownload();
						mDownload.cleanUp();

						String url = mDownload.getPlayUrl();
						Log.v("Download", "Url=" + url);

						close2();
						closeOld();
						try {
							// play() must run first because it creates mPlayer and clears
							// mPlaying. Only then can the data source be set; if that throws,
							// mPlaying stays false and the next tick tries again.
							play();
							mPlayer.setDataSource(url);
							mPlayer.prepareAsync();
							mPlaying = true;
							removeHandler();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
	/**
	 * Tick delay in milliseconds: open resets it to 100, and removeHandler raises it to 1500 once
	 * playback starts.
	 */
	int waitTime=100;

	public other(Context context) {
		mContext = context;
	}

	/**
	 * play passes mHolder to setDisplay, so the holder is stored before the surface callback can
	 * call play.
	 */
	public void addHolder(SurfaceHolder holder) {
		mHolder = holder;
		mHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Log.v("Surface", "Destory");

				close();
				close2();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.v("Surface", "Create");
				play();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				Log.v("Surface", "format=" + format + " width=" + width
						+ " height=" + height);
			}
		});

		// Polling starts here, before open, but ticks do nothing until a download exists.
		mHandler.sendEmptyMessageDelayed(0, waitTime);
		PPCore.setLog(false);
	}
	/**
	 * Replaces any pending tick with one at 1500 ms, so a single tick stays queued.
	 */
	public void removeHandler(){
		if(mHandler.hasMessages(0)){
			mHandler.removeMessages(0);
		}
		waitTime=1500;
		mHandler.sendEmptyMessageDelayed(0, waitTime);
	}
	public interface OnLiveMediaListener{
		public void onError();
		public void onPrepared(MediaPlayer mp);
	}
	public interface OnDownloadChangeListener{
		public void onInfo(int what);
		public void onStartDownload();
		public void onChange(int p, int r);
		public void onAfterDownload();
	}
	public void setOnDownloadChangeListener(
			OnDownloadChangeListener onDownloadChangeListener) {
		this.onDownloadChangeListener = onDownloadChangeListener;
	}

	public void setOnMeidaListener(
			OnLiveMediaListener onMediaHandler) {
		this.onMediaHandler = onMediaHandler;
	}
	
	/**
	 * The current download is set to null before the new one is chosen, so a non-P2P call with an
	 * unknown mode leaves no download, and ticks then do nothing. onStartDownload is called
	 * without a null check, so setOnDownloadChangeListener must come before open.
	 */
	public void open(boolean isP2P,int mode,String orginUrl) {
		Log.i("yy", "playUrl=" + orginUrl);
		if (mDownloadOld != null) {
			mDownloadOld.release();
			mDownloadOld = null;
		}
		if (mDownload != null) {
			mDownload.stop();
			mDownloadOld = mDownload;
			mDownload = null;
		}
		mReady = false;
		mPlaying = false;
		
		if(isP2P){
			mDownload=new RlpDownload();
		}else{
			switch (mode) {
			case TYPE_TS:
				mDownload = new TsDownload();
				break;
			case TYPE_M3U8:
				mDownload = new M3U8Download();
				break;
			case TYPE_FLV:
				mDownload = new FlvDownload();
				break;
			case TYPE_FY:
				mDownload = new FyDownload();
				break;
			}
		}
		if (mDownload != null) {
			Log.i("yy", "orginUrl=" + orginUrl);
			onDownloadChangeListener.onStartDownload();
			if (orginUrl != null) {
				mDownload.start(orginUrl);
				waitTime=100;
				mHandler.sendEmptyMessageDelayed(0, waitTime);
			}
		}
	}

	/**
	 * Each call replaces mPlayer with a new MediaPlayer that has a display and listeners but no
	 * data source; the tick releases any previous player with close2 before calling it.
	 */
	public void play() {
		Log.i("main", "create MediaPlayer");
		mPlaying = false;
		mPlayer = new MediaPlayer();
		mPlayer.setDisplay(mHolder);
		mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				Log.v("Player", "Size=" + width + "x" + height);
			}
		});
		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				Log.v("Player", "Precent=" + percent);
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.v("Player", "Complete");
			}
		});
		mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				Log.v("Player", "Info=" + what + ":" + extra);
				PPCore.DbgMsg("Info=" + what + ":" + extra);
				// mBuffering is true while the player is stalled.
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
					mBuffering = true;
				}else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
					mBuffering = false;
				}
				onDownloadChangeListener.onInfo(what);
				return false;
			}
		});
		// The media listener is used without a null check, so setOnMeidaListener must be called
		// before a player prepares or fails.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.v("Player", "Prepared");

				mPlayer.start();
				onMediaHandler.onPrepared(mp);
			}
		});
		// Returning false leaves the error unhandled, so MediaPlayer also calls its completion
		// listener, which here only logs.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.v("Player", "Error=" + what + ":" + extra);
				onMediaHandler.onError();
				return false;
			}
		});
	}

	public void stop() {
		if (mDownload != null) {
			mDownload.stop();
			Log.v("Download", "Stop");
		}
	}

	/**
	 * This releases the downloads and cancels the pending tick, which ends polling. The player is
	 * released separately by close2.
	 */
	public void close() {
		closeOld();
		if (mDownload != null) {
			mDownload.release();
			mDownload = null;
			Log.v("Download", "Close");
		}
		
		if(mHandler.hasMessages(0)){
			mHandler.removeMessages(0);
		}
	}

	public void closeOld() {
		if (mDownloadOld != null) {
			mDownloadOld.release();
			mDownloadOld = null;
		}
	}

	public void pause() {
		if (mPlayer != null && mPlaying) {
			mPlayer.pause();
			Log.v("Player", "Pause");
		}
	}

	/**
	 * Clearing mPlaying lets a later tick's buffering branch open a new player.
	 */
	public void close2() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			Log.v("Player", "Close");
		}
		mPlaying = false;
	}
}
