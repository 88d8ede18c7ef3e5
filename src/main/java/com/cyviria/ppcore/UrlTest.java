/*
 * Wraps native test objects built from a type code and a URL, and runs one shared worker thread.
 * Loading the class loads the library, calls nativeInit and starts the thread. The thread calls
 * nativeOneClick about every 10 ms while holding mMutex. Every instance method takes the same
 * lock, so native calls never overlap a tick.
 */
package com.cyviria.ppcore;

public class UrlTest {
	
	public static final int URL_TYPE_FY = 10;
	public static final int URL_TYPE_FLV = 9;
	public static final int URL_TYPE_M3U8 = 8;
	public static final int URL_TYPE_TS = 5;

	private static boolean mRun = false;
	/**
	 * A lock local to this class, separate from PPCore.mMutex.
	 */
	private static byte[] mMutex = new byte[1];

	static{
		System.loadLibrary("UrlTest");
		nativeInit();
		startThread();
	}
	
	public UrlTest(int Type, String Url){
		synchronized (mMutex) {
			nativeSetup(Type, Url);
		}
	}
	
	public int getDuration(){
		synchronized (mMutex) {
			return nativeGetDuration();
		}
	}	
	
	public int getRate(){
		synchronized (mMutex) {
			return nativeGetRate();
		}
	}	
	
	public void finalize(){
		synchronized (mMutex) {
			nativeRelease();
		}
	}
	
	public void release(){
		synchronized (mMutex) {
			nativeRelease();
		}
	}	
	
	/**
	 * A second call while the thread is running only prints. nativeStartThread runs before the
	 * thread exists, and nativeStopThread runs on that thread once the loop ends.
	 */
	public static void startThread(){		
		if (mRun) {
			System.out.println("PPCore Running");
		}
		else {
			mRun = true;
			System.out.println("PPCore Init");			
			nativeStartThread();
			mThread = new Thread(){
				public void run(){
					System.out.println("PPCore Enter");
					while (mRun){
						synchronized (mMutex) {
							nativeOneClick();
						}
						try {
							// An interrupt is printed and the loop goes on; only mRun ends it.
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					nativeStopThread();
					System.out.println("PPCore Exit");
				}
			};
			mThread.setName("PPCore");
			mThread.start();
		}
	}
	
	public static void stopThread(){
		if (!mRun) {
			System.out.println("PPCore Not Running");
		}
		else {
			System.out.println("PPCore Quiting");
			mRun = false;
			try {
				// join returns once the loop sees mRun false, which can take up to one sleep plus
				// one tick.
				mThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mThread.isAlive()){
				System.out.println("PPCore Still Running");
			}
			mThread = null;
		}
	}

	private static native void nativeInit();
	private native boolean nativeSetup(int Type, String Url);
	private native void	nativeRelease();
	private static native void nativeStartThread();
	private static native void nativeStopThread();
	private static native void nativeOneClick();
	private native int nativeGetDuration();
	private native int nativeGetRate();
	
	private long mNativeContext; //used by native code
	private static Thread mThread;
}
