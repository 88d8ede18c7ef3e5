/*
 * Turns a play URL into a seeked TslpApple source stored in mAppleX. The "time" query gives the
 * seek start, and each "host" query adds servers from comma-separated entries.
 */
package com.cyviria.download;

import com.cyviria.ppcore.TslpApple;
import com.cyviria.ppcore.Url;

import java.util.Date;

public class TslpDownload extends AppleXDownload{
	@Override
	public void start(String playUrl) {
		Url u = new Url();
		u.parseUrl(playUrl);
		
		TslpApple Apple = new TslpApple(u.Host);
		int time = 0;
		for(Url.Query q : u.QueryList) {
			if(q.Name.compareTo("time") == 0) {
				time = Integer.parseInt(q.Value);
				if(time < 0) {
					Date d = new Date();
					// A negative time is an offset back from now in epoch seconds, floored to a
					// multiple of 10: now 1005 and time -30 give 970.
					time = (int)((d.getTime() / 1000 + time) / 10 * 10);
				}
			}else if(q.Name.compareTo("host") == 0) {
				String [] hosts = q.Value.split(",");
				for(String s: hosts) {
					String [] a = s.split("-");
					// Each entry needs exactly three dash-separated parts, the last two integers.
					// Other entries are skipped.
					if(a.length == 3) {
						Apple.addHost(a[0], Integer.parseInt(a[1]), Integer.parseInt(a[2]));
					}
				}
			}
		}
		
		Apple.seek(time);
		
		mAppleX = Apple;
	}
}
