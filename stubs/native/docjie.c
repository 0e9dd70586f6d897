/*
 * Stands in for the native browser client library docjie (DocJNIClient): the real one drives an
 * embedded browser window. This one reports on stdout what it is asked to do with that window;
 * startMessageLoop blocks until terminateClient is called.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t ended = PTHREAD_COND_INITIALIZER;
static int terminated = 0;
static char title[512] = "";

static void report(JNIEnv *env, const char *what, jstring a, const char *label, jstring b)
{
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    printf("docjie: window \"%s\": %s", title, what);
    if (sa) printf(" %s", sa);
    if (label) printf(" (%s %s)", label, sb ? sb : "none");
    printf("\n");
    fflush(stdout);
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_initializeClient(JNIEnv *env, jobject self, jstring t)
{
    const char *s = t ? (*env)->GetStringUTFChars(env, t, NULL) : NULL;
    pthread_mutex_lock(&lock);
    snprintf(title, sizeof title, "%s", s ? s : "");
    terminated = 0;
    pthread_mutex_unlock(&lock);
    if (s) (*env)->ReleaseStringUTFChars(env, t, s);
    report(env, "created (hidden)", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_loadURL(JNIEnv *env, jobject self, jstring url, jstring sig)
{
    report(env, "load URL", url, "signature", sig);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_loadXURL(JNIEnv *env, jobject self, jstring url, jstring xsl)
{
    report(env, "load XURL", url, "xsl", xsl);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_startMessageLoop(JNIEnv *env, jobject self)
{
    report(env, "message loop started", NULL, NULL, NULL);
    pthread_mutex_lock(&lock);
    while (!terminated)
        pthread_cond_wait(&ended, &lock);
    pthread_mutex_unlock(&lock);
    report(env, "message loop ended", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_start2Browse(JNIEnv *env, jobject self)
{
    report(env, "shown for browsing", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_terminateClient(JNIEnv *env, jobject self)
{
    report(env, "destroyed", NULL, NULL, NULL);
    pthread_mutex_lock(&lock);
    terminated = 1;
    pthread_cond_broadcast(&ended);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_write2DllTrace(JNIEnv *env, jobject self, jstring msg)
{
    report(env, "trace", msg, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_showBrowserWindow(JNIEnv *env, jobject self)
{
    report(env, "shown", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_iconizeBrowserWindow(JNIEnv *env, jobject self)
{
    report(env, "iconized", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNIClient_setDocumentTitle(JNIEnv *env, jobject self, jstring t)
{
    report(env, "document title", t, NULL, NULL);
}
