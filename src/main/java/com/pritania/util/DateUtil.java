package com.pritania.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A duration in ms as "HH:mm:ss", prefixed with "N天" when it spans whole days, e.g.
     * 3723000 gives "01:02:03".
     */
    public static String longTimeToDay(long ms) {
        long seconds = ms / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
