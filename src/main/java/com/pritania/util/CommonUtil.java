package com.pritania.util;

import java.util.Random;

public class CommonUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * A random 8-character lowercase letter/digit id, used as a tourist's nickname and as the
     * made-up user names in the marquees. A new one on every call.
     */
    public static String genUid() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
