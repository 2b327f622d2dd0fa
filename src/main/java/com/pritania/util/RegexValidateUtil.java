package com.pritania.util;

import java.util.regex.Pattern;

public class RegexValidateUtil {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number: "1", then 3-9, then nine digits.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return CHINA_PHONE.matcher(phone).matches();
    }
}
