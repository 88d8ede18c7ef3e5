/*
 * Wraps the ppcore native library in Java methods that each enter native code while holding the
 * shared mMutex lock. This way calls from UI threads, the click thread and the Rfp wrappers never
 * run inside the library at the same time. The library loads once, when the class is first used.
 * init, getLife and checkCdKey need an instance; the rest are static. startThread adds a
 * background loop that calls nativeOneClick every 10 ms under the same lock.
 */
package com.cyviria.ppcore;

import android.content.Context;

/**
 * The streaming engine: loads its library, gives this box's SN and machine code, checks the
 * account and login keys, and serves the other ppcore wrappers, whose native calls all take
 * mMutex.
 */
public class PPCore {

	/**
	 * A one-byte array used only as a lock object. It is public so the Rfp wrappers can
	 * synchronize on it too; any new native call should take it as well.
	 */
	public static final byte[] mMutex = new byte[1];

	static{
		// Runs on first use of the class, before any native method can be called, so a missing
		// library makes that first use throw.
		System.loadLibrary("ppcore");
	}
	
	/**
	 * Returns -1 when the engine fails to start.
	 */
	public int init(Context context){
		// The context argument is not passed on; only the native start is called.
		synchronized (mMutex) {
			return nativeInit();
		}
	}
	
	/**
	 * The life left on the login key; below 1 when there is none.
	 */
	public int getLife(){
		synchronized (mMutex) {
			return nativeGetLife();
		}
	}
	
	/**
	 * Checks only the form of an account key.
	 */
	public boolean checkCdKey(String CdKey){
		synchronized (mMutex) {
			return nativeCheckCdKey(CdKey);
		}
	}
	
	public static String getSN(){
		synchronized (mMutex) {
			return nativeGetSN();
		}
	}
	
	/**
	 * The machine code.
	 */
	public static String getPwd(){
		synchronized (mMutex) {
			return nativeGetPwd();
		}
	}
	
	public static boolean login(String AutoKey){
		synchronized (mMutex) {
			return nativeLogin(AutoKey);
		}
	}
	
	/**
	 * The engine's local HTTP address, ending with "/".
	 */
	public static String getHttpUrl(){
		synchronized (mMutex) {
			return nativeGetHttpUrl();
		}
	}
	
	public static String getLetvKey(String StreamId, int Time){
		synchronized (mMutex) {
			return nativeGetLetvKey(StreamId, Time);
		}
	}
	
	public static void setLog(boolean On){
		synchronized (mMutex) {
			nativeSetLog(On);
		}
	}
	
	public static void DbgMsg(String Msg){
		synchronized (mMutex) {
			nativeDbgMsg(Msg);
		}
	}
	
	/**
	 * Starts the click thread once: every 10 ms it runs nativeOneClick under mMutex.
	 */
	public static synchronized void startThread(){
		// The class lock of this static synchronized method keeps two callers from both seeing
		// null and starting two loops; a later call only prints a line.
		if (mThread != null) {
			System.out.println("PPCore Running");
			return;
		}
		mThread = new Thread(){
			public void run(){
				while (true){
					// The lock is held only around the native call and the sleep runs outside it,
					// so other wrappers can get in between ticks.
					synchronized (mMutex) {
						nativeOneClick();
					}
					try {
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		mThread.setName("PPCoreClick");
		// As a daemon, the endless loop never keeps the JVM alive on its own.
		mThread.setDaemon(true);
		mThread.start();
	}
	
	private native int nativeInit();
	private native int nativeGetLife();
	private native boolean nativeCheckCdKey(String CdKey);
	private static native String nativeGetSN();
	private static native String nativeGetPwd();
	private static native boolean nativeLogin(String AutoKey);
	private static native String nativeGetHttpUrl();
	private static native String nativeGetLetvKey(String StreamId, int Time);
	private static native void nativeSetLog(boolean On);
	private static native void nativeDbgMsg(String Msg);
	private static native void nativeOneClick();
	
	private static Thread mThread;
}
