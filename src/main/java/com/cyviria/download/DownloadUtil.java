/*
 * Chooses the BaseDownload subclass for a VodPlayer mode number; the caller then drives its start
 * and its polling.
 */
package com.cyviria.download;

import android.content.Context;

import com.cyviria.player.VodPlayer;

/**
 * Makes the download for a play mode, with VodPlayer's mode numbers.
 */
public class DownloadUtil {
	Context mContext;

	public DownloadUtil(Context context) {
		mContext = context;
	}

	/**
	 * Returns null for a mode it does not know.
	 */
	public BaseDownload createDB(int mode) {
		// Each VodPlayer mode constant maps to exactly one download class, so a new mode needs
		// both a constant and a case here.
		switch (mode) {
		case VodPlayer.TYPE_AV:
			return new AvDownload();
		case VodPlayer.TYPE_TS:
			return new TsDownload();
		case VodPlayer.TYPE_M3U8:
			return new M3U8Download();
		case VodPlayer.TYPE_FLV:
			return new FlvDownload();
		case VodPlayer.TYPE_FY:
			return new FyDownload();
		default:
			return null;
		}
	}
}
