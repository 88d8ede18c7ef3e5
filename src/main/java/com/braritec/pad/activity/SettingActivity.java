/*
 * Shows a settings screen as four tabs, each hosting its own activity, plus a radio group. The
 * first radio button is checked on start, but the listener is empty, so choosing buttons changes
 * no tab in the code here. Every pause sets the shared static isBack flag, which other code can
 * read.
 */
package com.braritec.pad.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.braritec.deshtv.R;

public class SettingActivity extends TabActivity{
	
	private TabHost tabHost;
	private RadioGroup radioGroup;
	/**
	 * Static, so one value is shared by every instance and kept after this activity is gone.
	 */
	public static Boolean isBack = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		this.tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();
		// Each tab gets a tag, a label and an activity started from its own intent when the tab is
		// shown.
		tabHost.addTab(tabHost.newTabSpec("userInfo")
				.setIndicator("UserInfo")
				.setContent(new Intent(this, SettingUserInfoActvity.class)));
		tabHost.addTab(tabHost.newTabSpec("package")
				.setIndicator("Package")
				.setContent(new Intent(this, SettingPackageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("password")
				.setIndicator("Password")
				.setContent(new Intent(this, SettingPasswordActvity.class)));
		tabHost.addTab(tabHost.newTabSpec("systemInfo")
				.setIndicator("SystemInfo")
				.setContent(new Intent(this, SettingSystemInfoActvity.class)));
	
		this.radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Default selection
		RadioButton rButton = (RadioButton)radioGroup.getChildAt(0);
		// Checking the first button runs the empty listener, so only the button's state changes.
		rButton.setChecked(true);
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener(){

		public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// back
		this.isBack = true;
	}
}
