package com.pritania.util;

import android.text.TextUtils;

public class DesensitizationUtils {

    /**
     * Masks a user name for public lists: the first and last characters stay, the rest becomes
     * "*" ("张三丰" → "张*丰"); a two-character name keeps its first ("张三" → "张*"). Empty names
     * are returned unchanged.
     */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }
}
