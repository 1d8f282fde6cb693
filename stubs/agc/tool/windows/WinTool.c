/*
 * Stands for WinTool.dll, the native side of agc.tool.windows.WinTool (not here).
 * Registry values come from the plain file wintool-registry.txt in the working directory, one
 * value a line: <key>\<name>=<value>, e.g. \SOFTWARE\Pleasure\DBServer\Unification=Normal
 * (the hive is not part of the line). A value that is not there reads as "".
 * The HASP call always answers {0, 0, 0}: no key device is attached.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *            -o target/native/libWinTool.so stubs/agc/tool/windows/WinTool.c
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define REGISTRY_FILE "wintool-registry.txt"

JNIEXPORT jstring JNICALL Java_agc_tool_windows_WinTool_regGetStr(JNIEnv *env, jobject self,
        jint hive, jstring key, jstring name)
{
    char wanted[2048], line[4096], value[2048] = "";
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    FILE *f;
    snprintf(wanted, sizeof wanted, "%s\\%s=", k, n);
    (*env)->ReleaseStringUTFChars(env, key, k);
    (*env)->ReleaseStringUTFChars(env, name, n);
    f = fopen(REGISTRY_FILE, "r");
    if (f != NULL) {
        size_t len = strlen(wanted);
        while (fgets(line, sizeof line, f) != NULL) {
            line[strcspn(line, "\r\n")] = '\0';
            if (strncmp(line, wanted, len) == 0) {
                snprintf(value, sizeof value, "%s", line + len);
                break;
            }
        }
        fclose(f);
    }
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jintArray JNICALL Java_agc_tool_windows_WinTool_haspCode(JNIEnv *env, jobject self,
        jint password1, jint password2, jint service)
{
    jint none[3] = { 0, 0, 0 };
    jintArray result = (*env)->NewIntArray(env, 3);
    (*env)->SetIntArrayRegion(env, result, 0, 3, none);
    return result;
}
