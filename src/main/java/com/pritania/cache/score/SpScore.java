/*
 * Persists the points balance as a string in sp_score and parses it back to a double on read, with
 * "0" as the default.
 */
package com.pritania.cache.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.BaseApplication;

/**
 * The user's points balance, kept on the device.
 */
public class SpScore {
    private static final String KEY_SCORE = "score";

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_score", Context.MODE_PRIVATE);
    }

    public static void saveScore(double score) {
        sp().edit().putString(KEY_SCORE, String.valueOf(score)).apply();
    }

    public static double getScore() {
        return Double.parseDouble(sp().getString(KEY_SCORE, "0"));
    }

    /**
     * Removes every key of sp_score, so the next getScore returns 0.
     */
    public static void clear() {
        sp().edit().clear().apply();
    }
}
