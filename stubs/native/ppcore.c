/*
 * Stand-in for the streaming engine library (libppcore), loaded by com.cyviria.ppcore.PPCore.
 * The real engine cannot be had: this plain version fetches nothing and opens no network.
 * It keeps each stream's URL in a table (the Java object's mNativeContext is the index), reports
 * progress 100 and rate 0, and gives as play URL the source URL with the engine's own scheme
 * (fy://, pptv://, m3u8://) turned back to http://; a Tslp stream plays from its first added host.
 * It holds the natives of Apple and its subclasses, AppleX and TslpApple, Rfp and PPCore.
 * Licence: login refuses every key and getLife gives 0; no key is made or accepted here.
 * The Java side calls every native here under PPCore.mMutex, so the tables take no lock.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <unistd.h>

#include "ppcore.h"

#define ENGINE_HTTP_URL "http://127.0.0.1:9906/"

typedef struct {
	int used;
	int kind;
	char *url;		/* source URL, or Tslp file id */
	char *header;		/* requester */
	char *play_url;		/* STREAM_VIEW: copied from the AppleX it wraps */
	char *host;		/* Tslp: first added host */
	int port;
	int time;		/* last seek, seconds */
	int stopped;
} stream_t;

static stream_t *streams;
static int nstreams;

static char *dup_str(const char *s)
{
	return s ? strdup(s) : NULL;
}

static char *jstr(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;

	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	if (c == NULL)
		return NULL;
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

/* Index 0 means no stream. */
int ppcore_stream_new(int kind, const char *url, const char *header)
{
	int i;

	for (i = 1; i < nstreams; i++)
		if (!streams[i].used)
			break;
	if (i >= nstreams) {
		int n = nstreams ? nstreams * 2 : 16;
		stream_t *p = realloc(streams, n * sizeof(stream_t));

		if (p == NULL)
			return 0;
		memset(p + nstreams, 0, (n - nstreams) * sizeof(stream_t));
		streams = p;
		i = nstreams ? nstreams : 1;
		nstreams = n;
	}
	memset(&streams[i], 0, sizeof(stream_t));
	streams[i].used = 1;
	streams[i].kind = kind;
	streams[i].url = dup_str(url);
	streams[i].header = dup_str(header);
	return i;
}

static stream_t *stream_get(int i)
{
	if (i <= 0 || i >= nstreams || !streams[i].used)
		return NULL;
	return &streams[i];
}

static void stream_free(int i)
{
	stream_t *s = stream_get(i);

	if (s == NULL)
		return;
	free(s->url);
	free(s->header);
	free(s->play_url);
	free(s->host);
	memset(s, 0, sizeof(stream_t));
}

/* The URL the player opens for a stream, newly allocated; NULL when there is none. */
static char *stream_play_url(stream_t *s)
{
	static const char *schemes[] = { "fy://", "pptv://", "m3u8://" };
	size_t k;
	char *r;

	if (s == NULL)
		return NULL;
	if (s->kind == STREAM_VIEW)
		return dup_str(s->play_url);
	if (s->url == NULL)
		return NULL;
	if (s->kind == STREAM_TSLP) {
		size_t n;

		if (s->host == NULL)
			return NULL;
		n = strlen(s->host) + strlen(s->url) + 64;
		r = malloc(n);
		if (r != NULL)
			snprintf(r, n, "http://%s:%d/%s?time=%d", s->host, s->port, s->url, s->time);
		return r;
	}
	for (k = 0; k < sizeof(schemes) / sizeof(schemes[0]); k++) {
		size_t l = strlen(schemes[k]);

		if (strncmp(s->url, schemes[k], l) == 0) {
			r = malloc(strlen(s->url) - l + 8);
			if (r != NULL) {
				strcpy(r, "http://");
				strcat(r, s->url + l);
			}
			return r;
		}
	}
	return strdup(s->url);
}

static jfieldID context_field(JNIEnv *env, jobject obj)
{
	jclass c = (*env)->GetObjectClass(env, obj);
	jfieldID f = (*env)->GetFieldID(env, c, "mNativeContext", "I");

	(*env)->DeleteLocalRef(env, c);
	return f;
}

int ppcore_get_context(JNIEnv *env, jobject obj)
{
	jfieldID f = context_field(env, obj);

	return f ? (*env)->GetIntField(env, obj, f) : 0;
}

void ppcore_set_context(JNIEnv *env, jobject obj, int i)
{
	jfieldID f = context_field(env, obj);

	if (f)
		(*env)->SetIntField(env, obj, f, i);
}

static stream_t *this_stream(JNIEnv *env, jobject obj)
{
	return stream_get(ppcore_get_context(env, obj));
}

void ppcore_release_context(JNIEnv *env, jobject obj)
{
	stream_free(ppcore_get_context(env, obj));
	ppcore_set_context(env, obj, 0);
}

/* Sets up a stream for obj, releasing one it held before. */
jboolean ppcore_setup_context(JNIEnv *env, jobject obj, int kind, jstring url, jstring header)
{
	char *u = jstr(env, url);
	char *h = jstr(env, header);
	jboolean ok = u != NULL;
	int i;

	ppcore_release_context(env, obj);
	i = ppcore_stream_new(kind, u, h);
	free(u);
	free(h);
	ppcore_set_context(env, obj, i);
	return ok && i != 0;
}

/* ---- Apple: the streams the player reads (Ts, Flv, Asf, Rlp, and Apple2 over an AppleX) ---- */

/* A stream is prepared once it has a play URL. */
static int prepared(JNIEnv *env, jobject obj)
{
	char *u = stream_play_url(this_stream(env, obj));
	int ok = u != NULL;

	free(u);
	return ok;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_Apple_nativePrepare(JNIEnv *env, jobject obj)
{
	return prepared(env, obj);
}

JNIEXPORT jstring JNICALL Java_com_cyviria_ppcore_Apple_nativeGetPlayUrl(JNIEnv *env, jobject obj)
{
	char *u = stream_play_url(this_stream(env, obj));
	jstring r;

	if (u == NULL)
		return NULL;
	r = (*env)->NewStringUTF(env, u);
	free(u);
	return r;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_Apple_nativeGetProgress(JNIEnv *env, jobject obj)
{
	return this_stream(env, obj) ? 100 : 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_Apple_nativeGetRate(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_Apple_nativeGetDuration(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_Apple_nativeIsEof(JNIEnv *env, jobject obj)
{
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_Apple_nativeIsFinish(JNIEnv *env, jobject obj)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Apple_nativeCleanUp(JNIEnv *env, jobject obj)
{
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Apple_nativeSeek(JNIEnv *env, jobject obj, jint time)
{
	stream_t *s = this_stream(env, obj);

	if (s)
		s->time = time;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Apple_nativeStop(JNIEnv *env, jobject obj)
{
	stream_t *s = this_stream(env, obj);

	if (s)
		s->stopped = 1;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Apple_nativeRelease(JNIEnv *env, jobject obj)
{
	ppcore_release_context(env, obj);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_TsApple_nativeSetup(JNIEnv *env, jobject obj,
		jstring url, jstring requester)
{
	return ppcore_setup_context(env, obj, STREAM_APPLE, url, requester);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_FlvApple_nativeSetup(JNIEnv *env, jobject obj,
		jstring url, jstring requester)
{
	return ppcore_setup_context(env, obj, STREAM_APPLE, url, requester);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_AsfApple_nativeSetup(JNIEnv *env, jobject obj,
		jstring url)
{
	return ppcore_setup_context(env, obj, STREAM_APPLE, url, NULL);
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_RlpApple_nativeSetup(JNIEnv *env, jobject obj,
		jstring url)
{
	return ppcore_setup_context(env, obj, STREAM_APPLE, url, NULL);
}

/* Apple2: a view of a prepared AppleX, holding the play URL it had then. */
JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_Apple2_nativeSetup(JNIEnv *env, jobject obj,
		jint context)
{
	char *u = stream_play_url(stream_get(context));
	jboolean ok = u != NULL;
	int i;

	ppcore_release_context(env, obj);
	i = ppcore_stream_new(STREAM_VIEW, NULL, NULL);
	if (i != 0)
		streams[i].play_url = u;
	else
		free(u);
	ppcore_set_context(env, obj, i);
	return ok && i != 0;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Apple2_nativeRelease(JNIEnv *env, jobject obj)
{
	ppcore_release_context(env, obj);
}

/* ---- AppleX: streams the engine turns into a local one (Av in libAvAppleJni, Tslp here) ---- */

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AppleX_nativeInit(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AppleX_nativeRelease(JNIEnv *env, jobject obj)
{
	ppcore_release_context(env, obj);
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_AppleX_nativePrepare(JNIEnv *env, jobject obj)
{
	return prepared(env, obj);
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AppleX_nativeStop(JNIEnv *env, jobject obj)
{
	stream_t *s = this_stream(env, obj);

	if (s)
		s->stopped = 1;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AppleX_nativeSeek(JNIEnv *env, jobject obj, jint time)
{
	stream_t *s = this_stream(env, obj);

	if (s)
		s->time = time;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_AppleX_nativeGetDuration(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_AppleX_nativeCleanUp(JNIEnv *env, jobject obj)
{
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_TslpApple_nativeSetup(JNIEnv *env, jobject obj,
		jstring fileId)
{
	return ppcore_setup_context(env, obj, STREAM_TSLP, fileId, NULL);
}

/* The first host added is the one played from. */
JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_TslpApple_nativeAddHost(JNIEnv *env, jobject obj,
		jstring host, jint port, jint priority)
{
	stream_t *s = this_stream(env, obj);
	char *h;

	if (s == NULL || host == NULL)
		return JNI_FALSE;
	if (s->host == NULL) {
		h = jstr(env, host);
		if (h == NULL)
			return JNI_FALSE;
		s->host = h;
		s->port = port;
	}
	return JNI_TRUE;
}

/* ---- Rfp: P2P fetch by file id; progress stays 0 until a peer is added ---- */

typedef struct {
	char *id;
	int peers;
} rfp_t;

static rfp_t *rfps;
static int nrfps;

static rfp_t *rfp_find(JNIEnv *env, jstring id)
{
	char *c = jstr(env, id);
	int i;

	if (c == NULL)
		return NULL;
	for (i = 0; i < nrfps; i++)
		if (rfps[i].id && strcmp(rfps[i].id, c) == 0)
			break;
	free(c);
	return i < nrfps ? &rfps[i] : NULL;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Rfp_nativeStart(JNIEnv *env, jclass cls, jstring id)
{
	rfp_t *p;
	int i;

	if (id == NULL || rfp_find(env, id) != NULL)
		return;
	for (i = 0; i < nrfps; i++)
		if (rfps[i].id == NULL)
			break;
	if (i == nrfps) {
		p = realloc(rfps, (nrfps + 1) * sizeof(rfp_t));
		if (p == NULL)
			return;
		rfps = p;
		nrfps++;
	}
	rfps[i].id = jstr(env, id);
	rfps[i].peers = 0;
}

JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_Rfp_nativeAddPeer(JNIEnv *env, jclass cls,
		jstring id, jint peerId, jstring type, jstring host, jshort port, jboolean local)
{
	rfp_t *p = id ? rfp_find(env, id) : NULL;

	if (p == NULL || host == NULL)
		return JNI_FALSE;
	p->peers++;
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_Rfp_nativeGetProgress(JNIEnv *env, jclass cls, jstring id)
{
	rfp_t *p = id ? rfp_find(env, id) : NULL;

	return p != NULL && p->peers > 0 ? 100 : 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_Rfp_nativeGetRate(JNIEnv *env, jclass cls, jstring id)
{
	return 0;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_Rfp_nativeStop(JNIEnv *env, jclass cls, jstring id)
{
	rfp_t *p = id ? rfp_find(env, id) : NULL;

	if (p != NULL) {
		free(p->id);
		p->id = NULL;
		p->peers = 0;
	}
}

/* ---- PPCore ---- */

static int log_on;
static unsigned long clicks;

/* FNV-1a, 64 bits */
static unsigned long long hash64(const char *s, unsigned long long h)
{
	for (; *s; s++) {
		h ^= (unsigned char)*s;
		h *= 1099511628211ULL;
	}
	return h;
}

#define HASH_START 14695981039346656037ULL

/* The box is told by its host name, which stays the same from run to run. */
static unsigned long long machine_hash(const char *salt)
{
	char name[256];

	if (gethostname(name, sizeof(name)) != 0)
		strcpy(name, "localhost");
	name[sizeof(name) - 1] = 0;
	return hash64(name, hash64(salt, HASH_START));
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_PPCore_nativeInit(JNIEnv *env, jobject obj)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_cyviria_ppcore_PPCore_nativeGetLife(JNIEnv *env, jobject obj)
{
	return 0;
}

/* An account key is 32 letters and digits. */
JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_PPCore_nativeCheckCdKey(JNIEnv *env, jobject obj,
		jstring cdkey)
{
	char *k = jstr(env, cdkey);
	jboolean ok = JNI_FALSE;
	size_t i;

	if (k != NULL && strlen(k) == 32) {
		ok = JNI_TRUE;
		for (i = 0; i < 32; i++)
			if (!isalnum((unsigned char)k[i]))
				ok = JNI_FALSE;
	}
	free(k);
	return ok;
}

/* The SN: ten digits. */
JNIEXPORT jstring JNICALL Java_com_cyviria_ppcore_PPCore_nativeGetSN(JNIEnv *env, jclass cls)
{
	char sn[16];

	snprintf(sn, sizeof(sn), "%010llu", machine_hash("sn") % 10000000000ULL);
	return (*env)->NewStringUTF(env, sn);
}

/* The machine code: sixteen upper-case hex digits. */
JNIEXPORT jstring JNICALL Java_com_cyviria_ppcore_PPCore_nativeGetPwd(JNIEnv *env, jclass cls)
{
	char pwd[20];

	snprintf(pwd, sizeof(pwd), "%016llX", machine_hash("pwd"));
	return (*env)->NewStringUTF(env, pwd);
}

/* Licence: the stand-in refuses every key. */
JNIEXPORT jboolean JNICALL Java_com_cyviria_ppcore_PPCore_nativeLogin(JNIEnv *env, jclass cls,
		jstring autokey)
{
	return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_cyviria_ppcore_PPCore_nativeGetHttpUrl(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, ENGINE_HTTP_URL);
}

/* The key a stream request carries with its time: a hash of both, in hex. */
JNIEXPORT jstring JNICALL Java_com_cyviria_ppcore_PPCore_nativeGetLetvKey(JNIEnv *env, jclass cls,
		jstring streamId, jint time)
{
	char *id = jstr(env, streamId);
	char t[16], key[20];
	unsigned long long h;

	snprintf(t, sizeof(t), ",%d", (int)time);
	h = hash64(t, hash64(id ? id : "", HASH_START));
	free(id);
	snprintf(key, sizeof(key), "%016llx", h);
	return (*env)->NewStringUTF(env, key);
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_PPCore_nativeSetLog(JNIEnv *env, jclass cls, jboolean on)
{
	log_on = on ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_PPCore_nativeDbgMsg(JNIEnv *env, jclass cls, jstring msg)
{
	char *m;

	if (!log_on)
		return;
	m = jstr(env, msg);
	fprintf(stderr, "PPCore: %s\n", m ? m : "");
	free(m);
}

JNIEXPORT void JNICALL Java_com_cyviria_ppcore_PPCore_nativeOneClick(JNIEnv *env, jclass cls)
{
	clicks++;
}
