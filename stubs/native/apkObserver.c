/*
 * Stand-in for the native uninstall watcher (libapkObserver) that com.jaldania.util.MyApkObserver
 * loads. On a device it forks a process that watches for the app's removal; here there is no device,
 * so init starts nothing and returns this process's id, as the watcher's id would be returned.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_jaldania_util_MyApkObserver_init(JNIEnv *env, jobject self, jstring serial,
        jstring url, jboolean resolved, jstring component, jboolean restart)
{
    return (jint) getpid();
}
