/*
 * Stands in for the native library docjcinit (DocJNInit): the real one stores the settings of
 * the browser client library. This one reports the settings block on stdout.
 */
#include <jni.h>
#include <stdio.h>

static void print2(JNIEnv *env, const char *what, jstring a, jstring b)
{
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    printf("docjcinit: %s %s", what, sa ? sa : "null");
    if (b) printf(" = %s", sb);
    printf("\n");
    fflush(stdout);
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNInit_beginSettings(JNIEnv *env, jobject self)
{
    printf("docjcinit: begin browser client settings\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNInit_endSettings(JNIEnv *env, jobject self)
{
    printf("docjcinit: end browser client settings\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNInit_setProperty(JNIEnv *env, jobject self, jstring key, jstring value)
{
    print2(env, "set", key, value);
}

JNIEXPORT void JNICALL Java_com_ibm_doc_clientapi_DocJNInit_deleteKey(JNIEnv *env, jobject self, jstring key)
{
    print2(env, "delete", key, NULL);
}
