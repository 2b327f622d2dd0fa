package com.pritania.util.log;

import android.util.Log;

/**
 * App log. Nothing is written until init(true); BaseApplication passes false for release.
 */
public class KLog {

    private static final String TAG = "KLog";

    private static boolean sShowLog;

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void e(String msg) {
        if (sShowLog) {
            Log.e(TAG, msg);
        }
    }
}
