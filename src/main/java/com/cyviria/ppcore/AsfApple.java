/*
 * Builds a native object from a URL while holding PPCore.mMutex.
 */
package com.cyviria.ppcore;

public class AsfApple extends Apple {

	public AsfApple(String Url){
		synchronized (PPCore.mMutex) {
			nativeSetup(Url);
		}		
	}
	
	private native boolean nativeSetup(String Url);
}
