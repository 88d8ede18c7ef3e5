/*
 * Stand-in for the streaming engine (see ppcore.c): what libppcore exports to the other
 * stand-in libraries that keep their streams in its table.
 */
#ifndef PPCORE_STANDIN_H
#define PPCORE_STANDIN_H

#include <jni.h>

#define STREAM_APPLE	1	/* Ts, Flv, Asf, Rlp: played from the source URL */
#define STREAM_AV	2	/* AvApple: played from the source URL */
#define STREAM_TSLP	3	/* TslpApple: played from its first host */
#define STREAM_VIEW	4	/* Apple2: the play URL of a prepared AppleX */

/* Sets up a stream for the object (releasing one it held) from a URL and a requester. */
jboolean ppcore_setup_context(JNIEnv *env, jobject obj, int kind, jstring url, jstring header);
/* Adds a stream to the table; returns its index, 0 when none could be made. */
int ppcore_stream_new(int kind, const char *url, const char *header);
/* The object's mNativeContext field (int). */
int ppcore_get_context(JNIEnv *env, jobject obj);
void ppcore_set_context(JNIEnv *env, jobject obj, int i);
/* Frees the object's stream and clears its mNativeContext. */
void ppcore_release_context(JNIEnv *env, jobject obj);

#endif
