/*
 * AppleX that loads its native libraries in the listed order on class load, then builds from a
 * URL.
 */
package com.cyviria.ppcore;

public class AvApple extends AppleX {

	static{
		System.loadLibrary("rtmp-1");
		System.loadLibrary("avutil-52");
		System.loadLibrary("avcodec-54");
		System.loadLibrary("avformat-54");
		System.loadLibrary("AvAppleJni");
	}
	
	public AvApple(String Url){
		synchronized (PPCore.mMutex) {
			nativeSetup(Url);
		}
	}
	
	public static void setLog(int Level){
		synchronized (PPCore.mMutex) {
			nativeSetLog(Level);
		}
	}
	
	/**
	 * Empty; calling it just forces that class load.
	 */
	public static void loadLib(){
	}
	
	private static native void nativeSetLog(int Level);
	private native boolean nativeSetup(String Url);
}
