/*
 * Tracks a daily sign-in streak with two SPUtils keys: the yyyyMMdd date of the last sign-in and
 * the count of consecutive days. signIn first lets initHistroyDate reset the count when a day was
 * skipped or seven days are complete. It then adds one and records today, so after a sign-in the
 * count lies between 1 and 7.
 */
package com.pritania.common;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Calendar;

/**
 * Daily sign-in with a 7-day streak: day n of the streak pays coins[n - 1].
 */
public class SignInManager {
    private static final String KEY_DATE = "sign_in_date";
    private static final String KEY_DAYS = "sign_in_days";
    private static final String FORMAT = "yyyyMMdd";

    private static volatile SignInManager _instance;

    private SignInManager() {
    }

    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    /**
     * offset is in days from now, so day(0) is today and day(-1) is yesterday. Both use FORMAT, so
     * plain string equality compares calendar days.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return DateUtil.format(FORMAT, calendar.getTime());
    }

    private static String lastDate(Context context) {
        // Empty when the user has never signed in; that matches no formatted day, so the first
        // sign-in starts from 0.
        return (String) SPUtils.get(context, KEY_DATE, "");
    }

    public boolean isSignIn(Context context) {
        return TextUtils.equals(lastDate(context), day(0));
    }

    /**
     * Signs in for today; false if already signed in.
     */
    public boolean signIn(Context context) {
        if (isSignIn(context)) {
            return false;
        }
        // Must run before the count is read, so the increment below applies to the reset value.
        initHistroyDate(context);
        // Example: signed in yesterday at count 3 gives 4. After a missed day the reset gives 0,
        // and this then gives 1.
        SPUtils.put(context, KEY_DAYS, (long) (getHistroyDate(context) + 1));
        // Recording today makes every later call on the same day return false at the isSignIn
        // check.
        SPUtils.put(context, KEY_DATE, day(0));
        return true;
    }

    /**
     * Consecutive days signed in, 0-7.
     */
    public int getHistroyDate(Context context) {
        // Stored as a Long, so it is read as a Long and narrowed to int.
        return ((Long) SPUtils.get(context, KEY_DAYS, 0L)).intValue();
    }

    /**
     * Starts the streak over when yesterday was missed or the 7 days are complete.
     */
    public void initHistroyDate(Context context) {
        // Once today is signed in, the streak must stay as it is.
        if (isSignIn(context)) {
            return;
        }
        // Example: after signing in yesterday at count 7, the count resets to 0 and today becomes
        // day 1. A last sign-in two days ago also resets it, whatever the count.
        if (!TextUtils.equals(lastDate(context), day(-1)) || getHistroyDate(context) >= 7) {
            SPUtils.put(context, KEY_DAYS, 0L);
        }
    }
}
