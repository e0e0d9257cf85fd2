/*
 * Writes debug logs prefixed with the file, line and method of the code that called KLog. a() logs
 * at the wtf level instead.
 */
package com.allevo.shellriders.tools;

import android.util.Log;

/**
 * 带调用位置的日志
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d() {
        Log.d(TAG, where());
    }

    public static void d(Object msg) {
        Log.d(TAG, where() + " " + msg);
    }

    public static void d(String tag, Object... msg) {
        StringBuilder sb = new StringBuilder(where());
        for (Object o : msg) {
            sb.append(' ').append(o);
        }
        Log.d(tag, sb.toString());
    }

    public static void a(Object msg) {
        Log.wtf(TAG, where() + " " + msg);
    }

    private static String where() {
        // Index 2 skips where() itself and the public method that called it, so where() must be
        // called directly from a public method here, or it reports the wrong caller.
        StackTraceElement e = new Throwable().getStackTrace()[2];
        return "(" + e.getFileName() + ":" + e.getLineNumber() + ")#" + e.getMethodName();
    }
}
