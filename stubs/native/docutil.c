/*
 * Stands in for the native library docutil (DocPDSUtil): the real one reads a member of a host
 * partitioned data set. This one reads it the way the com.ibm.recordio stand-in does: the member
 * MEMBER of data set PDS (also written //PDS or //'PDS') is the file <root>/PDS/MEMBER, <root>
 * taken from the system property recordio.root (default: the working directory). It returns the
 * member's bytes; on failure it returns null and appends the reason to rc.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PROPERTY "recordio.root"

static void append(JNIEnv *env, jobject sb, const char *text)
{
    jclass c;
    jmethodID m;
    if (sb == NULL) return;
    c = (*env)->GetObjectClass(env, sb);
    m = (*env)->GetMethodID(env, c, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    (*env)->CallObjectMethod(env, sb, m, (*env)->NewStringUTF(env, text));
}

/* System.getProperty(PROPERTY, "."); the caller frees the result */
static char *root_dir(JNIEnv *env)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, PROPERTY));
    const char *s;
    char *copy;
    if (value == NULL) return strdup(".");
    s = (*env)->GetStringUTFChars(env, value, NULL);
    copy = strdup(s);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return copy;
}

/* the data set name without a leading // and surrounding quotes (in a per-thread buffer) */
static const char *pds_name(const char *p)
{
    static __thread char name[1024];
    size_t n;
    if (strncmp(p, "//", 2) == 0) p += 2;
    snprintf(name, sizeof name, "%s", p);
    n = strlen(name);
    if (n > 1 && name[0] == '\'' && name[n - 1] == '\'') {
        name[n - 1] = 0;
        return name + 1;
    }
    return name;
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_doc_server_DocPDSUtil_readPDSMember(JNIEnv *env, jobject self, jstring pds, jstring member, jobject rc)
{
    char msg[1200];
    char *root;
    char *path;
    const char *p, *m;
    FILE *f;
    long size;
    char *data;
    jbyteArray result = NULL;

    if (pds == NULL || member == NULL) {
        append(env, rc, "readPDSMember: data set or member name missing");
        return NULL;
    }
    root = root_dir(env);
    p = (*env)->GetStringUTFChars(env, pds, NULL);
    m = (*env)->GetStringUTFChars(env, member, NULL);
    path = malloc(strlen(root) + strlen(p) + strlen(m) + 3);
    sprintf(path, "%s/%s/%s", root, pds_name(p), m);
    (*env)->ReleaseStringUTFChars(env, pds, p);
    (*env)->ReleaseStringUTFChars(env, member, m);
    free(root);

    f = fopen(path, "rb");
    if (f == NULL || fseek(f, 0, SEEK_END) != 0 || (size = ftell(f)) < 0 || fseek(f, 0, SEEK_SET) != 0) {
        snprintf(msg, sizeof msg, "readPDSMember: cannot read %s", path);
        append(env, rc, msg);
    } else {
        data = malloc(size > 0 ? size : 1);
        if (fread(data, 1, size, f) == (size_t)size) {
            result = (*env)->NewByteArray(env, (jsize)size);
            (*env)->SetByteArrayRegion(env, result, 0, (jsize)size, (jbyte *)data);
        } else {
            snprintf(msg, sizeof msg, "readPDSMember: read error on %s", path);
            append(env, rc, msg);
        }
        free(data);
    }
    if (f != NULL) fclose(f);
    free(path);
    return result;
}
