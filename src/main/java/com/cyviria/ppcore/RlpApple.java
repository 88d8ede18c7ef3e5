/*
 * Builds a native object from a URL while holding PPCore.mMutex.
 */
package com.cyviria.ppcore;

public class RlpApple extends Apple {

	public RlpApple(String Url){
		synchronized (PPCore.mMutex) {
			nativeSetup(Url);
		}
	}

	private native boolean nativeSetup(String Url);
}
