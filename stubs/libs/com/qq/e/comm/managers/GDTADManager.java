// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e: SDK initialisation. The
// placeholder ads need no set-up, so initWith does nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static volatile GDTADManager _instance;

    public static GDTADManager getInstance() {
        if (_instance == null) {
            synchronized (GDTADManager.class) {
                if (_instance == null) {
                    _instance = new GDTADManager();
                }
            }
        }
        return _instance;
    }

    private GDTADManager() {
    }

    public void initWith(Context context, String appId) {
    }
}
