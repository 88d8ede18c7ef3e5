/*
 * Shows the static plan information layout and does nothing beyond inflating it.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.os.Bundle;

import com.braritec.deshtv.R;

public class SettingPackageInfoActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_package_info);
	}
}
