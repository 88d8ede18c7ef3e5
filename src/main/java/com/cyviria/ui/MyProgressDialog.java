/*
 * A ProgressDialog subclass that adds nothing beyond passing the context on.
 */
package com.cyviria.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The player's progress dialog.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
	}

}
