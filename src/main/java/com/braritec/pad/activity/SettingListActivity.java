/*
 * Hosts the settings list and, on each selection, launches SettingDetailActivity for the chosen
 * item id. Pausing sets a static flag.
 */
package com.braritec.pad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;

/**
 * An activity representing a list of settings. Selecting an item starts a
 * {@link SettingDetailActivity} showing the details of that item.
 * <p>
 * This activity implements the required
 * {@link SettingListFragment.Callbacks} interface to listen for item selections.
 */
public class SettingListActivity extends FragmentActivity implements
		SettingListFragment.Callbacks {

	/**
	 * Static, so other classes can read it; it is set to true on every pause and never reset here.
	 */
	public static Boolean isBackSetting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_list);
	}

	/**
	 * Callback method from {@link SettingListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		Log.w(id, id);
			Intent detailIntent = new Intent(this, SettingDetailActivity.class);
			Log.e("eee",Config.CUSTOMER_ID+"+++++");
			// Item "3" becomes "4" only when Config.CUSTOMER_ID is the same string as the literal;
			// any other id, for example "2", passes through unchanged.
			detailIntent.putExtra(SettingDetailFragment.ARG_ITEM_ID, (Config.CUSTOMER_ID == "cyviria" && id.equals("3")) ?  "4" : id);
			detailIntent.putExtra("1", "123");
			startActivity(detailIntent);
		    
	}
	@Override
	protected void onPause() {
		super.onPause();
		isBackSetting = true;
	}
}
