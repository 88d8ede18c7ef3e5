/*
 * Builds the encrypted request for the box's validity check and decides from the encrypted answer
 * whether the box has expired. Both directions go through AESUtil. getIsExpired treats any answer
 * it cannot decrypt, parse or match to the serial number as expired.
 */
package com.cyviria;

import android.util.Log;

import com.cyviria.utils.AESUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The expiry check of the box. The request sent to the validity check is AES("sn=SN"); the
 * server's answer str is AES("sn=SN&expire=yyyy-MM-dd HH:mm:ss") (AESUtil, default key).
 */
public class CCore {

	private static final String TAG = "CCore";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// The str sent to CHECK_VALIDITY_URL
	public String getCheckExpiredInfo(String sn) {
		String str = "";
		try {
			// If encryption fails, the empty string is returned.
			str = AESUtil.encrypt("sn=" + sn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// True unless str decrypts to this SN with an expiry after now
	public Boolean getIsExpired(String str, String sn) {
		if (str == null || str.equals("") || sn == null) {
			return true;
		}
		try {
			String info = AESUtil.decrypt(str);
			String infoSn = null;
			String expire = null;
			// Each &-separated pair splits at its first '=', so a value may itself contain '='.
			// Pairs without '=' and unknown keys are skipped, and a repeated key keeps its last
			// value.
			for (String pair : info.split("&")) {
				int i = pair.indexOf('=');
				if (i < 0) {
					continue;
				}
				String key = pair.substring(0, i);
				String value = pair.substring(i + 1);
				if (key.equals("sn")) {
					infoSn = value;
				} else if (key.equals("expire")) {
					expire = value;
				}
			}
			if (!sn.equals(infoSn) || expire == null) {
				return true;
			}
			Date date = new SimpleDateFormat(DATE_FORMAT).parse(expire);
			// after is strict, so an expiry equal to the current instant counts as expired. The
			// date is read in the device's default time zone.
			return !date.after(new Date());
		} catch (Exception e) {
			Log.i(TAG, "expiry info unreadable: " + e);
			return true;
		}
	}
}
