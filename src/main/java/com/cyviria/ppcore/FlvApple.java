/*
 * Creates the native state of an FLV stream from its URL and requester while holding PPCore's
 * lock; the inherited Apple methods then act on that state.
 */
package com.cyviria.ppcore;

public class FlvApple extends Apple {

	/**
	 * Sets up native state under the shared PPCore lock. The result of nativeSetup is dropped.
	 */
	public FlvApple(String Url, String Requester){
		synchronized (PPCore.mMutex) {
			nativeSetup(Url, Requester);
		}
	}
	
	private native boolean nativeSetup(String Url, String Requester);
}
