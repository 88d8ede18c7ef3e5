/*
 * Static wrappers for a per-file transfer in the ppcore library: start a file id, add peers to it,
 * poll its progress and rate, and stop it. Every call holds PPCore.mMutex. Reading that
 * non-constant static field initialises PPCore, so its library is loaded before Rfp's first native
 * call.
 */
package com.cyviria.ppcore;

/**
 * The engine's P2P file fetch, keyed by file id. Every native call takes PPCore.mMutex.
 */
public class Rfp {

	public static void start(String FileId){
		synchronized (PPCore.mMutex) {
			nativeStart(FileId);
		}
	}
	
	public static boolean addPeer(String FileId, int Id, String Type, String Host, short Port, boolean Local){
		synchronized (PPCore.mMutex) {
			return nativeAddPeer(FileId, Id, Type, Host, Port, Local);
		}
	}
	
	public static int getProgress(String FileId){
		synchronized (PPCore.mMutex) {
			return nativeGetProgress(FileId);
		}
	}
	
	public static int getRate(String FileId){
		synchronized (PPCore.mMutex) {
			return nativeGetRate(FileId);
		}
	}
	
	public static void stop(String FileId){
		synchronized (PPCore.mMutex) {
			nativeStop(FileId);
		}
	}
	
	private static native void nativeStart(String FileId);
	private static native boolean nativeAddPeer(String FileId, int Id, String Type, String Host, short Port, boolean Local);
	private static native int nativeGetProgress(String FileId);
	private static native int nativeGetRate(String FileId);
	private static native void nativeStop(String FileId);
}
