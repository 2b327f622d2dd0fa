package com.pritania.plugs.bugly;

import android.content.Context;

/**
 * Plain stand-in for the Tencent Bugly crash reporter plug: the reporter SDK is not part of this
 * build, so init reports nothing anywhere.
 */
public class BuglyPlug {

    private static volatile BuglyPlug _instance;

    public static BuglyPlug getInstance() {
        if (_instance == null) {
            synchronized (BuglyPlug.class) {
                if (_instance == null) {
                    _instance = new BuglyPlug();
                }
            }
        }
        return _instance;
    }

    private BuglyPlug() {

    }

    public void init(Context context) {
    }
}
