/*
 * Shows a fixed version label and the device serial obtained through getPPCore().getSN().
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.braritec.deshtv.R;
import com.braritec.pad.app.MyApplication;

public class SettingSystemInfoActvity extends Activity{
	
	TextView txtVersion, txtSn;
	MyApplication mApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_system_info);
		
		mApp = (MyApplication) getApplication();
		txtVersion = (TextView) findViewById(R.id.txtVersion);
		txtVersion.setText("2");
		
		txtSn = (TextView) findViewById(R.id.txtSn);
		// Concatenation turns the returned value into text whatever its type, and the result is
		// both logged and displayed.
		String sn = mApp.getPPCore().getSN() + "";
		Log.i("TAG", sn);
		txtSn.setText(sn);
	}
}
