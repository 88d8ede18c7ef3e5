/*
 * AppleX built from a file id. addHost hands a host, port and priority to native code and returns
 * its result; both run under PPCore.mMutex.
 */
package com.cyviria.ppcore;

public class TslpApple extends AppleX {

	public TslpApple(String FileId){
		synchronized  (PPCore.mMutex) {
			nativeSetup(FileId);
		}
	}

	public boolean addHost(String Host, int Port, int Priority){
		synchronized (PPCore.mMutex) {
			return nativeAddHost(Host, Port, Priority);
		}
	}
	
	private native boolean nativeSetup(String FileId);
	private native boolean nativeAddHost(String Host, int Port, int Priority);
}
