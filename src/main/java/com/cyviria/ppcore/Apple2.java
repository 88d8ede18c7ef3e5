/*
 * Native object built from another object's native context; setup and release run under the shared
 * PPCore.mMutex lock.
 */
package com.cyviria.ppcore;

public class Apple2 extends Apple {

	public Apple2(int nativeContext){
		synchronized (PPCore.mMutex) {
			nativeSetup(nativeContext);
		}
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void release() {
		synchronized (PPCore.mMutex) {
			nativeRelease();
		}
	}

	private native boolean nativeSetup(int nativeContext);
	private native void nativeRelease();
}
