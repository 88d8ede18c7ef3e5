/*
 * Lists SettingContent.ITEMS and reports the item a user taps to the holding activity by its id.
 * onAttach requires the activity to implement Callbacks and keeps it. onListItemClick maps the row
 * position back into the same ITEMS list the adapter was built from.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyviria.utils.SettingContent;

/**
 * A list fragment showing the setting items (R.layout.setting_list holds it).
 * Activities holding it must implement {@link Callbacks}.
 */
public class SettingListFragment extends ListFragment {

	/**
	 * The holding activity is told of item selections through this interface.
	 */
	public interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onItemSelected(String id);
	}

	/**
	 * Set in onAttach, which runs before any click can arrive.
	 */
	private Callbacks mCallbacks;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment.
	 */
	public SettingListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ArrayAdapter fills each row's text1 view from the SettingItem's toString.
		setListAdapter(new ArrayAdapter<SettingContent.SettingItem>(getActivity(),
				android.R.layout.simple_list_item_1, android.R.id.text1,
				SettingContent.ITEMS));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Failing at attach time shows a missing interface at once, rather than at the first
		// click.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		// The position indexes ITEMS directly because the adapter shows ITEMS in order, so tapping
		// row 2 sends the id of ITEMS.get(2).
		mCallbacks.onItemSelected(SettingContent.ITEMS.get(position).id);
	}
}
