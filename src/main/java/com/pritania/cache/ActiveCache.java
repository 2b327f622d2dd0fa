/*
 * Keeps the 活力值 balance and today's rewarded-ad count in the private sp_active preferences file.
 * The balance is stored as a string and parsed back to a double on each read, with 0 when nothing
 * is stored. addCount is the only method that changes both values, and it does so only while
 * today's count is below MAX_COUNT.
 */
package com.pritania.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.BaseApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * 活力值: +1 per rewarded ad, at most MAX_COUNT a day; spent on points and pay exchanges.
 */
public class ActiveCache {
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_COUNT = "count";
    private static final int MAX_COUNT = 60;

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_active", Context.MODE_PRIVATE);
    }

    /**
     * Appends today's yyyyMMdd date, so each new day reads a fresh key that starts at 0 without
     * any reset step.
     */
    private static String countKey() {
        return KEY_COUNT + DateUtil.format("yyyyMMdd", new Date());
    }

    public static double getActive() {
        return Double.parseDouble(sp().getString(KEY_ACTIVE, "0"));
    }

    public static void saveActive(double active) {
        sp().edit().putString(KEY_ACTIVE, String.valueOf(active)).apply();
    }

    /**
     * 活力值 without a trailing ".0"
     */
    public static String getNoZeroActiveStr() {
        double active = getActive();
        // 3.0 equals its long cast and prints as "3"; 2.5 does not, so it prints as "2.5".
        return active == (long) active ? String.valueOf((long) active) : String.valueOf(active);
    }

    /**
     * Today's rewarded ads, shown as n/60.
     */
    public static int getCount() {
        return sp().getInt(countKey(), 0);
    }

    public static void addCount() {
        int count = getCount();
        // Once the count reaches 60, nothing is written, so neither the count nor the balance
        // changes.
        if (count < MAX_COUNT) {
            sp().edit().putInt(countKey(), count + 1).apply();
            saveActive(getActive() + 1);
        }
    }
}
