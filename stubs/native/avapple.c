/*
 * Stand-in for libAvAppleJni (the ffmpeg-based AvApple of the streaming engine), loaded by
 * com.cyviria.ppcore.AvApple after its ffmpeg/rtmp libraries (empty stand-ins here).
 * Plain, no network: the stream is kept in the engine stand-in's table (libppcore), where the
 * AppleX natives answer for it; it plays from its source URL.
 */
#include <jni.h>

#include "ppcore.h"

static int log_level;

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AvApple_nativeSetLog(JNIEnv *env, jclass cls, jint level)
{
	log_level = level;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_AvApple_nativeSetup(JNIEnv *env, jobject obj, jstring url)
{
	return ppcore_setup_context(env, obj, STREAM_AV, url, NULL);
}
