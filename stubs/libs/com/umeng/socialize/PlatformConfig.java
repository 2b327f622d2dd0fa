// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): platform keys. The
// stand-in contacts no platform, so the keys are not needed.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
