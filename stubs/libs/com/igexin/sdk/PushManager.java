// Plain stand-in for the Getui push SDK (com.igexin.sdk): no push server is contacted, so
// registering the app's services starts nothing and no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static volatile PushManager _instance;

    public static PushManager getInstance() {
        if (_instance == null) {
            synchronized (PushManager.class) {
                if (_instance == null) {
                    _instance = new PushManager();
                }
            }
        }
        return _instance;
    }

    private PushManager() {
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }
}
