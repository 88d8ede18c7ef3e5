/*
 * Fetches a URL over HTTP on the calling thread, writes the body to a file in external storage,
 * and posts progress to the given handler. The call blocks until the whole file is written, so the
 * caller runs it off the main thread, where Android forbids network access.
 */
package com.cyviria.utils;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the external storage directory and reports to the handler:
 * what=0 with "length" = total bytes, then what=1 with "length" = bytes so far.
 */
public class DownloadUtil {

	private Handler mHandler;

	public DownloadUtil(Handler handler) {
		mHandler = handler;
	}

	/**
	 * @return the saved file's path; throws when the server has no such file or the download
	 *         breaks
	 */
	public String download(String url, String fileName) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = null;
		OutputStream os = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("download failed: " + conn.getResponseCode() + " " + url);
			}
			// getContentLength is -1 when the server sends no length, and that -1 is then sent as
			// the total.
			int length = conn.getContentLength();
			sendMessage(0, length);

			File dir = Environment.getExternalStorageDirectory();
			dir.mkdirs();
			File file = new File(dir, fileName);
			is = conn.getInputStream();
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count = 0;
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				count += len;
				// One message per read, so a 1 MB file sends at least 256 progress messages with
				// the 4096-byte buffer.
				sendMessage(1, count);
			}
			os.flush();
			return file.getAbsolutePath();
		} finally {
			// These run on error too, leaving any partly written file in place.
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
	}

	private void sendMessage(int what, int length) {
		// The byte count travels in the data bundle under "length", not in arg1.
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putInt("length", length);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
}
