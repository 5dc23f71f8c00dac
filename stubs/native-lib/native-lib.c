/*
 * Stand-in for the app's native URL library (libnative-lib.so, not in the tree): the nine getters
 * MvManager loads. Every URL points at the stand-in server (stubs/server) on this machine, at the
 * port in the environment variable MV_SERVER_PORT (default 8765).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[256];
    const char *port = getenv("MV_SERVER_PORT");
    snprintf(buf, sizeof buf, "http://127.0.0.1:%s/%s", port ? port : "8765", path);
    return (*env)->NewStringUTF(env, buf);
}

#define GETTER(name, value) \
    JNIEXPORT jstring JNICALL \
    Java_pixel_art_color_number_coloring_games_colorbynumber_MVlibrary_Mvfirebase_MvManager_##name(JNIEnv *env, jclass c) { \
        return value; \
    }

GETTER(GetMainUrl, url(env, ""))
GETTER(GetRestUrl, (*env)->NewStringUTF(env, "rest/"))
GETTER(GetBUrl, (*env)->NewStringUTF(env, "legacy/"))
GETTER(GetStory, url(env, "rest/"))
GETTER(GetExclusive, url(env, "unique/"))
GETTER(MISSION, url(env, "mission/"))
GETTER(GetMusicUrl, url(env, "music"))
GETTER(GetCategory, url(env, "levels/"))
GETTER(GetExclusiveBanner, url(env, "exclusive/"))
