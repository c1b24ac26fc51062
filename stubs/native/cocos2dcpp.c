/* Stand-in for the game's native library libcocos2dcpp.so: the C++ side of the bridge. It logs what
 * reaches it with android.util.Log.i("cocos2dcpp", ...): logcat on a device, ShadowLog in tests. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void log_line(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

/* Joins the strings as NAME(a,b,...) and logs the line. */
static void log_call(JNIEnv *env, const char *name, jstring *args, int count) {
    const char *chars[3];
    size_t size = strlen(name) + 3;
    for (int i = 0; i < count; i++) {
        chars[i] = (*env)->GetStringUTFChars(env, args[i], NULL);
        size += strlen(chars[i]) + 1;
    }
    char *line = malloc(size);
    strcpy(line, name);
    strcat(line, "(");
    for (int i = 0; i < count; i++) {
        if (i > 0) strcat(line, ",");
        strcat(line, chars[i]);
        (*env)->ReleaseStringUTFChars(env, args[i], chars[i]);
    }
    strcat(line, ")");
    log_line(env, line);
    free(line);
}

JNIEXPORT void JNICALL Java_com_torvidex_hillracingpvp_GGAndroidBase_GGCppInbox(JNIEnv *env, jclass caller,
        jstring cmd, jstring arg1, jstring arg2) {
    jstring args[3] = {cmd, arg1, arg2};
    log_call(env, "GGCppInbox", args, 3);
}

JNIEXPORT void JNICALL Java_com_torvidex_hillracingpvp_GGAndroidBase_GGCppRTMSG(JNIEnv *env, jclass caller,
        jstring message, jstring sender) {
    jstring args[2] = {message, sender};
    log_call(env, "GGCppRTMSG", args, 2);
}
