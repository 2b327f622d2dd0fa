package com.pritania.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store in one SharedPreferences file. The stored type follows the value (put) or the
 * default (get): String, Boolean or Long. A null context falls back to the application context
 * given to initContext.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    private static SharedPreferences sp(Context context) {
        return (context != null ? context : sContext).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
