/*
 * Wraps android.util.Log behind a static on/off switch. The e, d, i and v methods log only after
 * openLog sets isLog, and each one prefixes its tag with a fixed string.
 */
package com.zj.adb.util;

import android.util.Log;

/**
 * 打印日志类
 */
public class ALog {
    private static String TAG = "ZJFLAdSdk----";
    public static boolean isLog = false;
    public final static String TAG_INIT = "init===";

    public static void openLog() {
        isLog = true;
    }

    public static void e(String msg) {
        if (isLog)
            Log.e(TAG, msg);
    }

    public static void d(String msg) {
        // Passes an empty suffix, so the message is tagged with the prefix alone.
        d("", msg);
    }

    public static void d(String tag, String msg) {
        if (isLog)
            Log.d(TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLog)
            Log.e(TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLog)
            Log.i(TAG + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isLog)
            Log.v(TAG + tag, msg);
    }

    public static void innerE(String tag, String msg) {
    }

    public static void innerD(String tag, String msg) {
    }
}
