/*
 * Stands in for the native spell-check kernel docjni (DocSpellcheckKernel). It only lets the code
 * run: init hands out a kernel handle, terminate takes it back, and process reports that this
 * kernel has no dictionaries (the spell-check job uses the Java spell checker).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

struct kernel { int open; };

static void append(JNIEnv *env, jobject sb, const char *text)
{
    jclass c;
    jmethodID m;
    jstring s;
    if (sb == NULL) return;
    c = (*env)->GetObjectClass(env, sb);
    m = (*env)->GetMethodID(env, c, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    s = (*env)->NewStringUTF(env, text);
    (*env)->CallObjectMethod(env, sb, m, s);
}

JNIEXPORT jlong JNICALL Java_com_ibm_doc_server_DocSpellcheckKernel_init(JNIEnv *env, jobject self, jstring path, jstring lang, jobject rc)
{
    struct kernel *k = malloc(sizeof *k);
    if (k == NULL) {
        append(env, rc, "out of memory");
        return 0;
    }
    k->open = 1;
    append(env, rc, "native spell-check kernel stand-in (no dictionaries)");
    return (jlong)(intptr_t)k;
}

JNIEXPORT jboolean JNICALL Java_com_ibm_doc_server_DocSpellcheckKernel_terminate(JNIEnv *env, jobject self, jlong p)
{
    struct kernel *k = (struct kernel *)(intptr_t)p;
    if (k == NULL || !k->open) return JNI_FALSE;
    k->open = 0;
    free(k);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_ibm_doc_server_DocSpellcheckKernel_process(JNIEnv *env, jobject self, jstring file, jobject rc, jlong p)
{
    append(env, rc, "the native spell-check kernel stand-in has no dictionaries");
    return JNI_FALSE;
}
