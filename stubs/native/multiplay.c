/*
 * Stand-in for libmulti_play (the engine's multi-source player), loaded by
 * com.cyviria.multiplay.JavaMultiPlay after libts_encoder (empty here).
 * Plain, no network: AddUrl keeps the URLs; after Play (or RePlay) the next Click reports the
 * first URL through onJniCallback and a TsList JSON of all URLs through onJniOnResult, each when
 * its callback is registered. Click runs on a timer thread, the rest on others: one lock.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	char *url;
	int rate;
	int id;
} source_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static source_t *sources;
static int nsources;
static int playing;
static int pending;		/* a report is due at the next Click */
static int on_callback;
static int on_result;

static void clear_sources(void)
{
	int i;

	for (i = 0; i < nsources; i++)
		free(sources[i].url);
	free(sources);
	sources = NULL;
	nsources = 0;
	pending = 0;
}

/* Appends s to the buffer as a JSON string. */
static void json_string(char **buf, size_t *len, size_t *cap, const char *s)
{
	size_t need = *len + strlen(s) * 6 + 3;
	const unsigned char *p;
	char *b;

	if (need > *cap) {
		b = realloc(*buf, need * 2);
		if (b == NULL)
			return;
		*buf = b;
		*cap = need * 2;
	}
	b = *buf;
	b[(*len)++] = '"';
	for (p = (const unsigned char *)s; *p; p++) {
		if (*p == '"' || *p == '\\') {
			b[(*len)++] = '\\';
			b[(*len)++] = *p;
		} else if (*p < 0x20) {
			*len += sprintf(b + *len, "\\u%04x", *p);
		} else {
			b[(*len)++] = *p;
		}
	}
	b[(*len)++] = '"';
	b[*len] = 0;
}

static void json_text(char **buf, size_t *len, size_t *cap, const char *s)
{
	size_t need = *len + strlen(s) + 1;
	char *b;

	if (need > *cap) {
		b = realloc(*buf, need * 2);
		if (b == NULL)
			return;
		*buf = b;
		*cap = need * 2;
	}
	strcpy(*buf + *len, s);
	*len += strlen(s);
}

/* The result of a selection over all URLs: the first is the one selected. Caller holds the lock. */
static char *results_json(void)
{
	size_t len = 0, cap = 256;
	char *buf = malloc(cap);
	char item[160];
	int i;

	if (buf == NULL)
		return NULL;
	buf[0] = 0;
	snprintf(item, sizeof(item),
			"{\"SelectTimes\":1,\"RoundTime\":0,\"WaitBufTime\":0,\"UrlNum\":%d,\"TsList\":[", nsources);
	json_text(&buf, &len, &cap, item);
	for (i = 0; i < nsources; i++) {
		snprintf(item, sizeof(item),
				"%s{\"Id\":%d,\"Selected\":%d,\"Percent\":100,\"Time\":0,\"ConnTime\":0,\"Url\":",
				i ? "," : "", sources[i].id, i == 0 ? 1 : 0);
		json_text(&buf, &len, &cap, item);
		json_string(&buf, &len, &cap, sources[i].url);
		json_text(&buf, &len, &cap, "}");
	}
	json_text(&buf, &len, &cap, "]}");
	return buf;
}

static jstring new_string(JNIEnv *env, char *s)
{
	jstring r = (*env)->NewStringUTF(env, s ? s : "");

	free(s);
	return r;
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_init(JNIEnv *env, jobject obj, jobject ref)
{
}

static void stop_all(void)
{
	pthread_mutex_lock(&lock);
	clear_sources();
	playing = 0;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_delete(JNIEnv *env, jobject obj)
{
	stop_all();
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_Play(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	playing = 1;
	pending = nsources > 0;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_AddUrl(JNIEnv *env, jobject obj,
		jstring url, jint rate, jint cdn_num)
{
	const char *c;
	source_t *p;

	if (url == NULL)
		return JNI_FALSE;
	c = (*env)->GetStringUTFChars(env, url, NULL);
	if (c == NULL)
		return JNI_FALSE;
	pthread_mutex_lock(&lock);
	p = realloc(sources, (nsources + 1) * sizeof(source_t));
	if (p != NULL) {
		sources = p;
		sources[nsources].url = strdup(c);
		sources[nsources].rate = rate;
		sources[nsources].id = cdn_num;
		nsources++;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, url, c);
	return p != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_Start(JNIEnv *env, jobject obj)
{
}

/* Drops the preloaded URLs; what plays goes on. */
JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_StopPre(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	clear_sources();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_GetCurRate(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_GetCurBufPer(JNIEnv *env, jobject obj)
{
	int r;

	pthread_mutex_lock(&lock);
	r = playing && nsources > 0 ? 100 : 0;
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_SetConfig(JNIEnv *env, jobject obj, jstring config)
{
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_Stop(JNIEnv *env, jobject obj)
{
	stop_all();
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_IsPreStop(JNIEnv *env, jobject obj)
{
	jboolean r;

	pthread_mutex_lock(&lock);
	r = nsources == 0;
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_SetParams(JNIEnv *env, jobject obj,
		jint selectNum, jint selectTime, jint selectTimeout, jint judgeNum, jint judgeRange,
		jint judgeTime, jint netDetect, jint startDelay)
{
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_RegisterCallback(JNIEnv *env, jobject obj,
		jboolean flag)
{
	pthread_mutex_lock(&lock);
	on_callback = flag ? 1 : 0;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_RegisterOnResult(JNIEnv *env, jobject obj,
		jboolean onoff)
{
	pthread_mutex_lock(&lock);
	on_result = onoff ? 1 : 0;
	pthread_mutex_unlock(&lock);
}

/* Reports a due selection; the Java callbacks run outside the lock. */
JNIEXPORT void JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_Click(JNIEnv *env, jobject obj)
{
	char *url = NULL, *json = NULL;
	int cb, res, play;
	jclass cls;
	jmethodID m;
	jstring s;

	pthread_mutex_lock(&lock);
	if (!pending || nsources == 0) {
		pthread_mutex_unlock(&lock);
		return;
	}
	pending = 0;
	cb = on_callback;
	res = on_result;
	play = playing;
	if (cb)
		url = strdup(sources[0].url);
	if (res)
		json = results_json();
	pthread_mutex_unlock(&lock);

	cls = (*env)->GetObjectClass(env, obj);
	if (url != NULL) {
		m = (*env)->GetStaticMethodID(env, cls, "onJniCallback", "(Ljava/lang/String;)V");
		if (m != NULL) {
			s = (*env)->NewStringUTF(env, url);
			(*env)->CallStaticVoidMethod(env, cls, m, s);
			(*env)->DeleteLocalRef(env, s);
		}
		free(url);
	}
	if (json != NULL && !(*env)->ExceptionCheck(env)) {
		m = (*env)->GetStaticMethodID(env, cls, "onJniOnResult", "(Ljava/lang/String;Z)V");
		if (m != NULL) {
			s = (*env)->NewStringUTF(env, json);
			(*env)->CallStaticVoidMethod(env, cls, m, s, play ? JNI_TRUE : JNI_FALSE);
			(*env)->DeleteLocalRef(env, s);
		}
	}
	free(json);
	(*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT jstring JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_GetResult(JNIEnv *env, jobject obj)
{
	char *json;

	pthread_mutex_lock(&lock);
	json = nsources > 0 ? results_json() : NULL;
	pthread_mutex_unlock(&lock);
	return new_string(env, json);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_RePlay(JNIEnv *env, jobject obj)
{
	jboolean r;

	pthread_mutex_lock(&lock);
	r = nsources > 0;
	if (r) {
		playing = 1;
		pending = 1;
	}
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_SetReSelection(JNIEnv *env, jobject obj)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_StopReSelection(JNIEnv *env, jobject obj)
{
	return JNI_TRUE;
}

/* With no network to measure, a reselection is over as soon as it is set. */
JNIEXPORT jboolean JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_IsReSelectionFinish(JNIEnv *env, jobject obj)
{
	return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_cyviria_multiplay_JavaMultiPlay_GetPreResult(JNIEnv *env, jobject obj)
{
	return Java_com_cyviria_multiplay_JavaMultiPlay_GetResult(env, obj);
}
