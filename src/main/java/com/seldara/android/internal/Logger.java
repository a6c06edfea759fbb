package com.seldara.android.internal;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
public final class Logger {
    private static final String TAG = "Seldara";

    private Logger() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
