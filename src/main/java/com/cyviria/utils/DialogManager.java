/*
 * Holds the activity it was made for; it has no other state or behaviour.
 */
package com.cyviria.utils;

import android.app.Activity;

/**
 * Dialogs of an activity.
 */
public class DialogManager {

	private Activity mActivity;

	public DialogManager(Activity activity) {
		mActivity = activity;
	}
}
