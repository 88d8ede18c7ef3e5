/*
 * Shows one setting's detail by placing a SettingDetailFragment in R.id.item_detail_container and
 * passing the intent's item id on as the fragment's argument.
 */
package com.braritec.pad.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braritec.deshtv.R;

/**
 * An activity representing a single setting detail screen. It holds a
 * {@link SettingDetailFragment} for the item named by the intent's "item_id" extra.
 */
public class SettingDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_detail);

		// On a re-creation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			// When the intent has no such extra, getStringExtra gives null, and that null is what
			// the fragment receives.
			arguments.putString(SettingDetailFragment.ARG_ITEM_ID, getIntent()
					.getStringExtra(SettingDetailFragment.ARG_ITEM_ID));
			SettingDetailFragment fragment = new SettingDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment).commit();
		}
	}
}
