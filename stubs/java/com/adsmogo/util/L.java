// Stand-in for the ad SDK's log switch (the SDK itself can't be had): only the flag the app sets.
package com.adsmogo.util;

public class L {

	/** Whether the ad SDK logs; LivePlay turns it off. */
	public static boolean debug = false;

}
