/*
 * Builds the fixed settings list once, when the class loads, keeping each item both in display
 * order in ITEMS and by id in ITEM_MAP. The ids are the strings "1" to "5". The pay jump in
 * LivePlayTest expects item "3".
 */
package com.cyviria.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of the settings list (SettingListFragment) and the detail each opens
 * (SettingDetailFragment).
 */
public class SettingContent {

	public static List<SettingItem> ITEMS = new ArrayList<SettingItem>();

	public static Map<String, SettingItem> ITEM_MAP = new HashMap<String, SettingItem>();

	static {
		addItem(new SettingItem("1", "Profile"));
		addItem(new SettingItem("2", "Password"));
		addItem(new SettingItem("3", "Subscription"));
		addItem(new SettingItem("4", "Recharge"));
		addItem(new SettingItem("5", "System Info"));
	}

	private static void addItem(SettingItem item) {
		ITEMS.add(item);
		// A duplicate id would replace the earlier map entry but appear twice in the list.
		ITEM_MAP.put(item.id, item);
	}

	public static class SettingItem {
		public String id;
		public String content;

		public SettingItem(String id, String content) {
			this.id = id;
			this.content = content;
		}

		@Override
		public String toString() {
			return content;
		}
	}
}
