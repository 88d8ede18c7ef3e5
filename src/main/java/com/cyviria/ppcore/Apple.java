/*
 * The Java face of a native stream object. Each public method enters PPCore.mMutex and calls its
 * native counterpart, so no two engine calls from any ppcore wrapper ever run at once. Subclass
 * constructors set up the native side. Callers then poll prepare and the progress values, read
 * getPlayUrl, and end with stop, cleanUp and release.
 */
package com.cyviria.ppcore;

/**
 * A stream the engine fetches for the player; the subclasses set it up from their kind of URL.
 * Every native call takes PPCore.mMutex, the lock shared by all ppcore wrappers.
 */
public class Apple {

	public boolean prepare(){
		// Because the lock is shared, a slow native call here blocks every other engine call, on
		// any stream, until it returns.
		synchronized (PPCore.mMutex) {
			return nativePrepare();
		}
	}
	
	public String getPlayUrl(){
		synchronized (PPCore.mMutex) {
			return nativeGetPlayUrl();
		}
	}
	
	public int getProgress(){
		synchronized (PPCore.mMutex) {
			return nativeGetProgress();
		}
	}
	
	public int getRate(){
		synchronized (PPCore.mMutex) {
			return nativeGetRate();
		}
	}
	
	public int getDuration(){
		synchronized (PPCore.mMutex) {
			return nativeGetDuration();
		}
	}
	
	public boolean isEof(){
		synchronized (PPCore.mMutex) {
			return nativeIsEof();
		}
	}
	
	public boolean isFinish(){
		synchronized (PPCore.mMutex) {
			return nativeIsFinish();
		}
	}
	
	public void cleanUp(){
		synchronized (PPCore.mMutex) {
			nativeCleanUp();
		}
	}
	
	public void seek(int Time){
		synchronized (PPCore.mMutex) {
			nativeSeek(Time);
		}
	}
	
	public void stop(){
		synchronized (PPCore.mMutex) {
			nativeStop();
		}
	}
	
	public void release(){
		synchronized (PPCore.mMutex) {
			nativeRelease();
		}
	}
	
	private native boolean	nativePrepare();
	private native String	nativeGetPlayUrl();
	private native int	nativeGetProgress();
	private native int	nativeGetRate();
	private native int	nativeGetDuration();
	private native boolean	nativeIsEof();
	private native boolean	nativeIsFinish();
	private native void	nativeCleanUp();
	private native void	nativeSeek(int Time);
	private native void	nativeStop();
	private native void	nativeRelease();
	
	/**
	 * Java code in this class never reads or writes it.
	 */
	private int mNativeContext; //used by native code
}
