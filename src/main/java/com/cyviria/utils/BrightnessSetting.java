/*
 * Reads the system-wide brightness setting and sets a per-window override, which changes only that
 * activity's window and not the system value.
 */
package com.cyviria.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessSetting {

	// The system's screen brightness, 0-255
	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	// Sets the brightness (0-255) of the activity's window
	public static void setBrightness(Context context, int brightness) {
		// The context must be an Activity or the cast throws.
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// For example, 128 becomes 128/255, about 0.5, and 0 gives 0.0.
		lp.screenBrightness = brightness / 255f;
		window.setAttributes(lp);
	}
}
