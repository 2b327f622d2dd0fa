package com.pritania.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts without a Context at the call site. initContext must run first (BaseApplication).
 * Callable from any thread (ClassCallBack shows one while parsing off the main thread): the toast
 * is posted to the main thread.
 */
public class ToastUtil {

    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        sHandler.post(() -> Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show());
    }
}
