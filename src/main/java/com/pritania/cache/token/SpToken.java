package com.pritania.cache.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.BaseApplication;

/**
 * Login token sent as the "token" header; "" when logged out (a header value cannot be null).
 */
public class SpToken {
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_token", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
