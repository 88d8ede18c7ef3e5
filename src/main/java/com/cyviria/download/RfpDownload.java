/*
 * Runs a peer transfer through Rfp, keyed by the URL's host as the file id. start registers
 * trackers, sourcers, relayers and peers taken from the query, and prepare switches to the local
 * RfpCast HTTP URL only once Rfp reports progress. Both stop and release end the transfer and
 * clear the id.
 */
package com.cyviria.download;

import com.cyviria.ppcore.PPCore;
import com.cyviria.ppcore.Rfp;
import com.cyviria.ppcore.Url;

public class RfpDownload extends AvDownload {
	String mFileID;

	@Override
	public void start(String playUrl) {
		Url u = new Url();
		u.parseUrl(playUrl);
		mFileID = u.Host;
		Rfp.start(mFileID);
		for (Url.Query q : u.QueryList) {
			if (q.Name.compareTo("tracker") == 0
					|| q.Name.compareTo("sourcer") == 0
					|| q.Name.compareTo("relayer") == 0) {
				String[] a = q.Value.split(":");
				// These values need exactly three colon fields, and entries of any other size are
				// skipped. The port is handed on in its 16 bits, so ports up to 65535 are taken.
				if (a.length == 3) {
					Rfp.addPeer(mFileID, Integer.parseInt(a[0]), q.Name, a[1],
							(short) Integer.parseInt(a[2]), false);
				}
			} else if (q.Name.compareTo("peers") == 0) {
				String[] peers = q.Value.split(",");
				for (String s : peers) {
					String[] a = s.split(":");
					// Peer entries are comma separated, each with four colon fields, and the last
					// field is passed where tracker entries pass the query name.
					if (a.length == 4) {
						Rfp.addPeer(mFileID, Integer.parseInt(a[0]), a[3], a[1],
								(short) Integer.parseInt(a[2]), false);
					}
				}
			}
		}
	}

	public boolean prepare() {
		if (mAppleX == null) {
			if (mFileID == null)
				return false;
			int p = Rfp.getProgress(mFileID);
			// prepare returns false until Rfp reports nonzero progress; after that mAppleX is
			// built once from the RfpCast URL and later calls skip this block.
			if (p == 0)
				return false;
			super.start(PPCore.getHttpUrl() + "RfpCast/" + mFileID);
		}
		return super.prepare();
	}

	@Override
	public int getProgress2() {
		// Both progress and rate read 0 once stop or release has cleared the id.
		return mFileID == null ? 0 : Rfp.getProgress(mFileID);
	}

	@Override
	public int getRate2() {
		return mFileID == null ? 0 : Rfp.getRate(mFileID);
	}

	@Override
	public void stop() {
		super.stop();
		if (mFileID != null) {
			Rfp.stop(mFileID);
			mFileID = null;
		}
	}

	@Override
	public void release() {
		super.release();
		if (mFileID != null) {
			Rfp.stop(mFileID);
			mFileID = null;
		}
	}
}
