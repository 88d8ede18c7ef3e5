/*
 * Stand-in for libUrlTest (the engine's URL tester), loaded by com.cyviria.ppcore.UrlTest.
 * Plain, no network: each UrlTest keeps its type and URL (mNativeContext, a long, is the index
 * into the table); duration and rate are 0. The Java side calls every native under its own lock.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	int used;
	int type;
	char *url;
} test_t;

static test_t *tests;
static int ntests;
static unsigned long clicks;

static jfieldID context_field(JNIEnv *env, jobject obj)
{
	jclass c = (*env)->GetObjectClass(env, obj);
	jfieldID f = (*env)->GetFieldID(env, c, "mNativeContext", "J");

	(*env)->DeleteLocalRef(env, c);
	return f;
}

static jlong get_context(JNIEnv *env, jobject obj)
{
	jfieldID f = context_field(env, obj);

	return f ? (*env)->GetLongField(env, obj, f) : 0;
}

static void set_context(JNIEnv *env, jobject obj, jlong i)
{
	jfieldID f = context_field(env, obj);

	if (f)
		(*env)->SetLongField(env, obj, f, i);
}

static void release_this(JNIEnv *env, jobject obj)
{
	jlong i = get_context(env, obj);

	if (i > 0 && i < ntests && tests[i].used) {
		free(tests[i].url);
		memset(&tests[i], 0, sizeof(test_t));
	}
	set_context(env, obj, 0);
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_UrlTest_nativeInit(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_UrlTest_nativeSetup(JNIEnv *env, jobject obj,
		jint type, jstring url)
{
	const char *c;
	int i;

	release_this(env, obj);
	if (url == NULL)
		return JNI_FALSE;
	for (i = 1; i < ntests; i++)
		if (!tests[i].used)
			break;
	if (i >= ntests) {
		int n = ntests ? ntests * 2 : 16;
		test_t *p = realloc(tests, n * sizeof(test_t));

		if (p == NULL)
			return JNI_FALSE;
		memset(p + ntests, 0, (n - ntests) * sizeof(test_t));
		tests = p;
		i = ntests ? ntests : 1;
		ntests = n;
	}
	c = (*env)->GetStringUTFChars(env, url, NULL);
	if (c == NULL)
		return JNI_FALSE;
	tests[i].url = strdup(c);
	(*env)->ReleaseStringUTFChars(env, url, c);
	tests[i].type = type;
	tests[i].used = 1;
	set_context(env, obj, i);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_UrlTest_nativeRelease(JNIEnv *env, jobject obj)
{
	release_this(env, obj);
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_UrlTest_nativeStartThread(JNIEnv *env, jclass cls)
{
	clicks = 0;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_UrlTest_nativeStopThread(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_UrlTest_nativeOneClick(JNIEnv *env, jclass cls)
{
	clicks++;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_UrlTest_nativeGetDuration(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_UrlTest_nativeGetRate(JNIEnv *env, jobject obj)
{
	return 0;
}
