// Plain stand-in for the Umeng common SDK (com.umeng.commonsdk): no analytics are sent, so there is
// nothing to configure.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
