/*
 * Java handle for a native player object. The static block runs nativeInit once when the class
 * loads. Every method forwards to native code while holding PPCore.mMutex, so these calls never
 * overlap other calls that take that lock.
 */
package com.cyviria.ppcore;

public class AppleX {
	
	static{
		nativeInit();
	}
	
	public void stop(){
		synchronized (PPCore.mMutex) {
			nativeStop();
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
	
	public void finalize(){
		release();
	}
	
	public void release(){
		synchronized (PPCore.mMutex) {
			nativeRelease();
		}
	}
	
	public Apple2 prepare(){
		synchronized (PPCore.mMutex) {
			// A zero result gives no Apple2; otherwise the new object is built from this object's
			// mNativeContext.
			if (0 == nativePrepare()){
				return null;
			}else{
				return new Apple2(mNativeContext);
			}
		}
	}
	
	public int getDuration(){
		synchronized (PPCore.mMutex) {
			return nativeGetDuration();
		}
	}

	
	private static native void nativeInit();
	private native void	nativeRelease();
	private native int	nativePrepare();
	private native void	nativeStop();
	private native void	nativeSeek(int Time);
	private native int	nativeGetDuration();
	private native void	nativeCleanUp();
	
	private int mNativeContext; //used by native code
}
