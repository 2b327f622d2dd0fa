// Plain stand-in for MobSDK (com.mob, ShareSDK's base): nothing to set up without its services.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
