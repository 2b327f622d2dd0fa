/*
 * Stores one boolean under "know" in the private sp_first preferences file; isKnow reads false
 * until saveIKnow has written true.
 */
package com.pritania.cache.first;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.BaseApplication;

/**
 * Whether the first-run disclaimer was accepted.
 */
public class SpFirst {
    private static final String KEY_KNOW = "know";

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_first", Context.MODE_PRIVATE);
    }

    public static boolean isKnow() {
        return sp().getBoolean(KEY_KNOW, false);
    }

    public static void saveIKnow(boolean know) {
        sp().edit().putBoolean(KEY_KNOW, know).apply();
    }
}
