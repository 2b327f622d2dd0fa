/*
 * Saves the logged-in user as one Gson JSON string in sp_user and rebuilds a new object on every
 * read. checkLogin and checkBindPhone both go through getUserInfo, so clear() makes both return
 * false.
 */
package com.pritania.cache.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.BaseApplication;

/**
 * The logged-in user, stored as JSON; logged in = a user is stored.
 */
public class SpUser {
    private static final String KEY_USER = "user";

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
    }

    public static boolean checkLogin() {
        return getUserInfo() != null;
    }

    /**
     * 是否已绑定手机号
     */
    public static boolean checkBindPhone() {
        UserInfoEntity user = getUserInfo();
        // A stored user whose phone is null or empty counts as not bound.
        return user != null && !TextUtils.isEmpty(user.getPhone());
    }

    public static void saveUserInfo(UserInfoEntity entity) {
        sp().edit().putString(KEY_USER, new Gson().toJson(entity)).apply();
    }

    public static UserInfoEntity getUserInfo() {
        // When nothing is stored, fromJson receives null and returns null, which checkLogin reads
        // as logged out.
        return new Gson().fromJson(sp().getString(KEY_USER, null), UserInfoEntity.class);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
