/*
 * Downloads an APK from a web path on a background thread, shows its progress, then hands the file
 * to the system package installer and closes. The download URL is the configured web base joined
 * to the "PATH" extra of the starting intent. DownloadUtil receives upgradeHandler, and the worker
 * thread posts a final what 3 message with the saved path to the same handler. The handler keeps
 * the total in x and the current amount in y, and refreshes the bar and percentage text from them.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyviria.utils.DownloadUtil;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.io.File;

public class ProgressBarActivity extends Activity {

	MyApplication mApp;
	String url;

	ProgressBar progressBar;
	TextView txtProgress;
	
	int x=0;
	int y=0;

	// Receives download progress and completion messages
	Handler upgradeHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			
			switch(msg.what){
			case 0:
				// What 0 carries the total length, which becomes the bar's maximum and the divisor
				// for the percentage.
				x = bundle.getInt("length");
				progressBar.setMax(bundle.getInt("length"));
				break;
			case 1:
				y = bundle.getInt("length");
				System.out.println("yyy:"+y);
				progressBar.setProgress(bundle.getInt("length"));
				break;
			case 3:
				String path = bundle.getString("path");
				File apk = new File(path);
				installAPK(apk);
				break;
			}
			txtProgress = (TextView)findViewById(R.id.textProgress);
			if (x != 0) {
				// Multiplying by 100L keeps the product in long, so large byte counts cannot
				// overflow int, e.g. y=30000000, x=60000000 shows 50%. The x check skips the text
				// until a total has arrived.
				txtProgress.setText(y*100L/x + "%");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progressbar);
		mApp = (MyApplication)getApplication();
		
		Intent intent = this.getIntent();
		// The intent must carry extras with a "PATH" string, or this throws.
		String path = intent.getExtras().getString("PATH");
		url = Config.getWebUrl() + path;
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);

		// Downloading
		doUpgrade();
	}

	private void doUpgrade() {
		Thread thread = new Thread() {

			public void run() {
				try {
					DownloadUtil du = new DownloadUtil(upgradeHandler);
					String apkPath = du.download(url,"iptv.apk");
					Message meg = new Message();
					meg.what = 3;
					Bundle bundle = new Bundle();
					bundle.putString("path", apkPath);
					meg.setData(bundle);
					upgradeHandler.sendMessage(meg);
				} catch (Exception e) {
					e.printStackTrace();
					// On any download failure the screen closes without installing.
					finish();
				}
			}
		};

		thread.start();
	}

	private void installAPK(File apk) {
		Intent intent = new Intent();
		// Intent that opens the package installer
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		// Start the installer
		startActivity(intent);

		// Closes the progress screen once the installer has been asked to open.
		finish();
	}

}
