/*
 * Passes the SDK's error and debug messages to android.util.Log under the caller's tag.
 */
package cn.norrovia.core;

import android.util.Log;

/**
 * The SDK's log, on android.util.Log.
 */
public class ULLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
