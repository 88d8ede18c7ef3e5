/*
 * Plays a video on demand by first filling a download buffer and then giving the download's local
 * play URL to a MediaPlayer. startPlayer picks a BaseDownload subclass from the P2P flag or the
 * mode constant, starts it and arms a self-repeating Handler tick. Each tick reports progress and
 * rate to the listener and retries prepare until it succeeds. Once progress reaches 100, the tick
 * releases the old player and old download, opens a new MediaPlayer on the stored SurfaceHolder
 * and slows the tick. seekTo repeats that cycle by clearing mReady, and close together with close2
 * tears everything down.
 */
package com.cyviria.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cyviria.download.AvDownload;
import com.cyviria.download.BaseDownload;
import com.cyviria.download.FlvDownload;
import com.cyviria.download.FyDownload;
import com.cyviria.download.M3U8Download;
import com.cyviria.download.RfpDownload;
import com.cyviria.download.TsDownload;
import com.cyviria.ppcore.PPCore;

public class VodPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener {
	public static final int TYPE_AV = 4;
	public static final int TYPE_TS = 5;
	public static final int TYPE_M3U8 = 8;
	public static final int TYPE_FLV = 9;
	public static final int TYPE_FY = 10;
	private static String TAG = "vodPlayer";
	/**
	 * The tick queues its successor before doing anything else, so every early return still keeps
	 * polling alive; only removing message 0, as close and removeHandler do, stops it. The
	 * listener is called without a null check, so setOnVodPlayeHandler must run before the first
	 * tick.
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

				int p2 = mDownload.getProgress2();
				int r2 = mDownload.getRate2();
				Log.i("other", "p=" + p + "  p2=" + p2 + "  d=" + d
						+ "  r=" + (r / 1024) + "  r2=" + (r2 / 1024)+"  "+bufferCategory);
				vodPlayHandler.onBuffering(p, r, bufferCategory);

				// After a seek, prepare runs again here, and if a player is already playing it is
				// released, so the branch below reopens one with the download's play URL once
				// progress is back at 100.
				if (!mReady) {
					if (!mDownload.prepare()) {
						return;
					}

					String url = mDownload.getPlayUrl();
					Log.v("Download", "Url=" + url);

					mReady = true;
					if (mPlayer != null && mPlaying) {
						close2();

					}
				}

				if (mPlaying) {
					int c = mPlayer.getCurrentPosition();
					Log.i("other", "仅剩资源：" + (d - c) + "  " + c);
				} else {
					// For example, at p = 40 nothing happens and the next tick checks again, while
					// at p = 100 playback starts. mPlaying is set before playVideo so later ticks
					// take the branch above, and playVideo clears it if opening fails.
					if (p >= 100) {
						vodPlayHandler.afterBuffer();
						mDownload.cleanUp();

						String url = mDownload.getPlayUrl();
						Log.v("Download", "Url=" + url);

						close2();
						closeOld();
						try {
							bufferCategory=1;
							mPlaying = true;
							playVideo(url);
							// Polling goes on during playback, still reporting buffering, but
							// every 1000 ms instead of 100.
							removeHandler();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
	BaseDownload mDownload;
	/**
	 * The previous download, stopped but kept until the new one is fully buffered, when the tick
	 * releases it through closeOld.
	 */
	BaseDownload mDownloadOld;
	SurfaceHolder mHolder;
	MediaPlayer mPlayer = null;
	Context mContext;
	/**
	 * True from the handover to playVideo until close2 or a failed open; pause and start do
	 * nothing while it is false.
	 */
	boolean mPlaying = false;
	boolean mReady = false;
	onVodPlayeListener vodPlayHandler;
	String playUrl;
	int bufferCategory = 0;// 0 第一次 1 缓冲 2 seek
	/**
	 * Delay between ticks in milliseconds, 100 while buffering and raised to 1000 by
	 * removeHandler.
	 */
	int waitTime = 100;

	public VodPlayer(Context context) {
		mContext = context;
	}

	public void addHolder(SurfaceHolder holder) {
		mHolder = holder;
		// Losing the surface ends both the downloads and the player, because the player draws on
		// this holder through setDisplay.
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
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				Log.v("Surface", "format=" + format + " width=" + width
						+ " height=" + height);
			}
		});

		PPCore.setLog(false);
	}

	/**
	 * Cancels the pending tick and queues one at the slower rate, so this method leaves a single
	 * tick queued.
	 */
	public void removeHandler() {
		if (mHandler.hasMessages(0)) {
			mHandler.removeMessages(0);
		}
		waitTime = 1000;
		mHandler.sendEmptyMessageDelayed(0, waitTime);
	}
	/**
	 * Integer division turns 65400 into 65 before it reaches the download. Clearing mReady makes
	 * the next ticks run prepare again, and bufferCategory 2 reports this buffering to the
	 * listener as a seek.
	 */
	public void seekTo(int progress){
		if(mDownload!=null){
			bufferCategory=2;
			mDownload.seek(progress/1000);
			mReady=false;
			mHandler.sendEmptyMessageDelayed(0, waitTime);
			Log.i("yy", "seek ------"+ progress);
		}
	}
	public void startPlayer(boolean isP2P, int mode, String playUrl) {
		this.playUrl = playUrl;
		Log.i("main", "Vod Play Url:" + playUrl);
		// The current download is stopped but kept as mDownloadOld, to be released by closeOld
		// when the new one is ready; an older one still kept is released now.
		stop();

		closeOld();
		mDownloadOld = mDownload;

		mReady = false;
		mPlaying = false;
		bufferCategory=0;
		// A P2P request uses RfpDownload whatever the mode; otherwise an unknown mode returns
		// before anything is started or scheduled.
		if (isP2P) {
			mDownload = new RfpDownload();
		} else {
			switch (mode) {
			case TYPE_AV:
				mDownload = new AvDownload();
				break;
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
			default:
				return;
			}
		}

		if (playUrl != null) {
			mDownload.start(playUrl);
			mHandler.sendEmptyMessageDelayed(0, waitTime);
		}

	}

	/**
	 * setDisplay uses mHolder, so addHolder must have run first; playback begins in onPrepared
	 * once prepareAsync completes.
	 */
	private void playVideo(String url) {
		try {
			Log.i(TAG, "创建播放器");
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(url);
			mPlayer.setDisplay(mHolder);
			mPlayer.prepareAsync();
			mPlayer.setOnBufferingUpdateListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnVideoSizeChangedListener(this);
			mPlayer.setOnInfoListener(this);
			mPlayer.setOnErrorListener(this);

		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
			// not playing, so the next tick opens a new player
			mPlaying = false;
		}
	}

	public int getCurPosition() {
		if (mDownload==null||mPlayer == null) {
			return 0;
		} else {
			return mPlayer.getCurrentPosition();
		}
	}

	/**
	 * Taken from the download rather than the player, so it is available while still buffering.
	 */
	public int getDuration() {
		if (mDownload == null) {
			return 0;
		} else {
			return mDownload.getDuration2();
		}
	}

	public void stop() {
		if (mDownload != null) {
			mDownload.stop();
			Log.v("Download", "Stop");
		}
	}

	/**
	 * This releases the downloads and stops polling. The player is released separately by close2.
	 */
	public void close() {
		closeOld();
		if (mDownload != null) {
			mDownload.release();
			mDownload = null;
			Log.v("Download", "Close");
		}

		// Removing the one pending message is enough, because each tick queues its successor only
		// when it runs.
		if (mHandler.hasMessages(0)) {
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

	public void start() {
		if (mPlayer != null && mPlaying) {
			mPlayer.start();
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Clearing mPlaying even when no player exists puts the tick back into its buffering branch.
	 */
	public void close2() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			Log.v("Player", "Close");
		}
		mPlaying = false;
	}

	public interface onVodPlayeListener {
		public void onInfo(int what, int extra);

		public void onError();

		public void onCompletion();

		public void onBuffering(int progress,int speed, int bufferCategory);
		public void afterBuffer();
	}

	public void setOnVodPlayeHandler(onVodPlayeListener vodPlayHandler) {
		this.vodPlayHandler = vodPlayHandler;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v(TAG, "Precent=" + percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v(TAG, "Complete");
		vodPlayHandler.onCompletion();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.v(TAG, "Prepared");

		mPlayer.start();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v(TAG, "Size=" + width + "x" + height);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.v(TAG, "Info=" + what + ":" + extra);
		vodPlayHandler.onInfo(what, extra);
		PPCore.DbgMsg("Info=" + what + ":" + extra);
		return false;
	}

	/**
	 * Returning false leaves the error unhandled, so MediaPlayer also calls onCompletion and the
	 * listener may see onError followed by onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "Error=" + what + ":" + extra);
		vodPlayHandler.onError();
		return false;
	}
}
