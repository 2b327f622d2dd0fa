package com.pritania.config;

public class Constant {
    /**
     * 是否开启广告：on, so every ad-gated screen and flow is reachable
     */
    public static boolean OPEN_AD = true;
    public static APP app = APP.Course;
}
